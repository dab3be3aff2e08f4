/*
 * Lists the user's collected questions for one subject, loaded page by page through
 * HttpService.getCollectionQuestion. mCurrentPage and queryQuestions are the shared state.
 * iniDatas and pull-to-refresh reset them to page 1 and an empty list, load-more increments the
 * page, and each successful response appends its questions. The adapter is always handed the
 * accumulated list, so the screen shows every page fetched so far.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewCollectuonAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import models.NewQuestionListResult;

import util.ToastUtil;

public class NewCollectionActivity extends NewBaseActivity {
    private RecyclerView rlvCollection;
    private NewCollectuonAdapter adapter;
    private ArrayList<NewQuestionListResult.EntityBean.QueryQuestionListBean> queryQuestions;
    /**
     * Page number sent with each request; it starts at 1.
     */
    private int mCurrentPage = 1;
    private int mSubId;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    public void iniUI() {
        queryQuestions = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("习题收藏");
        rlvCollection = findViewById(R.id.rlvCollection);
        rlvCollection.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewCollectuonAdapter(mContext, queryQuestions);
        rlvCollection.setAdapter(adapter);
        mSubId = getIntent().getIntExtra("subId", 0);
        //刷新加载
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting both the page and the list keeps a refresh from appending page 1 after
                // later pages.
                mCurrentPage = 1;
                queryQuestions.clear();
                getCollectionQuestion();

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Example: after a refresh and two load-mores this is 3; a page 3 reply with no
                // questions keeps the earlier rows and shows the end-of-list toast.
                mCurrentPage++;
                getCollectionQuestion();


            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_collection;
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        mCurrentPage = 1;
        queryQuestions.clear();
        getCollectionQuestion();
    }

    private void getCollectionQuestion() {
        HttpService.getCollectionQuestion(mCurrentPage, mSubId, new NewSimpleStringCallback() {
            // Holds only the latest page's questions, which tells an empty page apart from an
            // empty accumulated list.
            private ArrayList<NewQuestionListResult.EntityBean.QueryQuestionListBean> mQueryQuestionList;

            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                showEmptyView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                NewQuestionListResult newQuestionListResult = new Gson().fromJson(result, NewQuestionListResult.class);
                mQueryQuestionList = newQuestionListResult.getEntity() != null ? newQuestionListResult.getEntity().getQueryQuestionList() : null;
                if (mQueryQuestionList != null && mQueryQuestionList.size() > 0) {
                    queryQuestions.addAll(mQueryQuestionList);
                }
                // The empty image depends on the accumulated total, so an empty later page does
                // not hide rows from earlier pages.
                if (queryQuestions.size() > 0) {
                    adapter.setDatas(queryQuestions);
                } else {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无收藏");
                }
                // The end-of-list toast applies only to load-more; an empty first page shows the
                // empty image instead.
                if (mCurrentPage > 1) {
                    if (mQueryQuestionList == null || mQueryQuestionList.size() == 0) {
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
