/*
 * Binds teacher rows showing the name, the education field as the introduction text and a picture,
 * and opens NewActivityLecturerInfo when a row is tapped.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apps.new_activity.course.NewActivityLecturerInfo;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewMainTeacherListModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewTeacherAdapter extends BaseRecyclerAdapter<NewMainTeacherListModel.EntityBean.TeacherListBean> {
    public NewTeacherAdapter(Context mContext, List<NewMainTeacherListModel.EntityBean.TeacherListBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_teacher_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewMainTeacherListModel.EntityBean.TeacherListBean item) {
        holder.setText(R.id.tvLecturerName, item.getName());
        holder.setText(R.id.tvLecturerIntroduce, item.getEducation());
        String picPath = item.getPicPath();
        holder.showDrawableImage(R.id.ivLecturer, picPath);
        // The listener captures this row's item, so the launched screen gets typeMainTeacher fixed
        // at 1 and this teacher's ID as teacherId. Each bind replaces the listener, which keeps
        // the ID in step with a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //介绍讲师
                mContext.startActivity(new Intent(mContext, NewActivityLecturerInfo.class).putExtra("typeMainTeacher", 1).putExtra("teacherId", item.getId()));
            }
        });
    }
}
