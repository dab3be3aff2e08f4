/*
 * A frame layout that overlays page content with one of three lazily created status views (a
 * spinner, an empty tip or a network-error tip) and switches between them by toggling child
 * visibility. Each status view is added as a child the first time it is needed, so it sits above
 * content added earlier. show() tells content from status children by comparing each child against
 * the three fields. The retry listener is kept so an error view created later still receives it.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.projectapp.lichen.R;

/**
 * 包住页面内容的布局，在 内容 / 加载中 / 无数据 / 网络错误 之间切换。
 * 网络错误页（getNotNetView）可点击重试，点击交给 setOnRetryListener 设置的监听。
 */
public class StatusViewLayout extends FrameLayout {

    /**
     * The three status children start null and are created on first use; a null one is never
     * matched in show().
     */
    private ProgressBar mLoadingView;
    private LinearLayout mEmptyView;
    private LinearLayout mNotNetView;
    /**
     * Kept here because the error view may not exist yet when the listener is set.
     */
    private OnClickListener mRetryListener;

    public StatusViewLayout(Context context) {
        super(context);
        // 页面内容占满标题栏以下的整个窗口
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryListener(OnClickListener listener) {
        mRetryListener = listener;
        // An existing error view gets the listener immediately; otherwise showEmptyImage attaches
        // it when the view is created.
        if (mNotNetView != null) mNotNetView.setOnClickListener(listener);
    }

    /** 网络错误页，尚未显示过时为 null */
    public View getNotNetView() {
        return mNotNetView;
    }

    public void showContent() {
        show(null);
    }

    /** 请求成功后调用：收起无数据/错误提示，显示内容 */
    public void showEmptyView() {
        // Same as showContent: every status view is hidden and every other child is made visible.
        show(null);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            // Centered and wrap-content, so it overlays the content without covering it.
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(mLoadingView);
    }

    /** 无数据：图片 + 文字；传 R.drawable.no_net_view 时显示网络错误页 */
    public void showEmptyImage(int drawableId, String text) {
        // The error drawable goes to a separate view, so the retry click listener never lands on
        // the plain empty view.
        if (drawableId == R.drawable.no_net_view) {
            if (mNotNetView == null) {
                mNotNetView = createTipView();
                mNotNetView.setOnClickListener(mRetryListener);
            }
            setTip(mNotNetView, drawableId, text);
            show(mNotNetView);
            return;
        }
        // The empty view is reused across calls; only its image and text are replaced.
        if (mEmptyView == null) mEmptyView = createTipView();
        setTip(mEmptyView, drawableId, text);
        show(mEmptyView);
    }

    public void showEmptyNoDatas() {
        showEmptyImage(R.drawable.no_test, "暂无数据");
    }

    /** 无数据，只显示文字 */
    public void showMsgEmpty(String msg) {
        // Drawable id 0 makes setTip hide the image, which leaves only the text.
        showEmptyImage(0, msg);
    }

    public void showError() {
        showEmptyImage(R.drawable.no_net_view, "网络错误，点击重试");
    }

    /**
     * Child 0 is the image and child 1 is the text, and setTip depends on that order. The white
     * full-size background hides the content underneath while the tip shows.
     */
    private LinearLayout createTipView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ImageView(getContext()));
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, ScreenUtil.dip2px(10), 0, 0);
        layout.addView(tv);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private void setTip(LinearLayout tipView, int drawableId, String text) {
        ImageView iv = (ImageView) tipView.getChildAt(0);
        // 0 means no image: the ImageView is set to GONE so the text centers alone.
        if (drawableId != 0) {
            iv.setImageResource(drawableId);
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }
        ((TextView) tipView.getChildAt(1)).setText(text);
    }

    /** target 为 null 时显示内容，否则只显示 target 这个状态页 */
    private void show(View target) {
        // Every child is visited, so content views added by the caller are hidden or restored
        // along with the status views.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == mLoadingView || child == mEmptyView || child == mNotNetView;
            if (target == null) {
                // Content mode: status views are GONE and everything else is VISIBLE.
                child.setVisibility(isStatus ? GONE : VISIBLE);
            } else {
                // Status mode: only target stays visible, and the content is hidden too.
                child.setVisibility(child == target ? VISIBLE : GONE);
            }
        }
    }
}
