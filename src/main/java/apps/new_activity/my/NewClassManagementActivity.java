/*
 * Shows a paged list of the user's classes with pull-to-refresh and load-more. The page field is
 * shared by the refresh listener and getMyCourseDatas: a refresh resets it to 1 and clears the
 * list, and a load-more adds one. myCoureses is the single list handed to the adapter; each
 * response appends to it and passes it back through setDatas.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewCourseManageAdapter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import bean.CourseManageModel;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

public class NewClassManagementActivity extends NewBaseActivity {

    private RecyclerView rlvClassManagement;
    private TwinklingRefreshLayout refreshMyCourse;

    private NewCourseManageAdapter newMyClassAdapter;
    /**
     * One-based page number sent to the server; it also tells the response handler whether a reply
     * is the first page.
     */
    private int page = 1;

    /**
     * Created in iniUI before the adapter is built, so the adapter and this activity share the
     * same list instance.
     */
    private List<CourseManageModel.EntityBean.ListBean> myCoureses;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_class_management;
    }

    @Override
    public void mOnClick(View view) {

    }

    @Override
    public void iniUI() {
        myCoureses = new ArrayList<>();
        ((TextView) findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.user_my_class));

        refreshMyCourse = findViewById(R.id.refreshMyCourse);
        rlvClassManagement = findViewById(R.id.rlvClassManagement);
        rlvClassManagement.setLayoutManager(new LinearLayoutManager(mContext));
        rlvClassManagement.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        newMyClassAdapter = new NewCourseManageAdapter(mContext, myCoureses);
        // Sets the adapter's list-type flag to true before it is attached.
        newMyClassAdapter.setListType(true);
        rlvClassManagement.setAdapter(newMyClassAdapter);
    }

    @Override
    public void iniDatas() {
        // Starts the refresh animation, and the listener that loads data is registered right
        // after.
        refreshMyCourse.startRefresh();
        refreshMyCourse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing here as well as on a page-1 response keeps the list from doubling when
                // a refresh follows earlier pages.
                page = 1;
                myCoureses.clear();
                getMyCourseDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advances before the request; the error callback steps it back if the request
                // fails.
                page += 1;
                getMyCourseDatas();
            }
        });
    }

    /**
     * Both the refresh and the load-more indicators are finished on every response, since either
     * one may have started the request.
     */
    private void getMyCourseDatas() {
        HttpService.getCourseManage(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                refreshMyCourse.finishRefreshing();
                refreshMyCourse.finishLoadmore();
                showEmptyView();
                CourseManageModel model = new Gson().fromJson(result, CourseManageModel.class);
                List<CourseManageModel.EntityBean.ListBean> list = model.getEntity().getList();
                // An empty first page shows the "no classes" image and returns without touching
                // the list. A non-empty first page clears any rows left from earlier, so a page-1
                // reply always replaces rather than appends.
                if (page == 1 && (list == null || list.size() == 0)) {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无班级");
                    return;
                } else if (page == 1 && myCoureses.size() > 0)
                    myCoureses.clear();
                // Later pages that come back empty add nothing and leave page advanced.
                if (list != null && list.size() > 0) {
                    myCoureses.addAll(list);
                    newMyClassAdapter.setDatas(myCoureses);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshMyCourse.finishRefreshing();
                refreshMyCourse.finishLoadmore();
                showNoNetView();
                // A failed load-more is asked for again on the next pull.
                if (page > 1) page--;
            }
        });
    }
}
