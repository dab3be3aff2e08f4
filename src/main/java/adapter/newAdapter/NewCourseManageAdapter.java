/*
 * Binds course rows for a RecyclerView list that works in two modes chosen by setListType. In
 * management mode each row shows a state label and opens the course's student list. Otherwise the
 * label is hidden and a tap opens the course detail screen with the id, price, subject and logo.
 * The learner-count caption depends on the user_type preference, which is read once when the
 * adapter is built. The price shows only for a nonzero price when MyApplication.IS_SENCHA is set.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import application.MyApplication;

import apps.new_activity.course.NewActivityStudents;
import apps.new_activity.my.NewClassInfoActivity;

import bean.CourseManageModel;

import com.projectapp.lichen.R;

import java.util.List;

import util.BaseRecyclerAdapter;
import util.PreferenceUtils;
import util.RecyclerViewHolder;

public class NewCourseManageAdapter extends BaseRecyclerAdapter<CourseManageModel.EntityBean.ListBean> {

    /**
     * Cached user_type preference value; a later change to the preference is not seen until a new
     * adapter is created.
     */
    private final int mType;
    /**
     * Defaults to false, so rows bind in plain list mode until setListType(true) is called.
     */
    private boolean mIsManagementActivity;

    public NewCourseManageAdapter(Context ctx, List<CourseManageModel.EntityBean.ListBean> list) {
        super(ctx, list);
        mType = PreferenceUtils.getIntPref("user_type", 0);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final CourseManageModel.EntityBean.ListBean item) {
        holder.setImageView(R.id.ivClass, item.getLogo());
        holder.setText(R.id.tvClassName, item.getName());
        if (mIsManagementActivity) {
            holder.getTextView(R.id.tvClassState).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.tvClassState).setVisibility(View.GONE);
        }
        // A user_type of 1 gets the caption "N个学员" and any other value gets "N人学习中"; for 30 users
        // the second reads 30人学习中.
        if (mType == 1) {
            holder.setText(R.id.tvClassNum, item.getUserNum() + "个学员");
        } else {
            holder.setText(R.id.tvClassNum, item.getUserNum() + "人学习中");
        }

        if (item.getSourceprice() != 0.0) {
            holder.getTextView(R.id.tvClassPrice).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvClassPrice, "￥" + (item.getSourceprice()));
        } else {
            holder.getTextView(R.id.tvClassPrice).setVisibility(View.GONE);
        }

        // The price shows only when IS_SENCHA is set and the course is not free.
        if (MyApplication.IS_SENCHA && item.getSourceprice() != 0.0) {
            holder.getTextView(R.id.tvClassPrice).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.tvClassPrice).setVisibility(View.GONE);
        }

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
        // The listener set here replaces the one set just above, so the mode flag alone decides
        // the tap target. Management rows pass the course and teacher ids to the student screen,
        // and other rows carry the detail extras.
        if (mIsManagementActivity) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, NewActivityStudents.class)
                            .putExtra("courseId", item.getId())
                            .putExtra("teacherId", item.getTId()));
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
     * Takes effect on the next bind; rows already on screen keep their old state label and tap
     * target until they are bound again.
     */
    public void setListType(boolean isManagementActivity) {
        mIsManagementActivity = isManagementActivity;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_class_management_item;
    }
}
