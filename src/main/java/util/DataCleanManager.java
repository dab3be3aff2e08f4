/*
 * Measures and empties the app's internal and external cache directories. Size is summed
 * recursively over both. Clearing removes their contents but keeps the two top directories.
 * getExternalCacheDir() returns null when external storage is unavailable, and both helpers treat
 * null as empty.
 */
package util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部和外部 cache 目录）的大小与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // Example: 1536 bytes in total formats as "1.50KB".
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) throws Exception {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        // A plain file adds its length, while a directory adds the sizes of its children.
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    /** 删除目录下的内容，目录本身保留 */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Subdirectories are emptied first because File.delete fails on a directory that is
            // not empty.
            if (f.isDirectory()) deleteDir(f);
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) return size + "B";
        // The thresholds are powers of 1024. Locale.US keeps "." as the decimal separator whatever
        // the device locale is.
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }
}
