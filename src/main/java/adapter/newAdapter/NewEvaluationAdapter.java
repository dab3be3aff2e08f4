/*
 * Binds evaluation rows with the user's name, the reply time as stored, the content and a star
 * rating, using the same item layout as the reply list.
 */
package adapter.newAdapter;

import android.content.Context;
import android.widget.RatingBar;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewEvaluationModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewEvaluationAdapter extends BaseRecyclerAdapter<NewEvaluationModel.EntityBean.ReplyListBean> {

    public NewEvaluationAdapter(Context ctx, List<NewEvaluationModel.EntityBean.ReplyListBean> list) {
        super(ctx, list);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewEvaluationModel.EntityBean.ReplyListBean item) {
        holder.setImageView(R.id.ivLecturerevaluation, "");
        // toString is called on the name directly, so getUserName must not return null here.
        holder.setText(R.id.tvEvaluationName, item.getUserName().toString());
        holder.setText(R.id.tvEvaluationTime, item.getReplyTime());
        holder.setText(R.id.tvEvaluationContent, item.getContent());
        RatingBar rb = holder.getView(R.id.rbEvaluation);
        // The level is cast to float, so a level of 3 sets a rating of 3.0.
        rb.setRating((float) item.getLevel());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_f_lecturerevaluation_item;
    }
}
