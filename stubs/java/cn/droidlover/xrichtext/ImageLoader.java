// Stand-in for XRichText's cn.droidlover.xrichtext.ImageLoader: fetches one image (called off the main thread).
package cn.droidlover.xrichtext;

import android.graphics.Bitmap;

import java.io.IOException;

public interface ImageLoader {
    Bitmap getBitmap(String url) throws IOException;
}
