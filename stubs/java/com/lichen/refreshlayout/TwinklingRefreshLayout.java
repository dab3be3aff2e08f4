// Stand-in for TwinklingRefreshLayout (here in com.lichen.refreshlayout): a FrameLayout around its
// content that calls onRefresh on startRefresh() or a pull down at the top, onLoadMore on a pull up at
// the bottom (each when enabled), showing a spinner until finishRefreshing / finishLoadmore.
package com.lichen.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private final ProgressBar header;
    private final ProgressBar footer;
    private final float pullDistance;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 64 * getResources().getDisplayMetrics().density;
        header = spinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = spinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar spinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** No over-scroll bounce here, so there is nothing to switch. */
    public void setEnableOverScroll(boolean enable) {
    }

    /** Refreshes on the next turn of the main loop, so a listener set right after this call is used. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onFinishRefresh() {
        finishRefreshing();
    }

    public void finishLoadmore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    private void refresh() {
        if (refreshing) return;
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.bringToFront();
        if (listener != null) listener.onRefresh(this);
    }

    private void loadMore() {
        if (loading) return;
        loading = true;
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        if (listener != null) listener.onLoadMore(this);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    // Every touch passes here, even when the content stops the parent intercepting.
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = e.getY() - downY;
            View c = content();
            if (dy > pullDistance && enableRefresh && (c == null || !c.canScrollVertically(-1))) refresh();
            else if (dy < -pullDistance && enableLoadmore && (c == null || !c.canScrollVertically(1))) loadMore();
        }
        return super.dispatchTouchEvent(e);
    }

    // Keeps receiving a gesture that no child takes.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
