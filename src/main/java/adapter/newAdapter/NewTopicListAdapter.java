/*
 * Lists topics with their title and read and reply counts, and opens NewTopicInfoActivity with the
 * tapped topic.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.my.NewTopicInfoActivity;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewTopicModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewTopicListAdapter extends BaseRecyclerAdapter<NewTopicModel.EntityBean.ListBean> {

    public NewTopicListAdapter(Context mContext, List<NewTopicModel.EntityBean.ListBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_topics_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewTopicModel.EntityBean.ListBean info) {
        final TextView textnum=holder.getTextView(R.id.tvTopicLookAnswer);
        holder.setText(R.id.tvTopicTitle,info.getTitle());
        textnum.setText(info.getNum()+"人阅读, "+info.getReplyNum()+"个回答");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The read count is bumped by one only on screen, so 10 shows as 11 while the
                 // model keeps 10, and a later rebind shows 10 again. The whole topic object goes
                 // to the next screen under the key "topicId".
                 textnum.setText((info.getNum()+1)+"人阅读, "+info.getReplyNum()+"个回答");
                 mContext.startActivity(new Intent().setClass(mContext, NewTopicInfoActivity.class).putExtra("topicId", info));
            }
        });
    }
}
