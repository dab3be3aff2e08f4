/*
 * Renders a chat-style conversation list, drawing each message either as the signed-in user's own
 * or as the other party's. A row can show an avatar, text, a server image, a locally picked image
 * and a per-message send status. Every bind call adds to one shared gallery of each image URL or
 * local path seen so far, plus a key-to-index map. Tapping any image opens ImageViewActivity with
 * the whole gallery and the tapped entry's index. Text is hidden whenever a message has an image,
 * and tapping a row hides the soft keyboard.
 */
package adapter.newAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.new_activity.ImageViewActivity;

import com.bumptech.glide.Glide;
import com.projectapp.lichen.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import models.NewMainSysMsgDetailListModel;

import util.Address;
import util.BaseRecyclerAdapter;
import util.KeyboradUtil;
import util.PreferenceUtils;
import util.RecyclerViewHolder;

import widget.BubbleImageView;
import widget.CustomShapeTransformation;

public class NewMsgUserDetailAdapter extends BaseRecyclerAdapter<NewMainSysMsgDetailListModel.EntityBean.ListBean> {
    /**
     * Read once when the adapter is built, with 0 when the pref is missing. A message whose
     * business id equals it is drawn as the user's own.
     */
    private final int mUserId = PreferenceUtils.getIntPref("user_id", 0);

    /**
     * Gallery handed to ImageViewActivity, in first-bound order. It grows across binds and
     * setDatas does not reset it, so entries from earlier lists stay.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Maps each insertion key to that image's index in imageList. Keys and list grow together, so
     * key k maps to index k: the first image is stored as 0 to 0, the second as 1 to 1.
     */
    private HashMap<Integer, Integer> imagePosition = new HashMap<>();
    /**
     * Next key for imagePosition; after each add it equals imageList's size.
     */
    private int mKey = 0;
    private Context mContext;
    private Activity mActivity;
    /**
     * Holds only the last spinner animation loaded; each sending row starts its own freshly loaded
     * instance.
     */
    private Animation mSendingAnimation;

    public NewMsgUserDetailAdapter(Activity activity, Context context, List<NewMainSysMsgDetailListModel.EntityBean.ListBean> datas) {
        super(context, datas);
        this.mActivity = activity;
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_message_user_detail_item;
    }

    @Override
    public void setDatas(List<NewMainSysMsgDetailListModel.EntityBean.ListBean> datas) {
        mItems = datas;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewMainSysMsgDetailListModel.EntityBean.ListBean item) {
        BubbleImageView mineImage = holder.getBubbleImageView(R.id.mine_image_view);
        BubbleImageView otherImage = holder.getBubbleImageView(R.id.other_image_view);
        BubbleImageView localImage = holder.getBubbleImageView(R.id.local_image_view);
        RelativeLayout mineImageLayout = holder.getView(R.id.relativeLayout_mine_image);
        RelativeLayout localImageLayout = holder.getView(R.id.relativeLayout_local_layout);
        RelativeLayout otherImageLayout = holder.getView(R.id.relativeLayout_other_layout);
        ImageView mineAvatar = holder.getImageView(R.id.mine_ivLecturer);
        ImageView otherAvatar = holder.getImageView(R.id.other_ivLecturer);
        ImageView sendTexting = holder.getImageView(R.id.send_msg_ing);
        ImageView sendImageing = holder.getImageView(R.id.send_image_ing);
        LinearLayout mineLayout = holder.getView(R.id.mine_layout);
        LinearLayout otherLayout = holder.getView(R.id.other_layout);

        // Rows are recycled, so both sides are hidden first and only the matching one is shown
        // again.
        mineLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
        // An empty date uses INVISIBLE, which still reserves the time row's space.
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            holder.setText(R.id.textTime, item.getCreateDate());
            holder.getTextView(R.id.textTime).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.textTime).setVisibility(View.INVISIBLE);
        }

        //判断是自己还是别人
        if (mUserId == item.getBusinessId()) {
            setMyMsgView(holder, item, mineImage, mineAvatar, sendTexting, sendImageing, localImage, mineLayout, mineImageLayout, localImageLayout);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            // The avatar test also sets the message image views, but the image branch below
            // overwrites them, so their final state follows getImg only. Glide load errors are
            // caught and ignored.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                otherImage.setVisibility(View.VISIBLE);
                otherImageLayout.setVisibility(View.VISIBLE);
                try {
                    Glide.with(mContext).load(Address.IMAGE_EX + item.getAvatar())
                            .asBitmap().placeholder(R.drawable.ic_user_head)
                            .error(R.drawable.ic_user_head)
                            .into(otherAvatar);
                } catch (Exception e) {
                }
            } else {
                otherImage.setVisibility(View.GONE);
                otherImageLayout.setVisibility(View.GONE);
            }

            //放文本消息
            if (!TextUtils.isEmpty(item.getContent())) {
                holder.getTextView(R.id.other_textContent).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.other_textContent).setText(item.getContent());
            } else {
                holder.getTextView(R.id.other_textContent).setVisibility(View.GONE);
            }

            //放图片消息
            if (!TextUtils.isEmpty(item.getImg())) {
                holder.getTextView(R.id.other_textContent).setVisibility(View.GONE);
                otherImage.setVisibility(View.VISIBLE);
                otherImageLayout.setVisibility(View.VISIBLE);
                try {
                    Glide.with(mContext).load(Address.IMAGE_EX + item.getImg()).
                            placeholder(R.drawable.cygs_cs).
                            transform(new CustomShapeTransformation(mContext, R.drawable.bg_msg_user)).
                            into(otherImage);
                } catch (Exception e) {
                }
                // Each distinct URL joins the gallery only once, so rebinding a scrolled row does
                // not duplicate it. The new key maps to the index just appended.
                if (!imageList.contains(Address.IMAGE_EX + item.getImg())) {
                    imageList.add(Address.IMAGE_EX + item.getImg());
                    imagePosition.put(mKey, imageList.indexOf(Address.IMAGE_EX + item.getImg()));
                    mKey++;
                }
            } else {
                otherImage.setVisibility(View.GONE);
                otherImageLayout.setVisibility(View.GONE);
            }

            // Set on every other-side row. The index is looked up by URL at tap time, so the
            // viewer also gets images bound later.
            otherImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mActivity, ImageViewActivity.class);
                    intent.putStringArrayListExtra("images", imageList);
                    // indexOf gives the URL's gallery position and imagePosition maps it back to
                    // the same number, e.g. the third image stored gives 2. A URL not in the list
                    // gives -1 and a null extra.
                    intent.putExtra("clickedIndex", (Serializable) imagePosition.get(imageList.indexOf(Address.IMAGE_EX + item.getImg())));
                    mActivity.startActivity(intent);
                }
            });
        }

        // Any tap on a row, on either side, closes the soft keyboard in the hosting activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboradUtil.hideKeyborad(mActivity);
            }
        });
    }

    /**
     * 设置我的消息view
     */
    private void setMyMsgView(RecyclerViewHolder holder, final NewMainSysMsgDetailListModel.EntityBean.ListBean item,
                              BubbleImageView mineImage, ImageView mineAvatar, ImageView sendTexting, ImageView sendImageing,
                              BubbleImageView localImage, LinearLayout mineLayout, RelativeLayout mineImageLayout, RelativeLayout localImageLayout) {
        // Resets every image view on the own-message side before deciding which to show, since the
        // holder may carry a previous row's state.
        mineLayout.setVisibility(View.VISIBLE);
        mineImage.setVisibility(View.GONE);
        localImage.setVisibility(View.GONE);
        mineImageLayout.setVisibility(View.GONE);
        localImageLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // Avatars that already hold a full http URL are used as is; others get the IMAGE_EX
            // prefix. An empty avatar skips loading and leaves whatever the view already shows.
            String avatarUrl = item.getAvatar().startsWith("http") ?
                    item.getAvatar() : Address.IMAGE_EX + item.getAvatar();
            try {
                Glide.with(mContext).load(avatarUrl)
                        .asBitmap().placeholder(R.drawable.ic_user_head)
                        .error(R.drawable.ic_user_head)
                        .into(mineAvatar);
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(item.getContent())) {
            holder.getTextView(R.id.mine_textContent).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.mine_textContent).setText(item.getContent());
        } else {
            holder.getTextView(R.id.mine_textContent).setVisibility(View.GONE);
        }
        // A server image hides the text bubble, as on the other side.
        if (!TextUtils.isEmpty(item.getImg())) {
            mineImage.setVisibility(View.VISIBLE);
            mineImageLayout.setVisibility(View.VISIBLE);
            holder.getTextView(R.id.mine_textContent).setVisibility(View.GONE);
            try {
                Glide.with(mContext).load(Address.IMAGE_EX + item.getImg())
                        .placeholder(R.drawable.cygs_cs)
                        .transform(new CustomShapeTransformation(mContext, R.drawable.bg_msg_user_right))
                        .into(mineImage);
            } catch (Exception e) {
            }
            // Same de-duplicated gallery add as on the other side, keyed by the prefixed URL.
            if (!imageList.contains(Address.IMAGE_EX + item.getImg())) {
                imageList.add(Address.IMAGE_EX + item.getImg());
                imagePosition.put(mKey, imageList.indexOf(Address.IMAGE_EX + item.getImg()));
                mKey++;
            }
        }
        //放本地图片消息
        String localPath = item.getSendImagePath();
        // A locally picked image gets its own bubble, so one row can show both it and a server
        // image.
        if (!TextUtils.isEmpty(localPath)) {
            localImage.setVisibility(View.VISIBLE);
            localImageLayout.setVisibility(View.VISIBLE);
            holder.getTextView(R.id.mine_textContent).setVisibility(View.GONE);
            try {
                Glide.with(mContext).load(localPath)
                        .placeholder(R.drawable.cygs_cs)
                        .transform(new CustomShapeTransformation(mContext, R.drawable.bg_msg_user_right))
                        .into(localImage);
            } catch (Exception e) {
            }
            // Local paths go into the gallery unprefixed, so the viewer receives file paths mixed
            // with URLs.
            if (!imageList.contains(localPath)) {
                imageList.add(item.getSendImagePath());
                imagePosition.put(mKey, imageList.indexOf(localPath));
                mKey++;
            }
        }

        // Looks up by the prefixed server URL, matching how the image was added.
        mineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ImageViewActivity.class);
                intent.putStringArrayListExtra("images", imageList);
                intent.putExtra("clickedIndex", (Serializable) imagePosition.get(imageList.indexOf(Address.IMAGE_EX + item.getImg())));
                mActivity.startActivity(intent);
            }
        });
        // Looks up by the raw local path, matching how the path was added.
        localImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ImageViewActivity.class);
                intent.putStringArrayListExtra("images", imageList);
                intent.putExtra("clickedIndex", (Serializable) imagePosition.get(imageList.indexOf(item.getSendImagePath())));
                mActivity.startActivity(intent);
            }
        });

        //消息发送状态: 1 发送中, 2 发送失败
        switch (item.getSendTextStatu()) {
            // Sending: loads a fresh animation, sets a linear interpolator so it runs at a
            // constant rate, repeats it forever and starts it at once.
            case 1:
                mSendingAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.update_loading_progressbar_anim);
                mSendingAnimation.setInterpolator(new LinearInterpolator());
                mSendingAnimation.setRepeatCount(Animation.INFINITE);
                sendTexting.setBackgroundResource(R.drawable.xsearch_loading);
                sendTexting.startAnimation(mSendingAnimation);
                mSendingAnimation.startNow();
                sendTexting.setVisibility(View.VISIBLE);
                break;
            // Failed: stops any spinner left over from a recycled row and shows the resend icon.
            case 2:
                sendTexting.clearAnimation();
                sendTexting.setBackgroundResource(R.drawable.msg_state_fail_resend_pressed);
                sendTexting.setVisibility(View.VISIBLE);
                break;
            // Any other status, including 0, clears the animation and hides the indicator.
            default:
                sendTexting.clearAnimation();
                sendTexting.setVisibility(View.GONE);
                break;
        }
        //图片发送状态: 1 发送中, 2 发送失败
        switch (item.getSendImageStatu()) {
            // Image send status follows the same three cases on its own indicator, so the text and
            // image states show independently.
            case 1:
                mSendingAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.update_loading_progressbar_anim);
                mSendingAnimation.setInterpolator(new LinearInterpolator());
                mSendingAnimation.setRepeatCount(Animation.INFINITE);
                sendImageing.setBackgroundResource(R.drawable.xsearch_loading);
                sendImageing.startAnimation(mSendingAnimation);
                mSendingAnimation.startNow();
                sendImageing.setVisibility(View.VISIBLE);
                break;
            case 2:
                sendImageing.clearAnimation();
                sendImageing.setBackgroundResource(R.drawable.msg_state_fail_resend_pressed);
                sendImageing.setVisibility(View.VISIBLE);
                break;
            default:
                sendImageing.clearAnimation();
                sendImageing.setVisibility(View.GONE);
                break;
        }
    }
}
