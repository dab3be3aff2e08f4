/*
 * Binds topic rows whose content string may embed an image as a bracketed token of the form
 * [url,number,number]. Text before the first '[' becomes the preview line. The first matching
 * token is loaded with Glide and sized to a quarter of the ScreenUtil.getScreenWith2 width,
 * keeping the image's aspect ratio. Tapping a row opens the topic screen with the whole item.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apps.new_activity.my.NewTopicInfoActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.projectapp.lichen.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import models.NewTopicModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;
import util.ScreenUtil;

public class NewCourseTopicAdapter extends BaseRecyclerAdapter<NewTopicModel.EntityBean.ListBean> {

    /**
     * Matches the -1 that String.indexOf returns when no '[' is present.
     */
    private final int NO_IMAGE = -1;

    public NewCourseTopicAdapter(Context ctx, List<NewTopicModel.EntityBean.ListBean> list) {
        super(ctx, list);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewTopicModel.EntityBean.ListBean item) {
        holder.showDrawableImage(R.id.civCourseTopic, item.getAvatar());
        holder.setText(R.id.tvCourseTopicName, item.getUserName());
        holder.setText(R.id.tvCourseTopicLable, item.getTitle());
        holder.setText(R.id.tvCourseTopicTime, item.getCreateTime());
        holder.setText(R.id.tvCourseTopicCommentsNums, item.getReplyNum());
        ImageView imageView = holder.getImageView(R.id.ivCourseTopic);
        // Content must be non-null, since indexOf is called on it directly.
        String content = item.getContent();
        int indexIMG = content.indexOf("[");
        // A '[' at position 0 means there is no leading text, so the text view is hidden. For
        // content "Hello[...]" the text view shows Hello.
        if (indexIMG == 0) {
            holder.getView(R.id.tvCourseTopicContent).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tvCourseTopicContent).setVisibility(View.VISIBLE);
        }
        // Any '[' makes the image view visible; a load happens only if showTopicImage finds a
        // complete token.
        if (indexIMG != NO_IMAGE) {
            imageView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tvCourseTopicContent, content.substring(0, indexIMG));
            showTopicImage(imageView, content);
        } else {
            holder.setText(R.id.tvCourseTopicContent, content);
            imageView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole item is passed under the topicId key; putExtra accepts it only because
                // its type is Serializable or Parcelable.
                mContext.startActivity(new Intent(mContext, NewTopicInfoActivity.class).putExtra("topicId", item));
            }
        });
    }

    private void showTopicImage(final ImageView iv, String content) {
        // Lazy groups capture the url and two digit runs. After splitting on commas, only the url,
        // the first field, is used.
        String regex = "\\[(.+?),(\\d+?),(\\d+?)\\]";
        Pattern imagePatter = Pattern.compile(regex);
        Matcher sourceMatcher = imagePatter.matcher(content);
        if (sourceMatcher.find()) {
            String s = sourceMatcher.group().replace("[", "").replace("]", "");
            String[] list = s.split(",");
            // The target is tied to the view: a rebind of the row cancels the earlier load, so a
            // late bitmap never lands on a recycled row.
            Glide.with(mContext).load(list[0]).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(iv) {
                @Override
                protected void setResource(Bitmap resource) {
                    // 图片原始宽度
                    int imgWidth = resource.getWidth();
                    // 图片原始高度
                    int imgHeight = resource.getHeight();
                    // Height is scaled before the width is replaced, and the multiply comes first
                    // to keep integer precision. An 800x600 bitmap with a screen value of 1080
                    // gets width 270 and height 600*270/800 = 202.
                    imgHeight = imgHeight * (ScreenUtil.getScreenWith2(mContext) / 4) / imgWidth;
                    imgWidth = ScreenUtil.getScreenWith2(mContext) / 4;
                    // 根据imageView想要显示的大小对图片进行缩放
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    params.height = imgHeight;
                    params.width = imgWidth;
                    iv.setImageBitmap(resource);
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_course_topic_item;
    }
}
