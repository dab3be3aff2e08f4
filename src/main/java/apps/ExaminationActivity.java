/*
 * Shows exam news articles in a paged list with pull-to-refresh and load-more. iniUI gives the
 * adapter the shared examinations list. iniDatas registers handlers that set page and call
 * getExaminationData, whose callback either appends the returned articles or shows the empty
 * state. page and examinations are shared between the handlers and the network callback, and a
 * failed load-more moves page back.
 */
package apps;

import adapter.ExaminationAdapter;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.ExaminationModel;

import util.StatusBarUtil;
import util.ToastUtil;

//考试动态
public class ExaminationActivity extends NewBaseActivity {
    /**
     * The same list instance that ExaminationAdapter holds; it is cleared on refresh and appended
     * to after each successful page.
     */
    private List<ExaminationModel.EntityBean.ArtListBean> examinations;
    private ExaminationAdapter mAdapter;
    private int page = 1;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView mRlvTeacherList;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        StatusBarUtil.ClearFlag(this);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void iniUI() {
        examinations = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        ((TextView) findViewById(R.id.tvTitle)).setText("考试动态");
        mRlvTeacherList = findViewById(R.id.rlvTeacherList);
        mRlvTeacherList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ExaminationAdapter(mContext, examinations);
        mRlvTeacherList.setAdapter(mAdapter);
    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        refreshLayout.startRefresh();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Goes back to the first page and empties the list, so the refreshed results
                // replace the old ones.
                page = 1;
                examinations.clear();
                getExaminationData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page number is advanced before the request and is restored when the request
                // fails.
                page++;
                getExaminationData();
            }
        });
    }

    //考试动态
    private void getExaminationData() {
        HttpService.getExaminationList(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Gson gson = new Gson();
                ExaminationModel examinationModel = gson.fromJson(result, ExaminationModel.class);
                ExaminationModel.EntityBean entityBean = examinationModel.getEntity();
                List<ExaminationModel.EntityBean.ArtListBean> artList = entityBean.getArtList();
                // If a first-page response arrives while items are already shown, the fetched list
                // is emptied and the existing items stay unchanged.
                if (page == 1 && examinations.size() > 0 && artList != null) {
                    artList.clear();
                }
                // The empty-state view appears only when both the response and the current list
                // are empty. For example, an empty page 2 after 10 loaded items keeps those 10 and
                // skips this branch.
                if ((artList == null || artList.size() == 0) && examinations.size() == 0) {
                    mStatusViewLayout.showEmptyNoDatas();
                } else {
                    // artList can still be null here when examinations already has items, so it is
                    // checked before appending.
                    if (artList != null) {
                        examinations.addAll(artList);
                    }
                    mAdapter.setDatas(examinations);
                }
                // An empty page after the first one means all the data has been loaded.
                if (page > 1 && (artList == null || artList.size() == 0)) {
                    ToastUtil.showShortToast("已加载完毕");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Reverses the increment made in onLoadMore. For example, if page 2 fails, page
                // returns to 1, so a retry asks for 2 again; page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
                // With nothing loaded yet, the empty-state view is shown; otherwise the loaded
                // items stay and only the error text is shown.
                if (examinations.size() == 0) {
                    mStatusViewLayout.showEmptyNoDatas();
                } else {
                    MyApplication.showMsg(errorContent);
                }
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_main_teacher_list;
    }

    @Override
    public void mOnClick(View v) {

    }
}
