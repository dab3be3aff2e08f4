/*
 * Reads and writes the app's default SharedPreferences. The overloads without a Context use
 * MyApplication.getContext(), so that context must exist before their first call. All writes use
 * apply(): the in-memory value changes at once, and the disk write happens in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import application.MyApplication;

/**
 * SharedPreferences 读写（默认配置文件）。不带 Context 的方法使用 MyApplication.getContext()。
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        // A new lookup is made on every call. Android returns the same SharedPreferences object
        // for the same file within a process.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringPref(String key, String defValue) {
        return getStringPref(MyApplication.getContext(), key, defValue);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setStringPref(String key, String value) {
        setStringPref(MyApplication.getContext(), key, value);
    }

    public static void setStringPref(Context context, String key, String value) {
        // apply() returns right away, and readers in the same process see the new value
        // immediately.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntPref(String key, int defValue) {
        return prefs(MyApplication.getContext()).getInt(key, defValue);
    }

    public static void setIntPref(String key, int value) {
        prefs(MyApplication.getContext()).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return prefs(MyApplication.getContext()).getBoolean(key, defValue);
    }

    public static void setBooleanPref(String key, boolean value) {
        prefs(MyApplication.getContext()).edit().putBoolean(key, value).apply();
    }

    /**
     * 登录过期：清除保存的 token
     */
    public static void removeToken() {
        // Only the "user_token" entry is removed. Every other preference is kept.
        prefs(MyApplication.getContext()).edit().remove("user_token").apply();
    }
}
