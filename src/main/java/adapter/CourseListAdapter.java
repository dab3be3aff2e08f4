/*
 * Shows a course outline in a RecyclerView where each CourseTreeResult.Course row is drawn either
 * as a chapter heading (type 1) or as a clickable section. Every row inflates one layout that
 * holds both a chapter container and a section container, and onBindViewHolder shows one and hides
 * the other. Section rows hand their Course and position to one shared click listener. The section
 * whose position equals the stored last position gets the played icon.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.projectapp.lichen.R;

import models.CourseTreeResult;

public class CourseListAdapter extends ListBaseAdapter<CourseTreeResult.Course> {
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mSectionViewClickListener;

    /**
     * Position of the section drawn with the already-played icon; it is 0 until
     * setCourseListLastPosition is called.
     */
    private int mCourseListLastPosition;

    public CourseListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_course_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseTreeResult.Course course = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both visibilities are set on every bind because a recycled holder may last have shown
        // the other kind of row.
        if (course.type == 1) {
            viewHolder.mChapterContainView.setVisibility(View.VISIBLE);
            viewHolder.mSectionContainView.setVisibility(View.GONE);
            viewHolder.mChapterView.setText(course.name);
        } else {
            viewHolder.mChapterContainView.setVisibility(View.GONE);
            viewHolder.mSectionContainView.setVisibility(View.VISIBLE);
            // The click listener can read the Course from getTag() and its adapter position from
            // getId(); for example, the section at row 5 gets id 5.
            viewHolder.mSectionContainView.setTag(course);
            viewHolder.mSectionContainView.setId(position);
            viewHolder.mSectionContainView.setOnClickListener(mSectionViewClickListener);
            viewHolder.mSectionView.setText(course.name);

            if (mCourseListLastPosition == position) {
                viewHolder.mPlatStatusView.setImageResource(R.drawable.already_play_icon);
            } else {
                viewHolder.mPlatStatusView.setImageResource(R.drawable.never_play_icon);
            }
        }
    }

    public void setSectionItemViewClickListener(View.OnClickListener clickListener) {
        mSectionViewClickListener = clickListener;
    }

    /**
     * Only stores the value. Rows already on screen keep their icon until they are bound again,
     * for instance after notifyDataSetChanged().
     */
    public void setCourseListLastPosition(int position) {
        mCourseListLastPosition = position;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mChapterContainView;
        private RelativeLayout mSectionContainView;

        private TextView mChapterView;
        private TextView mSectionView;

        private ImageView mPlatStatusView;

        public ViewHolder(View itemView) {
            super(itemView);
            mChapterView = itemView.findViewById(R.id.chapter_view);
            mSectionView = itemView.findViewById(R.id.section_view);
            mChapterContainView = itemView.findViewById(R.id.chapter_contain_view);
            mSectionContainView = itemView.findViewById(R.id.section_contain_view);
            mPlatStatusView = itemView.findViewById(R.id.play_status_view);
        }
    }
}
