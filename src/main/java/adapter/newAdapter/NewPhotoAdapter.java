/*
 * Lists contacts, each with a photo, a name and an invite button. A contact's photo bitmap is
 * shown when there is one; otherwise the row falls back to a default background image.
 */
package adapter.newAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewContactsInfoModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewPhotoAdapter extends BaseRecyclerAdapter<NewContactsInfoModel> {
    public NewPhotoAdapter(Context context, List<NewContactsInfoModel> models) {
        super(context, models);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_a_photo_item;
    }

    /**
     * 1.获取数据
     * 2.绑定数据
     */
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewContactsInfoModel model) {
        Bitmap bitmapHead = model.getPhotoBitmap();
        // Contacts without a photo bitmap get the default image set as the view background
        // instead, and a recycled row's photo is cleared off it.
        if (bitmapHead != null) {
            // On this branch the background drawable is left as it is; the bitmap is drawn over
            // any background set by an earlier bind of this view.
            holder.getImageView(R.id.civPhotoHead).setImageBitmap(bitmapHead);
        } else {
            holder.getImageView(R.id.civPhotoHead).setImageBitmap(null);
            holder.getImageView(R.id.civPhotoHead).setBackgroundDrawable(mContext.getResources().
                    getDrawable(R.drawable.defult_big_image));
        }
        // The name is set on both branches, so a recycled row always gets the current contact's
        // name.
        holder.setText(R.id.tvPhoneName, model.getName());
        holder.getButton(R.id.btInvitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
