/*
 * Lists courses as class cards with logo, name, learner count and price, and opens a screen for
 * the tapped course. setListType switches between two modes. Management mode shows the state label
 * and opens the course's student list. Normal mode opens course info.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import application.MyApplication;

import apps.new_activity.course.NewActivityStudents;
import apps.new_activity.my.NewClassInfoActivity;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewMyCourseModel;

import util.BaseRecyclerAdapter;
import util.PreferenceUtils;
import util.RecyclerViewHolder;

public class NewMyClassAdapter extends BaseRecyclerAdapter<NewMyCourseModel.EntityBean.ListBean> {
    /**
     * False until setListType is called, so rows bound before that use normal mode.
     */
    private boolean mIsManagementActivity;
    /**
     * Read once at construction: 1 labels the count as students, any other value as people
     * studying.
     */
    private final int mType = PreferenceUtils.getIntPref("user_type", 0);

    public NewMyClassAdapter(Context context, List<NewMyCourseModel.EntityBean.ListBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_class_management_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewMyCourseModel.EntityBean.ListBean item) {
        holder.setImageView(R.id.ivClass, item.getLogo());
        holder.setText(R.id.tvClassName, item.getName());
        if (mIsManagementActivity) {
            holder.getTextView(R.id.tvClassState).setVisibility(View.VISIBLE);
        } else holder.getTextView(R.id.tvClassState).setVisibility(View.GONE);

        if (mType == 1)
            holder.setText(R.id.tvClassNum, String.valueOf(item.getUserNum()) + "个学员");
        else holder.setText(R.id.tvClassNum, String.valueOf(item.getUserNum()) + "人学习中");

        // A price of exactly 0.0 counts as free and hides the price.
        if (item.getSourceprice() != 0.0) {
            holder.getTextView(R.id.tvClassPrice).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvClassPrice, "￥" + Double.valueOf(item.getSourceprice()));
        } else holder.getTextView(R.id.tvClassPrice).setVisibility(View.GONE);

        // This check runs after the price check, so the price shows only when IS_SENCHA is set
        // and the course is not free.
        if (MyApplication.IS_SENCHA && item.getSourceprice() != 0.0)
            holder.getTextView(R.id.tvClassPrice).setVisibility(View.VISIBLE);
        else holder.getTextView(R.id.tvClassPrice).setVisibility(View.GONE);

        // Both branches below replace this listener, since a view keeps only its last click
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NewClassInfoActivity.class)

                        .putExtra("courseId", item.getId())
                        .putExtra("course_price", String.valueOf(item.getSourceprice()))
                        .putExtra("subjectId", item.getSubjectId())
                        .putExtra("courseTitleImageUrl", item.getLogo()));
            }
        });

        // Management rows open the student list with the course and teacher ids. Other rows open
        // course info with the id, the price as text, the subject id and the logo.
        if (mIsManagementActivity) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, NewActivityStudents.class)
                            .putExtra("courseId", item.getId())
                            .putExtra("teacherId", item.gettId()));
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, NewClassInfoActivity.class)
                            .putExtra("courseId", item.getId())
                            .putExtra("course_price", String.valueOf(item.getSourceprice()))
                            .putExtra("subjectId", item.getSubjectId())
                            .putExtra("courseTitleImageUrl", item.getLogo()));
                }
            });
        }
    }

    /**
     * Takes effect on the next bind; rows already drawn keep their old mode until they are
     * rebound.
     */
    public void setListType(boolean isManagementActivity) {
        mIsManagementActivity = isManagementActivity;
    }
}
