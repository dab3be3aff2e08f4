/*
 * Caches child views once at creation so binding code reaches them directly; each field comes from
 * findViewById and stays null if the layout lacks that id.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.projectapp.lichen.R;

public class CourseItemViewHolder extends AbsItemHolder {

    public RelativeLayout mItemView;
    public ImageView mCoverView;
    public TextView mTitleView;
    public TextView mTypeView;
    public TextView mTeacherView;
    public TextView priceView;

    public CourseItemViewHolder(View itemView) {
        super(itemView);

        mItemView = itemView.findViewById(R.id.item_view);
        mCoverView = itemView.findViewById(R.id.cover_view);
        // Title and type come from the subject_view and subtitle_view ids, not from ids matching
        // their field names.
        mTitleView = itemView.findViewById(R.id.subject_view);
        mTypeView = itemView.findViewById(R.id.subtitle_view);
        mTeacherView = itemView.findViewById(R.id.teacher_view);
        mTeacherView = itemView.findViewById(R.id.teacher_view);
        priceView = itemView.findViewById(R.id.current_price);
    }
}
