/*
 * Shows toasts with the application context by posting to a handler on the main looper, so callers
 * on any thread take the same path.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import application.MyApplication;

/**
 * Toast 提示。可在任意线程调用，统一切到主线程显示。
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so every post runs on the UI thread even when it comes from a
     * worker thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Even a call from the main thread is posted, which defers the toast until the current
        // message finishes.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getContext(), text, duration).show();
            }
        });
    }
}
