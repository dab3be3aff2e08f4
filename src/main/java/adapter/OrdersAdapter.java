/*
 * Shows the user's orders with the teacher, name, paid amount, creation time and logo. A numeric
 * status decides the state label and its color. Only status 1, awaiting payment, shows the pay and
 * cancel buttons. Pay opens PayActivity with the whole order as an extra; cancel hands the order
 * id to a CancelOrderListener that must be set through setCancelOrderListener.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.PayActivity;

import com.projectapp.lichen.R;

import interfaces.CancelOrderListener;

import java.util.List;

import models.NewOrderModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class OrdersAdapter extends BaseRecyclerAdapter<NewOrderModel.EntityBean.OrderListBean> {

    public OrdersAdapter(Context context, List<NewOrderModel.EntityBean.OrderListBean> data) {
        super(context, data);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewOrderModel.EntityBean.OrderListBean item) {
        holder.setText(R.id.tvOrderTeacherName, item.getTname());
        holder.setText(R.id.tvOrderName, item.getName());
        // The amount is concatenated as returned after a yuan sign, with no number formatting.
        holder.setText(R.id.tvOrderPrice, "￥" + item.getAmountPaid());
        holder.setText(R.id.tvOrderTime, item.getCreateTime());
        MyApplication.showImage(mContext, item.getLogo(), holder.getImageView(R.id.ivOrder));
        TextView tvOrderStates = holder.getTextView(R.id.tvOrderStates);
        Button btPay = holder.getButton(R.id.btPay);
        Button btCancelOrder = holder.getButton(R.id.btCancelOrder);
        int status = item.getStatus();
        // Visibility is set in both branches, so a recycled row never keeps buttons left over from
        // an unpaid order.
        if (status == 1) {
            btPay.setVisibility(View.VISIBLE);
            btCancelOrder.setVisibility(View.VISIBLE);
        } else {
            btPay.setVisibility(View.GONE);
            btCancelOrder.setVisibility(View.GONE);
        }
        // The color is reset before the switch so that only case 1 turns the label red; recycled
        // rows do not carry the red over to paid, refunded or cancelled orders.
        tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_primary));
        switch (status) {
            case 1://等待付款
                tvOrderStates.setText("待付款");
                tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_ff515d));
                break;
            case 2: //支付成功
                tvOrderStates.setText("已付款");
                break;
            case 3://已退款
                tvOrderStates.setText("已退款");
                break;
            case 4://已取消
                tvOrderStates.setText("已取消");
                break;
        }
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayActivity.class);
                // Passing the bean through putExtra requires OrderListBean to be Serializable or
                // Parcelable.
                intent.putExtra("payOrderCourse", item);
                mContext.startActivity(intent);
            }
        });
        btCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click dereferences mCancelOrderListener without a null check, so
                // setCancelOrderListener must be called before any unpaid order's cancel button
                // can be pressed.
                mCancelOrderListener.cancelOrder(item.getId());
            }
        });
    }

    private CancelOrderListener mCancelOrderListener;

    public void setCancelOrderListener(CancelOrderListener cancelOrderListener) {
        mCancelOrderListener = cancelOrderListener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_order_item;
    }

}
