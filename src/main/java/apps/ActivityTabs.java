/*
 * Hosts the app's main screen: a bottom dock of tabs whose clicks swap fragments inside one
 * container, with the dock highlight kept in step. Startup in initFirst asks for storage and
 * phone-state permissions, then starts push, checks the server for a newer version and saves a
 * share logo. The update path runs from the version dialog through DownloadService, whose progress
 * comes back as EventBus events, to an install step started from the loading dialog. EventBus and
 * a local broadcast receiver are registered in initFirst and released in onDestroy, and the unread
 * badge follows a stored counter and message events.
 */
package apps;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;
import apps.new_fragments.NewBaseFragment;
import apps.new_fragments.NewCourseFragment;
import apps.new_fragments.NewFragmentCourseChild;
import apps.new_fragments.NewFragmentMy;
import apps.new_fragments.NewFragmentQuestionBank;
import apps.new_fragments.NewFragmentQuestionBankModule;
import apps.new_fragments.NewHomeFragment;
import apps.service.DemoIntentService;
import apps.service.DemoPushService;

import bean.ViersionModel;

import com.fenjuly.library.ArrowDownloadButton;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.projectapp.lichen.R;
import com.umeng.analytics.MobclickAgent;

import global.Constant;

import http.HttpService;
import http.SimpleStringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import models.GuideEventModel;
import models.LoadingEventModel;
import models.MessageEventModel;
import models.StopEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.DownloadService;

import util.ChangeStatusBarUtil.Eyes;
import util.ConstUtils;
import util.FileUtil;
import util.FragmentUtil;
import util.PreferenceUtils;
import util.ScreenUtil;
import util.ShowUtils;
import util.ToastUtil;
import util.Utils;

import view.NoScrollViewPager;

/**
 * Dock clicks arrive here because each dock container uses this activity as its OnClickListener.
 */
public class ActivityTabs extends NewBaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityTabs";

    /**
     * Dock positions; they index the parallel icon and title lists built in addRbViewList, so the
     * add order there must match these values.
     */
    private static final int PAGE_POSITION_HOME = 0;
    private static final int PAGE_POSITION_STUDY = 1;
    private static final int PAGE_POSITION_CHAT = 2;
    private static final int PAGE_POSITION_ARTICLE = 3;
    private static final int PAGE_POSITION_USER = 4;
    private FragmentManager mFragmentManager;

    private NoScrollViewPager mViewPager;
    //store Fragment
    private List<Fragment> mFragmentList = new ArrayList<>();
    //底部导航
    private ImageView mDockIconHomeView, mDockIconRbStudyView, mDockIconChatView, mDockIconArticleView, mDockIconUserView;
    private LinearLayout mDockHomeView, mDockStudyView, mDockChatView, mDockArticleView, mDockUserView;
    private List<ImageView> mDockIconViews = new ArrayList<>();
    private List<TextView> mDockTitleViews = new ArrayList<>();
    private TextView mDockTitleHomeView, mDockTitleStudyView, mDockTitleChatView, mDockTitleArticleView, mDockTitleUserView;
    //未读消息显示
    private TextView mMessageNum;
    /**
     * Request code shared by checkPermission and onRequestPermissionsResult; the result handler
     * ignores any other code.
     */
    private final int REQUEST_PERMISSION_CODE = 2017;
    private PackageManager pkgManager;
    //app更新
    private Dialog mLoadingdialog;
    /**
     * Download URL from the last update check; it stays null until a check finds an entity.
     */
    private String mNewVersionDownloadUrl;
    private ArrowDownloadButton mDownloadButton;
    private TextView mLoadTip;
    private Receiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Set from each LoadingEventModel; the dialog click reads it to choose between installing and
     * downloading again.
     */
    private boolean mIsLoadSuccess;
    /**
     * The fragment currently shown in R.id.fl_home; initFirst sets it to the home fragment before
     * any dock click reaches switchFragment, which hides it.
     */
    private NewBaseFragment mCurrentFragment;
    /**
     * APK file reported by the last LoadingEventModel; install steps read it, and it is null until
     * a download event arrives.
     */
    private File mFile;
    /**
     * Last study-tab fragment (the course list or one of its children), kept so returning to that
     * tab shows the same screen with its tag instead of a new one.
     */
    private NewBaseFragment mCourseFragment;
    /**
     * Last question-bank fragment (the bank or one of its module screens), reused the same way as
     * the course fragment.
     */
    private NewBaseFragment mBankFragment;

    @Override
    public void iniDatas() {

    }

    @Override
    public int iniLayoutID() {
        return R.layout.activity_tabs_view;
    }

    /**
     * The badge view is looked up before initFirst so later updates in onResume and the message
     * event handler find it.
     */
    @Override
    public void iniUI() {
        hideActionBar();
        Eyes.translucentStatusBar(this, true);
        mMessageNum = findViewById(R.id.message_is_read);
        initFirst();
    }

    /**
     * Time of the last back press that only showed the exit hint; starting at 0 makes the first
     * press always show the hint, since the current time is far more than 2000 ms past 0.
     */
    private long exitTime = 0;

    /**
     * Sets up the dock, then either asks for permissions or, when they already hold, starts push,
     * the update check and logo saving; the receiver, screen metrics, first fragment and push
     * alias are set up in both cases.
     */
    private void initFirst() {

        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive nothing
        // before this line.
        EventBus.getDefault().register(this);
        // 初始化控件
        initView();
        // 将5个ImageView控件添加到List<ImageView>集合中
        addRbViewList();
        // 监听事件
        addListener();
        pkgManager = getPackageManager();
        // 读写 sd card 的权限;
        boolean storageGranted = (pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean phoneStateGranted = (pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        // The storage check only counts on Android 6 and newer, while a missing phone-state
        // permission triggers the dialog on every version; e.g. on Android 5 with phone state
        // granted the else branch runs directly.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !storageGranted) || !phoneStateGranted) {
            // 申请权限
            PermissionTipDialog dialog = new PermissionTipDialog(this);
            // Allowing calls checkPermission, which either finds both permissions and goes on or
            // raises the system request; denying does nothing, so push, the update check and the
            // logo stay skipped for this launch.
            dialog.setOnChooseListener(new ProtocolTipDialog.OnChooseListener() {
                @Override
                public void onAllowPermission() {
                    checkPermission();
                }

                @Override
                public void onDenyPermission() {

                }
            });
            dialog.show();
        } else {
            //注册推送
            initPush();
            checkUpdate();
            // The saved logo path is stored under LOGO_PATH; the same block appears in
            // checkPermission and onRequestPermissionsResult so every route that ends with storage
            // granted saves it.
            String mFilePath = FileUtil.saveBitmapToSDCard(BitmapFactory.decodeResource(getResources(),
                    R.drawable.default_share_logo), "lichen-logo");
            PreferenceUtils.setStringPref(ConstUtils.LOGO_PATH, mFilePath);
        }
        //注册广播
        registerReceiver();
        ScreenUtil.getInstance(this);
        ScreenUtil.px2dip(ScreenUtil.getScreenWith2(this));
        mFragmentManager = getSupportFragmentManager();
        // Adds the home fragment only when none is shown yet, so a second call cannot stack
        // another home over the first.
        if (mCurrentFragment == null) {
            mCurrentFragment = FragmentUtil.createMainFragment(new NewHomeFragment(), true, null);
            mFragmentManager.beginTransaction().add(R.id.fl_home, mCurrentFragment).commit();
        }
        // A stored alias is bound with the push SDK on each start; the empty default skips
        // binding.
        String alise = PreferenceUtils.getStringPref(Constant.CLIENT_ID_ALISE, "");
        if (!TextUtils.isEmpty(alise)) {
            PushManager.getInstance().bindAlias(this, alise);
        }
    }

    private void initPush() {
        // 注册 PushService
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        // 注册 IntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /**
     * Used after the tip dialog: when both permissions already hold, runs the update check and
     * logo save at once; otherwise asks for write storage, read storage and phone state together
     * under REQUEST_PERMISSION_CODE.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "checkPermission: " + Utils.isServiceRunning(this, "service.DownloadService"));
            checkUpdate();
            String mFilePath = FileUtil.saveBitmapToSDCard(BitmapFactory.decodeResource(getResources(),
                    R.drawable.default_share_logo), "lichen-logo");
            PreferenceUtils.setStringPref(ConstUtils.LOGO_PATH, mFilePath);
        } else {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 如果请求被取消，那么结果数组就是空的
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first result is read, which is WRITE_EXTERNAL_STORAGE because it is first
            // in the request array; an empty array from a cancelled request goes to the toast
            // branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //注册推送
                initPush();

                // The update check and logo save run only when storage is granted and no service
                // named DownloadService is running, so a download already in progress is not
                // offered again.
                final int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                String serviceName = "DownloadService";
                if (writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                        && !Utils.isServiceRunning(this, serviceName)) {
                    checkUpdate();
                    String mFilePath = FileUtil.saveBitmapToSDCard(BitmapFactory.decodeResource(getResources(),
                            R.drawable.default_share_logo), "lichen-logo");
                    PreferenceUtils.setStringPref(ConstUtils.LOGO_PATH, mFilePath);
                }
            } else {
                // 申请权限失败
                Toast.makeText(this, "请到设置打开存储权限", Toast.LENGTH_SHORT).show();
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows whenever the stored unread count is non-zero and hides at zero; it is
        // refreshed on each resume so changes made while away appear on return.
        int messageNum = PreferenceUtils.getIntPref(ConstUtils.MESSAG_NUM, 0);
        if (messageNum != 0) {
            mMessageNum.setVisibility(View.VISIBLE);
            mMessageNum.setText("1");
        } else {
            mMessageNum.setVisibility(View.GONE);
        }
        // MobclickAgent.onResume and onPause are paired per activity so the analytics library can
        // time the visit.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(MessageEventModel model) {
        if (model.getEvent() != 0) {
            mMessageNum.setVisibility(View.VISIBLE);
            mMessageNum.setText("1");
        } else {
            mMessageNum.setVisibility(View.GONE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowImage(GuideEventModel model) {
        int[] imageId = model.getImageId();
        if (imageId.length != 0) {
            setGuideImage(model.getIsShow(),imageId);
        }else {
            setGuideImage(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initFirst; skipping either would leave the receiver or
        // EventBus holding this destroyed activity.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void mOnClick(View view) {

    }

    /**
     * Home and user build a new fragment on each click, while study and question bank reuse the
     * stored one, passing a child screen's tag on so switchFragment handles it under that tag.
     */
    @Override
    public void onClick(View view) {
        NewBaseFragment newFragment = null;
        String childTag = null;

        switch (view.getId()) {
            case R.id.dock_home_view://底部首页
                newFragment = new NewHomeFragment();
                selectDockView(PAGE_POSITION_HOME);
                break;
            case R.id.dock_study_view://底部学习
                if (mCourseFragment == null) {
                    newFragment = new NewCourseFragment();
                } else {
                    // Only a child course screen carries its tag forward; the plain course
                    // fragment goes on with a null tag and is tagged by class name.
                    if (mCourseFragment instanceof NewFragmentCourseChild) {
                        childTag = mCourseFragment.getTag();
                    }
                    newFragment = mCourseFragment;

                }

                selectPageStudy();
                break;
            case R.id.dock_chat_view://底部聊天
                if (mBankFragment == null) {
                    newFragment = new NewFragmentQuestionBank();
                } else {
                    if (mBankFragment instanceof NewFragmentQuestionBankModule) {
                        childTag = mBankFragment.getTag();
                    }
                    newFragment = mBankFragment;
                }
                selectPageChat();
                break;
            case R.id.dock_user_view://底部我的
                newFragment = new NewFragmentMy();
                selectPageUser();
                break;
        }
        // A tag exists only for reused child screens; every other target goes with null, which
        // makes switchFragment tag it by class name.
        if (!TextUtils.isEmpty(childTag)){
            switchFragment(newFragment, true, childTag);
        }else {
            switchFragment(newFragment, true, null);
        }

    }

    /**
     * Hides the current fragment and adds or shows the new one in one transaction, then records it
     * as current. The isSave flag and tag go to FragmentUtil.createMainFragment, and its result is
     * what is shown and stored.
     */
    public void switchFragment(NewBaseFragment fragment, boolean isSave, String tag) {

        // The my-page fragment gets StopEventModel(false) and every other target true, announced
        // before the switch.
        if (fragment instanceof NewFragmentMy) {
            EventBus.getDefault().post(new StopEventModel(false));
        } else {
            EventBus.getDefault().post(new StopEventModel(true));
        }
        NewBaseFragment mainFragment = FragmentUtil.createMainFragment(fragment, isSave, tag);
        // A fragment not yet in the manager is added under the given tag, or under its class name
        // such as apps.new_fragments.NewFragmentMy when the tag is empty; one already added is
        // just shown again, keeping its state.
        if (!mainFragment.isAdded()) {
            if (!TextUtils.isEmpty(tag)) {
                mFragmentManager.beginTransaction().hide(mCurrentFragment).add(R.id.fl_home, mainFragment, tag).commit();
            } else {
                mFragmentManager.beginTransaction().hide(mCurrentFragment).add(R.id.fl_home, mainFragment, mainFragment.getClass().getName().toString()).commit();

            }
        } else {
            mFragmentManager.beginTransaction().hide(mCurrentFragment).show(mainFragment).commit();
        }
        mCurrentFragment = mainFragment;
        // Storing the result here is what lets onClick reuse the study or bank screen; a child
        // screen replaces its parent as the remembered one.
        if (fragment instanceof NewCourseFragment || fragment instanceof NewFragmentCourseChild) {
            mCourseFragment = mainFragment;
        }
        if (fragment instanceof NewFragmentQuestionBank || fragment instanceof NewFragmentQuestionBankModule) {
            mBankFragment = mainFragment;
        }


    }

    //拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms leave: a press at 10000 ms after a hint at 8500 ms gives
        // 1500 and exits, while one at 11000 ms gives 2500, shows the hint again and restarts the
        // window. Leaving opens the home screen and finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                //如果两次按键时间间隔大于2秒，则不退出
                ShowUtils.showMsg(this, getString(R.string.exit_application));
                exitTime = System.currentTimeMillis();
            } else {//如果两次按键时间间隔小于2秒，则退出
                //类似模拟Home键
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            // Returning true keeps the default back handling from also finishing the activity on
            // the first press.
            return true;//记得消费该事件，返回true
        }
        return super.onKeyDown(keyCode, event);

    }

    private void initView() {

        mDockIconHomeView = findViewById(R.id.dock_home_icon_view);
        mDockIconRbStudyView = findViewById(R.id.dock_study_icon_view);
        mDockIconChatView = findViewById(R.id.dock_chat_icon_view);
        mDockIconArticleView = findViewById(R.id.dock_article_icon_view);
        mDockIconUserView = findViewById(R.id.dock_user_icon_view);

        mDockHomeView = findViewById(R.id.dock_home_view);
        // Home starts selected with its title in the primary color, matching the home fragment
        // added in initFirst.
        mDockHomeView.setSelected(true);
        mDockStudyView = findViewById(R.id.dock_study_view);
        mDockChatView = findViewById(R.id.dock_chat_view);
        mDockArticleView = findViewById(R.id.dock_article_view);
        mDockUserView = findViewById(R.id.dock_user_view);

        mDockTitleHomeView = findViewById(R.id.dock_home_title_view);
        mDockTitleStudyView = findViewById(R.id.dock_study_title_view);
        mDockTitleChatView = findViewById(R.id.dock_chat_title_view);
        mDockTitleArticleView = findViewById(R.id.dock_article_title_view);
        mDockTitleUserView = findViewById(R.id.dock_user_title_view);

        mDockTitleHomeView.setTextColor(getResources().getColor(R.color.color_primary));
        mViewPager = findViewById(R.id.view_page);
    }

    /**
     * Filled in dock order home, study, chat, article, user so a list index equals the
     * PAGE_POSITION constant used by selectDockView.
     */
    private void addRbViewList() {
        mDockIconViews.add(mDockIconHomeView);
        mDockIconViews.add(mDockIconRbStudyView);
        mDockIconViews.add(mDockIconChatView);
        mDockIconViews.add(mDockIconArticleView);
        mDockIconViews.add(mDockIconUserView);

        mDockTitleViews.add(mDockTitleHomeView);
        mDockTitleViews.add(mDockTitleStudyView);
        mDockTitleViews.add(mDockTitleChatView);
        mDockTitleViews.add(mDockTitleArticleView);
        mDockTitleViews.add(mDockTitleUserView);

    }

    private void addListener() {
        mDockHomeView.setOnClickListener(this);
        mDockStudyView.setOnClickListener(this);
        mDockChatView.setOnClickListener(this);
        mDockArticleView.setOnClickListener(this);
        mDockUserView.setOnClickListener(this);

    }

    /**
     * Asks the server for the latest version and, when its entity is present and newer than the
     * installed versionCode, shows a forced-update dialog whose confirm starts the download and
     * whose cancel exits the whole app; errors are ignored.
     */
    private void checkUpdate() {
        HttpService.updateVersion(new SimpleStringCallback() {
            @Override
            public void onSuccess(String text) {
                Gson gson = new Gson();
                ViersionModel viersionModel = gson.fromJson(text, ViersionModel.class);
                ViersionModel.EntityBean entity = viersionModel.getEntity();
                // 更新
                if (entity != null) {
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = getPackageManager()
                                .getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                        URLDecoder.decode(text, "UTF-8");   //解码
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Kept in a field because the dialog's confirm listener, not this callback,
                    // starts the download.
                    mNewVersionDownloadUrl = entity.getUrl();
                    String content = entity.getContent();
                    //判断：兼容第三位小数点
                    String version = entity.getVersion();
                    // Only the text before the first dot is compared: "105.2" becomes "105", so
                    // installed versionCode 104 shows the dialog and 105 does not; a version
                    // without a dot is parsed whole.
                    if (version.contains(".")) {
                        int indexNum = entity.getVersion().indexOf(".");
                        version = entity.getVersion().substring(0, indexNum);
                    }
                    if (packageInfo.versionCode < Double.parseDouble(version)) {
                        ShowUtils.showMusterUpdateDilog(ActivityTabs.this, content, mSureUpdateClickListener, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                MyApplication.getInstance().exit();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }


    /**
     * The loading dialog must be shown before downloading, since it creates mLoadTip and
     * mDownloadButton, which the download path and progress events write to.
     */
    private DialogInterface.OnClickListener mSureUpdateClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            showLoadingDialog();
            downloadNewVersion();

        }
    };

    public NoScrollViewPager getViewPager() {
        return mViewPager;
    }

    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * Clears every icon and title, then marks the one at currentIndex; the index must lie in 0 to
     * 4 as each list holds five entries.
     */
    public void selectDockView(int currentIndex) {
        //  icon
        for (int i = 0; i < mDockIconViews.size(); i++) {
            mDockIconViews.get(i).setSelected(false);
            mDockTitleViews.get(i).setTextColor(getResources().getColor(R.color.color_textcolor));
        }
        mDockIconViews.get(currentIndex).setSelected(true);
        mDockTitleViews.get(currentIndex).setTextColor(getResources().getColor(R.color.color_primary));
    }

    class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }
    }

    private DialogInterface.OnClickListener mOkBtnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {

            if (TextUtils.isEmpty(mNewVersionDownloadUrl)) {
                return;
            }
            downloadNewVersion();

        }
    };

    /**
     * Hands the stored URL to DownloadService under the extra "download_url"; progress comes back
     * as LoadingEventModel events. If starting the service throws, the loading tip shows a
     * tappable link instead.
     */
    private void downloadNewVersion() {
        Intent intent = new Intent();
        intent.putExtra("download_url", mNewVersionDownloadUrl);
        intent.setClass(this, DownloadService.class);
        try {
            startService(intent);
        } catch (Exception e) {
            mLoadTip.setText(Html.fromHtml("由于您的手机版本过高，请点击链接\n" +
                    "<a href='https://download.example/android/app.apk'>网页APP更新链接</a>"));
            // 点击文字有链接
            mLoadTip.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Each selectPage method moves the pager and the dock highlight to the same position, so dock
     * clicks and broadcasts keep the two matched.
     */
    public void selectPageHome() {
        mViewPager.setCurrentItem(PAGE_POSITION_HOME);
        selectDockView(PAGE_POSITION_HOME);
    }

    public void selectPageStudy() {
        mViewPager.setCurrentItem(PAGE_POSITION_STUDY);
        selectDockView(PAGE_POSITION_STUDY);

    }

    public void selectPageChat() {
        mViewPager.setCurrentItem(PAGE_POSITION_CHAT);
        selectDockView(PAGE_POSITION_CHAT);

    }

    public void selectPageArticle() {
        mViewPager.setCurrentItem(PAGE_POSITION_ARTICLE);
        selectDockView(PAGE_POSITION_ARTICLE);

    }

    public void selectPageUser() {
        mViewPager.setCurrentItem(PAGE_POSITION_USER);
        selectDockView(PAGE_POSITION_USER);

    }

    //广播-局部广播
    private void registerReceiver() {
        // Two local actions let other screens switch this activity to the chat or home tab;
        // LocalBroadcastManager delivers them only within this app.
        mReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lichen.teacher.select_chat_page_action");
        filter.addAction("com.lichen.teacher.select_home_page_action");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

    }

    /**
     * Maps each registered action to its tab; this moves the pager and dock highlight, not the
     * fragment in R.id.fl_home.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.lichen.teacher.select_chat_page_action":
                    selectPageChat();
                    break;
                case "com.lichen.teacher.select_home_page_action":
                    selectPageHome();
                    break;
            }

        }
    }


    /**
     * Builds the dialog once and reuses it on later calls; it cannot be closed by back or by a tap
     * outside.
     */
    private void showLoadingDialog() {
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
                    // After a successful download with the file present the tap launches the
                    // installer; with the file missing it resets the button and asks for a new
                    // tap; without success it starts the download again.
                    if (ActivityTabs.this.mIsLoadSuccess) {
                        if (mFile != null && mFile.exists()) {
                            // From Android 8 the app must be allowed to install unknown apps;
                            // without that the settings screen opens under request 1000 and
                            // onActivityResult continues the install.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean canInstall = getPackageManager().canRequestPackageInstalls();
                                //判断是否有安装权限
                                if (!canInstall) {

                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    startActivityForResult(intent, 1000);

                                } else {
                                    // From Android 7 a file URI handed to another app throws
                                    // FileUriExposedException, so the APK goes through the
                                    // FileProvider authority with a read grant; below 7 the plain
                                    // file URI is used.
                                    Uri fileUri = FileProvider.getUriForFile(mContext, "com.projectapp.lichenprovider", mFile);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                    startActivity(intent);
                                }

                            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                Uri fileUri = FileProvider.getUriForFile(mContext, "com.projectapp.lichenprovider", mFile);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                startActivity(intent);

                            }
                            else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(mFile),
                                        "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else {
                            mLoadTip.setText("找不到安装文件\n请点击重新下载");
                            //初始化状态
                            ActivityTabs.this.mIsLoadSuccess = false;
                            mDownloadButton.reset();
                        }
                    } else {
                        downloadNewVersion();
                    }
                }
            });

        }


        mLoadingdialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unknown-sources screen answers "cancelled" even when the user allowed it, so the
        // permission itself decides. Request 1000 is only made on Android 8 and newer.
        if (requestCode == 1000 && getPackageManager().canRequestPackageInstalls()) {
            Uri fileUri = FileProvider.getUriForFile(mContext, "com.projectapp.lichenprovider", mFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else if (requestCode == 1000) {
            ToastUtil.showLongToast("未允许未知来源，安装失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(LoadingEventModel model) {
        float event = model.getEvent();
        mIsLoadSuccess = model.isSuccess();
        mFile = model.getFile();
        if (mIsLoadSuccess && mDownloadButton != null) {
            mDownloadButton.startAnimating();
            mDownloadButton.setProgress(event);
            mLoadTip.setText("新版本下载中...");
            // The float progress is compared with exactly 100, so e.g. 99.5 still shows the
            // downloading text and only 100 shows the install prompt.
            if (event == 100) {
                mLoadTip.setText("请点击安装最新版本！");
            }
        } else if (mDownloadButton != null) {

            // A failed event resets the button so the next dialog tap, seeing mIsLoadSuccess
            // false, starts the download again.
            mDownloadButton.reset();
            mLoadTip.setText("请检查网络是否通畅\n  请点击重新下载");

        }
    }
}
