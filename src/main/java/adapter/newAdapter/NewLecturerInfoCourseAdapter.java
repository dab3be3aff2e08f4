/*
 * Binds the course rows on a lecturer's detail screen: cover, name, lesson count, price and
 * learner count. The price shows only when the app-wide IS_SENCHA flag is set. Tapping a row posts
 * a BaseEventModel carrying 1000L on the default EventBus, reads the teacher user id from the host
 * activity, and then opens the course detail screen with the logo, the subject id given to the
 * constructor and the row's course id.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.course.NewActivityCourseInfo;
import apps.new_activity.course.NewActivityLecturerInfo;

import com.projectapp.lichen.R;

import java.util.List;

import models.BaseEventModel;
import models.CourseListResult;

import org.greenrobot.eventbus.EventBus;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

/**
 * 讲师详情课程列表适配器
 */
public class NewLecturerInfoCourseAdapter extends BaseRecyclerAdapter<CourseListResult.EntityBean.CourseListBean> {

    private int subjectID;

    private int typeMainTeacher;

    /**
     * Starts at 0 and is refilled from the host activity on every row tap.
     */
    private int mTeacherUserId = 0;

    public NewLecturerInfoCourseAdapter(Context context, List<CourseListResult.EntityBean.CourseListBean> dataList, int subID, int typeMainTeacher) {
        super(context, dataList);
        subjectID = subID;
        this.typeMainTeacher = typeMainTeacher;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_f_lecturerinfocourse_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final CourseListResult.EntityBean.CourseListBean item) {

        // Captured as final so the click listener below can put it into the intent.
        final String logo = item.getLogo();

        TextView tvLecturerCoursePrice = holder.getTextView(R.id.tvLecturerCoursePrice);
        holder.setImageView(R.id.ivLecturerCourse, item.getLogo());
        holder.setText(R.id.tvLecturerCourseName, item.getName());
        holder.setText(R.id.tvLecturerCourseClass, "共" + item.getTotal() + "课时");

        holder.setText(R.id.tvLecturerCoursePrice, "￥" + item.getCurrentPrice());
        if (MyApplication.IS_SENCHA) {
            tvLecturerCoursePrice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's space in the layout, so rows line up
            // whether or not the flag is set.
            tvLecturerCoursePrice.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tvLecturerNumUser, item.getUserNum() + "个学员");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEventModel(1000L));
                // The cast requires the adapter's context to be a NewActivityLecturerInfo; any
                // other context throws ClassCastException when a row is tapped.
                mTeacherUserId = ((NewActivityLecturerInfo) mContext).getTeacherUserID();

                // Every row sends the same subjectID from the constructor; only the logo and the
                // course id change from row to row.
                mContext.startActivity(new Intent()
                        .setClass(mContext, NewActivityCourseInfo.class)
                        .putExtra("courseImage", logo)
                        .putExtra("subjectId", subjectID)
                        .putExtra("courseId", item.getCourseId()));
            }
        });
    }
}
