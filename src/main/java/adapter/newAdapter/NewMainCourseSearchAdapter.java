/*
 * Binds course search results in the same row layout as "my courses". It writes every teacher name
 * after a label, a red price that is visible only under IS_SENCHA, a two-line title, the lesson
 * count and the cover, and it hides the progress bar. Tapping a row opens the course detail
 * screen.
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
 * 课程搜索适配器
 */
public class NewMainCourseSearchAdapter extends BaseRecyclerAdapter<CourseListResult.EntityBean.CourseListBean> {

    public NewMainCourseSearchAdapter(Context context, List<CourseListResult.EntityBean.CourseListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_mycourse_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final CourseListResult.EntityBean.CourseListBean item) {

        TextView tvCourseTitle = holder.getTextView(R.id.tvMyCourseTitle);

        TextView tvTecherName = holder.getTextView(R.id.tvMyCourseTeacher);
        TextView tvPrice = holder.getTextView(R.id.tvCoursePrice);

        // All names are appended, each followed by a space: ["A", "B"] gives "讲师:A B ". A null or
        // empty list leaves the view's text untouched.
        List<String> teacherList = item.getTeacherList();
        if (teacherList != null && teacherList.size() > 0) {
            tvTecherName.setText("讲师:");
            for (String teacherName : teacherList) {
                tvTecherName.append(teacherName + " ");
            }
        }
        if (MyApplication.IS_SENCHA) {
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.INVISIBLE);
        }
        tvPrice.setText("￥" + item.getCurrentPrice());
        tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_red));

        // The line count is set before the text; the result is the same as the other order, two
        // fixed lines.
        tvCourseTitle.setLines(2);
        tvCourseTitle.setText(item.getName());

        holder.setText(R.id.tvMyCoursePlan, item.getTotal() + "个课时");

        ProgressBar progressBar = holder.getView(R.id.pbCoursePlan);
        progressBar.setVisibility(View.GONE);
        holder.setImageView(R.id.ivMyCourse, item.getLogo());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both subjectId and courseId are filled from the row's course id.
                mContext.startActivity(new Intent()
                        .setClass(mContext, NewActivityCourseInfo.class)
                        .putExtra("subjectId", item.getCourseId())
                        .putExtra("courseImage", item.getLogo())
                        .putExtra("courseId", item.getCourseId()));
            }
        });

    }


}
