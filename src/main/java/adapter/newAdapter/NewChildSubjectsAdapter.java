/*
 * Shows child subject names as chips, highlighting the ones whose model is marked checked. The
 * checked state is only read from the model on each bind; this adapter never changes it.
 */
package adapter.newAdapter;

import android.content.Context;
import android.widget.TextView;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewSubjectListModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewChildSubjectsAdapter extends BaseRecyclerAdapter<NewSubjectListModel.EntityBean.ChildSubjectListBean> {

    public NewChildSubjectsAdapter(Context context, List<NewSubjectListModel.EntityBean.ChildSubjectListBean> mCacheList) {
        super(context, mCacheList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_child_subjects_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewSubjectListModel
            .EntityBean.ChildSubjectListBean childSubjectListBean) {
        TextView tvChildSubjectName = holder.getTextView(R.id.tvChildSubjectName);
        tvChildSubjectName.setText(childSubjectListBean.getSubjectName());

        boolean check = childSubjectListBean.isCheck();
        // Both branches set the text and background colours, so a recycled view never keeps the
        // other state's look: checked is white on blue, unchecked is blue on transparent.
        if (check) {
            tvChildSubjectName.setTextColor(mContext.getResources().
                    getColor(R.color.color_white));
            tvChildSubjectName.setBackgroundColor(mContext.getResources().
                    getColor(R.color.color_077fff));
        } else {
            tvChildSubjectName.setBackgroundColor(mContext.getResources().
                    getColor(R.color.color_transparent));
            tvChildSubjectName.setTextColor(mContext.getResources().
                    getColor(R.color.color_077fff));
        }
    }
}
