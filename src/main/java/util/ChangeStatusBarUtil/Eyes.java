/*
 * Changes how the status bar looks on Lollipop and newer, and does nothing on older versions. Both
 * methods clear the translucent-status flag and ask the window to draw the bar background, so that
 * setStatusBarColor takes effect. setStatusBarLightMode also switches to dark icons on Marshmallow
 * and newer. translucentStatusBar instead lays the content out under the bar.
 */
package util.ChangeStatusBarUtil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标深浅
 */
public class Eyes {

    /** 状态栏设为 color，浅色背景时用深色图标 */
    public static void setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // While FLAG_TRANSLUCENT_STATUS is set, it overrides the status bar color.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for the color to be drawn at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The flag is OR-ed into the existing flags so that flags set elsewhere are kept.
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 内容延伸到状态栏下；hideStatusBarBackground 为 true 时状态栏完全透明，否则半透明 */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // When hideStatusBarBackground is false, a fixed translucent color is used instead of full
        // transparency.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw beneath the status bar. LAYOUT_STABLE keeps the
        // insets steady when system bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
