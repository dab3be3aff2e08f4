/*
 * Shows replies to a course evaluation: the user name, the reply time, the content, a star rating
 * from the reply's level and the user's avatar. Every row uses view type 0 and one layout, so
 * getLayoutIdByType ignores its argument.
 */
package adapter.newAdapter;

import android.content.Context;
import android.widget.RatingBar;

import application.MyApplication;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewEvaluationModel;

import refreshrecycleview.SimpleAdapter.MultiTypeAdapter;
import refreshrecycleview.SimpleAdapter.ViewHolder;

import view.CircleImageView;

public class NewCourseIntroduceReplyAdapter extends MultiTypeAdapter<NewEvaluationModel.EntityBean.ReplyListBean> {

    /**
     * mDatas is a raw List; its items are bound as ReplyListBean, so they must be of that type.
     */
    public NewCourseIntroduceReplyAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, NewEvaluationModel.EntityBean.ReplyListBean relyBean) {
        CircleImageView imageView = (CircleImageView) holder.getImageView(R.id.ivLecturerevaluation);
        holder.setText(R.id.tvEvaluationName, relyBean.getUserName());
        holder.setText(R.id.tvEvaluationTime, relyBean.getReplyTime());
        holder.setText(R.id.tvEvaluationContent, relyBean.getContent());
        RatingBar rb = (RatingBar) holder.getView(R.id.rbEvaluation);
        // The level is converted to float for the RatingBar.
        rb.setRating((float) relyBean.getLevel());
        // if_base_mien is passed to showDrawableImage as the fallback drawable for the avatar.
        MyApplication.showDrawableImage(mContext, relyBean.getAvatar(), imageView, R.drawable.if_base_mien);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutIdByType(int layoutIdType) {
        return R.layout.new_layout_f_lecturerevaluation_item;
    }
}
