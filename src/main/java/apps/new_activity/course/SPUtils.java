/*
 * Reads a string from the private "local_video" SharedPreferences file, returning an empty string
 * when the key is absent.
 */
package apps.new_activity.course;

import android.content.Context;

/**
 * 本地缓存视频的信息：以视频文件名为键，值为 "####" 分隔的名称、讲师、视频路径
 */
public class SPUtils {
    private static final String NAME = "local_video";

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
