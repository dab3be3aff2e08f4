/*
 * Shows a paged order list that requests getMyOrder with 1 as its second argument, and cancels
 * orders on request. Paging works by page number over one list shared with the adapter: iniDatas,
 * refresh and a true ChangeOrderModel reset to page 1 and clear the list, while load-more moves to
 * the next page and appends. The adapter calls cancelOrder here, and its success posts the event
 * that brings this tab back to page 1.
 */
package apps.new_fragments;

import adapter.OrdersAdapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import application.MyApplication;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import interfaces.CancelOrderListener;

import java.util.ArrayList;
import java.util.List;

import models.ChangeOrderModel;
import models.NewOrderModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 新版 待付款 订单页面
 */

public class NewFragmentOrderToPay extends NewBaseFragment implements CancelOrderListener {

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
     * each page-1 request so the reply starts from empty.
     */
    private List<NewOrderModel.EntityBean.OrderListBean> payOrders;

    public static NewFragmentOrderToPay getInstance() {
        NewFragmentOrderToPay fragmentOrder = new NewFragmentOrderToPay();
        Bundle bundle = new Bundle();
        fragmentOrder.setArguments(bundle);
        return fragmentOrder;
    }

    @Override
    public void iniUI() {
        // The guard keeps a repeated iniUI from registering twice; onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        payOrders = new ArrayList<>();
        refreshOrder = statusViewLayout.findViewById(R.id.refreshOrder);
        mRecyclerView = statusViewLayout.findViewById(R.id.rlvOrderState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrdersAdapter(getContext(), payOrders);
        // This listener is what routes cancel actions from the adapter to cancelOrder;
        // NewFragmentOrderPay sets none.
        adapter.setCancelOrderListener(this);
        mRecyclerView.setAdapter(adapter);
        refreshOrder.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                payOrders.clear();
                getAllOrderDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; a failure lowers it again in
                // onErrorState.
                page = page + 1;
                getAllOrderDatas();
            }
        });
    }

    @Override
    public void iniDatas() {
        page = 1;
        payOrders.clear();
        getAllOrderDatas();
    }

    @Override
    public void mOnClick(View view) {

    }


    /**
     * This fragment also receives the ChangeOrderModel it posts itself after a cancel, so a
     * cancel reloads it through this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeOrderModel orderModel) {
        if (orderModel.getEvent()) {
            page = 1;
            payOrders.clear();
            getAllOrderDatas();
        }
    }

    private void getAllOrderDatas() {

        // The reply reads page when it arrives, so it appends to whatever payOrders holds at that
        // moment.
        HttpService.getMyOrder(page, 1, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                refreshOrder.finishRefreshing();
                refreshOrder.finishLoadmore();
                showEmptyView();
                List<NewOrderModel.EntityBean.OrderListBean> orderList = new Gson().fromJson(result, NewOrderModel.class)
                        .getEntity().getOrderList();
                // Only an empty first page shows the empty image. For example, page 2 returning
                // null keeps the loaded orders and passes them to the adapter again.
                if ((orderList != null && orderList.size() > 0) || page > 1) {
                    if (orderList != null) payOrders.addAll(orderList);
                    adapter.setDatas(payOrders);
                } else
                    statusViewLayout.showEmptyImage(R.drawable.no_order, "暂无订单");
            }

            @Override
            public void onErrorState(String errorContent) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                // Both the refresh and the load-more indicators are finished whichever one started
                // the request.
                refreshOrder.finishRefreshing();
                refreshOrder.finishLoadmore();
                dismissDialog();
                showNoNetView();
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_order_state;
    }

    /*
     * 取消订单
     */
    @Override
    public void cancelOrder(int orderID) {
        // On success ChangeOrderModel(true) is posted so every registered order tab reloads, this
        // one included. On failure only a message is shown and the list is left as it is.
        HttpService.cancelOrder(orderID, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // The message is shown before the event is posted; the reload itself comes from
                // the onUpdataeDatas handlers.
                MyApplication.showMsg("订单已取消");
                EventBus.getDefault().post(new ChangeOrderModel(true));
            }

            @Override
            public void onErrorState(String errorContent) {
                MyApplication.showMsg("订单取消失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        // The registration made in iniUI is removed before the base class finishes destroying.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
