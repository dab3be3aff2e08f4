/*
 * Lists trial courses in a paged list with pull-to-refresh, plus a row of subject categories that
 * filters the list. iniUI connects the list to an adapter that shares the courses list. iniDatas
 * registers refresh and load-more handlers; each sets page and calls getCourseFreeData, whose
 * callback appends the results and rebuilds the category row. Tapping a category sets
 * currentIndex, subId and isCategory, empties courses and runs iniDatas again, so later requests
 * carry the filter. page, courses and the filter fields are shared between the handlers and the
 * network callbacks.
 */
package apps;

import adapter.CourseFreeAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.CourseModel;

import util.StatusBarUtil;
import util.ToastUtil;

public class CourseFreeActivity extends NewBaseActivity {
    /**
     * The same list is given to mAdapter in iniUI, and again through setDatas after each response.
     */
    private List<CourseModel.EntityBean.CourseListBean> courses;
    private CourseFreeAdapter mAdapter;
    private int page = 1;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView mRlvTeacherList, rvCategory;
    /**
     * Stays false until a category is tapped; it is sent with every request together with subId.
     */
    private boolean isCategory;
    private int subId = -1;//分类id
    /**
     * Position of the highlighted category; -1 means none is highlighted.
     */
    private int currentIndex = -1;//当前item postion

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        StatusBarUtil.ClearFlag(this);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void iniUI() {
        courses = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        ((TextView) findViewById(R.id.tvTitle)).setText("试听课程");
        rvCategory = findViewById(R.id.rvCategory);
        mRlvTeacherList = findViewById(R.id.rlvTeacherList);
        mRlvTeacherList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CourseFreeAdapter(mContext, courses);
        mRlvTeacherList.setAdapter(mAdapter);
    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        refreshLayout.startRefresh();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and empties the shared list, so the response
                // replaces the list instead of extending it.
                page = 1;
                courses.clear();
                getCourseFreeData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page number is advanced before the request. It is rolled back if the request
                // fails.
                page++;
                getCourseFreeData();
            }
        });
    }

    //课程试听
    private void getCourseFreeData() {
        HttpService.getCourseFreeList(page, isCategory, subId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Gson gson = new Gson();
                CourseModel courseModel = gson.fromJson(result, CourseModel.class);
                CourseModel.EntityBean entityBean = courseModel.getEntity();
                List<CourseModel.EntityBean.CourseListBean> courseList = entityBean.getCourseList();
                List<CourseModel.EntityBean.SubListBean> sublist = entityBean.getSublist();
                // If a first-page response arrives while courses already holds items, the fetched
                // list is emptied, so nothing is appended and the existing items stay as they are.
                if (page == 1 && courses.size() > 0 && courseList != null) {
                    courseList.clear();
                }
                // A null list means there is no data. A toast is shown, and then either the
                // empty-state view (when no category is active) or the adapter is refreshed with
                // the current courses, which the category tap has already emptied.
                if (courseList == null) {
                    ToastUtil.showLongToast("没有数据");
                    if (!isCategory) {
                        mStatusViewLayout.showEmptyNoDatas();
                    } else {
                        mAdapter.setDatas(courses);
                    }
                } else {
                    courses.addAll(courseList);
                    mAdapter.setDatas(courses);
                }
                // Past page 1, an empty or missing page means the end of the data; for example,
                // page 4 returning no items shows the "finished" toast.
                if (page >1 && (courseList == null || courseList.size() == 0)) {
                    ToastUtil.showShortToast("已加载完毕");
                }
                if (sublist != null) {
                    // The span count equals the number of categories, so all of them share one
                    // row; for example, 4 subjects give 4 equal columns.
                    rvCategory.setLayoutManager(new GridLayoutManager(CourseFreeActivity.this, sublist.size()));
                    rvCategory.setAdapter(new CourseCategoryAdapter(sublist));
                } else {
                    rvCategory.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Undoes the increment made in onLoadMore. If a request for page 3 fails, page
                // goes back to 2, so the next load-more asks for 3 again. Page 1 is never
                // decremented.
                if (page > 1) {
                    page--;
                }
                // When nothing is shown yet, the empty-state view replaces the list; otherwise the
                // existing items stay and only the error message appears.
                if (courses.size() == 0) {
                    mStatusViewLayout.showEmptyNoDatas();
                } else {
                    MyApplication.showMsg(errorContent);
                }
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.activity_course_free;
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * Adapter for the category row. Its click handler writes the activity's filter fields and
     * restarts loading.
     */
    public class CourseCategoryAdapter extends RecyclerView.Adapter<CourseCategoryAdapter.ViewHolder> {
        private List<CourseModel.EntityBean.SubListBean> subListBeans;
        CourseCategoryAdapter(List<CourseModel.EntityBean.SubListBean> subListBeans) {
            this.subListBeans = subListBeans;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_free_category, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final CourseModel.EntityBean.SubListBean subListBean = subListBeans.get(position);
            holder.mTvCategory.setText(subListBean.getSubjectName());
            // Each item after the first is moved 10 pixels left, so neighbouring backgrounds
            // overlap.
            if (position != 0) {
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                margin.setMargins(-10, 0, 0, 0);
                holder.mTvCategory.setLayoutParams(margin);
            }
            // The item at currentIndex gets the highlight colours. Every other item gets the
            // default background and text colour again, which resets recycled views.
            if (currentIndex != -1 && currentIndex == position) {
                holder.mTvCategory.setBackgroundColor(Color.parseColor("#FF784B"));
                holder.mTvCategory.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.mTvCategory.setBackgroundResource(R.drawable.bg_course_free);
                holder.mTvCategory.setTextColor(Color.parseColor("#333333"));
            }
            holder.mTvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter state is set before iniDatas, so the next loading cycle uses page
                    // 1 and the new subId. The tapped view is recoloured right away instead of
                    // waiting for a rebind.
                    currentIndex = position;
                    //设置条目背景和文字颜色
                    page = 1;
                    subId = subListBean.getSubjectId();
                    isCategory = true;
                    courses.clear();
                    iniDatas();
                    holder.mTvCategory.setBackgroundColor(Color.parseColor("#FF784B"));
                    holder.mTvCategory.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return subListBeans.size();

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvCategory)
            TextView mTvCategory;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
