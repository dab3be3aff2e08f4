/*
 * Base screen that wraps every subclass layout in a shared frame made of a guide image, a title
 * bar, a status-bar spacer and a StatusViewLayout that switches between content, empty and
 * no-network views. onCreate builds this frame, checks the saved login token, and then calls
 * iniLayoutID, iniUI and iniDatas in that order. Retry clicks from the status layout come back
 * through onClick, which passes them to mOnClick and reloads data when the no-network view is
 * visible. Each screen is added to the application's activity list on create and removed again on
 * destroy.
 */
package apps.new_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import application.MyApplication;

import apps.ActivityUserLogin;
import apps.ActivityUserRegister;
import apps.FindPasswordActivity;

import com.projectapp.lichen.R;
import com.zhy.autolayout.AutoLayoutActivity;

import http.HttpService;
import http.SimpleStringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import util.ChangeStatusBarUtil.Eyes;
import util.PreferenceUtils;
import util.StatusViewLayout;
import util.ToastUtil;
import util.Utils;

public abstract class NewBaseActivity extends AutoLayoutActivity implements View.OnClickListener {

    public Context mContext;

    protected ProgressDialog mProgressDialog;

    private ImageView mGuideImage;
    private int[] mImageIdList;

    public LinearLayout mActionBar;

    public RelativeLayout mStatusView;
    private View mMainView;

    public StatusViewLayout mStatusViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏，写在setContentView()之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 将activity添加到activityList
        MyApplication.getInstance().addActivity(this);


        mContext = this;
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        //初始化userId
        if (PreferenceUtils.getIntPref("user_id", 0) != 0) {
            // The static USER_ID is only overwritten when a nonzero id is stored; a stored 0
            // leaves the current value unchanged.
            MyApplication.USER_ID = PreferenceUtils.getIntPref("user_id", 0);
        }
        LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.new_layout_base, null);
        mGuideImage = linearLayout.findViewById(R.id.new_guide_image);
        mActionBar = linearLayout.findViewById(R.id.layoutTitle);
        mStatusView = linearLayout.findViewById(R.id.statusbar_layout);
        // The spacer is given the system status-bar height, so the title bar sits below the status
        // bar.
        mStatusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));

        mStatusViewLayout = new StatusViewLayout(this);
        // iniLayoutID is called here, before setContentView, so the subclass layout already exists
        // when iniUI later looks up its views.
        mMainView = View.inflate(this, iniLayoutID(), null);

        //将各自的布局添加到父布局
        mStatusViewLayout.addView(mMainView);
        // This activity is the retry listener, so a retry tap reaches onClick.
        mStatusViewLayout.setOnRetryListener(this);
        mStatusViewLayout.showContent();
        linearLayout.addView(mStatusViewLayout);

        setContentView(linearLayout);

        // checkToken only starts an asynchronous request, so iniUI and iniDatas run before its
        // result comes back.
        checkToken();
        iniUI();
        iniDatas();

        mGuideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With ids {a, b, c}, the first tap shows b and clears the list, and the second
                // tap hides the image; c is never shown.
                if (mImageIdList != null && mImageIdList.length > 1) {
                    mGuideImage.setBackgroundResource(mImageIdList[1]);
                    mImageIdList = null;
                } else {

                    mGuideImage.setVisibility(View.GONE);

                }

            }
        });
        if (!Utils.isLogin()) {
            // Screens other than login, register and password recovery open the login screen when
            // the user is not logged in; this screen is not finished.
            if (getClass() != ActivityUserLogin.class && getClass() != ActivityUserRegister.class && getClass() != FindPasswordActivity.class)
                staticToActivity(ActivityUserLogin.class);
        }
    }

    private void checkToken() {
        String runningActivityName = getRunningActivityName();
        // The class name is compared by simple name, so only a class whose simple name is exactly
        // ActivityUserLogin is skipped.
        if ("ActivityUserLogin".equals(runningActivityName)) return;
        String user_token = PreferenceUtils.getStringPref("user_token", "");
        if (!TextUtils.isEmpty(user_token)) {
            HttpService.checkToken(user_token, new SimpleStringCallback() {

                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        // getString throws when "message" is missing, which jumps to the catch
                        // before success is read, so no redirect happens.
                        jsonObject.getString("message");
                        // On a rejected token, the login screen is opened and the token is
                        // removed, but the current screen is finished only when it is
                        // ActivityTabs.
                        if (!success) {
                            ToastUtil.showShortToast("用户信息过期，请重新登录！");
                            staticToActivity(ActivityUserLogin.class);
                            PreferenceUtils.removeToken();
                            if ("ActivityTabs".equals(getRunningActivityName()))
                                finish();

                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }
            });
        } else {
            // With no token, register and password-recovery screens are left alone, matched by
            // substring on the simple name; every other screen opens login.
            if ((getRunningActivityName().contains("ActivityUserRegister") || getRunningActivityName().contains(
                    "FindPasswordActivity"))) {
                return;
            }
            staticToActivity(ActivityUserLogin.class);
        }
    }

    //获取当前Activity名称
    private String getRunningActivityName() {
        mContext.toString();
        Log.i("huxh--->", mContext.getClass().getName());

        // mContext is this, so the result is the subclass's simple name and not the base class
        // name.
        return mContext.getClass().getSimpleName();
    }


    @Override
    public void onClick(View v) {
        mOnClick(v);
        //处理无网络情况下的点击刷新
        if (mStatusViewLayout.getNotNetView() != null) {
            if (mStatusViewLayout.getNotNetView().getVisibility() == View.VISIBLE) {
                // Data is reloaded only while the no-network view is showing; mOnClick has already
                // run for the same click.
                iniDatas();
            }
        }
    }

    /**
     * activity中的布局结构
     *
     * @return 布局ID
     */
    public abstract int iniLayoutID();

    /**
     * 初始化UI
     */
    public abstract void iniUI();

    /**
     * 初始化数据
     */
    public abstract void iniDatas();

    /**
     * 全局onClick事件监听
     *
     * @param v 被点击的View
     */
    public abstract void mOnClick(View v);

    public void dismissDialog() {
        if (mProgressDialog != null) {

            if (mProgressDialog.isShowing()) {

                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * 弹出基础对话框
     */
    public void showBaseProgressDialog() {
        // Each call builds a new non-cancelable dialog and replaces mProgressDialog, so
        // dismissDialog only reaches the dialog built most recently.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("数据加载中...");
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgressDialog(String info) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(info);
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏ActionBar
     */
    public void hideActionBar() {
        if (mActionBar != null) {
            mActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转
     *
     * @param clz 目标Activity
     */
    public void staticToActivity(Class clz) {

        startActivity(new Intent().setClass(this, clz));

    }

    @Override
    protected void onDestroy() {
        //从activityList移除activity
        MyApplication.getInstance().deleteActivity(this);
        super.onDestroy();
    }

    /**
     * 返回
     *
     * @param view 被点击的View
     */
    public void backBtn(View view) {
        finish();
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度，获取不到时为0
     */
    public int getStatusBarHeight() {
        int result = 0;
        // The height is looked up by name among the framework's dimension resources; an id of 0
        // means it was not found, and 0 is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setGuideImage(boolean isNeed, int... idList) {
        // Passing false, null or no ids hides the image; otherwise the first id is shown and the
        // list is kept for the tap handler in onCreate.
        if (!isNeed) {
            mGuideImage.setVisibility(View.GONE);
            return;
        }
        if (idList == null || idList.length == 0) {
            mGuideImage.setVisibility(View.GONE);
            return;
        }
        mImageIdList = idList;
        mGuideImage.setBackgroundResource(idList[0]);
        mGuideImage.setVisibility(View.VISIBLE);
    }

    /**
     * 检测网络是否连接
     *
     * @param context 上下文
     * @return true 网络已连接
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected = false;
        // A null context gives false. Otherwise any non-null active network info counts as
        // connected.
        if (null != context) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (null != mNetworkInfo) {
                isNetworkConnected = true;
            } else {
                isNetworkConnected = false;
            }
        }
        return isNetworkConnected;
    }

    /**
     * 无数据
     */
    public void showEmptyView() {
        // The main view is made visible before the status layout shows its empty state.
        mMainView.setVisibility(View.VISIBLE);
        mStatusViewLayout.showEmptyView();
    }

    /**
     * 无网络
     */
    public void showNoNetView() {
        mStatusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");

    }
}
