/*
 * Downloads an APK from the URL passed in the start intent, saves it to a local file and then
 * hands it to the package installer. onStartCommand picks the target file and starts a worker
 * thread that runs startDown. startDown streams the response to disk, shows progress in a
 * foreground notification and posts LoadingEventModel events. It then sends message 0 (success) or
 * 1 (failure) to the handler on the main thread, which either opens the installer or shows a toast
 * and stops the service. The isRun flag makes sure only one download runs per service instance.
 */
package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import application.MyApplication;

import com.projectapp.lichen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import models.LoadingEventModel;

import org.greenrobot.eventbus.EventBus;

import util.ToastUtil;

public class DownloadService extends Service {
    /**
     * One id is used for startForeground, notify and cancel, so each progress update replaces the
     * same notification and one cancel removes it.
     */
    private static final int NOTIFICATION_FLAG = 1;
    private static final String APK_NAME = "LCJYXT.apk";
    private static final String TAG = "DownloadService";
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private String mDownloadPath;
    private String mDownloadUrl;
    /**
     * Set on the main thread before the worker thread starts, then read by the worker, the handler
     * and modJurisdiction.
     */
    private File apkFile = null;
    /**
     * Set after the first start command and never reset, so later start commands to a live service
     * are ignored, including their URL.
     */
    private boolean isRun = false;

    /**
     * Created while the service is built on the main thread, so handleMessage runs there and can
     * show toasts and start activities for results sent by the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the download fails before createNotification runs, for example on a connect
            // error, this builds the notification so the cancel below has a manager to use.
            if (mNotificationManager == null) {
                createNotification();
            }
            if (mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFICATION_FLAG);
            }
            if (msg.what == 0) {
                openFile(apkFile);
            } else {
                Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system recreates a sticky service, and in that case
        // there is no URL to download.
        if (!isRun && intent != null) {
            apkFile = createFile();
            mDownloadUrl = intent.getStringExtra("download_url");
            // Network I/O must stay off the main thread, so the download runs on the thread
            // started here.
            startDownload();
            isRun = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {
        new Thread() {
            @Override
            public void run() {
                startDown();
            }
        }.start();

    }

    /**
     * Returns only a File path and does not create the file; the FileOutputStream in startDown
     * creates or truncates it.
     */
    private File createFile() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStorageDirectory(), "LcwxDownload");
            // An existing folder is reused; if mkdirs fails, control falls through to the
            // app-private directory.
            if (file.exists()) {
                return new File(file, APK_NAME);
            }
            if (file.mkdirs()) {
                return new File(file, APK_NAME);
            }
        }
        // 外部存储不可用或目录创建失败时使用应用私有目录
        return new File(MyApplication.getInstance().getDir("AppCache", Context.MODE_PRIVATE) + "/" + APK_NAME);
    }

    private void startDown() {
        InputStream input = null;
        OutputStream output = null;
        try {

            // A null or malformed URL throws here and takes the catch path, which reports failure.
            URL url = new URL(mDownloadUrl);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setDoOutput(false);
            // A connect or read stall longer than 10 seconds throws a timeout, which is also
            // reported as a failure.
            urlConn.setConnectTimeout(10 * 1000);
            urlConn.setReadTimeout(10 * 1000);
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Accept-Language", "zh-CN");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.setRequestProperty("Referer", url.toString());
            urlConn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, " +
                    "application/x-shockwave-flash, application/xaml+xml, application/vnd" +
                    ".ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, " +
                    "application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword," +
                    " */*");
            urlConn.connect();

            input = urlConn.getInputStream();
            // The total length in bytes; it is the denominator of the percent below.
            long bytetotal = urlConn.getContentLength();
            output = new FileOutputStream(apkFile);
            // Data is read in 20 KB chunks.
            byte data[] = new byte[20 * 1024];

            long bytesum = 0;
            int byteCount;
            int originProgress = 0;
            // The notification appears only after the connection and response stream have
            // succeeded.
            createNotification();
            while ((byteCount = input.read(data)) != -1) {
                bytesum += byteCount;
                output.write(data, 0, byteCount);
                output.flush();

                // Multiplying by 100L before dividing keeps precision; e.g. 5,242,880 of
                // 10,485,760 bytes gives 524,288,000 / 10,485,760 = 50, and the integer division
                // rounds down.
                int progress = (int) (bytesum * 100L / bytetotal);
                // The notification and the event are refreshed only when the whole percent
                // changes, so there are at most about 100 updates and not one per 20 KB chunk.
                if (progress != originProgress) {
                    if (mNotificationManager != null) {
                        RemoteViews contentView = mNotification.contentView;
                        contentView.setTextViewText(R.id.progress_view, progress + "%");
                        contentView.setProgressBar(R.id.progress_bar_view, 100, progress, false);
                        mNotificationManager.notify(NOTIFICATION_FLAG, mNotification);
                    }
                    //发送一个下载进度
                    EventBus.getDefault().post(new LoadingEventModel(apkFile, true, progress));
                }
                originProgress = progress;
            }
            urlConn.disconnect();

            // Message 0 makes the handler open the saved file on the main thread.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            ToastUtil.showShortToast(e.getMessage());
            Log.d(TAG, "startDown: "+e.getMessage());
            // Message 1 makes the handler toast and stop the service; the event carries false and
            // 0 so listeners can tell a failure from progress.
            handler.sendEmptyMessage(1);
            e.printStackTrace();
            EventBus.getDefault().post(new LoadingEventModel(apkFile, false, 0.0f));
            stopSelf();
        } finally {
            // Each stream is closed separately so that a failure closing one does not skip the
            // other; either close failure stops the service.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    stopSelf();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    stopSelf();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: "+mNotificationManager);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_FLAG);
        }
        stopSelf();
        // Drops any pending result message, so a late success cannot launch the installer after
        // the service is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the notification from the custom progress layout. On Android O and later it first
     * registers a low-importance channel, which is required there, and then calls startForeground
     * so the download keeps running while the app is in the background. The loop in startDown
     * later edits this same contentView and re-posts it.
     */
    private void createNotification() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout
                .download_notification_view);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "1";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "sample", NotificationManager
                    .IMPORTANCE_LOW);
            notificationChannel.setDescription("sample");
            notificationChannel.enableLights(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder
                    (this).setSmallIcon(R.mipmap.ic_launcher).setContentTitle
                    ("示例应用").setContentText("正在下载新版本").setChannelId(CHANNEL_ID)
                    .setAutoCancel(true);
            mNotification = new Notification.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker("正在下载新版本").setContentTitle(getString(R.string.app_name)).setContentText
                            ("正在下载新版本").setWhen(when)
                    .setContent(remoteViews).getNotification();
            startForeground(NOTIFICATION_FLAG, mNotification);

        } else {
            mNotification = new Notification.Builder(this).setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker("正在下载新版本").setContentTitle(getString(R.string.app_name)).setContentText
                            ("正在下载新版本").setWhen(when)
                    .setContent(remoteViews).getNotification();
            startForeground(NOTIFICATION_FLAG, mNotification);
        }
        // Posts the notification again under the same id so the manager's copy is the current one.
        mNotificationManager.notify(NOTIFICATION_FLAG, mNotification);

    }

    /**
     * 打开下载好的APK文件
     */
    private void openFile(File apkFile) {
        // Runs the chmod first so that the installer, a separate app, can read a file saved in the
        // app-private directory.
        modJurisdiction();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上使用此方法
            Uri apkUri = FileProvider.getUriForFile(this, "com.projectapp.lichenprovider", apkFile);//在AndroidManifest中的android:authorities值
            intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity is started from a Service context, not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // The service's work ends once the installer has been launched.
        stopSelf();

    }

    /**
     * Runs chmod 644 (owner read/write, others read) on the APK path without waiting for the
     * process to finish. If exec throws, message 1 is posted, but openFile still goes on to launch
     * the installer.
     */
    private void modJurisdiction() {

        String path = apkFile.getAbsolutePath();
        String toolCommand = "chmod";
        String privilege = "644";//刚好等于rw-r--r--
        Runtime runtime = Runtime.getRuntime();
        String[] command = {toolCommand, privilege, path};
        try {
            runtime.exec(command);
        } catch (IOException e) {
            handler.sendEmptyMessage(1);
        }

    }
}
