// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (here in com.lichen.refreshlayout).
package com.lichen.refreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
