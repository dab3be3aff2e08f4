/*
 * Invitation screen: btRule opens NewRuleActivity, and shareFriend asks the server for a share
 * link through HttpService.friendShare. courseSHare parses the FriendShareModel response. When its
 * URL is not empty, it opens Utils.showShare with a fixed title and text; otherwise, or on a
 * request error, a short toast reports the failure.
 */
package apps.new_activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import models.FriendShareModel;

import util.ToastUtil;
import util.Utils;

/**
 * 成为推客，邀请好友
 */

public class NewShareFriendActivity extends NewBaseActivity {

    @Override
    public int iniLayoutID() {
        return R.layout.activity_new_share_friend;
    }


    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("成为明远推客");
        View btRule = findViewById(R.id.btRule);
        // Made visible here so the btRule handler can be reached from this screen.
        btRule.setVisibility(View.VISIBLE);
    }

    @Override
    public void mOnClick(View v) {
    }

    public void btRule(View v) {
        startActivity(new Intent(this, NewRuleActivity.class));
    }

    @Override
    public void iniDatas() {

    }

    /**
     * 分享
     *
     * @param v
     */
    public void shareFriend(View v) {
        // Sends a new request on every tap; nothing is kept between taps.
        courseSHare();

    }

    public void courseSHare() {
        HttpService.friendShare(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                Gson gson = new Gson();
                FriendShareModel friendShareModel = gson.fromJson(result, FriendShareModel.class);
                FriendShareModel.EntityBean shareModel = friendShareModel.getEntity();
                // TextUtils.isEmpty treats both a null URL and an empty URL as failure.
                if (!TextUtils.isEmpty(shareModel.getUrl())) {

                    // Passes the context, link, title and description; the remaining arguments are
                    // null, false and an empty string.
                    Utils.showShare(mContext, null, false, shareModel.getUrl(), "邀请好友",
                            "邀请好友成为推客，享受收益！",
                            "");
                } else {

                    ToastUtil.showShortToast("分享失败");
                }

            }

            @Override
            public void onErrorState(String errorContent) {
                ToastUtil.showShortToast("分享失败,请检查网络");
            }
        });

    }
}
