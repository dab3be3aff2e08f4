/*
 * Lists the friends that have been shared with, fetched in a single request from
 * HttpService.getShareFriends. iniDatas starts a refresh, turns off load-more and registers the
 * listener whose onRefresh calls getShareFriends. Each successful response puts a fresh
 * NewShareFriendsAdapter on the RecyclerView. An empty result or an error shows the status
 * layout's empty message.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewShareFriendsAdapter;

import android.support.v7.widget.DividerItemDecoration;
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

import java.util.List;

import models.ShareFriendsModel;

public class NewShareActivity extends NewBaseActivity {

    private RecyclerView rlvShareFriend;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_share;
    }

    @Override
    public void iniUI() {
        ((TextView) findViewById(R.id.tvTitle)).setText("已分享好友");
        rlvShareFriend = findViewById(R.id.rlvShareFriend);
        rlvShareFriend.setLayoutManager(new LinearLayoutManager(mContext));
        mTwinklingRefreshLayout = findViewById(R.id.refreshMyShare);
        // Draws a vertical divider between rows.
        rlvShareFriend.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        // The refresh is started before the listener is attached; getShareFriends is reached only
        // through onRefresh.
        mTwinklingRefreshLayout.startRefresh();
        // The whole list arrives in one request, so only pull-to-refresh is offered.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getShareFriends();
            }
        });
    }

    private void getShareFriends() {
        HttpService.getShareFriends(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                mTwinklingRefreshLayout.finishRefreshing();
                Gson gson = new Gson();
                ShareFriendsModel friendsModel = gson.fromJson(result, ShareFriendsModel.class);
                List<ShareFriendsModel.EntityBean> list = friendsModel.getEntity();
                if (list != null && list.size() > 0) {
                    // Each refresh replaces the old adapter with a new one rather than updating
                    // existing data.
                    NewShareFriendsAdapter shareAdapter = new NewShareFriendsAdapter(mContext, list);
                    rlvShareFriend.setAdapter(shareAdapter);
                } else {
                    // A null or empty entity list shows the empty message and leaves any earlier
                    // adapter in place.
                    mStatusViewLayout.showMsgEmpty("暂无分享好友，赶快去分享吧！");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                mTwinklingRefreshLayout.finishRefreshing();
                // The callback's error text is shown as a toast, followed by the same empty
                // message used when there is no data.
                MyApplication.showMsg(errorContent);
                mStatusViewLayout.showMsgEmpty("暂无分享好友，赶快去分享吧！");
            }
        });
    }

}
