/*
 * Lists a subject's courses in a RecyclerView, with pull-down refresh and pull-up paging, through
 * HttpService.courseList. iniUI prepares the view. iniDatas reads the subject id, attaches an
 * adapter over childCourseList, loads page 1 and installs the refresh listener. Refresh resets the
 * page to 1 and empties the list before fetching, while load-more increments the page. Each
 * successful response is appended to that same list, and the adapter is notified.
 */
package apps.new_fragments;

import adapter.newAdapter.NewMainChildCourseAdapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import application.MyApplication;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.CourseListResult;

/**
 * 科目内容fragment
 */

public class NewFragmnetMainChildCourse extends NewBaseFragment {

    private RecyclerView rlvMyCourse;
    private List<CourseListResult.EntityBean.CourseListBean> childCourseList;
    private TwinklingRefreshLayout refreshMyCourse;
    private NewMainChildCourseAdapter adapter;

    @Override
    public void mOnClick(View v) {

    }

    /**
     * Saves the subject id under "subjectID". iniDatas reads it back and passes it to the adapter
     * and to every request.
     */
    public static NewFragmnetMainChildCourse getInstance(int subjectID) {

        NewFragmnetMainChildCourse fagment = new NewFragmnetMainChildCourse();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectID", subjectID);
        fagment.setArguments(bundle);
        return fagment;
    }


    /**
     * Next page number to request; refresh sets it back to 1.
     */
    private int page = 1;
    private boolean isLoadingMore = false;

    @Override
    public void iniUI() {
        childCourseList = new ArrayList<>();
        refreshMyCourse = statusViewLayout.findViewById(R.id.refreshMyCourse);

        rlvMyCourse = statusViewLayout.findViewById(R.id.rlvMyCourse);
        rlvMyCourse.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void iniDatas() {
        final int subjectID = getArguments().getInt("subjectID");
        // The adapter is given childCourseList itself, so later addAll and clear calls only need
        // notifyDataSetChanged.
        adapter = new NewMainChildCourseAdapter(getContext(), childCourseList, subjectID);
        rlvMyCourse.setAdapter(adapter);
        refreshMyCourse.setEnableRefresh(true);
        getCourseList(subjectID);


        refreshMyCourse.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The cleared list is redrawn at once, so the view never reads rows that are gone.
                page = 1;

                //避免重复添加现象
                childCourseList.clear();
                adapter.notifyDataSetChanged();

                //刷新数据
                getCourseList(subjectID);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                NewFragmnetMainChildCourse.this.page++;

                //刷新数据
                getCourseList(subjectID);

            }
        });

    }


    private void getCourseList(int subID) {

        HttpService.courseList(subID, page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {

                // Both indicators are finished on every response, because the same callback serves
                // refresh and load-more.
                refreshMyCourse.finishLoadmore();
                refreshMyCourse.finishRefreshing();

                CourseListResult courseListResult = new Gson().fromJson(result, CourseListResult.class);

                List<CourseListResult.EntityBean.CourseListBean> newCourseList = courseListResult.getEntity().getCourseList();

                // Rows are appended when the page has data or when it is a later page; only an
                // empty first page shows the empty image. Example: page 1 with no courses shows
                // the image, while an empty page 3 leaves the list as it is and just notifies the
                // adapter.
                if ((newCourseList != null && newCourseList.size()!= 0) || page > 1) {

                    // A later page can reach here with a null list, and addAll(null) would throw,
                    // so the list is checked first.
                    if (newCourseList != null) {
                        childCourseList.addAll(newCourseList);
                    }
                    adapter.notifyDataSetChanged();

                } else {

                    statusViewLayout.showEmptyImage(R.drawable.no_test,"暂无内容");

                }

            }

            @Override
            public void onErrorState(String errorContent) {

                refreshMyCourse.finishLoadmore();
                refreshMyCourse.finishRefreshing();

                // With nothing loaded, an error falls back to the empty image. With rows on
                // screen, they stay and the error text is shown through MyApplication.showMsg.
                if (childCourseList == null || childCourseList.size() == 0) {

                    statusViewLayout.showEmptyImage(R.drawable.no_test,"暂无内容");

                } else {
                    MyApplication.showMsg(errorContent);
                }

            }

        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_my_course;
    }


}
