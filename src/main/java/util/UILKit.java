package util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal-Image-Loader 的入口
 */
public class UILKit {

    /**
     * Initializes the singleton loader with the default configuration only once; later calls see
     * isInited() and do nothing. This must run before getLoader() is used to display images.
     */
    public static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static ImageLoader getLoader() {
        return ImageLoader.getInstance();
    }
}
