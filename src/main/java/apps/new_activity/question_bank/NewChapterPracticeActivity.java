/*
 * Shows the test papers for one subject in a vertical list, fetched through
 * HttpService.getTestPaper with the subject id from the launching intent and type argument 1.
 * iniUI builds the list, registers the activity on the default EventBus and wires pull-to-refresh,
 * and iniDatas then runs the first load behind a progress dialog. Every reload clears the shared
 * papers list before fetching, because setRecyDatas appends the parsed result to that list and
 * hands it to the adapter. An EventBus event with code 1 triggers the same clear-and-reload, and
 * onDestroy unregisters the activity.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewChapterPracticeAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import bean.Paper;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.BaseEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewChapterPracticeActivity extends NewBaseActivity {
    private Context mContext;
    private RecyclerView rlvChapterPractice;
    private NewChapterPracticeAdapter mChapterPracticeAdapter;
    /**
     * Backing list shared with the adapter; it grows only through addAll in setRecyDatas and is
     * emptied before each reload.
     */
    private List<Paper.EntityBean.PaperListBean> papers;
    /**
     * Subject id taken from the "subId" extra; it is 0 when the extra is absent.
     */
    private int subID;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    public void iniUI() {
        mContext = this;
        papers = new ArrayList<>();
        subID = getIntent().getIntExtra("subId", 0);
        refreshLayout = findViewById(R.id.refreshLayout);
        String titleName = getIntent().getStringExtra("title_name");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(titleName);
        rlvChapterPractice = findViewById(R.id.rlvChapterPractice);
        rlvChapterPractice.setLayoutManager(new LinearLayoutManager(mContext));
        mChapterPracticeAdapter = new NewChapterPracticeAdapter(mContext, papers);
        rlvChapterPractice.setAdapter(mChapterPracticeAdapter);
        // Registers this activity so that onUpdataeDatas receives events; the unregister in
        // onDestroy balances it.
        EventBus.getDefault().register(mContext);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Cleared first so that the response replaces the rows rather than duplicating
                // them, since setRecyDatas appends.
                papers.clear();
                getDatas();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                // This screen has no paging: load-more only ends the footer animation after 1000
                // ms, without a request.
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }

                }, 1000);
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_chapter_practice;
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(BaseEventModel baseEventModel) {
        // Code 1 matches the type argument this screen passes to getTestPaper; any other code is
        // ignored.
        if (baseEventModel.getEvent() == 1) {
            papers.clear();
            getDatas();
        }
    }

    private void getDatas() {
        HttpService.getTestPaper(subID, 1, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String apiResult) {
                showEmptyView();
                // The dialog and both refresh states are ended on success and on error alike, so
                // no indicator is left running.
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                setRecyDatas(apiResult);
            }

            @Override
            public void onErrorState(String errorStatu) {
                showNoNetView();
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void setRecyDatas(String apiResult) {
        mStatusViewLayout.showContent();
        // An empty body leaves the list unchanged; otherwise the response is parsed, and at least
        // one paper is appended, or else the empty image is shown.
        if (!TextUtils.isEmpty(apiResult)) {
            Paper paper = new Gson().fromJson(apiResult, Paper.class);
            List<Paper.EntityBean.PaperListBean> paperList = paper.getEntity() != null ? paper.getEntity().getPaperList() : null;
            if (paper.getEntity() != null && paperList != null && paper.getEntity().getPaperList().size() > 0) {
                papers.addAll(paperList);
                mChapterPracticeAdapter.setDatas(papers);
            } else {
                mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无测试");
            }
        }
    }
}
