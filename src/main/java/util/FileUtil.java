/*
 * Writes a bitmap as a PNG into a "lichen" folder on external storage and returns the absolute
 * path. If opening or writing throws, it returns null.
 */
package util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * 图片存为 SD 卡 lichen/<name>.png，返回文件路径；失败时返回 null
     */
    public static String saveBitmapToSDCard(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "lichen");
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(dir, name + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
