/*
 * Picks the folder where the app writes photos and creates it if it is missing.
 */
package util;

import android.os.Environment;

import java.io.File;

import application.MyApplication;

/**
 * 应用使用的目录
 */
public class FolderManager {

    /** 拍照、压缩图片存放的目录 */
    public static File getPhotoFolder() {
        File dir = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so a "photo" folder
        // in internal storage is used instead.
        if (dir == null) dir = new File(MyApplication.getContext().getFilesDir(), "photo");
        dir.mkdirs();
        return dir;
    }
}
