/*
 * Binds each of the user's courses to a row with its title, teacher, logo, a progress bar and a
 * watched/total label, and opens the course detail screen on tap. The watched count and the bar's
 * percentage come from local CurseVideoDao queries keyed by the course id, while the total in the
 * label comes from the model. A tap starts NewActivityCourseInfo with the logo, subject id and
 * course id as extras.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import apps.new_activity.course.NewActivityCourseInfo;

import com.projectapp.lichen.R;

import db.mycurse.CurseVideoDao;

import java.util.List;

import models.NewMyCourseModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewMyCoureseAdapter extends BaseRecyclerAdapter<NewMyCourseModel.EntityBean.ListBean> {
    /**
     * Singleton DAO taken once in the constructor and queried on every bind, twice per row: once
     * for the bar and once for the label.
     */
    private CurseVideoDao mDao;

    public NewMyCoureseAdapter(Context context, List<NewMyCourseModel.EntityBean.ListBean> models) {
        super(context, models);
        mDao = CurseVideoDao.getInstance();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_mycourse_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewMyCourseModel.EntityBean.ListBean model) {
        final String courseLogo = model.getLogo();
        TextView tvName = holder.getTextView(R.id.tvMyCourseTitle);
        // Fixes the title at exactly two lines tall, so rows keep the same height whether the name
        // is short or long.
        tvName.setLines(2);
        tvName.setText(model.getName());
        holder.setText(R.id.tvMyCourseTeacher, model.getTeacherName());
        holder.setImageView(R.id.ivMyCourse, courseLogo);

        //设置进度条
        ProgressBar progressBar = holder.getView(R.id.pbCoursePlan);
        // Percentage from 0 upward, derived from the DAO counts and not from the model's total.
        int currentProgress = getProgressValue(model.getId());
        progressBar.setProgress(currentProgress);
        holder.setText(R.id.tvDuration, "1111");
        // The numerator is the DAO read count, but the denominator is model.getTotal(), so this
        // label and the bar can use different totals.
        holder.setText(R.id.tvMyCoursePlan, getReadCount(model.getId()) + "/" + model.getTotal());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // courseLogo and model are final so this listener, built during the bind, can
                // still read them when the row is tapped.
                mContext.startActivity(new Intent()
                        .setClass(mContext, NewActivityCourseInfo.class)
                        .putExtra("courseImage", courseLogo)
                        .putExtra("subjectId", model.getSubjectId())
                        .putExtra("courseId", model.getId()));
            }
        });
    }

    /**
     * 获取每个课程已经观看的数量
     */
    private int getReadCount(int curseId) {
        return mDao.getAllReadCurse(curseId);
    }

    /**
     * 获取每个课程进度条的进度
     */
    private int getProgressValue(int curseId) {
        int total = mDao.getAllCurse(curseId);
        int value = getReadCount(curseId);
        // A course with no recorded videos would divide by zero below, so it shows an empty bar
        // instead.
        if (total == 0) {
            return 0;
        }
        // Multiplying before dividing keeps integer precision: 3 read of 7 gives 300 / 7 = 42,
        // while 3 / 7 * 100 would give 0.
        return value * 100 / total;
    }
}
