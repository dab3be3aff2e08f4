/*
 * Lists course entries by name only, using the dialog course item layout, with no click handling
 * of its own.
 */
package adapter.newAdapter;

import android.content.Context;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewMyCourseModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewTopicCourseAdapter extends BaseRecyclerAdapter<NewMyCourseModel.EntityBean.ListBean> {
    public NewTopicCourseAdapter(Context mContext, List<NewMyCourseModel.EntityBean.ListBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_dialog_course_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewMyCourseModel.EntityBean.ListBean item) {
             // Only the name is bound; no other field of the list item reaches the row.
             holder.setText(R.id.tvCourseChildName,item.getName());
    }
}
