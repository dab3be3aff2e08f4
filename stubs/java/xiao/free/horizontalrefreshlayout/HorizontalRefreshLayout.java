// Stand-in for xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout: a FrameLayout around its
// content that calls onLeftRefreshing / onRightRefreshing on a pull past the content's left / right
// end, showing that side's header until onRefreshComplete.
package xiao.free.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import xiao.free.horizontalrefreshlayout.refreshhead.MaterialRefreshHeader;

public class HorizontalRefreshLayout extends FrameLayout {
    public static final int START = 0;
    public static final int END = 1;
    private final MaterialRefreshHeader[] headers = new MaterialRefreshHeader[2];
    private final float pullDistance;
    private RefreshCallBack callback;
    private View shown;
    private boolean refreshing;
    private float downX;

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        this.callback = callback;
    }

    /** startOrEnd: START (0) for the left edge, END (1) for the right. */
    public void setRefreshHeader(MaterialRefreshHeader header, int startOrEnd) {
        headers[startOrEnd] = header;
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (shown != null) removeView(shown);
        shown = null;
    }

    private void refresh(int side) {
        refreshing = true;
        if (headers[side] != null) {
            shown = headers[side].getView(getContext());
            addView(shown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL | (side == START ? Gravity.LEFT : Gravity.RIGHT)));
        }
        if (callback == null) return;
        if (side == START) callback.onLeftRefreshing();
        else callback.onRightRefreshing();
    }

    // Every touch passes here, even when the content (a ViewPager) stops the parent intercepting.
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dx = e.getX() - downX;
            View c = getChildCount() > 0 ? getChildAt(0) : null;
            if (dx > pullDistance && (c == null || !c.canScrollHorizontally(-1))) refresh(START);
            else if (dx < -pullDistance && (c == null || !c.canScrollHorizontally(1))) refresh(END);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
