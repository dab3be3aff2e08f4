/*
 * Lists every chapter paper for one subject and keeps the list up to date. iniUI builds the
 * adapter over entireChapterList, registers with EventBus and sets up pull-to-refresh. iniDatas,
 * each refresh and a BaseEventModel with event 3 all clear the list and call getDatas, which
 * requests the papers and appends the parsed result. Because setRecyDatas appends, every fetch
 * must follow a clear or rows would appear twice.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewEntireChapterAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * description: 全部章节页面
 */
public class NewActivityEntireChapter extends NewBaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    private Context mContext;
    /**
     * Backing list shared with mChapterAdapter; only setRecyDatas fills it, through addAll.
     */
    private List<Paper.EntityBean.PaperListBean> entireChapterList;
    /**
     * Read from the "subId" int extra, default 0, and used for every fetch.
     */
    private int subID;
    private NewEntireChapterAdapter mChapterAdapter;

    private RecyclerView rlvEntireChapter;

    @Override
    public void mOnClick(View mView) {

    }


    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_entire_chapter;
    }

    @Override
    public void iniUI() {
        mContext = this;
        entireChapterList = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        rlvEntireChapter = findViewById(R.id.rlvEntireChapter);
        rlvEntireChapter.setLayoutManager(new LinearLayoutManager(mContext));
        mChapterAdapter = new NewEntireChapterAdapter(mContext, entireChapterList);
        rlvEntireChapter.setAdapter(mChapterAdapter);

        // mContext is this activity, so it is the subscriber for onUpdataeDatas and must be
        // unregistered with the same reference in onDestroy.
        EventBus.getDefault().register(mContext);

        subID = getIntent().getIntExtra("subId", 0);
        String mTitleName = getIntent().getStringExtra("title_name");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(mTitleName);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                entireChapterList.clear();
                getDatas();
            }

            @Override
            public void           onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more fetches nothing; it only stops the footer spinner after a 1000 ms
                // delay.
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
    public void iniDatas() {
        // The progress dialog is dismissed in both callbacks of getDatas.
        showBaseProgressDialog();
        entireChapterList.clear();
        getDatas();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(BaseEventModel eventModel) {
        // Only event code 3 reloads; other codes are ignored.
        if (eventModel.getEvent() == 3) {
            entireChapterList.clear();
            getDatas();
        }
    }

    /**
     * 获取全部章节数据
     */
    private void getDatas() {
        // Always requests with the fixed type 3; both callbacks stop the dialog and the refresh
        // and load-more indicators, so none stay spinning.
        HttpService.getTestPaper(subID, 3, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                setRecyDatas(result);
            }

            @Override
            public void onErrorState(String content) {
                showNoNetView();
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * 往此页面添加全部数据
     */
    private void setRecyDatas(String content) {
        if (!TextUtils.isEmpty(content)) {
            // An empty response skips parsing and leaves the list as cleared.
            Paper paper = new Gson().fromJson(content, Paper.class);
            List<Paper.EntityBean.PaperListBean> paperListBeans = paper.getEntity() != null ? paper.getEntity().getPaperList() : null;
            // A missing entity, a null list or zero papers shows the empty image instead of adding
            // rows.
            if (paper.getEntity() != null && paperListBeans != null && paper.getEntity().getPaperList().size() > 0) {
                entireChapterList.addAll(paperListBeans);
                mChapterAdapter.setDatas(entireChapterList);
            } else {
                mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无练习");
            }
        }
    }

}
