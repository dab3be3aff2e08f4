/*
 * Lists upcoming live sessions, each with a booking button. The button shows a grey booked state
 * when num is 1 and a blue bookable state otherwise. On tap, an item with videoRole 0 gets a
 * not-purchased dialog. An unbooked item gets a BesPokeModel posted on the default EventBus for a
 * subscriber to act on. A booked item with a nonzero role does nothing.
 */
package adapter.newAdapter;

import android.content.Context;
import android.view.View;

import application.MyApplication;

import apps.NotBuyDialog;

import bean.LiveListBean;

import com.projectapp.lichen.R;

import interfaces.CancelOrderListener;

import java.util.List;

import models.BesPokeModel;

import org.greenrobot.eventbus.EventBus;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

/**
 * 直播列表
 */
public class NewLiveListAdapter extends BaseRecyclerAdapter<LiveListBean.EntityBean.VlListBean> {

    private CancelOrderListener mCancelOrderListener;

    public NewLiveListAdapter(Context context, List<LiveListBean.EntityBean.VlListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.live_list_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final LiveListBean.EntityBean.VlListBean item) {
        holder.setText(R.id.live_title, item.getTitle());
        holder.setText(R.id.live_teacher, "主讲：" + item.getTeacherName());
        MyApplication.showImage(mContext, item.getLogo(), holder.getImageView(R.id.live_image));

        // Same trimming as the replay list: the start time loses its last 3 characters and the end
        // time keeps characters length-8 to length-3.
        holder.getTextView(R.id.live_time).setText(item.getLiveTime().substring(0, item.getLiveTime().length() - 3)
                + " — " + item.getEndTime().substring(item.getEndTime().length() - 8, item.getEndTime().length() - 3));

        // Both branches set background, text and colour, so a recycled row never keeps the other
        // state's look.
        if (item.getNum() == 1) {
            holder.getTextView(R.id.bespoke).setBackground(getContext().getResources().getDrawable(R.drawable.button_gray));
            holder.setText(R.id.bespoke, "已预约");
            holder.getTextView(R.id.bespoke).setTextColor(getContext().getResources().getColor(R.color.gray));

        } else {
            holder.getTextView(R.id.bespoke).setBackground(getContext().getResources().getDrawable(R.drawable.button_blue));
            holder.setText(R.id.bespoke, "预约");
            holder.getTextView(R.id.bespoke).setTextColor(getContext().getResources().getColor(R.color.blue));
        }

        holder.getView(R.id.bespoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The purchase check comes first, so an item with videoRole 0 shows the dialog
                // even if num is 0.
                if (item.getVideoRole() == 0) {

                    final NotBuyDialog notBuyDialog = new NotBuyDialog(mContext);
                    notBuyDialog.show();
                    notBuyDialog.setContext("您未购买，无法预约！");
                } else if (item.getNum() == 0) {

                    // Passes the row position along with the session id, so whoever handles the
                    // event can tell which row was booked.
                    EventBus.getDefault().post(new BesPokeModel(item.getId(),position));
                }
            }
        });
    }

}
