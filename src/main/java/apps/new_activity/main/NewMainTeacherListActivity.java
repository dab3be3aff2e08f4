/*
 * Shows a paged teacher list in a pull-to-refresh RecyclerView. A refresh resets the page counter
 * to 1 and empties the teachers list. A load-more raises the counter. Both then call getTeachers,
 * whose callback appends each returned page to that list and hands it to the adapter. The adapter
 * and the fetch code share one list instance, so rows build up across pages until the next
 * refresh. A failed load-more puts the counter back, so the next load-more asks for the same page
 * again.
 */
package apps.new_activity.main;

import adapter.newAdapter.NewTeacherAdapter;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import models.NewMainTeacherListModel;

import util.StatusBarUtil;
import util.ToastUtil;

public class NewMainTeacherListActivity extends NewBaseActivity {


    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView rlvTeacherList;
    private NewTeacherAdapter adapter;
    /**
     * Page number sent with the next request. It starts at 1 and the error path never lowers it
     * below 1.
     */
    private int page = 1;
    /**
     * The same instance is given to the adapter in iniUI, so clearing or filling it here changes
     * what the adapter holds.
     */
    private List<NewMainTeacherListModel.EntityBean.TeacherListBean>teachers;
    @Override
    public void onCreate(Bundle savedInstanceState,
                         PersistableBundle persistentState) {
        //清空透明
        StatusBarUtil.ClearFlag(this);
        super.onCreate(savedInstanceState, persistentState);
    }



    @Override
    public void iniUI() {
        teachers=new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("老师列表");
        rlvTeacherList = findViewById(R.id.rlvTeacherList);
        rlvTeacherList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewTeacherAdapter(mContext, teachers);
        rlvTeacherList.setAdapter(adapter);
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_main_teacher_list;
    }

    @Override
    public void iniDatas() {
        // The dialog shown here is closed by whichever getTeachers callback runs, success or
        // error.
        showBaseProgressDialog();
        refreshLayout.startRefresh();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                teachers.clear();
                getTeachers();
            }


            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page number goes up before the request. It is rolled back when the request
                // fails, not when a page comes back empty.
                page++;
                getTeachers();
            }
        });

    }

    private void getTeachers() {
        HttpService.getMainTeacherList(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                List<NewMainTeacherListModel.EntityBean.TeacherListBean>list=new Gson().fromJson(result,NewMainTeacherListModel.class)
                        .getEntity().getTeacherList();
                // A page-1 result that arrives while rows are already held is emptied, so it
                // cannot duplicate them. A normal refresh passes through, because onRefresh clears
                // the list before requesting.
                if (page==1&&teachers.size()>0&&list!=null){
                    list.clear();
                }
                // Example: page 1 returns nothing and no rows are held, so the empty view shows.
                // Page 3 returns nothing with 20 rows held, so nothing is added and the toast
                // below reports that loading is finished.
                if ((list==null||list.size()==0)&&teachers.size()==0){
                    mStatusViewLayout.showEmptyNoDatas();
                }else if (list!=null){
                    teachers.addAll(list);
                    adapter.setDatas(teachers);
                }
                if (page>1 &&(list==null||list.size() ==0)){
                    ToastUtil.showShortToast("已加载完毕");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only load-more requests are rolled back. If page 3 fails, the counter returns to
                // 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                // With rows already on screen, the error is only shown as a message and the loaded
                // list stays visible.
                if (teachers.size()==0){
                    mStatusViewLayout.showEmptyNoDatas();
                }else {
                    MyApplication.showMsg(errorContent);
                }
            }
        });
    }

    @Override
    public void mOnClick(View v) {

    }


}
