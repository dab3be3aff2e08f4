/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, and lets a row
 * cancel its order. Refresh, the initial load and ChangeOrderModel events all reset to page 1 and
 * empty allOrders before getAllOrderDatas; load-more advances the page and appends. A successful
 * cancellation posts ChangeOrderModel, which reloads every subscribed order list, this one
 * included. The EventBus registration made in iniUI lasts until onDestroy.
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

//订单状态
public class NewFragmentAllOrder extends NewBaseFragment implements CancelOrderListener {

    private RecyclerView mRecyclerView;
    private OrdersAdapter adapter;
    /**
     * Rows passed to the adapter at creation and through setDatas; emptied only when a fetch
     * restarts at page 1.
     */
    private List<NewOrderModel.EntityBean.OrderListBean> allOrders;
    /**
     * Page asked of the server, from 1; load-more adds one and a failed load-more takes it back.
     */
    private int page=1;
    private TwinklingRefreshLayout refreshOrder;

    /**
     * Arguments are an empty bundle; nothing in this class reads them.
     */
    public static NewFragmentAllOrder getInstance(){
        NewFragmentAllOrder allOrder=new NewFragmentAllOrder();
        Bundle bundle=new Bundle();
        allOrder.setArguments(bundle);
        return allOrder;
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_order_state;
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniUI() {
        // Registered on the first view creation and unregistered in onDestroy, before super. A view
        // created again for the same fragment keeps that registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        allOrders=new ArrayList<>();
        refreshOrder= statusViewLayout.findViewById(R.id.refreshOrder);
        mRecyclerView= statusViewLayout.findViewById(R.id.rlvOrderState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new OrdersAdapter(getContext(),allOrders);
        // Makes this fragment the adapter's CancelOrderListener, the route by which cancelOrder is
        // reached.
        adapter.setCancelOrderListener(this);
        mRecyclerView.setAdapter(adapter);
        refreshOrder.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page=1;
                allOrders.clear();
                getAllOrderDatas();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getAllOrderDatas();
            }
        });
    }
    @Override
    public void iniDatas() {
        // Same reset as a pull-to-refresh, so the first load and a retry from the network-error
        // view both start at page 1.
        page=1;
        allOrders.clear();
        getAllOrderDatas();
        // The callbacks dismiss it on success and on error.
        showBaseProgressDialog();
    }
    private void getAllOrderDatas(){
        HttpService.getMyOrder(page, 0,  new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                dismissDialog();
                refreshOrder.finishRefreshing();
                refreshOrder.finishLoadmore();
                NewOrderModel orderModelList = new Gson().fromJson(result, NewOrderModel.class);
                List<NewOrderModel.EntityBean.OrderListBean> orderList = orderModelList.getEntity().getOrderList();
                // Example: page 1 with no orders shows the empty image; page 3 with no orders
                // keeps the rows already shown, hands them to the adapter again and leaves page at
                // 3, so the next load-more asks for page 4.
                if (orderList != null && orderList.size() > 0 || page > 1) {
                    if (orderList != null) allOrders.addAll(orderList);
                    adapter.setDatas(allOrders);
                } else {
                    statusViewLayout.showEmptyImage(R.drawable.no_order, "暂无订单");
                }
            }
            @Override
            public void onErrorState(String errorContent) {
                // Stops both indicators before showing the network-error image. A failed
                // load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                dismissDialog();
                refreshOrder.finishRefreshing();
                refreshOrder.finishLoadmore();
                showNoNetView();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeOrderModel event){
        // Refetches page 1 into an emptied list.
        if (event.getEvent()){
            page=1;
            allOrders.clear();
            getAllOrderDatas();
        }
    }
    @Override
    public void cancelOrder(int orderID) {
        // Results are reported only by message; the list itself changes through the posted event.
        HttpService.cancelOrder(orderID, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                MyApplication.showMsg("订单已取消");
                // Tells every order list to reload. This fragment is subscribed too, so the event
                // also reloads it through its own onUpdataeDatas.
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
        // After this no ChangeOrderModel event reaches the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
