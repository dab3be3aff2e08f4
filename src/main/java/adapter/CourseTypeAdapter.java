/*
 * Lists course subjects in a flat RecyclerView in which group rows act as headings and child rows
 * are selectable entries. getItemViewType picks the group or child layout from each item's isGropu
 * flag, and onBindViewHolder fills the matching holder. Child rows show their checked state and
 * report clicks to one shared listener, which either of two setters can assign.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.projectapp.lichen.R;

import models.CourseTypeResult;

public class CourseTypeAdapter extends ListBaseAdapter<CourseTypeResult.CourseType> {
    private LayoutInflater mLayoutInflater;

    /**
     * The two view-type values only need to differ from each other; onCreateViewHolder and
     * onBindViewHolder both branch on them.
     */
    private static final int VIEW_TYPE_GROUP = 0X0001;
    private static final int VIEW_TYPE_CHILD = 0x0002;
    private View.OnClickListener mItemClickListener;

    public CourseTypeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        CourseTypeResult.CourseType type = mDataList.get(position);
        if (type.isGropu)
            return VIEW_TYPE_GROUP;
        else
            return VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP) {
            return new GroupViewHolder(mLayoutInflater.inflate(R.layout.item_course_type_group_view, parent, false));
        } else {
            return new ChildViewHolder(mLayoutInflater.inflate(R.layout.item_course_type_child_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseTypeResult.CourseType type = mDataList.get(position);

        // Calls getItemViewType again so that the cast below matches the holder created for this
        // position.
        if (getItemViewType(position) == VIEW_TYPE_GROUP) {
            GroupViewHolder viewHolder = (GroupViewHolder) holder;
            viewHolder.mGroupNameView.setText(type.subjectName);
        } else {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            viewHolder.mChildNameView.setText(type.subjectName);
            // The listener gets the row position from getId() and the subject id from getTag() as
            // an Integer; for example, a subject with id 12 is tagged 12.
            viewHolder.mItemView.setId(position);
            viewHolder.mItemView.setTag(Integer.valueOf(type.subjectId));
            viewHolder.mItemView.setOnClickListener(mItemClickListener);
            // The radio button only reflects isChecked. To change the selection, update the data
            // and rebind.
            viewHolder.mCheckedView.setChecked(type.isChecked);
        }
    }


    /**
     * Both setters write the same field, so whichever is called last decides the listener.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mItemClickListener=listener;
    }

    public void setItemViewClickListener(View.OnClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mCheckedView;
        private TextView mChildNameView;

        private RelativeLayout mItemView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            // The cast requires the child layout's root view to be a RelativeLayout.
            mItemView = (RelativeLayout) itemView;
            mChildNameView = itemView.findViewById(R.id.course_child_type_name_view);
            mCheckedView = itemView.findViewById(R.id.course_child_type_checked_view);
        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView mGroupNameView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            mGroupNameView = itemView.findViewById(R.id.course_group_type_name);
        }
    }
}
