/*
 * Binds reply rows that show the replier's name, the reply time, the text, a star rating and an
 * avatar image.
 */
package adapter.newAdapter;

import android.content.Context;
import android.widget.RatingBar;

import application.MyApplication;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewEvaluationModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

import view.CircleImageView;

public class NewCourseReplyAdapter extends BaseRecyclerAdapter<NewEvaluationModel.EntityBean.ReplyListBean> {

    public NewCourseReplyAdapter(Context ctx, List<NewEvaluationModel.EntityBean.ReplyListBean> list) {
        super(ctx, list);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewEvaluationModel.EntityBean.ReplyListBean relyBean) {
        CircleImageView imageView = (CircleImageView) holder.getImageView(R.id.ivLecturerevaluation);
        holder.setText(R.id.tvEvaluationName, relyBean.getUserName());
        // Everything from the first '.' on is cut from the reply time, so 12:30:45.0 shows as
        // 12:30:45. A null time, or one without a dot, is shown as it is.
        if (relyBean.getReplyTime() != null && relyBean.getReplyTime().contains(".")) {
            holder.setText(R.id.tvEvaluationTime, relyBean.getReplyTime().substring(0, relyBean.getReplyTime().indexOf(".")));
        } else {
            holder.setText(R.id.tvEvaluationTime, relyBean.getReplyTime());
        }
        holder.setText(R.id.tvEvaluationContent, relyBean.getContent());
        ((RatingBar) holder.getView(R.id.rbEvaluation)).setRating((float) relyBean.getLevel());
        MyApplication.showDrawableImage(mContext, relyBean.getAvatar(), imageView, R.drawable.ic_user_head);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_f_lecturerevaluation_item;
    }
}
