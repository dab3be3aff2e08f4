/*
 * Shows certificate images followed by one extra add tile, and gathers newly picked image files
 * for upload. The last adapter position maps to the add tile, and every earlier position maps to
 * list.get(position). A confirmed delete and a tap on the add tile both call back into
 * NewCertificationActivity, which must be the context passed in. setDatas swaps in a new list and
 * redraws every tile.
 */
package adapter.newAdapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import application.MyApplication;

import apps.new_activity.my.NewCertificationActivity;

import com.projectapp.lichen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.NewCertificationImageModel;

import util.RecyclerViewHolder;
import util.ShowUtils;

import viewholder.CertificationAddImageViewHolder;
import viewholder.CertificationViewHolder;

public class NewCertificationAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * View type of the trailing add tile; image tiles use 0.
     */
    private final int ADD_IMAGE = 2;
    private Activity mContext;
    private List<NewCertificationImageModel> list;
    /**
     * Status given by the caller; the value 3 hides the add tile.
     */
    private int certification;

    public NewCertificationAdapter(Activity context, List<NewCertificationImageModel> list, int certification) {

        this.mContext = context;
        this.list = list;
        this.certification = certification;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 images, positions 0 to 2 are images and position 3, equal to list.size(), is the
        // add tile.
        if (position == list.size()) {
            return ADD_IMAGE;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the add tile, so an empty list still shows that tile.
        return list.size() + 1;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CertificationViewHolder(mContext, LayoutInflater.from(mContext)
                    .inflate(R.layout.new_layout_certification_item, parent, false));
        } else if (viewType == ADD_IMAGE) {
            return new CertificationAddImageViewHolder(mContext, LayoutInflater.from
                    (mContext).inflate
                    (R.layout.new_layout_certification_add_image, parent, false));
        }
        // Not reached, since getItemViewType yields only 0 or ADD_IMAGE.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

        if (holder instanceof CertificationViewHolder) {
            final NewCertificationImageModel certificationImageModel = list.get(position);
            ImageView imageView = holder.getImageView(R.id.ivCertification);
            //本地拍图获得                                      //服务器获得
            Bitmap bitmap = certificationImageModel.getBitmap();
            String imageUrl = certificationImageModel.getImageUrl();
            // A bitmap from a newly taken photo takes priority over a server URL.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                MyApplication.showNoBgImage(mContext, imageUrl, imageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes by the model's image ID and happens only after the dialog is
                    // confirmed.
                    ShowUtils.showDeleteImageDilog(mContext, new DialogInterface.OnClickListener
                            () {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((NewCertificationActivity) mContext).deleteImage(certificationImageModel.getImageID());
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else if (holder instanceof CertificationAddImageViewHolder) {
            // When hidden, the add tile keeps its slot and click listener; only its visibility
            // changes.
            if (certification == 3) {
                holder.itemView.setVisibility(View.GONE);
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NewCertificationActivity) mContext).ChooseImage();
                }
            });
        }
    }

    public void setDatas(List<NewCertificationImageModel> data) {
        // The adapter keeps the given list object itself, so later edits to that list show after
        // the next notify.
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * The files of the newly picked images, in list order; images loaded from the server have none
     * and are not sent again. Null when nothing new was picked.
     */
    public File[] getImagesFile() {
        List<File> files = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            NewCertificationImageModel newCertificationImageModel = list.get(i);
            if (newCertificationImageModel.getImageFile() != null) files.add(newCertificationImageModel.getImageFile());

        }
        return files.isEmpty() ? null : files.toArray(new File[0]);
    }

}
