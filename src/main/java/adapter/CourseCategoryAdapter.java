/*
 * Shows course category tiles in a RecyclerView, giving each row its subject name, an image loaded
 * through MyApplication and a hot badge. Tapping a tile calls ShowUtils.showAllCourse with a
 * callback. When the chosen subject id comes back, that callback swaps in a NewFragmentCourseChild
 * for it, but only if the context is an ActivityTabs. The row views are filled in by ButterKnife
 * in the ViewHolder.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivityTabs;
import apps.new_fragments.NewFragmentCourseChild;

import butterknife.ButterKnife;

import com.projectapp.lichen.R;

import interfaces.CourseChildListener;

import java.util.List;

import models.CourseModel;

import util.ShowUtils;

public class CourseCategoryAdapter extends RecyclerView.Adapter<CourseCategoryAdapter.ViewHolder> {
    /**
     * Stored as given, so the caller must notify the adapter after changing this list.
     */
    private List<CourseModel.EntityBean.ListBean> listBeans;
    private Context mContext;

    public CourseCategoryAdapter(Context context, List<CourseModel.EntityBean.ListBean> listBeans) {
        mContext = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CourseModel.EntityBean.ListBean listBean = listBeans.get(position);
        holder.mTvCategoryName.setText(listBean.getSubjectName());
        MyApplication.showImage(mContext, listBean.getImage(), holder.mIvCategory);
        // A new listener is created on each bind, capturing the final listBean so the tile opens
        // its own category.
        holder.rootCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUtils.showAllCourse(mContext, listBean, new CourseChildListener() {
                    @Override
                    public void getCourseChildID(int subjectId) {
                        // Only an ActivityTabs host can switch fragments; with any other context
                        // the choice is ignored. The tag appends the subject id, so subject 12
                        // gives NewFragmentCourseChild12, one tag per subject.
                        if (mContext instanceof ActivityTabs) {
                            ((ActivityTabs) mContext).switchFragment(
                                    NewFragmentCourseChild.getInstance(listBean.getSubjectName(), subjectId),
                                    true, "NewFragmentCourseChild" + subjectId);
                        }
                    }
                });
            }
        });
        // Both branches set visibility because a recycled holder may still show the badge from
        // another row; only a hot value of 1 shows it.
        if (listBean.getHot() == 1) {
            holder.mTvHot.setVisibility(View.VISIBLE);
        } else {
            holder.mTvHot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCategory;//图标
        TextView mTvHot;//热
        TextView mTvCategoryName;//课程
        LinearLayout rootCategory;
        ViewHolder(View view) {
            super(view);
            // Fills the fields through CourseCategoryAdapter$ViewHolder_ViewBinding, which assigns
            // them directly, so they cannot be private.
            ButterKnife.bind(this, view);
        }
    }
}
