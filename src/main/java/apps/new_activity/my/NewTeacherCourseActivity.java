/*
 * Lists the user's courses with pull-to-refresh and load-more, fetching 20 per page. The refresh
 * listener resets page to 1 and clears the list, and the load-more listener raises page. Both then
 * call getMyCourseDatas, which appends the response to the list the adapter shares. An empty first
 * page shows an empty-state image, and a failed request shows the no-network view.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewMyClassAdapter;

import android.support.v7.widget.DividerItemDecoration;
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
import java.util.List;

import models.NewMyCourseModel;

public class NewTeacherCourseActivity extends NewBaseActivity {

    private RecyclerView rlvClassManagement;
    private TwinklingRefreshLayout refreshMyCourse;
    private NewMyClassAdapter newMyClassAdapter;
    private int page = 1;
    /**
     * The same list instance is held by the adapter. In onSuccessful a local variable of the same
     * name hides this field, hence the NewTeacherCourseActivity.this prefix there.
     */
    private List<NewMyCourseModel.EntityBean.ListBean> myCoureses;

    @Override
    public void iniUI() {
        myCoureses = new ArrayList<>();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.user_my_course));
        refreshMyCourse = findViewById(R.id.refreshMyCourse);
        rlvClassManagement = findViewById(R.id.rlvClassManagement);
        rlvClassManagement.setLayoutManager(new LinearLayoutManager(mContext));
        rlvClassManagement.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        newMyClassAdapter = new NewMyClassAdapter(mContext, myCoureses);
        rlvClassManagement.setAdapter(newMyClassAdapter);
    }

    @Override
    public void iniDatas() {
        refreshMyCourse.startRefresh();
        refreshMyCourse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always starts again from the first page, with the old entries dropped.
                page = 1;
                myCoureses.clear();
                getMyCourseDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, with page 2 shown, a pull asks for page 3 with 20 entries.
                page++;
                getMyCourseDatas();
            }

        });
    }

    private void getMyCourseDatas() {
        // The page size is fixed at 20 for both refresh and load-more.
        HttpService.getMyCourse(page, 20, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // Both indicators are stopped, since the same callback serves refresh and
                // load-more.
                refreshMyCourse.finishRefreshing();
                refreshMyCourse.finishLoadmore();
                showEmptyView();
                Gson mGson = new Gson();
                NewMyCourseModel newMyCourseModel = mGson.fromJson(result, NewMyCourseModel.class);
                List<NewMyCourseModel.EntityBean.ListBean> myCoureses = newMyCourseModel.getEntity().getList();
                // Only an empty first page switches to the empty image. An empty later page is
                // ignored and keeps what is already shown.
                if (page == 1 && (myCoureses == null || myCoureses.size() == 0)) {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无课程");
                    return;
                }
                // A first-page response replaces the list rather than adding to it, even if
                // entries arrived after the refresh cleared it.
                if (page == 1 && NewTeacherCourseActivity.this.myCoureses.size() > 0)
                    NewTeacherCourseActivity.this.myCoureses.clear();
                if (myCoureses != null && myCoureses.size() > 0) {
                    NewTeacherCourseActivity.this.myCoureses.addAll(myCoureses);
                    newMyClassAdapter.setDatas(NewTeacherCourseActivity.this.myCoureses);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshMyCourse.finishRefreshing();
                refreshMyCourse.finishLoadmore();
                // page is lowered only when above 1, so a failed first page keeps page at 1.
                showNoNetView();
                // A failed load-more is asked for again on the next pull.
                if (page > 1) page--;
            }
        });
    }

    @Override
    public void mOnClick(View v) {
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_class_management;
    }
}
