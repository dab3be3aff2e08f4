/*
 * Stores Serializable objects on disk using Java serialization, with one file per key in an
 * "ACache" folder inside the app cache directory. get() builds a new instance on each call. put(),
 * getAsObject() and clear() all work on files found through file(). Errors are printed and then
 * swallowed, so a failed write shows up later only as a missing value or a null read.
 */
package util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的文件缓存：对象序列化后存到 cache/ACache/<key>
 */
public class ACache {

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // The result of mkdirs is ignored, and it returns false whenever the folder already
        // exists.
        mCacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 没有缓存或读取失败时返回 null */
    public Object getAsObject(String key) {
        File file = file(key);
        // A missing file returns null without logging, which is the same result a failed read
        // gives.
        if (!file.exists()) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        File[] files = mCacheDir.listFiles();
        if (files == null) return;
        for (File f : files) {
            f.delete();
        }
    }

    private File file(String key) {
        // The file name is the decimal key.hashCode(), so key "a" maps to file "97". Two keys with
        // equal hash codes share one file, and the later put replaces the earlier value. A null
        // key throws NullPointerException.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
