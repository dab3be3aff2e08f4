package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apps.new_activity.my.NewPhotoActivity;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewCertificationImageModel;

import util.ACache;
import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

/**
 * Read-only image grid. Tapping an image opens the photo viewer for that position.
 */
public class NewTeacherInfoMienAdapter extends BaseRecyclerAdapter<NewCertificationImageModel> {
    public NewTeacherInfoMienAdapter(Context mContext, List<NewCertificationImageModel> mItems) {
        super(mContext, mItems);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_teacher_info_mien;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, NewCertificationImageModel item) {
        holder.setImageView(R.id.ivTeacherInfoMien, item.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer reads the images from ACache under "photots" and only the position
                // from the Intent. The item list is cast to ArrayList, so it must be passed in as one.
                ACache.get(mContext).put("photots", (ArrayList) mItems);
                mContext.startActivity(new Intent(mContext, NewPhotoActivity.class).putExtra("photots", position));
            }
        });
    }
}
