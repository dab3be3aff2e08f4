/*
 * Shows one row per order credited to a shared friend: product name, time, amount paid, nickname,
 * and the recommendation amount with its sign.
 */
package adapter.newAdapter;

import android.content.Context;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewShareFriendInfo;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewShareFriendInfoAdapter extends BaseRecyclerAdapter<NewShareFriendInfo.EntityBean.OrderListBean> {

    public NewShareFriendInfoAdapter(Context context, List<NewShareFriendInfo.EntityBean.OrderListBean> models) {
        super(context, models);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_sharefriend_info_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewShareFriendInfo.EntityBean.OrderListBean model) {
        holder.setText(R.id.tvShareProductName, model.getName());
        holder.setText(R.id.tvShareTradingTime, model.getCreateTime());
        //订单金额
        holder.setText(R.id.tvOrderAmount, model.getAmountPaid() + "元");
        // The value is formatted as a Java double, so 5 appears as "5.0".
        double recommendAmount = model.getRecommendAmount();
        holder.setText(R.id.nick_text, model.getNickname());
        // Only positive amounts get "+"; zero and negative amounts get "-" and the absolute value,
        // so 0 shows "-0.0元" and -3.5 shows "-3.5元".
        if (recommendAmount > 0) {
            holder.setText(R.id.tvShareProductPrice, "+" + recommendAmount + "元");
        } else {
            holder.setText(R.id.tvShareProductPrice, "-" + Math.abs(recommendAmount) + "元");
        }
    }
}
