/*
 * Decodes a raw resource in a smaller pixel format, detaches and recycles an ImageView's
 * background bitmap, and downloads and decodes an image over HTTP. Nothing is cached, and each
 * method closes the stream it opens.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片读取与回收
 */
public class BitmapUtils {

    /** 以省内存的方式读本地图片资源 */
    public static Bitmap readLocalBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and drops alpha, so
        // it halves memory at the cost of transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /** 取下 ImageView 的背景图并回收 */
    public static void recycleBitmap(ImageView imageView) {
        Drawable drawable = imageView.getBackground();
        // The background is removed before recycling so that the view never draws a recycled
        // bitmap.
        imageView.setBackgroundDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /** 下载网络图片（在子线程调用） */
    public static Bitmap getBitmap(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 10 seconds, and the resulting exception goes to the
        // caller.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream is = conn.getInputStream();
        try {
            // decodeStream returns null when the data is not an image. The finally block still
            // closes the stream and disconnects.
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
            conn.disconnect();
        }
    }
}
