/*
 * Shows the mock papers for one subject in a three-column grid, fetched through
 * HttpService.getTestPaper with the subject id from the intent and type argument 2. iniUI sets up
 * the grid and title, registers the activity on the default EventBus and wires pull-to-refresh;
 * iniDatas runs the first load behind a progress dialog. Every reload empties moldTextList first,
 * because setRecyDatas appends parsed papers to it before passing it to the adapter. An event with
 * code 2 triggers the same clear-and-reload, and onDestroy unregisters the activity.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewMoldTextAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import bean.Paper;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.BaseEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMoldTextActivity extends NewBaseActivity {
    private Context mContext;
    private RecyclerView rlvEntireChapter;
    private NewMoldTextAdapter mNewMoldTextAdapter;
    private List<Paper.EntityBean.PaperListBean> moldTextList;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Subject id from the "subId" extra, or 0 when it is missing.
     */
    private int subID;

    @Override
    public void iniUI() {
        mContext = this;
        moldTextList = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        rlvEntireChapter = findViewById(R.id.rlvEntireChapter);
        // Three items per row.
        rlvEntireChapter.setLayoutManager(new GridLayoutManager(this, 3));
        mNewMoldTextAdapter = new NewMoldTextAdapter(mContext, moldTextList);
        rlvEntireChapter.setAdapter(mNewMoldTextAdapter);
        // Lets onUpdataeDatas receive events until the matching unregister in onDestroy.
        EventBus.getDefault().register(mContext);
        subID = getIntent().getIntExtra("subId", 0);
        String titleName = getIntent().getStringExtra("title_name");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(titleName);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Emptied before fetching because the result is appended, not assigned.
                moldTextList.clear();
                getDatas();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                // No further pages are requested; the load-more footer is simply closed after 1000
                // ms.
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }

                }, 1000);
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_entire_chapter;
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(BaseEventModel baseEventModel) {
        // Only code 2, the same value sent as the type argument in getDatas, reloads this grid.
        if (baseEventModel.getEvent() == 2) {
            moldTextList.clear();
            getDatas();
        }
    }

    private void getDatas() {
        HttpService.getTestPaper(subID, 2, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String apiResult) {
                // Success and error both dismiss the dialog and finish refresh and load-more, so
                // neither gesture stays stuck.
                dismissDialog();
                showEmptyView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                setRecyDatas(apiResult);
            }

            @Override
            public void onErrorState(String errorStatu) {
                showNoNetView();
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void setRecyDatas(String apiResult) {
        mStatusViewLayout.showContent();
        // For a non-empty body, a Paper with at least one entry is appended and shown; a missing
        // entity or an empty paper list shows the empty image.
        if (!TextUtils.isEmpty(apiResult)) {
            Paper paper = new Gson().fromJson(apiResult, Paper.class);
            List<Paper.EntityBean.PaperListBean> paperList = paper.getEntity() != null ? paper.getEntity().getPaperList() : null;
            if (paper.getEntity() != null && paperList != null && paper.getEntity().getPaperList().size() > 0) {
                moldTextList.addAll(paperList);
                mNewMoldTextAdapter.setDatas(moldTextList);
            } else {
                mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无模拟");
            }
        }
    }
}
