/*
 * Renders exam record rows from the raw ListBaseAdapter, inflating item_exam_record_view for each
 * position. Binding attaches only the row position as the tag and the shared click listener, so
 * the listener reads getTag() to learn which row was clicked.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.projectapp.lichen.R;

public class ExamRecordAdapter extends ListBaseAdapter {
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mItemClickListener;

    public ExamRecordAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_exam_record_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The tag is the boxed int position; for example, the fourth row is tagged 3.
        viewHolder.mItemView.setTag(position);
        viewHolder.mItemView.setOnClickListener(mItemClickListener);
    }


    public void setItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mItemView;
        private TextView mTitelView;
        private TextView mSubtitelView;
        private TextView mDateView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of item_exam_record_view to be a RelativeLayout.
            mItemView = (RelativeLayout) itemView;
            mTitelView = itemView.findViewById(R.id.title_view);
            mSubtitelView = itemView.findViewById(R.id.subtitle_view);
            mDateView = itemView.findViewById(R.id.date_view);
        }
    }
}
