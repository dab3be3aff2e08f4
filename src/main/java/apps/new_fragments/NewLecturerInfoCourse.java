/*
 * Shows one teacher's courses as a paged list. getInstance stores the teacher id, a subject id and
 * a type flag as arguments. iniUI reads them and builds a vertical RecyclerView with dividers,
 * whose adapter shares mCourseList. iniDatas requests the first page and allows only load-more,
 * and every successful response appends to that shared list. iniUI must run before iniDatas,
 * because the request callbacks use the refresh layout and the adapter that iniUI creates.
 */
package apps.new_fragments;

import adapter.newAdapter.NewLecturerInfoCourseAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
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
 * 名师详情 --课程
 */
public class NewLecturerInfoCourse extends NewBaseFragment {


    private Context mContext;
    private RecyclerView rlvLecturerInfcourse;
    private List<CourseListResult.EntityBean.CourseListBean> mCourseList;
    private String mTypeMainTeacher;
    private NewLecturerInfoCourseAdapter adapter;
    /**
     * The page last requested. Both the load-more listener and the request callbacks read and
     * change it.
     */
    private int mCurrentPage=1;
    private int mTeacherUserId;
    private TwinklingRefreshLayout refreshTeacherCourse;
    private int teacherId;
    private int subjectID;//课程分类


    /**
     * subjectId goes only to the adapter and plays no part in the request. otherTeacher is stored
     * under the key typeMainTeacher and is also passed on to the adapter.
     */
    public static NewLecturerInfoCourse getInstance(int subjectId, int teacherId,int otherTeacher) {
        NewLecturerInfoCourse fragment = new NewLecturerInfoCourse();
        Bundle bundle = new Bundle();
        bundle.putInt("teacherId", teacherId);
        bundle.putInt("subjectID", subjectId);
        bundle.putInt("typeMainTeacher", otherTeacher);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_lecturerinfocourse;
    }

    @Override
    public void iniUI() {
        mContext = NewLecturerInfoCourse.this.getContext();
        // The list is created before the adapter and handed to it. Later pages are appended to
        // this same list object.
        mCourseList = new ArrayList<>();
        //课程列表使用,获取教师的ID
        teacherId = getArguments().getInt("teacherId");
        //获取课程分类id
        subjectID = getArguments().getInt("subjectID");

        refreshTeacherCourse = statusViewLayout.findViewById(R.id.refreshTeacherCourse);
        rlvLecturerInfcourse = statusViewLayout.findViewById(R.id.rlvLecturerInfcourse);
        rlvLecturerInfcourse.setLayoutManager(new LinearLayoutManager(mContext));
        rlvLecturerInfcourse.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        int typeMainTeacher = getArguments().getInt("typeMainTeacher");
        adapter = new NewLecturerInfoCourseAdapter(mContext, mCourseList, subjectID,typeMainTeacher);
        rlvLecturerInfcourse.setAdapter(adapter);
    }

    @Override
    public void iniDatas() {

        //获取课程 网络接口
        getTeacherCourses();
        // Pull-to-refresh is turned off, so page 1 is fetched only once, here. Every later page
        // comes from load-more.
        refreshTeacherCourse.setEnableRefresh(false);    //关闭刷新
        refreshTeacherCourse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Pages start at 1. Only load-more moves the page forward; a failed load-more moves it
                // back, so the next pull asks for the same page again.
                mCurrentPage++;
                getTeacherCourses();
            }
        });

    }

    /**
     * 获取课程的网络请求
     */
    private void getTeacherCourses() {
        HttpService.getTeacherCourses(teacherId, mCurrentPage, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // showEmptyView runs on every successful response, before the result is examined.
                showEmptyView();
                // finishLoadmore is called for every response, including the first page's, whether
                // or not a load-more triggered it.
                refreshTeacherCourse.finishLoadmore();
                Gson gson = new Gson();
                CourseListResult courseListResult = gson.fromJson(result, CourseListResult.class);

                List<CourseListResult.EntityBean.CourseListBean> courseList = courseListResult.getEntity().getCourseList();
                // The empty placeholder is shown only when the first page has no courses. Later
                // pages are appended, so if page 1 returns 10 courses and page 2 returns 5, the
                // adapter holds 15. A later page without a list adds nothing.
                if (mCurrentPage == 1 && (courseList == null || courseList.size() == 0)) {
                    statusViewLayout.showEmptyImage(R.drawable.no_test, "暂无课程");
                } else if (courseList != null) {
                    mCourseList.addAll(courseList);
                    // The adapter gets the same list each time, now grown by the new page.
                    adapter.setDatas(mCourseList);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshTeacherCourse.finishLoadmore();
                // The guard keeps the page at 1 or above, so a failed first load leaves it at 1.
                if (mCurrentPage > 1) mCurrentPage--;
                // With courses already shown they stay and only the message appears.
                if (mCourseList.size() > 0) {
                    MyApplication.showMsg(errorContent);
                } else {
                    // With nothing shown yet, the network-error image replaces the list.
                    statusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");
                }

            }
        });
    }

    @Override
    public void mOnClick(View v) {

    }

}
