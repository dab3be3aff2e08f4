/*
 * Searches courses by the text in the box and shows the results in a list that grows on load-more.
 * A search starts on the Enter key or on pull-to-refresh, and both reset page to 1, while
 * load-more raises it. Each reply is first collected in mCourseList, then either replaces the
 * contents of searchCourseList, the list the adapter holds, or is appended to it, after which
 * mCourseList is emptied. An empty first page hides the list and shows the empty-result view; a
 * failed request shows the no-network view.
 */
package apps.new_activity.main;

import adapter.newAdapter.NewMainCourseSearchAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import models.CourseListResult;

import util.ToastUtil;
import util.Utils;

public class NewMainSearchActivity extends NewBaseActivity {

    private RecyclerView rlvMainSearchCourse;
    private NewMainCourseSearchAdapter mAdapter;
    private EditText etSearchCourse;
    private int page = 1;
    private RelativeLayout mStatusView_search;
    private String TAG = NewMainSearchActivity.class.getSimpleName();
    /**
     * Holds only the courses of the latest reply, until they are moved into searchCourseList.
     */
    private List<CourseListResult.EntityBean.CourseListBean> mCourseList = new ArrayList<>();
    /**
     * Results on screen, shared with the adapter and grown by load-more.
     */
    private List<CourseListResult.EntityBean.CourseListBean> searchCourseList;
    private TwinklingRefreshLayout refreshTeacherTopic;
    private TextView mSearch_empty;
    /**
     * True while the running request is a load-more, so its results are appended instead of
     * replacing the list.
     */
    private boolean mIsLoadMore;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_main_search;
    }

    @Override
    public void iniUI() {
        searchCourseList = new ArrayList<>();
        hideActionBar();
        mStatusView_search = findViewById(R.id.status_view_hight);
        mStatusView_search.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        refreshTeacherTopic = findViewById(R.id.refreshTeacherTopic);
        etSearchCourse = findViewById(R.id.etSearchCourse);
        rlvMainSearchCourse = findViewById(R.id.rlvMainSearchCourse);
        mSearch_empty = findViewById(R.id.search_empty);
        rlvMainSearchCourse.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new NewMainCourseSearchAdapter(mContext, searchCourseList);
        rlvMainSearchCourse.setAdapter(mAdapter);
        findViewById(R.id.btCancelSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh stays off until a search is made; the Enter key and each search request
        // turn it on.
        refreshTeacherTopic.setEnableRefresh(false);
        etSearchCourse.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key press searches; its release would send the same request again.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Utils.hiddenSoftKeyBoard(NewMainSearchActivity.this);
                    // A new search starts again from page 1 with the buffer cleared.
                    mCourseList.clear();
                    page = 1;
                    mIsLoadMore = false;
                    refreshTeacherTopic.setEnableRefresh(true);
                    getSearchCourse();
                }
                return false;
            }
        });
        refreshTeacherTopic.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mIsLoadMore = true;
                page++;
                getSearchCourse();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mIsLoadMore = false;
                page = 1;
                mCourseList.clear();
                getSearchCourse();
            }
        });

    }

    @Override
    public void iniDatas() {
        // When the no-network view is showing, the search runs again with the text in the box and
        // the current page.
        if (mStatusViewLayout.getNotNetView() != null && mStatusViewLayout.getNotNetView().getVisibility() == View.VISIBLE) {
            mCourseList.clear();
            getSearchCourse();
        }

    }

    private void getSearchCourse() {
        String searchContent = etSearchCourse.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            // An empty box gives a prompt, unless the no-network view is showing; no request is
            // sent in either case.
            if (mStatusViewLayout.getNotNetView() == null || mStatusViewLayout.getNotNetView().getVisibility() != View.VISIBLE) {
                MyApplication.showMsg("请输入您感兴趣的内容!");
            }
        } else {
            refreshTeacherTopic.setEnableRefresh(true);
            HttpService.getSearchCourseList(searchContent, page, new NewSimpleStringCallback() {
                @Override
                public void onSuccessful(String result) {
                    showEmptyView();
                    refreshTeacherTopic.finishLoadmore();
                    refreshTeacherTopic.finishRefreshing();
                    CourseListResult courseListResult = new Gson().fromJson(result, CourseListResult.class);
                    // A null course list in the reply adds nothing.
                    if (courseListResult.getEntity().getCourseList() != null) {
                        mCourseList.addAll(courseListResult.getEntity().getCourseList());
                    }
                    // Example: a first search with no hits shows the empty view; a load-more that
                    // returns 10 hits appends them; a refresh that returns 5 hits replaces the
                    // list with those 5.
                    if (page == 1 && (mCourseList == null || mCourseList.size() == 0)) {
                        mSearch_empty.setVisibility(View.VISIBLE);
                        refreshTeacherTopic.setVisibility(View.GONE);
                    } else if (mIsLoadMore) {
                        mSearch_empty.setVisibility(View.GONE);
                        refreshTeacherTopic.setVisibility(View.VISIBLE);
                        // An empty load-more page leaves the list on screen unchanged.
                        if (mCourseList.size() != 0) {
                            searchCourseList.addAll(mCourseList);
                            mAdapter.setDatas(searchCourseList);
                            mCourseList.clear();
                        }
                    } else if (mCourseList.size() > 0) {
                        mSearch_empty.setVisibility(View.GONE);
                        refreshTeacherTopic.setVisibility(View.VISIBLE);
                        searchCourseList.clear();
                        searchCourseList.addAll(mCourseList);
                        mAdapter.setDatas(searchCourseList);
                        mCourseList.clear();
                    } else {
                        mSearch_empty.setVisibility(View.VISIBLE);
                        refreshTeacherTopic.setVisibility(View.GONE);
                    }

                    // When a page after the first comes back empty, a toast says everything is
                    // loaded. page keeps that number, so the next load-more asks for the page
                    // after it.
                    if (page > 1) {
                        if (courseListResult.getEntity().getCourseList() == null || courseListResult.getEntity().getCourseList().size() == 0) {
                            ToastUtil.showShortToast("已加载完毕");
                        }
                    }

                }

                @Override
                public void onErrorState(String errorContent) {
                    // page is kept: the error view's retry asks for the same page again.
                    refreshTeacherTopic.finishLoadmore();
                    refreshTeacherTopic.finishRefreshing();
                    showNoNetView();
                }
            });
        }
    }

    @Override
    public void mOnClick(View v) {

    }
}
