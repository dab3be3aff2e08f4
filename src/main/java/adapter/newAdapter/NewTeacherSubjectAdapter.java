/*
 * Binds a plain list of strings, one subject name per row, with no click handling.
 */
package adapter.newAdapter;

import android.content.Context;

import com.projectapp.lichen.R;

import java.util.List;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewTeacherSubjectAdapter extends BaseRecyclerAdapter<String> {
    public NewTeacherSubjectAdapter(Context mContext, List<String> mItems) {
        super(mContext, mItems);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_teacher_subject;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, String s) {
        // Each string is shown exactly as given.
        holder.setText(R.id.tvTeacherSubjectName,s);
    }
}
