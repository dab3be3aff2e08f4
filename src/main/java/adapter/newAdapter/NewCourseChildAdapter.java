/*
 * Fills rows of the new_layout_dialog_course_item layout with child subject names, one per row and
 * nothing else.
 */
package adapter.newAdapter;

import android.content.Context;

import bean.FindCourseBean;

import com.projectapp.lichen.R;

import java.util.List;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewCourseChildAdapter extends BaseRecyclerAdapter<FindCourseBean.EntityBean.ChildSubjectListBean> {
    public NewCourseChildAdapter(Context context, List<FindCourseBean.EntityBean.ChildSubjectListBean> mCacheList) {
        super(context, mCacheList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_dialog_course_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, FindCourseBean.EntityBean.ChildSubjectListBean item) {
        holder.setText(R.id.tvCourseChildName,item.getSubjectName());
    }
}
