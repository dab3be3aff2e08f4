/*
 * Shows one child subject's name per row; BaseRecyclerAdapter handles inflation of
 * new_layout_dialog_course_item and passes each item to bindData.
 */
package adapter;

import android.content.Context;

import com.projectapp.lichen.R;

import java.util.List;

import models.CourseModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewCourseChild1Adapter extends BaseRecyclerAdapter<CourseModel.EntityBean.ListBean.ChildSubjectListBean> {

    public NewCourseChild1Adapter(Context context, List<CourseModel.EntityBean.ListBean.ChildSubjectListBean> data) {
        super(context, data);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, CourseModel.EntityBean.ListBean.ChildSubjectListBean item) {
        // Only the subject name is bound, and it is written into the view tvCourseChildName.
        holder.setText(R.id.tvCourseChildName, item.getSubjectName());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_dialog_course_item;
    }
}
