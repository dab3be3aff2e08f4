/*
 * Shows one subject's courses in a ViewPager, one course per page, and fetches them a server page
 * at a time with HttpService.courseList. A left pull on the HorizontalRefreshLayout reloads from
 * server page 1 and replaces the views. A right pull requests the next server page and appends it.
 * mCurrentPage, vpPage and mSum are shared by the refresh callbacks, the response handlers and
 * onPageSelected. Instances must come from getInstance, because iniUI reads subjectName and
 * subjectId from the arguments it sets.
 */
package apps.new_fragments;

import adapter.newAdapter.NewCoursePageAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivityTabs;
import apps.new_activity.course.NewActivityCourseInfo;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.ChangeTokenModel;
import models.CourseListResult;
import models.GuideEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ChangeStatusBarUtil.Eyes;
import util.PreferenceUtils;
import util.StatusBarUtil;

import xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout;
import xiao.free.horizontalrefreshlayout.RefreshCallBack;
import xiao.free.horizontalrefreshlayout.refreshhead.MaterialRefreshHeader;

/**
 * 新版课程列表
 */
public class NewFragmentCourseChild extends NewBaseFragment implements RefreshCallBack, ViewPager.OnPageChangeListener {

    /**
     * Read from the arguments in iniUI and shown as the title.
     */
    private String subjectName;
    /**
     * Sent with every courseList request and passed on to the course detail screen.
     */
    private int subjectId;
    private TextView tvCoursePageNum;
    private ViewPager mVP;
    /**
     * Holds one inflated page view per course, in server order. It is the list given to
     * mPageAdapter, so clearing or appending here changes the pager's pages.
     */
    private List<View> viewCourseInfoList;
    private NewCoursePageAdapter mPageAdapter;
    /**
     * 默认 第一页
     */
    private int vpPage = 1;
    /**
     * The server page to request. It is set to 1 on a left refresh or token change, incremented on
     * a right refresh, and stepped back by one after a failed request above page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Stays true until the first refresh pull sets it false. From then on, every response, success
     * or failure, calls onRefreshComplete.
     */
    private boolean isCurrenLoading = true;
    private Context mContext;
    /**
     * 所有课程的个数
     */
    private int mSum;
    private HorizontalRefreshLayout refreshLayout;
    private LinearLayout mEmptyView;
    /**
     * Static, so every instance shares it. It holds the subject id of the instance most recently
     * built by getInstance.
     */
    private static String mTagChild;

    public static NewFragmentCourseChild getInstance(String subjectName, int subjectId) {
        NewFragmentCourseChild mNewFragmentCourseChild = new NewFragmentCourseChild();
        Bundle bundle = new Bundle();
        // Concatenating with "" turns an id such as 12 into the tag "12".
        mTagChild = subjectId + "";
        bundle.putString("subjectName", subjectName);
        bundle.putInt("subjectId", subjectId);
        mNewFragmentCourseChild.setArguments(bundle);
        return mNewFragmentCourseChild;
    }

    /**
     * 课程子界面的标签
     *
     * @return
     */
    public static String getStringTag() {
        return mTagChild;
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_coursechild;
    }

    @Override
    public void iniUI() {
        Eyes.translucentStatusBar(getActivity(), true);
        StatusBarUtil.setStatusBarTranslusent(getActivity(), statusViewLayout);
        mContext = getContext();
        viewCourseInfoList = new ArrayList<>();
        mEmptyView = statusViewLayout.findViewById(R.id.empty_layout);
        Button btBaseBack = statusViewLayout.findViewById(R.id.btBaseBack);
        // The shared layout's back button is hidden on this screen.
        btBaseBack.setVisibility(View.GONE);
        subjectName = getArguments().getString("subjectName");
        subjectId = getArguments().getInt("subjectId");
        tvCoursePageNum = statusViewLayout.findViewById(R.id.tvCoursePageNum);
        mVP = statusViewLayout.findViewById(R.id.vpCourse);
        refreshLayout = statusViewLayout.findViewById(R.id.refresh);
        refreshLayout.setRefreshCallback(NewFragmentCourseChild.this);
        // 左侧与右侧的刷新头
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(0), 0);
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(0), 1);
        TextView tvTitle = statusViewLayout.findViewById(R.id.tvTitle);
        tvTitle.setText(subjectName);

        // Keeps the "current/total" counter in step with the page the user lands on.
        mVP.setOnPageChangeListener(this);
        Button btCourseChild = statusViewLayout.findViewById(R.id.btCourseChild);
        btCourseChild.setVisibility(View.VISIBLE);
        // The cast requires the host context to be an ActivityTabs.
        btCourseChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityTabs) mContext).switchFragment(new NewCourseFragment(), false, null);
            }
        });

        // The flag defaults to true, so the guide image is posted on the first build. Storing
        // false afterwards stops later builds from posting it again.
        if (PreferenceUtils.getBooleanPref("NewFragmentCourseChild", true)) {
            EventBus.getDefault().post(new GuideEventModel(true, R.drawable.new_guide_course));
            PreferenceUtils.setBooleanPref("NewFragmentCourseChild", false);
        }
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        // Both response callbacks dismiss this dialog.
        showBaseProgressDialog();
        getDatas();
    }

    /**
     * 当Token改变时
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeTokenModel event) {
        if (event.isChange()) {
            // Reloads from page 1, which replaces the pages already loaded.
            mCurrentPage = 1;
            getDatas();
        }
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        HttpService.courseList(subjectId, mCurrentPage,
                new NewSimpleStringCallback() {
                    @Override
                    public void onSuccessful(String result) {
                        showEmptyView();
                        dismissDialog();
                        CourseListResult courseListResult = new Gson().fromJson(result, CourseListResult.class);

                        List<CourseListResult.EntityBean.CourseListBean> courseList = courseListResult.getEntity().getCourseList();
                        // Only a pull-triggered load has a refresh animation to stop.
                        if (!isCurrenLoading) {
                            refreshLayout.onRefreshComplete();
                        }
                        // mSum is the denominator of the counter, so page position 2 with a sum of
                        // 20 reads "3/20".
                        mSum = courseListResult.getEntity().getSum();
                        // The pager is shown when the list is non-null and the page has courses,
                        // views already exist, or the page is not 1. An empty page 1 with no
                        // earlier views shows the empty layout. An empty page 3 keeps the pages
                        // already loaded.
                        if (courseList != null && (courseList.size() != 0 || viewCourseInfoList.size() != 0 || mCurrentPage != 1)) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            tvCoursePageNum.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                            // Views are dropped only for page 1, so a left refresh or token reload
                            // replaces the content, while later pages append.
                            if (viewCourseInfoList.size() > 0) {
                                if (mCurrentPage == 1) {
                                    viewCourseInfoList.clear();
                                }
                            }
                            for (final CourseListResult.EntityBean.CourseListBean course : courseList) {
                                View itemCourseView = setViewDatas(course);
                                viewCourseInfoList.add(itemCourseView);
                            }
                            // The adapter is created once. Later responses pass it the same list
                            // through setCourseInfoList.
                            if (mPageAdapter == null) {
                                mPageAdapter = new NewCoursePageAdapter(viewCourseInfoList);
                                mVP.setAdapter(mPageAdapter);
                            }
                            mPageAdapter.setCourseInfoList(viewCourseInfoList);
                            // vpPage is not reset here, so after a reload the counter keeps the
                            // last selected position until a page is selected.
                            tvCoursePageNum.setText(vpPage + "/" + mSum);

                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            tvCoursePageNum.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onErrorState(String errorContent) {
                        dismissDialog();
                        // A failed refresh ends its animation too, and a failed right refresh
                        // leaves the page to ask for again.
                        if (!isCurrenLoading) {
                            refreshLayout.onRefreshComplete();
                        }
                        // Undoes the increment from onRightRefreshing, so the next right pull asks
                        // for the same page again.
                        if (mCurrentPage > 1) mCurrentPage--;
                        // The full no-network image is shown only when no course pages exist.
                        // Otherwise the pages stay and a short message is shown.
                        if (viewCourseInfoList == null || viewCourseInfoList.size() <= 0) {
                            statusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");
                        } else {
                            MyApplication.showMsg("系统繁忙");
                        }
                    }
                });
    }

    /**
     * 根据课程数据生成一页视图
     *
     * @return
     */
    private View setViewDatas(final CourseListResult.EntityBean.CourseListBean course) {
        ScrollView itemView = (ScrollView) LayoutInflater.from(mContext).inflate(R.layout.new_layout_f_coursechild_item, null);
        View itemLayout = itemView.findViewById(R.id.layoutCourseChild);
        // Opens NewActivityCourseInfo with the subject id, the course logo and the course id as
        // extras.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent().setClass(mContext, NewActivityCourseInfo.class)
                        .putExtra("subjectId", subjectId)
                        .putExtra("courseImage", course.getLogo())
                        .putExtra("courseId", course.getCourseId()));
            }
        });
        ImageView mIvCourseImage = itemView.findViewById(R.id.ivCourseChildInfo);
        TextView tvCourseChildInfoTitle = itemView.findViewById(R.id.tvCourseChildInfoTitle);
        TextView tvCourseChildPrice = itemView.findViewById(R.id.tvCourseChildPrice);
        TextView tvCourseDescription = itemView.findViewById(R.id.tvCourseDescription);
        TextView tvStudents = itemView.findViewById(R.id.tvStudents);
        TextView tvLecturer = itemView.findViewById(R.id.tvLecturer);
        TextView tvClassTime = itemView.findViewById(R.id.tvClassTime);
        TextView tvLecturerName = itemView.findViewById(R.id.tvLecturerName);
        TextView tvCourseDescriptionContent = itemView.findViewById(R.id.tvCourseDescriptionContent);
        // The price text is always filled in, but it is visible only when MyApplication.IS_SENCHA
        // is true.
        if (MyApplication.IS_SENCHA) {
            tvCourseChildPrice.setVisibility(View.VISIBLE);
        } else {
            tvCourseChildPrice.setVisibility(View.GONE);
        }
        tvCourseChildPrice.setText("￥" + course.getCurrentPrice());
        tvClassTime.setText("共" + course.getTotal() + "课时");
        tvStudents.setText(course.getUserNum() + "个学员");
        tvCourseChildInfoTitle.setText(course.getName());
        MyApplication.showImage(mContext, course.getLogo(), mIvCourseImage);
        // 老师
        String teacherNames = "";
        // Each name gets a trailing space, so ["A", "B"] gives "A B ".
        for (String courseteacher : course.getTeacherList()) {
            teacherNames += courseteacher + " ";
        }
        tvLecturer.setText("讲师");
        tvLecturerName.setText(teacherNames);
        tvCourseDescription.setText("课程介绍");
        tvCourseDescriptionContent.setText(course.getTitle());
        return itemView;
    }

    @Override
    public void onDestroy() {
        // A fresh adapter is created on the next successful load if this instance is used again.
        mPageAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the first page shows 1 as the current page.
        vpPage = position + 1;
        tvCoursePageNum.setText(vpPage + "/" + mSum);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLeftRefreshing() {
        // Marks the load as pull-triggered so the response stops the left refresh animation.
        isCurrenLoading = false;
        mCurrentPage = 1;
        getDatas();
    }

    @Override
    public void onRightRefreshing() {
        isCurrenLoading = false;
        // The next server page is requested, and its courses are appended after the existing
        // pages.
        mCurrentPage++;
        getDatas();
    }
}
