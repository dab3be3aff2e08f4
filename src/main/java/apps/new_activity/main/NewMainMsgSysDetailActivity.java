/*
 * Shows the paged list of notification messages. iniDatas shows a progress dialog and starts the
 * refresh layout's refresh, whose listener resets page to 1 and calls getDetail; load-more raises
 * page first. getDetail requests that page, stops both refresh animations, parses the response
 * with Gson, and merges the page into mList before passing it to the adapter.
 */
package apps.new_activity.main;

import adapter.newAdapter.NewMsgSysDetailAdapter;

import android.os.Bundle;
import android.os.PersistableBundle;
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

import models.NewMainSysMsgDetailListModel;

import util.StatusBarUtil;

public class NewMainMsgSysDetailActivity extends NewBaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView mRlvMessage;
    private NewMsgSysDetailAdapter mAdapter;
    /**
     * Collects every loaded page: it is replaced by a non-empty first page and appended to on
     * later pages.
     */
    private List<NewMainSysMsgDetailListModel.EntityBean.ListBean> mList;
    /**
     * Page number for the next request: it starts at 1, is reset to 1 on refresh, and is increased
     * before each load-more.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        StatusBarUtil.ClearFlag(this);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_main_message_detail_sys;
    }

    @Override
    public void iniUI() {
        mContext = this;
        mList = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        ((TextView) findViewById(R.id.tvTitle)).setText("通知消息");
        mRlvMessage = findViewById(R.id.rlvMessageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRlvMessage.setLayoutManager(layoutManager);
        mAdapter = new NewMsgSysDetailAdapter(mContext, mList);
        mRlvMessage.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //重置page 重新获取数据
                page = 1;
                getDetail();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // For example, with pages 1 and 2 loaded, page becomes 3 before the request is
                // sent.
                page++;
                getDetail();
            }
        });

    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        // The refresh listener performs the first fetch, so starting the refresh here is what
        // loads page 1.
        refreshLayout.startRefresh();
    }

    //获取系统消息详细内容
    private void getDetail() {

        HttpService.getMainMsgSysDetailList(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String returnStr) {
                dismissDialog();
                showEmptyView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Gson gson = new Gson();
                NewMainSysMsgDetailListModel listModel = gson.fromJson(returnStr, NewMainSysMsgDetailListModel.class);
                List<NewMainSysMsgDetailListModel.EntityBean.ListBean> list = listModel.getEntity().getList();
                //第一页有数据时替换列表
                if (page == 1 && list != null && list.size() > 0) {
                    mList.clear();
                    mList.addAll(list);
                } else if ((list == null || list.size() == 0) && page != 1) {
                    //已经刷到了底部
                    mStatusViewLayout.showEmptyNoDatas();
                } else if (list != null) {
                    mList.addAll(list);
                }

                // The adapter gets mList after every successful response, including when the page
                // was empty.
                mAdapter.setDatas(mList);

            }

            @Override
            public void onErrorState(String error) {
                dismissDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // A failure before any rows are loaded shows the no-data state; once rows exist it
                // shows the network-error picture instead.
                if (mList.size() == 0) {
                    mStatusViewLayout.showEmptyNoDatas();
                } else {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");
                }

            }
        });
    }

    @Override
    public void mOnClick(View v) {


    }


}
