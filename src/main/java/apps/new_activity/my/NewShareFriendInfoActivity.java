/*
 * Shows one shared friend's profile header and that friend's order list, loaded one page at a time
 * from the server. iniUI binds the views and hands the adapter the same list that later pages are
 * appended to. iniDatas reads the friend passed in the intent, fills the header, turns on
 * load-more only and fetches the first page. getshareFriendInfo needs mFriendInfo to be set, and
 * page, which it shares with the load-more listener, chooses which page it asks for.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewShareFriendInfoAdapter;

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

import java.util.ArrayList;
import java.util.List;

import models.NewShareFriendInfo;
import models.ShareFriendsModel;

import view.CircleImageView;

public class NewShareFriendInfoActivity extends NewBaseActivity {

    private TwinklingRefreshLayout refreshEarnings;
    private TextView tvShareFriendInfoName, tvRegisteredTime;
    private TextView tvRecommendedNums, tvFriendPhone;
    private CircleImageView mFriendImage;
    private RecyclerView rlvShareFriendInfo;
    private NewShareFriendInfoAdapter mAdapter;
    /**
     * Grows with every loaded page and is never cleared, because this screen has no
     * pull-to-refresh. The adapter is given this same list instance.
     */
    private List<NewShareFriendInfo.EntityBean.OrderListBean> earningsList;
    private ShareFriendsModel.EntityBean mFriendInfo;
    /**
     * One-based page counter. The load-more listener raises it before each request, and a failed
     * request lowers it again.
     */
    private int page = 1;

    @Override
    public void iniUI() {
        // The list is created before the adapter is built on the last line of this method, so the
        // adapter never holds a null list.
        earningsList = new ArrayList<>();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("好友详情");
        refreshEarnings = findViewById(R.id.refreshEarnings);
        tvShareFriendInfoName = findViewById(R.id.tvShareFriendInfoName);
        tvRegisteredTime = findViewById(R.id.tvRegisteredTime);
        tvRecommendedNums = findViewById(R.id.tvRecommendedNums);
        mFriendImage = findViewById(R.id.cirShareFriendInfo);
        tvFriendPhone = findViewById(R.id.text_phone);
        rlvShareFriendInfo = findViewById(R.id.rlvShareFriendInfo);
        rlvShareFriendInfo.setLayoutManager(new LinearLayoutManager(this));
        rlvShareFriendInfo.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new NewShareFriendInfoAdapter(mContext, earningsList);
        rlvShareFriendInfo.setAdapter(mAdapter);
    }

    @Override
    public void iniDatas() {

        mFriendInfo = getIntent().getParcelableExtra("shareFriend");
        // Without the extra the screen stays blank and no request is made, since
        // getshareFriendInfo reads mFriendInfo.getId().
        if (mFriendInfo == null) return;
        tvShareFriendInfoName.setText(mFriendInfo.getNickname());
        tvFriendPhone.setText(mFriendInfo.getMobile());
        tvRegisteredTime.setText(mFriendInfo.getCreatedate());
        MyApplication.showDrawableImage(this, mFriendInfo.getAvatar(), mFriendImage, R.drawable.ic_user_head);
        // Only load-more is active, so the list can only grow. Nothing resets page to 1 while the
        // screen is open.
        refreshEarnings.setEnableRefresh(false);
        refreshEarnings.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, after page 1 has loaded, a pull asks for page 2.
                page++;
                getshareFriendInfo();
            }
        });
        getshareFriendInfo();
    }

    private void getshareFriendInfo() {
        HttpService.getShareFriendInfo(page, mFriendInfo.getId(), new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // The spinner is stopped first so that it also ends when the method returns early
                // on an empty page.
                refreshEarnings.finishLoadmore();
                Gson mGson = new Gson();
                NewShareFriendInfo shareFriendInfo = mGson.fromJson(result, NewShareFriendInfo.class);
                int num = shareFriendInfo.getEntity().getNum();
                // Overwritten on every page response with the count the server reports, for
                // example "5人".
                tvRecommendedNums.setText(num + "人");
                List<NewShareFriendInfo.EntityBean.OrderListBean> orderList = shareFriendInfo.getEntity().getOrderList();
                // An empty page leaves the list as it is but keeps the raised page number, so the
                // next pull asks for the page after it.
                if (orderList == null || orderList.size() <= 0) return;
                // New orders are appended, and the same list is passed back to the adapter.
                earningsList.addAll(orderList);
                mAdapter.setDatas(earningsList);
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshEarnings.finishLoadmore();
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
        return R.layout.new_layout_a_share_friend_info;
    }
}
