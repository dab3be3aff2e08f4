/*
 * Application subclass that, on process start, sets up image loading, xUtils and its database,
 * LitePal, the asset database manager, crash reporting and a Realm configuration, then publishes
 * itself through static fields. Static helpers build image URLs by prefixing Address.IMAGE_NET and
 * hand them to Glide, and others query ActivityManager to tell whether the app or a given activity
 * is in front. setNotifition uses that foreground check to pick which screen a notification opens.
 * The instance keeps lists of registered activities and fragments for exit, and a countdown timer
 * mirrors its remaining time into the static countdonwMap so it can be resumed later.
 */
package application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import apps.ActivityLoading;
import apps.new_activity.main.NewMainMessageActivity;
import apps.service.DemoIntentService;
import apps.service.DemoPushService;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.projectapp.lichen.R;
import com.tencent.bugly.crashreport.CrashReport;

import database.AssetsDatabaseManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.xutils.DbManager;
import org.xutils.x;

import util.Address;
import util.PreferenceUtils;
import util.UILKit;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in onCreate and returned by getInstance; showMsg uses it as the Toast context, so it
     * holds null until onCreate has run.
     */
    private static MyApplication instance;
    public static final boolean RTC_AUDIO = false;
    public static String BITMAP_CACHE_DIR = Environment.getExternalStorageDirectory().toString() + "/BAL/bitmap_cache/";
    /**
     * Filled by initDisplayImageOptions during onCreate and null before that.
     */
    public static DisplayImageOptions DISPLAY_IMAGE_OPTIONS;
    public static int USER_ID;
    public static int USER_TYPE;//默认0
    public static String USER_TOKEN;
    /**
     * Same object as instance, but typed as Context for getContext; also assigned only in
     * onCreate.
     */
    private static Context context;
    /**
     * Built by initDbManager, which opens the database with it through x.getDb.
     */
    public static DbManager.DaoConfig DAO_CONFIG;
    public static boolean IS_SENCHA = false;
    /**
     * Process-wide store for the countdown: only the key countdown_time is read or written here,
     * holding milliseconds left; values of 1000 or less are never resumed.
     */
    public static Map<String, Long> countdonwMap = new HashMap<>();

    /**
     * 全局引用
     **/
    private AssetsDatabaseManager mAssetsDatabaseManager; // asset数据库管理类
    private String TAG = ("applog");
    /**
     * Timer started by isCountdownContinue: replaced on each resume and cancelled on stop.
     */
    private MyCountDownTimer mTimer;
    private String sUrl;
    public boolean isF = true;

    /**
     * Activities registered through addActivity and finished by exit; each stays here until
     * deleteActivity removes it.
     */
    private List<Activity> activityList = new LinkedList();

    private List<Fragment> FragmentList = new LinkedList<Fragment>();

    /**
     * Always prefixes Address.IMAGE_NET, so imageUrl is expected to be a relative path; the
     * default big image shows while loading and on failure.
     */
    public static void showImage(Context mContext, String imageUrl, ImageView iv) {

        String url = Address.IMAGE_NET + imageUrl;

        Glide.with(mContext).load(url).asBitmap().placeholder(R.drawable.defult_big_image)
                .error(R.drawable.defult_big_image).into(iv);

    }


    /**
     * 显示图片
     *
     * @param drawable  加载中及加载错误时显示的图片
     */
    public static void showDrawableImage(Context mContext, String imageUrl, ImageView iv, int drawable) {
        // Unlike showImage, leaves URLs that start with http unchanged and prefixes
        // Address.IMAGE_NET otherwise; a null imageUrl takes the prefix branch and is concatenated
        // as the text null.
        String url = imageUrl;
        if (imageUrl == null || !imageUrl.startsWith("http")) {
            url = Address.IMAGE_NET + imageUrl;
        }
        Glide.with(mContext).load(url).asBitmap().placeholder(drawable).error(drawable).into(iv);
    }


    /**
     * Same URL rule as showImage, but sets no placeholder or error drawable.
     */
    public static void showNoBgImage(Context mContext, String imageUrl, ImageView iv) {

        String url = Address.IMAGE_NET + imageUrl;

        Glide.with(mContext).load(url).asBitmap().into(iv);

    }

    /**
     * 利用Glide显示图片
     *
     * @param mContext
     * @param iv
     * @param uri
     */
    public static void showImage(Context mContext, final ImageView iv, Uri uri) {

        // Loads the Uri as given, with no Address.IMAGE_NET prefix and no placeholder.
        Glide.with(mContext).load(uri)

                .asBitmap().into(iv);

    }


    /**
     * 自定义 Toast
     *
     * @param text
     */
    public static void showMsg(String text) {
        // Uses the application instance as context, so it works without an activity but needs
        // onCreate to have run first.
        Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d(TAG, "attachBaseContext: ");
    }

    @Override
    public void onCreate() {
        // instance and context are assigned only after the init calls below, so those calls must
        // not reach getInstance or getContext.
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        LitePal.initialize(this);
        initImageLoader(getApplicationContext());
        initDisplayImageOptions();
        initXutils();
        initDbManager();
        initAssetDataBaseManager();
        context = this;
        instance = this;
        // Read after instance and context are set; falls back to an empty string when no token is
        // stored.
        USER_TOKEN = PreferenceUtils.getStringPref("user_token", "");
        initBugly();	//Bug 监控搭建

        UILKit.init(getApplicationContext());
        // Realm.init must run before the configuration is built; the default configuration then
        // points Realm.getDefaultInstance at the file alirealm.realm.
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name("alirealm.realm").build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    /**
     * Returns null until onCreate has assigned context.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 初始化 AssetDataBaseManager
     */
    private void initAssetDataBaseManager() {
        // Initialises the asset manager singleton first, then caches it; getAssetsDatabaseManager
        // returns null before this runs.
        AssetsDatabaseManager.initManager(getApplicationContext());
        mAssetsDatabaseManager = AssetsDatabaseManager.getManager();
    }

    //先调用该方法初始化，当数据库才可用
    public AssetsDatabaseManager getAssetsDatabaseManager() {
        return mAssetsDatabaseManager;
    }


    /**
     * Posts a notification whose tap target depends on state: ActivityLoading when isBackground
     * reports the app in the background, otherwise NewMainMessageActivity.
     */
    public void setNotifition(String msg) {
        // Vibration pattern in milliseconds: wait 0, vibrate 200, then pause 400.
        long[] pattern = {0, 200, 400};
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent intent;
        if (isBackground(getApplicationContext())) {
            intent = PendingIntent.getActivity(getApplicationContext(), 0,
                    new Intent(getApplicationContext(), ActivityLoading.class), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = PendingIntent.getActivity(getApplicationContext(), 0,
                    new Intent(getApplicationContext(), NewMainMessageActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String contentText = msg;
        // Every exclamation mark becomes a space, e.g. "Hi!there!" turns into "Hi there "; as a
        // regex, "!" matches itself literally.
        if (msg.contains("!")) {
            contentText = msg.replaceAll("!", " ");
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("示例课堂")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setVibrate(pattern)
                .setContentIntent(intent)
                .setContentText(contentText);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // The fixed id 1 means each call replaces the previous notification instead of stacking;
        // setAutoCancel removes it once tapped.
        notificationManager.notify(1, notification);
    }

    /****
     * 判断当前的Activity是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isClsRunning(String clsPkName, String clsName, Context context) {
        // Matches only when both the package and the class name of the top activity of the most
        // recent task equal the arguments.
        boolean match = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for at most the single most recent task.
        ActivityManager.RunningTaskInfo cinfo = activityManager.getRunningTasks(1).get(0);
        if (cinfo != null) {
            if (TextUtils.equals(cinfo.topActivity.getPackageName(), clsPkName)
                    && TextUtils.equals(cinfo.topActivity.getClassName(), clsName)) {
                match = true;
            }
        }
        return match;
    }

    /**
     * 判断当前APP 是否在后台
     *
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        // Scans running processes for the one named like this package and reports background
        // whenever its importance is anything other than IMPORTANCE_FOREGROUND, so visible but
        // non-foreground states also count as background.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    return false;
                }
            }
        }

        // Also returns false, meaning foreground, when no process of this package is listed.
        return false;
    }


    /**
     * Starts the push SDK with DemoPushService and routes its messages to DemoIntentService.
     */
    private void initPush() {
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }
    /**
     * Activity 管理 将activity添加到list中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {

        // No duplicate check: adding the same activity twice leaves two entries.
        activityList.add(activity);

    }

    /**
     * Fragment 管理 将Fragment添加到list中
     */
    public void addFragment(Fragment fragment) {
        FragmentList.add(fragment);
    }

    /**
     * 删除一个 activity
     *
     * @param activity
     */
    public void deleteActivity(Activity activity) {


        // List.remove drops only the first matching entry, so an activity added twice stays listed
        // once.
        if (activityList.contains(activity)) {

            activityList.remove(activity);
        }

    }

    /**
     * 删除一个 fragment
     *
     * @param fragment
     */
    public void deleteFragment(Fragment fragment) {
        // Same rule as deleteActivity: only the first matching fragment entry is removed.
        if (FragmentList.contains(fragment)) {
            FragmentList.remove(fragment);
        }
    }

    /**
     * 遍历所有的Activity并finish
     */
    public void exit() {
        // Finishes each listed activity, skipping nulls, then calls onDestroy directly on each
        // listed fragment; neither list is cleared, so entries remain until deleteActivity or
        // deleteFragment removes them.
        for (Activity activity : activityList) {
            if (activity != null)
                activity.finish();
        }
        for (int i = 0; i < FragmentList.size(); i++) {
            FragmentList.get(i).onDestroy();
        }
    }

    /**
     * 初始化腾讯Bugly
     */
    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package name uploads reports; if the process name
        // cannot be read, uploading is enabled as well.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);

    }

    /**
     * 使用 Process 实现进程的判断方法
     *
     * @param pid
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // Reads the name from /proc/<pid>/cmdline via its first line; returns null when reading
        // fails, and the finally block closes the reader on both paths.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also strips trailing NUL characters, since they sit below the space code
                // point, e.g. "name\0\0" becomes "name".
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 单例模式
     *
     * @return
     */
    public static MyApplication getInstance() {
        // No lazy creation: callers before onCreate get null.
        return instance;
    }


    /**
     * 初始化 universalimageloader
     *
     * @param context
     */
    private void initImageLoader(Context context) {
        // Five loader threads; WeakMemoryCache holds bitmaps by weak reference, so any garbage
        // collection can reclaim them.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .memoryCache(new WeakMemoryCache())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化 DisplayImageOptions
     */
    private void initDisplayImageOptions() {
        // Shared options: the default big image while loading, with caching in memory and on disk.
        DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defult_big_image)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * 获取进程名
     *
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName(Context context, int pid) {
        // Looks the pid up in the ActivityManager's running-process list rather than /proc;
        // returns null when the list is null or the pid is absent.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 初始化Xutils
     */
    private void initXutils() {
        // Must run before initDbManager, which opens the database through x.getDb.
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志

    }

    /**
     * 初始化数据库管理
     */
    private void initDbManager() {
        // Database LichenApp_DB at version 1; the upgrade listener does nothing, so raising the
        // version runs no migration step.
        DAO_CONFIG = new DbManager.DaoConfig().setDbName("LichenApp_DB").setDbVersion(1).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

            }
        });

        try {
            // Opening the database here creates it at startup; write-ahead logging lets reads
            // proceed alongside a write, and a DbException is only printed so startup continues.
            DbManager db = x.getDb(DAO_CONFIG);
            SQLiteDatabase database = db.getDatabase();
            database.enableWriteAheadLogging();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 继续练习时恢复计时器，否则销毁内存中的计时器
     *
     * @param isContinue
     */
    public void isCountdownContinue(boolean isContinue) {
        // With isContinue true, restarts from the saved milliseconds if more than 1000 remain,
        // e.g. 5400 resumes a 5.4 s countdown ticking each second while 800 is dropped; with
        // false, cancels any running timer and stores 0.
        if (isContinue && countdonwMap != null) {
            Long time = countdonwMap.get("countdown_time");
            if (time != null && time > 1000) {
                mTimer = new MyCountDownTimer(time, 1000);
                mTimer.start();
            }
        } else if (countdonwMap != null) {
            if (mTimer != null)
                mTimer.cancel();
            countdonwMap.put("countdown_time", 0l);
        }
    }

    /**
     * 在 Application 中初始化倒计时，临时存储时间数据
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * Ticks every countDownInterval milliseconds; isCountdownContinue passes 1000.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // millisUntilFinished is the milliseconds left. Storing it each tick lets a later
            // isCountdownContinue resume from at most one interval back.
            countdonwMap.put("countdown_time", millisUntilFinished);

        }

        @Override
        public void onFinish() {

            // Storing 0 means a later isCountdownContinue(true) finds nothing above 1000 and does
            // not restart.
            countdonwMap.put("countdown_time", 0l);

        }
    }

}
