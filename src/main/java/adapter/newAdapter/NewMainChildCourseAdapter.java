/*
 * Binds "my courses" rows in a layout it shares with the search list. It fills the first teacher,
 * the title (fixed at two lines), the lesson count, a red price shown only under IS_SENCHA, and
 * the cover, and it hides the progress bar. Tapping a row opens the course detail screen with the
 * subject id given to the constructor, the logo and the row's course id.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.course.NewActivityCourseInfo;

import com.projectapp.lichen.R;

import java.util.List;

import models.CourseListResult;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

/**
 * 我的课程 列表
 */
public class NewMainChildCourseAdapter extends BaseRecyclerAdapter<CourseListResult.EntityBean.CourseListBean> {
    /**
     * Sent as the subject id for every row, whatever subject the course belongs to.
     */
    private int subID;
    public NewMainChildCourseAdapter(Context context, List<CourseListResult.EntityBean.CourseListBean> dataList, int subID) {
        super(context, dataList);
        this.subID = subID;

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_mycourse_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final CourseListResult.EntityBean.CourseListBean item) {

        TextView tvCoursePlan = holder.getTextView(R.id.tvMyCoursePlan);
        TextView tvCourseTitle = holder.getTextView(R.id.tvMyCourseTitle);

        TextView tvCoursePrice = holder.getTextView(R.id.tvCoursePrice);

        // Shows only the first teacher; a null or empty teacher list throws here.
        holder.setText(R.id.tvMyCourseTeacher, "讲师:" + item.getTeacherList().get(0));
        if (MyApplication.IS_SENCHA) {
            tvCoursePrice.setVisibility(View.VISIBLE);
        } else {
            tvCoursePrice.setVisibility(View.INVISIBLE);
        }

        tvCourseTitle.setText(item.getName());
        // Fixing two lines keeps row heights equal for short and long titles.
        tvCourseTitle.setLines(2);
        tvCoursePlan.setText(item.getTotal() + "个课时");

        tvCoursePrice.setText("￥" + item.getCurrentPrice());
        tvCoursePrice.setTextColor(mContext.getResources().getColor(R.color.color_red));

        ProgressBar progressBar = holder.getView(R.id.pbCoursePlan);
        // GONE removes the bar and its space, since this list has no progress to show.
        progressBar.setVisibility(View.GONE);

        holder.setImageView(R.id.ivMyCourse, item.getLogo());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent()
                        .setClass(mContext, NewActivityCourseInfo.class)
                        .putExtra("subjectId", subID)
                        .putExtra("courseImage", item.getLogo())
                        .putExtra("courseId", item.getCourseId()));
            }
        });
    }
}
