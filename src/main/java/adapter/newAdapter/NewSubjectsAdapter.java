/*
 * Binds a list of subject groups, each with its name and a nested grid of child subjects driven by
 * a NewChildSubjectsAdapter. Tapping a child marks every child with the same subject ID as checked
 * across all groups, clears the rest and rebinds. A logged-in user then triggers a statistics
 * request whose flag either opens a not-purchased dialog or switches the hosting ActivityTabs to
 * the question-bank fragment. A logged-out user is offered the login screen instead.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import apps.ActivityTabs;
import apps.ActivityUserLogin;
import apps.NotBuyDialog;
import apps.new_fragments.NewFragmentQuestionBankModule;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import java.util.List;

import models.NewSubjectListModel;
import models.StatisticalModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;
import util.ShowUtils;
import util.ToastUtil;
import util.Utils;

public class NewSubjectsAdapter extends BaseRecyclerAdapter<NewSubjectListModel.EntityBean> {
    public NewSubjectsAdapter(Context mContext, List<NewSubjectListModel.EntityBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_questingbank_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewSubjectListModel.EntityBean info) {
        holder.setText(R.id.tvSubjectName, info.getSubjectName());
        final List<NewSubjectListModel.EntityBean.ChildSubjectListBean> examChildSubjectList = info.getChildSubjectList();
        RecyclerView recyclerView = holder.getView(R.id.rlvChildSubjects);
        // Groups with more than two children use three columns and the others two: 5 children give
        // a 3-column grid, while 2 or 0 children give a 2-column one. The layout manager is
        // replaced on every bind, so a recycled view never keeps the previous group's column
        // count.
        if (info.getChildSubjectList().size() > 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        }
        NewChildSubjectsAdapter newChildSubjectsAdapter = new NewChildSubjectsAdapter(mContext,
                examChildSubjectList);
        newChildSubjectsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int childPosition) {
                NewSubjectListModel.EntityBean.ChildSubjectListBean childsubject =
                        examChildSubjectList.get(childPosition);
                // Every group is scanned, not just this one, so children with the tapped ID stay
                // checked anywhere in the list and all others are cleared. The check is set before
                // the login and purchase checks, so the highlight remains even when no navigation
                // follows.
                for (NewSubjectListModel.EntityBean bean : mItems) {
                    List<NewSubjectListModel.EntityBean.ChildSubjectListBean> childSubjectList =
                            bean.getChildSubjectList();
                    for (NewSubjectListModel.EntityBean.ChildSubjectListBean s : childSubjectList) {
                        if (s.getSubjectId() == childsubject.getSubjectId()) {
                            s.setCheck(true);
                        } else {
                            s.setCheck(false);
                        }
                    }
                }
                // Passing the same list back rebinds all groups so the nested grids pick up the
                // new check flags.
                setDatas(mItems);
                startToQuestionBankModule(childsubject);
            }
        });
        recyclerView.setAdapter(newChildSubjectsAdapter);
    }

    private void startToQuestionBankModule(final NewSubjectListModel.EntityBean.ChildSubjectListBean childsubject) {
        // Without a login no request is sent; the dialog's confirm action opens ActivityUserLogin.
        if (Utils.isLogin()) {
            getDatas(childsubject.getSubjectId(), childsubject);
        } else {
            ShowUtils.showDilog(mContext, R.string.app_name, R.string.dialog_is_go_to_login
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ActivityUserLogin.class);
                            mContext.startActivity(intent);
                        }
                    }, null);
        }
    }

    private void getDatas(int subjectId,final NewSubjectListModel.EntityBean.ChildSubjectListBean childsubject) {
        HttpService.getStatistical(subjectId, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty response does nothing: no dialog, no navigation, no toast.
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    StatisticalModel statisticalModel = gson.fromJson(result, StatisticalModel.class);
                    int buyStatus = statisticalModel.getEntity().getFlag();

                    // A flag of 0 shows NotBuyDialog instead of navigating, and any other value
                    // navigates. Navigation casts this adapter's context, so the context must be
                    // an ActivityTabs. The fragment tag appends the subject ID, so ID 12 gives
                    // "NewFragmentQuestionBankModule12" and each subject gets its own tag.
                    if (buyStatus == 0) {
                        NotBuyDialog buyDialog = new NotBuyDialog(mContext);
                        buyDialog.show();
                        buyDialog.setContext("您未购买，无法练习！");
                    } else {
                        ((ActivityTabs) mContext)
                                .switchFragment(
                                        NewFragmentQuestionBankModule.getInstance(childsubject.getSubjectName(),
                                                childsubject.getSubjectId()), true,
                                        "NewFragmentQuestionBankModule" + childsubject.getSubjectId());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures show a short toast with the exception message appended, and the
                // check state set earlier is left as it is.
                ToastUtil.showShortToast("请检查网络连接" + ex.getMessage());
            }
        });
    }
}
