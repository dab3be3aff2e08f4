/*
 * Shows recommended teachers in a RecyclerView: each row gets the teacher's name, education text
 * and avatar, and tapping the row opens the lecturer info screen for that teacher. The
 * ViewHolder's fields are filled by ButterKnife through the binding class, so the row layout must
 * contain all four ids. A null or empty teacher list yields zero rows.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.course.NewActivityLecturerInfo;

import butterknife.ButterKnife;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewHomeModel;

import view.CircleImageView;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {


    private List<NewHomeModel.EntityBean.TeaListBean> teacherList;
    private Context mContext;


    public TeacherAdapter(Context context, List<NewHomeModel.EntityBean.TeaListBean> teacherList) {
        this.teacherList = teacherList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final NewHomeModel.EntityBean.TeaListBean teaListBean = teacherList.get(position);
        holder.mTvTeacherName.setText(teaListBean.getName());
        holder.mTvTeacherContent.setText(teaListBean.getEducation());
        // Image loading is handed to MyApplication.showImage with the context given to the
        // constructor.
        MyApplication.showImage(mContext, teaListBean.getPicPath(), holder.mIvTeacherAvatar);
        holder.rootTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext starts the activity, so it should be an Activity context; the extras
                // pass typeMainTeacher as 1 and the teacher's id as teacherId.
                mContext.startActivity(new Intent(mContext, NewActivityLecturerInfo.class).putExtra("typeMainTeacher", 1).
                        putExtra("teacherId", teaListBean.getId()));
            }
        });


    }

    @Override
    public int getItemCount() {
        // Both the null check and the empty case give zero, so onBindViewHolder is only reached
        // for a non-null list.
        if (teacherList != null && teacherList.size() > 0) {
            return teacherList.size();
        }
        return 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView mIvTeacherAvatar;
        TextView mTvTeacherName;
        TextView mTvTeacherContent;
        LinearLayout rootTeacher;

        ViewHolder(View view) {
            super(view);
            // Fills the four fields through TeacherAdapter$ViewHolder_ViewBinding before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }
}
