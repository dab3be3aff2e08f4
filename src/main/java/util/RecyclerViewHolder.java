/*
 * Holds one item view and caches child-view lookups by id, so repeated binds of a recycled row
 * skip findViewById. The typed getters and the setters all go through getView. The two image
 * setters pass loading to MyApplication.showDrawableImage, each with a different placeholder
 * drawable.
 */
package util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.projectapp.lichen.R;

import application.MyApplication;
import widget.BubbleImageView;

/**
 * BaseRecyclerAdapter 的 ViewHolder，缓存 findViewById 的结果
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The cache belongs to this holder, which is bound to a single itemView, so cached views stay
     * valid.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // When an id is not in the layout, null is cached and findViewById runs again on every
        // later call. The setters then throw NullPointerException.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public Button getButton(int id) {
        return getView(id);
    }

    public CheckBox getCheckBox(int id) {
        return getView(id);
    }

    public BubbleImageView getBubbleImageView(int id) {
        return getView(id);
    }

    public void setText(int id, CharSequence text) {
        getTextView(id).setText(text);
    }

    /** 背景色（颜色资源） */
    public void setBackground(int id, int colorRes) {
        getView(id).setBackgroundResource(colorRes);
    }

    /** 网络图片（相对路径补全服务器地址），加载中/失败显示默认图 */
    public void setImageView(int id, String url) {
        // Uses the large default image as the placeholder, unlike showDrawableImage below, which
        // uses the default head image.
        MyApplication.showDrawableImage(mContext, url, getImageView(id), R.drawable.defult_big_image);
    }

    /** 头像类图片，加载中/失败显示默认头像 */
    public void showDrawableImage(int id, String url) {
        MyApplication.showDrawableImage(mContext, url, getImageView(id), R.drawable.ic_user_head);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
