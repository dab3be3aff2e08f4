/*
 * Lists exam points by name. Each row carries its ExamPointListBean as the view's tag and shares
 * one click listener, which is read from a field during each bind. The clicked point is therefore
 * found through getTag, and the listener should be set before the rows bind.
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

import models.QuestionListResult;

public class QuestionListAdapter extends ListBaseAdapter<QuestionListResult.EntityBean.PointListBean.ExamPointListBean> {

    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mItemClickListener;

    public QuestionListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // This override only defers to the superclass, so the type returned there selects the
        // layout passed to onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_question_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionListResult.EntityBean.PointListBean.ExamPointListBean examPointListBean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitleView.setText(examPointListBean.getName());
        // Rows bound before setItemClickListener keep a null listener until they are bound again.
        viewHolder.mItemView.setTag(examPointListBean);
        viewHolder.mItemView.setOnClickListener(mItemClickListener);
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        mItemClickListener = onClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mItemView;
        private TextView mTitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // This cast requires the root of item_question_list_view to be a RelativeLayout.
            mItemView = (RelativeLayout) itemView;
            mTitleView = itemView.findViewById(R.id.title_view);
        }
    }
}
