/*
 * Keeps one static instance: initManager creates it only on its first call, and getManager returns
 * null until then.
 */
package database;

import android.content.Context;

/**
 * asset 数据库管理类：先 initManager(Context) 初始化，再用 getManager() 取得实例
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager sInstance;

    public static void initManager(Context context) {
        if (sInstance == null) {
            sInstance = new AssetsDatabaseManager();
        }
    }

    public static AssetsDatabaseManager getManager() {
        return sInstance;
    }
}
