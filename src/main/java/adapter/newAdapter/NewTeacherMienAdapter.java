/*
 * Shows a teacher's gallery of images followed by one extra add-image cell, and tracks which
 * images the user marks for deletion. The hosting screen switches delete mode through
 * isDelete(boolean), which hides the add cell and turns taps into toggles of each model's delete
 * flag. Outside delete mode a tap opens the photo viewer through ACache. The marks are read back
 * with getIDs, and getImagesFile collects one file per model, both from the list supplied by the
 * constructor or setDatas.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import application.MyApplication;

import apps.new_activity.my.NewPhotoActivity;
import apps.new_activity.my.NewTeacherMienActivity;

import com.projectapp.lichen.R;

import java.io.File;
import java.util.ArrayList;

import models.NewCertificationImageModel;

import util.ACache;
import util.RecyclerViewHolder;

import viewholder.TeacherMienAddIMageViewHolder;
import viewholder.TeacherMienViewHolder;

public class NewTeacherMienAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * View type of the trailing add-image cell; regular image cells use 0.
     */
    private final int ADD_IMAGE=0x02;

    private Context mContext;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * rebind.
     */
    private ArrayList<NewCertificationImageModel> list;

    /**
     * Delete mode for the whole grid; it changes only through isDelete(boolean), which rebinds
     * every cell.
     */
    private boolean isDelete;

    public NewTeacherMienAdapter(Context mContext,ArrayList<NewCertificationImageModel> list){
        this.mContext=mContext;
        this.list=list;
    }


    @Override
    public int getItemViewType(int position) {
        // The add cell sits one past the last image. With 3 images, positions 0 to 2 are images
        // and position 3 is the add cell, which is why getItemCount adds one.
        if(position==list.size()){
            return ADD_IMAGE;
        }else{
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return list.size()+1;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 0 or ADD_IMAGE, so one of the two branches below
        // always runs.
        RecyclerViewHolder viewHolder=null;
        if(viewType==0) {
            viewHolder = new TeacherMienViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.new_teacher_mien_item, parent, false));
        }else if(viewType==ADD_IMAGE){
            viewHolder =new TeacherMienAddIMageViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.new_layout_teacher_mien_add_image, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        if(holder instanceof TeacherMienViewHolder){
            final NewCertificationImageModel imageModel = list.get(position);

            ImageView imageView = holder.getImageView(R.id.ivTeacherMien);
            final CheckBox cbDelete = holder.getView(R.id.cbDelete);
            Bitmap bitmap = imageModel.getBitmap();
            String imageUrl = imageModel.getImageUrl();

            cbDelete.setChecked(false);

            // A bitmap on the model takes priority over its URL; when both are absent the
            // ImageView is left untouched.
            if(bitmap!=null){
                imageView.setImageBitmap(bitmap);
            }else if(!TextUtils.isEmpty(imageUrl)){
                MyApplication.showImage(mContext,imageUrl,imageView);
            }

            // The checkbox mirrors the model's delete flag, so marks survive scrolling and the
            // full rebind done by isDelete.
            if(imageModel.isDelete()){
                cbDelete.setVisibility(View.VISIBLE);
                cbDelete.setChecked(true);
            }else{
                cbDelete.setVisibility(View.GONE);
                cbDelete.setChecked(false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // In delete mode a tap flips both the checkbox and the model flag, keeping the
                   // two in step; the checkbox is visible exactly when it is checked.
                   if(isDelete){
                      boolean isCheck= cbDelete.isChecked();
                       if(isCheck){
                           cbDelete.setVisibility(View.GONE);
                           isCheck=false;
                       }else{
                           cbDelete.setVisibility(View.VISIBLE);
                           isCheck=true;
                       }
                           cbDelete.setChecked(isCheck);
                           imageModel.setDelete(isCheck);
                   }else{
                       // Out of delete mode the whole list goes into the cache and only the index
                       // travels in the Intent, with positions counted from the first image.
                       ACache.get(mContext).put("photots",list);
                       mContext.startActivity(new Intent(mContext,NewPhotoActivity.class).putExtra("photots",position));
                   }
                }
            });
        }else if(holder instanceof TeacherMienAddIMageViewHolder){
            LinearLayout itemView = (LinearLayout) holder.itemView;
            // The add cell is hidden during delete mode and shown again when delete mode ends.
            if(isDelete){
                itemView.setVisibility(View.GONE);
            }else{
                itemView.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       // Only a NewTeacherMienActivity host reacts to the tap; in any other
                       // context the add cell does nothing.
                       if(mContext instanceof NewTeacherMienActivity){
                           ((NewTeacherMienActivity)mContext).chooseImage();
                       }
                }
            });

        }
    }

    /**
     * Leaving delete mode does not clear the models' delete flags, so earlier marks stay checked
     * and still count in getIDs.
     */
    public void isDelete(boolean isDelete){
          this.isDelete=isDelete;
          notifyDataSetChanged();
    }

    public File[] getImagesFile(){
        // One slot per image in list order; the add cell is not counted.
        File[] files=new File[list.size()];
        for(int i=0;i<list.size();i++){
            NewCertificationImageModel imageModel = list.get(i);
            files[i]=imageModel.getImageFile();
        }
        return files;
    }

    /**
     * Joins the IDs of marked images with commas and strips the trailing one: marked IDs 5 and 9
     * give "5,9," and then "5,9". A null or empty list, or no marks, gives an empty string.
     */
    public String getIDs(){
        if(list==null||list.size()==0){
            return "";
        }else{
            StringBuilder builder=new StringBuilder();
            for (NewCertificationImageModel imageModel:list){
               if(imageModel.isDelete()){
                   int imageID = imageModel.getImageID();
                   builder.append(imageID);
                   builder.append(",");
               }
            }
            String ids=builder.toString();
            if(TextUtils.isEmpty(ids)){
                return "";
            }else{
                return ids.substring(0,ids.length()-1);
            }
        }
    }

    /**
     * Swaps in the new list by reference and rebinds everything; the delete mode flag is kept.
     */
    public void setDatas(ArrayList<NewCertificationImageModel> list){
        this.list=list;
        notifyDataSetChanged();
    }

}
