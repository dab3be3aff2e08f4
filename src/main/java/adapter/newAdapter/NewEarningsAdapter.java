/*
 * Binds earnings rows: a styled line of nickname and name, the order time, and the recommendation
 * amount.
 */
package adapter.newAdapter;

import android.content.Context;

import com.projectapp.lichen.R;

import java.util.List;

import models.MyEarningsModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;
import util.SpannableStringUtils;

public class NewEarningsAdapter extends BaseRecyclerAdapter<MyEarningsModel.EntityBean.OrderListBean> {

    private Context mContext;

    public NewEarningsAdapter(Context ctx, List<MyEarningsModel.EntityBean.OrderListBean> list) {
        super(ctx, list);
        mContext = ctx;
    }

    /**
     * The name view is cleared before appending, because TextView.append adds to any existing text
     * and a recycled row would otherwise keep the previous row's line. The nickname and name are
     * joined by two spaces.
     */
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, MyEarningsModel.EntityBean.OrderListBean item) {
        (holder.getTextView(R.id.tvEarningsName)).setText("");
        (holder.getTextView(R.id.tvEarningsName)).append(new SpannableStringUtils.Builder()
                .append(item.getNickname())
                .setForegroundColor(mContext.getResources().getColor(R.color.color_primary_dark_2))
                .append("  " + item.getName())
                .create());
        holder.setText(R.id.tvEarningsTime, item.getCreateTime());
        // The amount is wrapped as +amount元, so 12.5 shows as +12.5元.
        holder.setText(R.id.tvEarningsPrice, "+" + String.valueOf(item.getRecommendAmount()) + "元");
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_a_layout_earnings_item;
    }
}
