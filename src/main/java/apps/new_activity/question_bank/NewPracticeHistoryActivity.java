/*
 * Shows one subject's practice records in a divided vertical list, loaded page by page through
 * HttpService.getPracticeHistory. page and mHistoryList are the shared state: iniDatas and
 * pull-to-refresh reset them to 1 and empty, load-more increments the page, and each successful
 * response appends its records. The adapter always receives the whole accumulated list, and the
 * empty image or end-of-list toast is chosen by comparing that total with the latest page.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewPracticeHistoryAdapter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.NewPracticeHistoryModel;

import util.ToastUtil;

public class NewPracticeHistoryActivity extends NewBaseActivity {
    private RecyclerView rlvPracticeHistory;
    private NewPracticeHistoryAdapter historyAdapter;
    private List<NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean> mHistoryList;
    /**
     * Page sent with each request, starting at 1.
     */
    private int page = 1;
    private int subID;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    public void iniUI() {
        subID = getIntent().getIntExtra("subId", 0);
        mHistoryList = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        TextView titleText = findViewById(R.id.tvTitle);
        titleText.setText("练习历史");
        rlvPracticeHistory = findViewById(R.id.rlvPracticeHistory);
        rlvPracticeHistory.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a vertical divider between records.
        rlvPracticeHistory.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        historyAdapter = new NewPracticeHistoryAdapter(mContext, mHistoryList);
        rlvPracticeHistory.setAdapter(historyAdapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Page and list are reset together so that the first page is not appended after
                // older pages.
                page = 1;
                mHistoryList.clear();
                getPracticeHistoryDatas(subID);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Example: starting from page 1, two load-mores request page 3; if it returns no
                // records, the earlier rows stay and the end-of-list toast appears.
                page++;
                getPracticeHistoryDatas(subID);
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_practice_history;
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        page = 1;
        mHistoryList.clear();
        getPracticeHistoryDatas(subID);
    }

    private void getPracticeHistoryDatas(int subID) {
        HttpService.getPracticeHistory(subID, page, new NewSimpleStringCallback() {
            // The latest page only, kept apart from mHistoryList so that an empty page can be
            // detected.
            private List<NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean> mQueryPaperRecordList;

            @Override
            public void onSuccessful(String apiResult) {
                // Logs the raw response under the class name before parsing.
                Log.i("NewPracticeHistoryActivity", apiResult);
                dismissDialog();
                showEmptyView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                NewPracticeHistoryModel newPracticeHistoryModel = new Gson().fromJson(apiResult, NewPracticeHistoryModel.class);
                mQueryPaperRecordList = newPracticeHistoryModel.getEntity() != null ? newPracticeHistoryModel.getEntity().getQueryPaperRecordList() : null;
                // Only a null list is skipped; an empty list passes this check but adds nothing.
                if (mQueryPaperRecordList != null) {
                    mHistoryList.addAll(mQueryPaperRecordList);

                }
                // The empty image depends on the accumulated total, not the latest page.
                if (mHistoryList.size() > 0) {
                    historyAdapter.setDatas(mHistoryList);
                } else {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无历史");
                }
                // The end-of-list toast is limited to load-more requests that returned no records.
                if (page > 1) {
                    if (mQueryPaperRecordList == null || mQueryPaperRecordList.size() == 0) {
                        ToastUtil.showShortToast("已加载完毕");
                    }
                }
            }

            @Override
            public void onErrorState(String errorStatu) {
                dismissDialog();
                showNoNetView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }
}
