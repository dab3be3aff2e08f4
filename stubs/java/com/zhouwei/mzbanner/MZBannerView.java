// Stand-in for com.zhouwei.mzbanner.MZBannerView: a ViewPager showing the given pages, turned every
// 3 seconds once started, reporting a tapped page.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class MZBannerView<T> extends FrameLayout {
    private static final int DELAY = 3000;
    private final ViewPager pager;
    private BannerPageClickListener clickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = pager.getAdapter();
            // This wraps from the last page back to page 0, so the pager scrolls back across every
            // page; the library loops on without a jump by default.
            if (a != null && a.getCount() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % a.getCount());
            postDelayed(this, DELAY);
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setPages(final List<T> pages, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.onPageClick(v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Turns go on every 3 seconds with no way to stop them here; the library has pause() for that.
     */
    public void start() {
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
    }
}
