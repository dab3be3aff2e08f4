/*
 * Shows a teacher's image list in a RecyclerView: BaseRecyclerAdapter inflates image_layout for
 * each row and calls bindData for each item.
 */
package adapter.newAdapter;

import android.content.Context;
import android.widget.ImageView;

import application.MyApplication;

import com.projectapp.lichen.R;

import java.util.List;

import models.TeacherInfo;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class GalleryAdapter extends BaseRecyclerAdapter<TeacherInfo.EntityBean.ImgListBean> {

    private Context mContext;

    public GalleryAdapter(Context ctx, List<TeacherInfo.EntityBean.ImgListBean> list) {
        super(ctx, list);
        mContext = ctx;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, TeacherInfo.EntityBean.ImgListBean item) {
        ImageView image = holder.getImageView(R.id.image);
        // Loads the item's image into the row's ImageView, passing no_image_bg as the drawable
        // argument.
        MyApplication.showDrawableImage(mContext,item.getImg(),image,R.drawable.no_image_bg);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.image_layout;
    }

}
