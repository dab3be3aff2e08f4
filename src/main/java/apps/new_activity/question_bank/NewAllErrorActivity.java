/*
 * Shows the paged list of wrong questions for a subject and lets the user select and delete
 * entries. deleteState drives the menu button: 0 is normal, 1 is selection mode entered by
 * pressing the button, and 2 is reached only through the public setDeleteState, after which the
 * same button sends the delete request. Pages accumulate in erroeQuestionList, which the adapter
 * holds; refresh resets page to 1 and clears it, and load-more increments page. A successful
 * delete returns to state 0 and starts a refresh, which refetches from page 1.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewAllErrorAdapter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import models.NewAllErrorModel;
import models.NewBaseModel;

import util.ToastUtil;

/**
 * 界面类 -- 所有错题
 */

public class NewAllErrorActivity extends NewBaseActivity{
    private RecyclerView rlvAllError;
    private Button btEdit;
    private NewAllErrorAdapter errorAdapter;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Menu state: 0 normal, 1 selecting, 2 ready to delete; pull-to-refresh is disabled in states
     * 1 and 2 so the list doesn't change under a selection.
     */
    private int deleteState;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int page = 1;
    /**
     * Holds only the most recent page's items, which is how the success callback tells whether
     * load-more brought anything.
     */
    private List<NewAllErrorModel.EntityBean.QueryQuestionListBean> mQueryQuestionList;
    /**
     * Items accumulated across pages; the adapter was constructed with this list.
     */
    private List<NewAllErrorModel.EntityBean.QueryQuestionListBean> erroeQuestionList;
    private int subID;
    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_all_error;
    }

    @Override
    public void mOnClick(View v) {

    }

    public void btBaseMenu(View v) {
        // Cases 0 and 1 toggle selection mode; case 2 sends the delete, and the state goes back to
        // 0 only when the request succeeds.
        switch (deleteState) {
            case 0:
                btEdit.setText("取消");
                btEdit.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                deleteState = 1;
                errorAdapter.setDeleteState(true);
                refreshLayout.setEnableRefresh(false);
                break;
            case 1:
                btEdit.setText("编辑");
                btEdit.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                deleteState = 0;
                errorAdapter.setDeleteState(false);
                refreshLayout.setEnableRefresh(true);
                break;
            case 2:
                deleteErrorQuestion();
                refreshLayout.setEnableRefresh(false);
                break;
            default:
                break;
        }

    }
    @Override
    public void iniUI() {
        mQueryQuestionList= new ArrayList<>();
        erroeQuestionList= new ArrayList<>();
        btEdit=findViewById(R.id.btMenu);
        btEdit.setVisibility(View.VISIBLE);
        btEdit.setText("编辑");
        btEdit.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshLayout=findViewById(R.id.refreshLayout);
        rlvAllError=findViewById(R.id.rlvAllError);
        ((TextView)(findViewById(R.id.tvTitle))).setText("错题集");
        rlvAllError.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAllError.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        errorAdapter=new NewAllErrorAdapter(mContext,erroeQuestionList);
        rlvAllError.setAdapter(errorAdapter);
        subID=getIntent().getIntExtra("subId",0);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh starts over from page 1 and drops the accumulated items before fetching.
                page=1;
                erroeQuestionList.clear();
                getAllError();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page number and appends whatever it returns.
                page++;
                getAllError();
            }
        });
    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        page=1;
        erroeQuestionList.clear();
        getAllError();
    }
    private void getAllError(){
        HttpService.getErrorJiLu(subID, page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                showEmptyView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                NewAllErrorModel errorModel=new Gson().fromJson(result,NewAllErrorModel.class);

                // A missing entity is treated like an empty page.
                mQueryQuestionList=errorModel.getEntity()!=null?errorModel.getEntity().getQueryQuestionList():null;
                if(mQueryQuestionList!=null&&mQueryQuestionList.size()>0)
                    erroeQuestionList.addAll(mQueryQuestionList);
                // The empty image depends on the accumulated list, so an empty later page keeps
                // earlier items on screen.
                if(erroeQuestionList.size()>0){
                    errorAdapter.setDatas(erroeQuestionList);
                }else {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test,"暂无错题");
                }
                // Only a later page that comes back empty shows the end-of-list toast; an empty
                // first page shows the empty image instead.
                if(page>1&&(mQueryQuestionList==null||mQueryQuestionList.size()==0))
                    ToastUtil.showShortToast("已加载完毕");
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                showNoNetView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    public void setDeleteState(){
        // Repeat calls change nothing once the state is already 2.
        if(deleteState!=2){
            btEdit.setText("删除");
            btEdit.setTextColor(getResources().getColor(R.color.color_red));
            deleteState = 2;
            refreshLayout.setEnableRefresh(false);
        }

    }
    private void deleteErrorQuestion(){
        // Selected ids come from the adapter as one string, and an empty string means nothing was
        // chosen; a single trailing comma is stripped, e.g. "12,15," becomes "12,15".
        String erroeQuestionIds = errorAdapter.getErrorQuestionIds();
        if(TextUtils.isEmpty(erroeQuestionIds)){
            MyApplication.showMsg("请选择要删除的错题!");
        }else {
            if(erroeQuestionIds.endsWith(","))
                erroeQuestionIds = erroeQuestionIds.substring(0, erroeQuestionIds.length() - 1);
            showProgressDialog("删除中,请稍后...");
            HttpService.deleteErrorQuestion(erroeQuestionIds, new NewSimpleStringCallback() {
                @Override
                public void onSuccessful(String result) {
                    dismissDialog();
                    NewBaseModel baseModel=new Gson().fromJson(result,NewBaseModel.class);
                    MyApplication.showMsg("删除成功！");
                    btEdit.setText("编辑");
                    refreshLayout.setEnableRefresh(true);
                    errorAdapter.setDeleteState(false);
                    btEdit.setTextColor(getResources().getColor(R.color.black));
                    deleteState = 0;
                    // State, button text, colour and adapter mode are reset to normal first, then
                    // startRefresh reloads from page 1 through the refresh listener, so deleted
                    // items disappear.
                    refreshLayout.startRefresh();
                }

                @Override
                public void onErrorState(String errorContent) {
                    // On failure the button stays in state 2 with refresh disabled, so the user
                    // can press delete again.
                    dismissDialog();
                    ToastUtil.showShortToast("删除失败，请检查网络");
                }
            });
        }
    }
}
