/*
 * Shows one topic in a header followed by its comments as rows. The header sets the title, author,
 * time and avatar and fills a RichTextEditor with the topic's HTML-converted content, loading
 * embedded images through Glide. The rows show each comment's avatar, author, time and text, with
 * the shared layout's rating bar hidden. The topic is fixed at construction, while the comment
 * list goes through BaseRecyclerAdapter.
 */
package adapter.newAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.projectapp.lichen.R;

import java.util.List;

import models.NewTopicCommentsModel;
import models.NewTopicModel;

import richeditor.IImageLoader;
import richeditor.RichTextEditor;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;
import util.ToastUtil;
import util.Utils;

public class NewTopicInfoAdapter extends BaseRecyclerAdapter<NewTopicCommentsModel.EntityBean.ListBean> {

    /**
     * The single topic shown in the header; it is set once in the constructor and read on every
     * header bind.
     */
    private NewTopicModel.EntityBean.ListBean topicModel;

    public NewTopicInfoAdapter(Context mContext, NewTopicModel.EntityBean.ListBean topicModel, List<NewTopicCommentsModel.EntityBean.ListBean> mItems) {
        super(mContext, mItems);
        this.topicModel = topicModel;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_f_lecturerevaluation_item;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.new_layout_topicinfo_head;
    }

    @Override
    protected void bindHeader(RecyclerViewHolder holder, int position) {
        super.bindHeader(holder, position);
        final RichTextEditor richTextEditor = holder.getView(R.id.rteTopic);
        richTextEditor.clearEdTextContent();
        richTextEditor.setEditSate(2);
        holder.setText(R.id.tvTopicInfoName, topicModel.getTitle());
        holder.setText(R.id.tvTopicInfoUserName, topicModel.getUserName());
        holder.setText(R.id.tvTopicInfoTime, topicModel.getCreateTime());

        String avatar = topicModel.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // Commas are stripped from the avatar path before loading, so "a,b.png" becomes
            // "ab.png". Both branches end in the same call, and an empty avatar leaves the image
            // view as it is.
            if (avatar.contains(",")) {
                avatar = avatar.replace(",", "");
                holder.showDrawableImage(R.id.civTopicUserImage, avatar);
            } else {
                holder.showDrawableImage(R.id.civTopicUserImage, avatar);
            }
        }
        try {
            final String topicContent = Utils.stringToHtml(topicModel.getContent());
            // Each image the editor asks for is loaded as a bitmap asynchronously and set on the
            // ImageView the editor supplies once Glide finishes.
            richTextEditor.setImageLoader(new IImageLoader() {
                @Override
                public void loadIntoImageView(final ImageView iv, Uri uri) {
                    Glide.with(mContext).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv.setImageBitmap(resource);
                        }
                    });
                }
            });
            richTextEditor.setHtmlContent(topicContent);
        } catch (NumberFormatException e) {
            richTextEditor.setFocusable(false);
            richTextEditor.setVisibility(View.INVISIBLE);
            ToastUtil.showShortToast("图片格式错误");
        }
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewTopicCommentsModel.EntityBean.ListBean item) {
        holder.showDrawableImage(R.id.ivLecturerevaluation, item.getAvatar());
        holder.setText(R.id.tvEvaluationName, item.getUserName());
        holder.setText(R.id.tvEvaluationTime, item.getCreateTime());
        holder.setText(R.id.tvEvaluationContent, item.getContent());

        RatingBar rbEvaluation = holder.getView(R.id.rbEvaluation);
        // The rating bar is hidden on every comment row.
        rbEvaluation.setVisibility(View.GONE);

    }
}
