/*
 * A ScrollView that forwards each scroll position change to a single listener, passing itself
 * along with the new and old offsets.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置通知出去的 ScrollView（标题栏随滚动渐变）
 */
public class GradationScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is held at a time; setting a new one replaces the old, and null stops the
     * callbacks.
     */
    private ScrollViewListener mScrollViewListener;

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the view's own scroll state is updated before the listener reads
        // it.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
