/*
 * Shows a paged order list that requests getMyOrder with 2 as its second argument. iniUI builds
 * the list view with an adapter over one shared list. iniDatas, pull-to-refresh and a true
 * ChangeOrderModel event each reset to page 1, clear the list and reload, while load-more moves to
 * the next page and appends. getAllOrderDatas is the single request path: a reply appends to the
 * list or shows the empty image, and a failure shows the no-network view.
 */
package apps.new_fragments;

import adapter.OrdersAdapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.ChangeOrderModel;
import models.NewOrderModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 新版 订单支付 页面
 */

public class NewFragmentOrderPay extends NewBaseFragment {

    /**
     * One-based page number; it is raised before each load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private OrdersAdapter adapter;
    private TwinklingRefreshLayout refreshOrder;
    /**
     * The adapter receives this same list and the list is refilled in place. It is cleared before
     * each page-1 request, so that reply appends to an empty list.
     */
    private List<NewOrderModel.EntityBean.OrderListBean> orders;

    /**
     * Attaches an empty argument Bundle; this class reads no arguments from it.
     */
    public static NewFragmentOrderPay getInstance() {
        NewFragmentOrderPay fragmentOrder = new NewFragmentOrderPay();
        Bundle bundle = new Bundle();
        fragmentOrder.setArguments(bundle);
        return fragmentOrder;
    }

    @Override
    public void iniUI() {
        // The isRegistered guard keeps a repeated iniUI from registering a second time; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        orders = new ArrayList<>();
        refreshOrder = statusViewLayout.findViewById(R.id.refreshOrder);
        mRecyclerView = statusViewLayout.findViewById(R.id.rlvOrderState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrdersAdapter(getContext(), orders);
        mRecyclerView.setAdapter(adapter);
        refreshOrder.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                orders.clear();
                getAllOrderDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page = page + 1;
                getAllOrderDatas();
            }
        });
    }

    @Override
    public void iniDatas() {
        page = 1;
        orders.clear();
        getAllOrderDatas();
    }

    @Override
    public void mOnClick(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeOrderModel orderModel) {
        // Only a true event reloads, from page 1.
        if (orderModel.getEvent()) {
            page = 1;
            orders.clear();
            getAllOrderDatas();
        }
    }

    private void getAllOrderDatas() {
        // The reply is handled asynchronously and reads page when it arrives, not when the request
        // was sent.
        HttpService.getMyOrder(page, 2, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                refreshOrder.finishRefreshing();
                refreshOrder.finishLoadmore();
                showEmptyView();
                List<NewOrderModel.EntityBean.OrderListBean> orderList = new Gson().fromJson(result, NewOrderModel.class).getEntity().getOrderList();
                // The empty image appears only when page 1 returns nothing. On later pages an
                // empty or null list keeps the current orders, for example page 3 returning []
                // appends nothing and passes the same list to the adapter again.
                if ((orderList != null && orderList.size() > 0) || page > 1) {
                    if (orderList != null) orders.addAll(orderList);
                    adapter.setDatas(orders);
                } else {
                    statusViewLayout.showEmptyImage(R.drawable.no_order, "暂无订单");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                refreshOrder.finishRefreshing();
                refreshOrder.finishLoadmore();
                // A failure keeps the current list and shows the no-network view. A failed
                // load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                showNoNetView();
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_order_state;
    }
}
