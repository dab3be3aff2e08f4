/*
 * Binds system-message detail rows to a RecyclerView through the shared base adapter. Each row
 * shows the item's trimmed creation time and its content text in one fixed layout.
 */
package adapter.newAdapter;

import android.content.Context;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewMainSysMsgDetailListModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewMsgSysDetailAdapter extends BaseRecyclerAdapter<NewMainSysMsgDetailListModel.EntityBean.ListBean> {

    public NewMsgSysDetailAdapter(Context context, List<NewMainSysMsgDetailListModel.EntityBean.ListBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_message_sys_detail_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewMainSysMsgDetailListModel.EntityBean.ListBean item) {
        String createDate = item.getCreateDate();
        // Drops the last nine characters of the date string, so a 19-character value keeps its
        // first 10. A null date, or one shorter than nine characters, throws here.
        holder.setText(R.id.textTime, createDate.substring(0, createDate.length() - 9));
        holder.setText(R.id.textContent, item.getContent());
    }
}
