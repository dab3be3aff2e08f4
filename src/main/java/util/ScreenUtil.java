/*
 * Converts between dp and px using the system display density, and returns the screen width in
 * pixels.
 */
package util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenUtil {

    private static ScreenUtil sInstance;

    /**
     * The Context argument is not used. Every call returns the same lazily created instance.
     */
    public static ScreenUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenUtil();
        }
        return sInstance;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int getScreenWith2(Context context) {
        // Reads from the given context's resources, unlike the conversions above, which use the
        // system resources.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
