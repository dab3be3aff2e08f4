/*
 * Builds the user's profile tab. iniUI binds the header, the income and share counters and a
 * three-column grid of entries, then starts a background ticker whose messages move the meteor
 * view on the handler's thread unless isStop is set. Each onResume reloads the name and avatar
 * from preferences, requests the user info for the two counters and rebuilds the grid from the
 * stored user type. EventBus events, delivered on the main thread, switch the animation on or off
 * and rebuild the grid. The registration made in iniUI is released in onDestroy, which also
 * interrupts the ticker and empties the handler's queue.
 */
package apps.new_fragments;

import adapter.newAdapter.NewMyAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivitySetting;
import apps.ActivityUserLogin;
import apps.new_activity.my.NewEarningsActivity;
import apps.new_activity.my.NewShareActivity;
import apps.new_activity.my.NewUserInfoActiviy;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.ChangeViewEventModel;
import models.GuideEventModel;
import models.NewUserMyModel;
import models.StopEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.PreferenceUtils;
import util.ScreenUtil;
import util.ShowUtils;
import util.SpannableStringUtils;

import view.CircleImageView;
import view.MeteorView;

/**
 * 新版 mFragmentMy 页面
 */

public class NewFragmentMy extends NewBaseFragment {

    /**
     * Taken from getContext() in iniUI and used later for intents, the dialog target and the grid
     * adapter.
     */
    private Context mContext;
    private MeteorView mMeteorView;
    private CircleImageView civMyUserHead;
    private TextView tvUserInfoName;
    private RecyclerView rlcMy;
    private TextView tvEarnings;
    private TextView tvShare;
    /**
     * Filled by the last successful user-info reply and sent to the earnings screen as the
     * "income" extra; it stays 0.0 until a reply arrives.
     */
    private double income;
    private int shareNum;
    private RelativeLayout mRelativeLayout;

    /**
     * Written only by onShowImage and read by handler on each tick; while it is true the ticks
     * still arrive but startMove is skipped.
     */
    public boolean isStop;//判断是否停止闪烁
    /**
     * Created at most once per instance because of the null check in iniUI; onDestroy interrupts
     * it.
     */
    public Thread mThread;

    @Override
    public void iniUI() {
        // This registration lets onShowImage and onChangeView receive events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        mContext = getContext();
        tvUserInfoName = statusViewLayout.findViewById(R.id.tvUserInfoName);
        civMyUserHead = statusViewLayout.findViewById(R.id.civMyUserHead);
        tvEarnings = statusViewLayout.findViewById(R.id.tvMyEarnings);
        mRelativeLayout = statusViewLayout.findViewById(R.id.relativeLayout);
        tvShare = statusViewLayout.findViewById(R.id.tvMyShare);
        rlcMy = statusViewLayout.findViewById(R.id.rlcMy);
        // Three columns: the 8 entries built by iniUserClassiFication fill 3 rows (3+3+2), or 2
        // full rows once the order and friend entries are removed when IS_SENCHA is false.
        rlcMy.setLayoutManager(new GridLayoutManager(mContext, 3));
        mMeteorView = statusViewLayout.findViewById(R.id.meterview);

        // The fragment itself listens to these four views, and mOnClick tells them apart by id.
        tvEarnings.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        civMyUserHead.setOnClickListener(this);
        statusViewLayout.findViewById(R.id.ivSetting).setOnClickListener(this);
        //只有第一次进来才显示引导蒙版
        if (PreferenceUtils.getBooleanPref("NewFragmentMy", true) && MyApplication.IS_SENCHA) {
            // The flag is cleared right after posting, so the guide with the income and share
            // images is posted once; while IS_SENCHA is false nothing is posted and the flag stays
            // true.
            EventBus.getDefault().post(new GuideEventModel(true,
                    R.drawable.new_guide_income,
                    R.drawable.new_guide_share
            ));
            PreferenceUtils.setBooleanPref("NewFragmentMy", false);
        }
        // The null check keeps a repeated iniUI on the same instance from starting a second
        // ticker.
        if (mThread == null) {
            mThread = new Thread(new MyThread());
            try {
                // This sleep pauses the thread running iniUI, not the ticker, for 500 ms before
                // start, so the first tick reaches the handler about 2000 ms (500 + 1500) after
                // this point.
                Thread.sleep(500);
                mThread.start();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void iniDatas() {

    }

    /**
     * Background ticker: every 1500 ms it sends message what = 1 to handler, which then runs
     * startMove on the handler's thread. An interrupt (from onDestroy) ends the loop.
     */
    class MyThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1500);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage and startMove run there and not on the ticker thread.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Ticks that arrive while isStop is true are dropped, not saved, so movement
                // resumes with the first tick after the flag is cleared.
                if (!isStop) {
                    mMeteorView.startMove();
                }

            }

            super.handleMessage(msg);
        }
    };

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_my;
    }

    /**
     * The avatar goes through the login check, while settings and share open directly. Earnings
     * carries the last loaded income, which is 0.0 if no reply has arrived.
     */
    @Override
    public void mOnClick(View view) {
        switch (view.getId()) {
            case R.id.civMyUserHead:
                isLogining();
                break;
            case R.id.ivSetting:
                startActivity(new Intent(getActivity(), ActivitySetting.class));
                break;
            case R.id.tvMyEarnings://收入
                startActivity(new Intent(mContext, NewEarningsActivity.class)
                        .putExtra("income", income));
                break;
            case R.id.tvMyShare://分享
                startActivity(new Intent(mContext, NewShareActivity.class));
                break;
        }
    }

    /*
     * 我的用户信息
     */
    private void getUserInfoDatas() {
        // USER_ID 0 is the logged-out case, and then no request is made, so the counters keep
        // their previous text and visibility.
        if (MyApplication.USER_ID == 0)
            return;
        HttpService.userInfo(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                NewUserMyModel model = new Gson().fromJson(result, NewUserMyModel.class);
                // The counter below prints income in Java's double form, so a value of 12 is shown
                // as "￥12.0".
                income = Double.valueOf(model.getEntity().getIncome());
                shareNum = model.getEntity().getShare();
                // These run before the isAdded check. If the fragment has been detached, the
                // counters stay visible with their old text, and user_level is still saved.
                tvEarnings.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
                //保存用户等级
                PreferenceUtils.setIntPref("user_level", model.getEntity().getUserlevel());
                // The counters need the fragment's resources, which are gone once the user has left.
                if (!isAdded()) return;
                // Clearing before appending makes a repeated onResume replace the counters instead
                // of adding to them.
                tvEarnings.setText("");
                tvShare.setText("");
                // Each counter has two lines, for example income 12.5 gives "￥12.5" over "累计收益"
                // and shareNum 3 gives "3人" over "已分享".
                tvEarnings.append(new SpannableStringUtils.Builder()
                        .append("￥" + income + "\n").append("累计收益")
                        .setFontSize(ScreenUtil.dip2px(12))
                        .setForegroundColor(getResources().getColor(R.color.color_707070))
                        .create());
                tvShare.append(new SpannableStringUtils.Builder()
                        .append(shareNum + "人\n").append("已分享")
                        .setFontSize(ScreenUtil.dip2px(12))
                        .setForegroundColor(getResources().getColor(R.color.color_707070))
                        .create());
                // IS_SENCHA decides last: when it is false both counters end up hidden, even after
                // a successful reply.
                if (MyApplication.IS_SENCHA) {
                    tvEarnings.setVisibility(View.VISIBLE);
                    tvShare.setVisibility(View.VISIBLE);
                } else {
                    tvEarnings.setVisibility(View.GONE);
                    tvShare.setVisibility(View.GONE);
                }
            }

            // Failures are ignored, and the counters keep their earlier content.
            @Override
            public void onErrorState(String errorContent) {

            }
        });
    }

    //初始化分类
    private void iniUserClassiFication(int userType) {
        List<String> fun = new ArrayList<>();
        // The argument is overwritten at once by the stored "user_type" preference (default 0), so
        // the caller's value does not pick the branch; any value other than 1 takes the second
        // list.
        userType = PreferenceUtils.getIntPref("user_type", 0);
        if (userType == 1) { // 1是学生 2是老师
            fun.add(getResources().getString(R.string.user_my_course));
            fun.add(getResources().getString(R.string.user_my_topic));
            fun.add(getResources().getString(R.string.user_my_become_teacher));
            fun.add(getResources().getString(R.string.user_my_message));//我的消息
            fun.add(getResources().getString(R.string.user_my_order));
            fun.add(getResources().getString(R.string.user_my_friend));//同学圈
            fun.add(getResources().getString(R.string.user_my_campus));//我的校园
            fun.add(getResources().getString(R.string.user_my_service));
        } else {
            // Only the second branch sets this badge on the right of the name. setBounds to the
            // minimum size is needed because setCompoundDrawables draws with the bounds already on
            // the drawable, unlike the WithIntrinsicBounds variant.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_teacher_identity);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvUserInfoName.setCompoundDrawables(null, null, drawable, null);
            fun.add(getResources().getString(R.string.user_my_class));
            fun.add(getResources().getString(R.string.user_my_message));
            fun.add(getResources().getString(R.string.user_my_teachers));
            fun.add(getResources().getString(R.string.user_my_order));
            fun.add(getResources().getString(R.string.user_my_course));
            fun.add(getResources().getString(R.string.user_my_topic));
            fun.add(getResources().getString(R.string.user_my_friend));//同学圈
            fun.add(getResources().getString(R.string.user_my_center));//学习中心
        }
        if (!MyApplication.IS_SENCHA) {
            // List.remove(Object) drops the first matching string. Both branches contain the order
            // and friend entries, so 8 entries become 6.
            fun.remove(getResources().getString(R.string.user_my_order));
            fun.remove(getResources().getString(R.string.user_my_friend));
        }
        // A new adapter is built on every call and receives the preference-derived type.
        NewMyAdapter adapter = new NewMyAdapter(mContext, fun, userType);
        rlcMy.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Name, avatar, counters and grid are refreshed on every resume, so changes made on other
        // screens show on return.
        String name = PreferenceUtils.getStringPref("user_name", null);
        if (MyApplication.USER_ID == 0)
            tvUserInfoName.setText("立即登录");
        else
            tvUserInfoName.setText(name);
        showUserImage();
        getUserInfoDatas();
        iniUserClassiFication(userType);
    }

    /*
     * 用户登录跳转
     */
    private void isLogining() {
        if (MyApplication.USER_ID == 0) {
            // When logged out, a dialog appears whose confirming listener opens the login screen,
            // and null is passed for the other listener. When logged in, the user-info screen
            // opens directly.
            ShowUtils.showDilog(getActivity(), R.string.app_name, R.string.dialog_is_go_to_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(mContext, ActivityUserLogin.class));
                        }
                    }
                    , null);
        } else startActivity(new Intent(mContext, NewUserInfoActiviy.class));
    }

    /*
     * 显示用户头像
     */
    private void showUserImage() {
        String userHead = PreferenceUtils.getStringPref("user_avatar", null);
        // The stored avatar string is passed on as read, null included, together with ic_user_head
        // as the drawable argument.
        MyApplication.showDrawableImage(getActivity(), userHead, civMyUserHead, R.drawable.ic_user_head);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowImage(StopEventModel stopEventModel) {
        // Only the flag changes. The ticker keeps running, and handler reads the flag on each
        // tick.
        isStop = stopEventModel.getEvent();
    }

    /**
     * Set only by onChangeView and passed to iniUserClassiFication, which chooses its list from
     * the preference instead.
     */
    private int userType;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeView(ChangeViewEventModel viewEventModel) {
        userType = viewEventModel.getEvent();
        // Rebuilds the grid at once, so a type change shows without waiting for onResume.
        iniUserClassiFication(userType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The interrupt makes the ticker's sleep throw, which ends run. Removing all callbacks and
        // messages then drops ticks that are already queued.
        mThread.interrupt();
        handler.removeCallbacksAndMessages(null);
    }
}
