/*
 * Banner pager holder: createView inflates the item layout and keeps its ImageView, then onBind
 * loads each item's image URL into it, so createView must come first.
 */
package viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import application.MyApplication;

import com.projectapp.lichen.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import models.BannerResult;

/**
 * 轮播图ViewHolder
 */
public class BannerViewHolder implements MZViewHolder<BannerResult.EntityBean.IndexCenterBannerBean> {
    private ImageView ivMain;
    @Override
    public View createView(Context context) {
        // With a null parent, the layout root's own layout params are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.new_layout_main_item, null);
        ivMain = view.findViewById(R.id.ivMain);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BannerResult.EntityBean.IndexCenterBannerBean data) {
        MyApplication.showImage(context,data.getImagesUrl(),ivMain);
    }
}
