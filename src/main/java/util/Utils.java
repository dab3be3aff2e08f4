/*
 * Static helpers used across the app: a login check from saved preferences, running-service and
 * network queries, soft keyboard control, text sharing through the system chooser, reading
 * contacts with pinyin names and photos, unescaping server HTML, and an RxJava transformer that
 * runs work on the io scheduler and delivers results on the main thread. None of the helpers keeps
 * state in this class.
 */
package util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import models.NewContactsInfoModel;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用工具：登录状态、网络、服务、软键盘、分享、通讯录、RxJava 线程切换
 */
public class Utils {

    /**
     * 已登录：保存的 user_id 非 0 且 token 非空（退出登录时写 user_id=0、user_token=""）
     */
    public static boolean isLogin() {
        // Both checks must hold; a saved id with an empty token still counts as logged out.
        return PreferenceUtils.getIntPref("user_id", 0) != 0
                && !TextUtils.isEmpty(PreferenceUtils.getStringPref("user_token", ""));
    }

    /**
     * 服务是否在运行。name 可写全类名（service.DownloadService）或简单类名（DownloadService）
     */
    public static boolean isServiceRunning(Context context, String name) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform will report.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            String className = info.service.getClassName();
            // The "." prefix keeps a simple name from matching a longer one: "DownloadService"
            // matches "service.DownloadService" but not "service.MyDownloadService".
            if (className.equals(name) || className.endsWith("." + name)) return true;
        }
        return false;
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and a network that is
        // present but not connected also counts as 0.
        if (info == null || !info.isConnected()) return 0;
        // Every connected type other than WIFI, not only cellular, reports 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static void showSoftKeyBoard(EditText editText) {
        // The focus flags are set first because requestFocus fails on a view that is not
        // focusable, and showSoftInput needs the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hiddenSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 分享链接（系统分享面板）。platform 为 null 时由用户选择应用
     */
    public static void showShare(Context context, String platform, boolean silent, String url, String title,
                                 String text, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null or empty platform leaves the intent open to every app that handles text/plain.
        if (!TextUtils.isEmpty(platform)) intent.setPackage(platform);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and URL share one body: text "新闻" with url "u" gives "新闻\nu", and a null text
        // leaves just the url.
        intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + url);
        Intent chooser = Intent.createChooser(intent, title == null ? "分享" : title);
        // Starting an activity from a non-Activity context needs NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * 分享资讯
     */
    public static void shareNews(Context context, boolean silent, String url, String title, String text, String imageUrl) {
        showShare(context, null, silent, url, title, text, imageUrl);
    }

    /**
     * 读取通讯录联系人（姓名、拼音、头像）
     */
    public static List<NewContactsInfoModel> getContactsList(Context context) {
        List<NewContactsInfoModel> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The projection fixes the cursor column order used below: column 0 is the id and column 1
        // the display name.
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                // Contacts without a display name are skipped entirely.
                if (name == null) continue;
                Bitmap photo = null;
                InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)));
                if (in != null) photo = BitmapFactory.decodeStream(in);
                // Pinyin is lowercased, so "张三" is stored as "zhangsan".
                list.add(new NewContactsInfoModel(name, getPinYin(name).toLowerCase(), photo));
            }
        } finally {
            // The cursor is closed even if decoding a photo throws.
            cursor.close();
        }
        return list;
    }

    /**
     * 汉字转拼音（无声调、无空格）；系统不支持时原样返回
     */
    public static String getPinYin(String text) {
        // The ICU transliterator used below exists only from API 29; older devices get the
        // original text back.
        if (text == null || Build.VERSION.SDK_INT < 29) return text;
        // Han-Latin produces pinyin with tone marks and spaces between syllables ("张三" becomes
        // "zhāng sān"); Latin-ASCII strips the marks, and removing the spaces then gives
        // "zhangsan".
        String latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
        return latin.replace(" ", "");
    }

    /**
     * 服务端转义过的 HTML 还原；正文里的图片标记 [地址,宽,高]（列表适配器读的同一种）换成 img 标签，宽高读成整数
     */
    public static String stringToHtml(String text) {
        if (text == null) return null;
        // &amp; is decoded last, so an escaped entity such as "&amp;lt;" becomes the literal
        // "&lt;" rather than "<".
        text = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
        // The lazy groups match the shortest marker: "[a.jpg,120,80]" yields src a.jpg, width 120
        // and height 80.
        Matcher m = Pattern.compile("\\[(.+?),(\\d+?),(\\d+?)\\]").matcher(text);
        StringBuffer html = new StringBuffer();
        while (m.find()) {
            // parseInt drops leading zeros ("080" becomes 80) and throws NumberFormatException for
            // digit runs beyond int range. quoteReplacement keeps a $ or \ in the URL from being
            // read as a group reference.
            m.appendReplacement(html, Matcher.quoteReplacement("<img src=\"" + m.group(1) + "\" width=\""
                    + Integer.parseInt(m.group(2)) + "\" height=\"" + Integer.parseInt(m.group(3)) + "\"/>"));
        }
        // Text after the last marker is copied unchanged; with no marker, the whole text passes
        // through.
        m.appendTail(html);
        return html.toString();
    }

    /**
     * 在 io 线程执行、主线程回调
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the upstream work to the io pool, and observeOn delivers
                // onNext, onError and onCompleted on the main thread; apply it with compose().
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
