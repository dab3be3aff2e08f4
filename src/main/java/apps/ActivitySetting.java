/*
 * A settings screen that handles login and logout, a Wi-Fi-only preference, cache size and
 * clearing, and links to the feedback, about, password and web pages. It also checks for and
 * installs app updates. An update check starts from a click and needs storage permission. The
 * app's version endpoint is then compared with the installed versionCode. On confirmation, a
 * loading dialog opens and downloadNewVersion either starts DownloadService or, on Android 8.0 and
 * later, shows a web link. The service reports progress through EventBus, which is registered in
 * iniUI and unregistered in onDestroy, into mIsLoadSuccess and mFile. A tap on the loading dialog
 * reads those two fields to install the file or download again.
 */
package apps;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import bean.ViersionModel;

import com.fenjuly.library.ArrowDownloadButton;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.projectapp.lichen.R;

import global.Constant;

import http.HttpService;
import http.SimpleStringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import models.LoadingEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import service.DownloadService;

import util.ACache;
import util.DataCleanManager;
import util.PreferenceUtils;
import util.ShowUtils;
import util.ToastUtil;
import util.Utils;

public class ActivitySetting extends NewBaseActivity {
    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only when
     * this code comes back and passes any other code straight to super.
     */
    private static final int REQUEST_PERMISSION_CODE = 0x7e0;
    private TextView mLoginStatusView;                    //退出登录按钮
    private Switch mWifiSwitchView;                        //WIFI 播放开关
    private RelativeLayout mCheckUpdateView;            //检查更新视图
    private RelativeLayout mFeedbackView;                // 反馈视图
    private RelativeLayout mAboutView;                    // 关于视图
    private RelativeLayout clear_cache;    //清空缓存
    private RelativeLayout mModifyPsw;    //修改密码
    private TextView total_cache;    //总缓存
    /**
     * Built once, lazily, by showLoadingDialog and reused afterwards; downloadNewVersion writes
     * into its tip view, so both update listeners call showLoadingDialog before
     * downloadNewVersion.
     */
    private Dialog mLoadingdialog;
    private ArrowDownloadButton mDownloadButton;
    /**
     * Set only by onUpdataeDatas from the download service's events; the loading dialog's tap
     * handler uses it to choose between installing and downloading again.
     */
    private boolean mIsLoadSuccess;
    private TextView mLoadTip;
    private File mFile;
    private String TAG = ActivitySetting.class.getSimpleName();
    /**
     * Filled in checkVersionUpdate from the server entity before the version comparison, and read
     * later by downloadNewVersion both for the service extra and for the link text.
     */
    private String mNewVersionDownloadUrl;

    @Override
    public int iniLayoutID() {
        return R.layout.activity_setting_view;
    }

    @Override
    public void iniUI() {
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText("设置");
        mLoginStatusView = findViewById(R.id.login_status_view);
        mWifiSwitchView = findViewById(R.id.wifi_switch_view);
        mCheckUpdateView = findViewById(R.id.check_update_view);
        mFeedbackView = findViewById(R.id.feedback_view);
        mAboutView = findViewById(R.id.about_view);
        clear_cache = findViewById(R.id.clear_cache);
        total_cache = findViewById(R.id.total_cache);
        mModifyPsw = findViewById(R.id.modifyPsw);
        // The listeners and the login button state write to the views found above, so these calls
        // must come after every findViewById.
        setViewListener();
        setWifiSwitchView();
        setUserLoginStatus();
        // The download service reports its file here, as it does to ActivityTabs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void iniDatas() {

    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    protected void onResume() {
        // The login state is refreshed on every resume so the button is correct after returning
        // from the login screen; if reading the cache size throws, the label is blanked rather
        // than letting the screen fail.
        setUserLoginStatus();
        try {
            total_cache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            total_cache.setText("");
        }

        super.onResume();
    }

    private void initView() {
    }

    private void isLogout(final TextView view) {
        // Shows a two-item list with no title: item 0 logs out and reopens login, item 1 only
        // calls the application's exit.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setCustomTitle(null);
        adb.setItems(new String[]{"退出当前账号", "关闭示例应用"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed first, so the dialog is not left over the screen that is about
                        // to finish.
                        dialog.dismiss();
                        if (which == 0) {
                            // Each stored identity value is reset: user id, push alias, static
                            // session fields, cached data, avatar, name and token. After that,
                            // exit is called, the login screen is started and this activity
                            // finishes.
                            PreferenceUtils.setIntPref("user_id", 0);
                            String cid = PreferenceUtils.getStringPref(Constant.CLIENT_ID_ALISE, "");
                            // The alias is unbound and blanked only if one was stored, so an empty
                            // preference skips the push call.
                            if (!TextUtils.isEmpty(cid)) {
                                PushManager.getInstance().unBindAlias(ActivitySetting.this, cid, false);
                                PreferenceUtils.setStringPref(ActivitySetting.this, Constant.CLIENT_ID_ALISE, "");
                            }
                            MyApplication.USER_ID = 0;
                            MyApplication.USER_TOKEN = "";
                            MyApplication.USER_TYPE = 0;
                            PreferenceUtils.setIntPref("user_type", 0);
                            ACache.get(ActivitySetting.this).clear();
                            PreferenceUtils.setStringPref("user_avatar", "");
                            PreferenceUtils.setStringPref("user_name", "");
                            PreferenceUtils.setStringPref("user_token", "");
                            // The button gets its logged-out look and text right away;
                            // setUserLoginStatus then re-reads the state and sets the same look
                            // from Utils.isLogin.
                            view.setBackgroundResource(R.drawable.green_btn_selector);
                            view.setText(R.string.login);
                            setUserLoginStatus();
                            MyApplication.getInstance().exit();
                            startActivity(new Intent(ActivitySetting.this, ActivityUserLogin.class));
                            finish();
                        } else {
                            MyApplication.getInstance().exit();
                        }
                    }
                });
        adb.show();
    }

    private View.OnClickListener mLoginStatusViewClickListener = new View.OnClickListener() {
        // The action is chosen from the button's current text: the login string opens login, and
        // any other text leads to the logout list. The text that setUserLoginStatus writes is
        // therefore the state this listener reads.
        @Override
        public void onClick(View v) {
            TextView view = (TextView) v;
            String text = view.getText().toString();
            if (text.equals(getString(R.string.login))) {
                startActivity(new Intent(ActivitySetting.this, ActivityUserLogin.class));
            } else {
                isLogout(view);
            }
        }
    };

    /*
     * 设置用户的登录状态
     * */
    private void setUserLoginStatus() {
        // Utils.isLogin decides the look: red with the exit-login text when logged in, green with
        // the login text otherwise.
        if (Utils.isLogin()) {
            mLoginStatusView.setBackgroundResource(R.drawable.red_btn_selector);
            mLoginStatusView.setText(R.string.exit_login);
        } else {
            mLoginStatusView.setBackgroundResource(R.drawable.green_btn_selector);
            mLoginStatusView.setText(R.string.login);
        }
    }

    /*
     * 检查是否具有某权限
     *
     * */
    private void checkPermission() {
        // Only write permission is checked, but write and read are both requested together when it
        // is missing.
        int state = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (state == PackageManager.PERMISSION_GRANTED) {
            // If the download service is already running, the click does nothing, so no second
            // check or download starts while one is in progress.
            if (Utils.isServiceRunning(this, "service.DownloadService")) {
            } else {
                checkUpdate();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Counts as granted only when the first result, the write permission, is granted; an
            // empty result array, as after a cancelled request, counts as denied and shows the
            // toast.
            boolean state = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (state) {
                checkUpdate();
            } else {
                Toast.makeText(this, "请打开存储权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private View.OnClickListener mCheckUpdateViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Every update check goes through the permission check first, so checkUpdate runs
                // only once storage access is granted.
                checkPermission();

        }
    };
    private View.OnClickListener mFeedbackViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Feedback needs a logged-in user; otherwise a confirm dialog offers to go to login
            // through mSureLoginButtonOnClickListener, and cancelling does nothing.
            if (Utils.isLogin()) {
                Intent intent = new Intent();
                intent.setClass(ActivitySetting.this, ActivityFeedback.class);
                startActivity(intent);
            } else {
                ShowUtils.showDilog(ActivitySetting.this, R.string.app_name, R.string.dialog_is_go_to_login, mSureLoginButtonOnClickListener, null);
            }
        }
    };
    private DialogInterface.OnClickListener mSureLoginButtonOnClickListener = new DialogInterface
            .OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 去登录界面，登录身份和退出标志位
            Intent intent = new Intent();
            intent.putExtra("is_from_activity_loading", true);
            PreferenceUtils.setBooleanPref("user_center_status", false);
            intent.setClass(ActivitySetting.this, ActivityUserLogin.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener mAboutViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(ActivitySetting.this, ActivityAbout.class);
            startActivity(intent);
        }
    };

    /**
     * 检查更新
     */
    private ProgressDialog mProgressDialog;

    private void checkUpdate() {
        // Called only from checkPermission or onRequestPermissionsResult, in both cases once
        // storage permission is granted; the spinner cannot be cancelled by the user.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading_text));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.show();
        checkVersionUpdate();
    }

    private void checkVersionUpdate() {
        mProgressDialog.dismiss();
        // The server reply is parsed with Gson into ViersionModel. A null entity gives the "no new
        // version" toast, and an empty URL gives the "already latest" toast. Otherwise the numeric
        // version is compared with the installed versionCode: for example, server "12" against
        // installed 11 opens the update dialog, and installed 12 gives the latest-version toast.
        HttpService.updateVersion(new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ViersionModel viersionModel = gson.fromJson(result, ViersionModel.class);
                if (viersionModel.getEntity() != null) {
                    PackageInfo info = null;
                    try {
                        // GET_CONFIGURATIONS is requested, but only versionCode is read from the
                        // returned PackageInfo.
                        info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                        URLDecoder.decode(result, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Stored even when it turns out not to be needed; it is the value
                    // downloadNewVersion sends to the service or shows as the link.
                    mNewVersionDownloadUrl = viersionModel.getEntity().getUrl();
                    if (TextUtils.isEmpty(mNewVersionDownloadUrl)) {
                        ToastUtil.showShortToast("已经是最新版本");
                    } else {
                        String updatelog = viersionModel.getEntity().getContent();
                        // The server's version is a decimal string turned into an Integer; the
                        // comparison is a strict greater-than, so an equal version counts as up to
                        // date.
                        if (Integer.valueOf(viersionModel.getEntity().getVersion())
                                > info.versionCode) {
                            ShowUtils.showUpdateDilog(ActivitySetting.this, updatelog, mSureUpdateClickListener);
                        } else {
                            ToastUtil.showShortToast("已经是最新版本");
                        }
                    }
                } else {
                    ToastUtil.showShortToast("暂无最新版本");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and callback failures both end here, with the throwable's message
                // appended to the toast.
                ToastUtil.showShortToast("版本检查错误" + ex.getMessage());
            }
        });
    }

    private DialogInterface.OnClickListener mSureUpdateClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // On any network type other than Wi-Fi, a second confirm dialog goes through
            // mOkBtnClickListener, which runs the same two steps as the Wi-Fi branch.
            int netType = Utils.getNetworkType(ActivitySetting.this);
            // 1 表示 WIFI 网络
            if (netType != 1) {
                // show dilog
                ShowUtils.showDilog(ActivitySetting.this, R.string.app_name, R.string
                        .setting_not_wifi_download_prompt, mOkBtnClickListener, null);
            } else {
                showLoadingDialog();
                downloadNewVersion();
            }
        }
    };
    private DialogInterface.OnClickListener mOkBtnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same order as the Wi-Fi branch: the dialog has to exist first because
            // downloadNewVersion writes to its tip view and cancelable flag.
            showLoadingDialog();
            downloadNewVersion();
        }
    };
    private Switch.OnCheckedChangeListener mWifiSwitchViewCheckedChangeListener = new Switch
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saved under the same key that setWifiSwitchView reads when the screen is built, so
            // the switch keeps its state across visits.
            PreferenceUtils.setBooleanPref("only_wifi_watch_download", isChecked);
        }
    };
    private View.OnClickListener modifyPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            staticToActivity(ActivityModifyPsw.class);
        }
    };
    private View.OnClickListener mClearCacheListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // After clearing, the size label is blanked instead of recomputed; the next
                // onResume recomputes it. On any exception, the failure toast shows and the label
                // is left as it was.
                DataCleanManager.clearAllCache(ActivitySetting.this);
                total_cache.setText("");
                Toast.makeText(ActivitySetting.this, "清除成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(ActivitySetting.this, "清除失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void setViewListener() {
        // The listeners are fields set when the activity is constructed, so they already exist
        // when iniUI calls this.
        mCheckUpdateView.setOnClickListener(mCheckUpdateViewClickListener);
        mFeedbackView.setOnClickListener(mFeedbackViewClickListener);
        mAboutView.setOnClickListener(mAboutViewClickListener);
        mWifiSwitchView.setOnCheckedChangeListener(mWifiSwitchViewCheckedChangeListener);
        clear_cache.setOnClickListener(mClearCacheListener);
        mLoginStatusView.setOnClickListener(mLoginStatusViewClickListener);
        mModifyPsw.setOnClickListener(modifyPswListener);
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three web rows all open WebActivity and differ only in the pageValue extra:
                // 3 here, 1 for the user agreement and 2 for the privacy policy.
                startActivity(new Intent(ActivitySetting.this, WebActivity.class).putExtra("pageValue", 3));
            }
        });
        findViewById(R.id.rlUserProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//用户协议
                startActivity(new Intent(ActivitySetting.this, WebActivity.class).putExtra("pageValue", 1));
            }
        });
        findViewById(R.id.rlPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//隐私政策
                startActivity(new Intent(ActivitySetting.this, WebActivity.class).putExtra("pageValue", 2));
            }
        });

    }

    private void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("确定注销吗？");


    }

    /**
     * 设置wifi 开关
     */
    private void setWifiSwitchView() {
        // Defaults to true when nothing is stored yet, so the switch starts on at first launch.
        boolean state = PreferenceUtils.getBooleanPref("only_wifi_watch_download", true);
        mWifiSwitchView.setChecked(state);
    }

    private void downloadNewVersion() {
        // The intent carries the URL under "download_url" for DownloadService; it is started only
        // on the pre-8.0 branch.
        Intent intent = new Intent();
        intent.putExtra("download_url", mNewVersionDownloadUrl);
        intent.setClass(this, DownloadService.class);
        try {
            // On API 26 and later, no service is started. The dialog shows a tappable HTML link to
            // the server URL, or to the fixed URL when the server gave none, and becomes
            // cancelable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String defaultUrl = "https://downloads.example/android/app.apk";
                // Falls back to the fixed URL when the stored URL is null or empty; both branches
                // write the fixed value, so only a non-empty server URL changes it.
                if (!TextUtils.isEmpty(mNewVersionDownloadUrl)) {
                    defaultUrl = mNewVersionDownloadUrl;
                }else{
                    defaultUrl = "https://downloads.example/android/app.apk";
                }
                String tipText = "由于您的手机版本过高，请点击链接\n<a href='" + defaultUrl + "'>网页APP更新链接</a>";
                // Html.fromHtml turns the anchor into a clickable span, and the movement method
                // set next is what makes taps on that span open the link.
                mLoadTip.setText(Html.fromHtml(tipText));
                mLoadTip.setMovementMethod(LinkMovementMethod.getInstance());//这个也不能忘了
                // Nothing downloads here, so back must be able to close the dialog.
                mLoadingdialog.setCancelable(true);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            // Any exception from either branch ends here, and the same link text is shown with the
            // fixed URL in place of the server's.
            String tipText = "由于您的手机版本过高，请点击链接\n<a href='https://downloads.example/android/app.apk'>网页APP更新链接</a>";
            mLoadTip.setText(Html.fromHtml(tipText));
            mLoadTip.setMovementMethod(LinkMovementMethod.getInstance());//这个也不能忘了
            mLoadingdialog.setCancelable(true);
        }
    }

    private void showLoadingDialog() {
        // The dialog, its view lookups and its tap listener are built only on the first call;
        // later calls just show it again with the same fields. Back and outside touches cannot
        // close it until downloadNewVersion makes it cancelable.
        if (mLoadingdialog == null) {
            mLoadingdialog = new Dialog(this, R.style.MyDialogStyle);
            View view = getLayoutInflater().inflate(R.layout.loading_layout, null);
            mLoadingdialog.setContentView(view);
            mDownloadButton = view.findViewById(R.id.arrow_view_load);
            mLoadTip = view.findViewById(R.id.loading_tip);
            mLoadingdialog.setCanceledOnTouchOutside(false);
            mLoadingdialog.setCancelable(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One tap listener covers the whole content view. After a success event with
                    // an existing file, a tap opens the installer; after success with a missing
                    // file, the dialog resets for a retry; and before any success event, a tap
                    // calls downloadNewVersion again.
                    if (mIsLoadSuccess) {
                        if (mFile != null && mFile.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri fileUri = FileProvider.getUriForFile(mContext,
                                        "com.projectapp.lichenprovider",
                                        mFile);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                startActivity(intent);
                            } else {
                                // Before API 24, a plain file URI is passed to the installer, and
                                // no permission grant is needed.
                                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                intent2.setDataAndType(Uri.fromFile(mFile),
                                        "application/vnd.android.package-archive");
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                            }
                        } else {
                            // The missing file clears the success flag and resets the arrow
                            // button, so the next tap takes the download branch.
                            mLoadTip.setText("找不到安装文件\n请点击重新下载");
                            mIsLoadSuccess = false;
                            mDownloadButton.reset();
                        }
                    } else {
                        downloadNewVersion();
                    }
                }
            });
        }
        // Shown on every call, including the first; the dialog keeps its earlier tip text and
        // cancelable state between uses.
        mLoadingdialog.show();
    }

    /**
     * Progress of the download service: the install branch of the dialog reads this flag and file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(LoadingEventModel model) {
        // ThreadMode.MAIN delivers the event on the UI thread, the same thread that runs the
        // dialog's tap handler, so these two fields are written and read without extra locking.
        mIsLoadSuccess = model.isSuccess();
        mFile = model.getFile();
    }


    private CommonCallback mCallback = new CommonCallback<String>() {

        @Override
        public void onSuccess(String result) {
            PackageInfo info = null;
            String update_logs = "";

            mProgressDialog.dismiss();

            try {
                result = URLDecoder.decode(result, "UTF-8");
                info = getPackageManager().getPackageInfo(getPackageName(), PackageManager
                        .GET_CONFIGURATIONS);
            } catch (UnsupportedEncodingException e) {
                result = "";
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String[] infos = result.split("\\$");
            int serverCode = Integer.parseInt(infos[0]);
            mNewVersionDownloadUrl = infos[1];
            for (int i = 2; i < infos.length; i++) {
                update_logs = update_logs + infos[i] + "\n";
            }
            if (info.versionCode < serverCode) {
                // show dilog
                ShowUtils.showUpdateDilog(ActivitySetting.this, update_logs, mSureUpdateClickListener);
            } else {
                Toast.makeText(ActivitySetting.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.d(TAG, "onError: " + ex.getLocalizedMessage());
            mProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

    };

}
