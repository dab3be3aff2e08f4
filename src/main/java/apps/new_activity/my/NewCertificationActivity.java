/*
 * Manages qualification images for upload. queryCertificationImage loads the server's existing
 * images into the shared images list. The camera and album flows append compressed local files to
 * the same list. The adapter renders that list and supplies the local files when the user saves.
 * Saving takes two requests: uploadMoreImage sends the files and returns a string of image
 * addresses, then uploadImages records them under type 2 and closes the screen. The camera's
 * target file survives activity recreation through the saved instance state.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewCertificationAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import interfaces.PhtotosListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import matisse.Matisse;

import models.NewBaseModel;
import models.NewCertificationImageModel;
import models.NewQueryImageModel;

import util.CapturePhotoHelper;
import util.FolderManager;
import util.NewBitmapUtils;
import util.ShowUtils;

/**
 * Qualification images screen. It lists images already on the server, adds new ones from the
 * camera or album, and uploads them as type 2. The incoming "typeCertification" status sets the
 * button: 3 shows under review and blocks upload.
 */
public class NewCertificationActivity extends NewBaseActivity {

    /**
     * Bundle key for the camera target file, so a capture result can still find its file after the
     * activity is recreated.
     */
    private static final String EXTRA_RESTORE_PHOTO = "extra_restore_photo";
    private RecyclerView rlvCertification;
    private NewCertificationAdapter mNewCertificationAdapter;
    private Button btUpload;
    /**
     * Status received under typeCertification, 0 when the extra is absent. The adapter gets it
     * too, and btUpdateImage checks it.
     */
    private int certification;
    /**
     * Shared with the adapter through setDatas. It holds server rows (id and URL) and local rows
     * (file and bitmap) side by side.
     */
    private List<NewCertificationImageModel>images;
    private CapturePhotoHelper mCapturePhotoHelper;
    private File mRestorePhotoFile;


    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_certification;
    }

    @Override
    public void iniUI() {
        images = new ArrayList<>();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.user_my_certification));
        btUpload = findViewById(R.id.btEdit);
        btUpload.setVisibility(View.VISIBLE);
        rlvCertification = findViewById(R.id.rlvCertification);
        rlvCertification.setLayoutManager(new LinearLayoutManager(mContext));
        certification = getIntent().getIntExtra("typeCertification", 0);
        if (certification==3){
            btUpload.setText("审核中");
        }else {
            btUpload.setText("保存");
        }
        mNewCertificationAdapter = new NewCertificationAdapter(this, images, certification);
        rlvCertification.setAdapter(mNewCertificationAdapter);
    }

    @Override
    public void mOnClick(final View v) {

    }

    public void btUpdateImage(final View v) {
        // Under review (3): the button does nothing.
        if (certification==3){
            return;
        }else {
            uploadCertificationImage();
        }
    }

    @Override
    public void iniDatas() {
        // Clears any earlier rows. The dialog shown here is dismissed in both query callbacks.
        images.clear();
        showBaseProgressDialog();
        queryCertificationImage();
    }


    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera flow creates the helper, so when no capture was started nothing is
        // saved.
        if (mCapturePhotoHelper!=null){
            File photo= mCapturePhotoHelper.getPhoto();
            mRestorePhotoFile=photo;
            if (photo!=null){
                outState.putSerializable(EXTRA_RESTORE_PHOTO,photo);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated activity has no helper yet: one is made when a photo file was saved.
        if (mCapturePhotoHelper == null && savedInstanceState.containsKey(EXTRA_RESTORE_PHOTO)) {
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        }
        if (mCapturePhotoHelper != null) {
            mRestorePhotoFile = (File)savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO);
            mCapturePhotoHelper.setPhoto(mRestorePhotoFile);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, so a cancelled camera or album returns with no change to
        // the list.
        if (resultCode==RESULT_OK&&requestCode==ShowUtils.REQUEST_CODE_CHOOSE){
            //选择相册
            handleAlbumResult(data);
        }else if (resultCode==RESULT_OK&&requestCode==CapturePhotoHelper.CAPTURE_PHOTO_REQUEST_CODE){
            //拍照
            photograph();
        }
    }

    private void photograph(){
        if (mCapturePhotoHelper ==null){
            return;
        }
        // The helper returns the file it gave the camera in capture. That file is processed like a
        // one-item album pick.
        File photo= mCapturePhotoHelper.getPhoto();
        if (photo!=null){
            updatBitmap(new File[]{photo});
        }else if (photo!=null&&photo.exists()){
            photo.delete();
        }
    }

    private void handleAlbumResult(Intent data) {
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris==null||uris.size()==0){
            return;
        }
        File mImageFiles[] = new File[uris.size()];
        for (int i = 0; i < uris.size(); i++) {
            // Each album URI becomes a file path, one file per URI, in the same order as the
            // picks.
            mImageFiles[i] = NewBitmapUtils.getRealFilePath(mContext, uris.get(i));
        }
        updatBitmap(mImageFiles);
    }

    /**
     * For each file, loads a downsampled bitmap and rotates it when the angle read from the image
     * is not 0. It then compresses it to a new file and appends a row holding both. The caller's
     * array entries are replaced by the compressed files, and the adapter is refreshed once after
     * the loop.
     */
    private void updatBitmap(File[] mImageFiles) {
        for (int i = 0; i < mImageFiles.length; i++) {
            String imagePath = mImageFiles[i].getAbsolutePath();
            Bitmap mBitmap = NewBitmapUtils.getSmallBitmap(imagePath);
            if (mBitmap != null) {
                int digree = NewBitmapUtils.getBitmapDegree(imagePath);
                if (digree != 0) {
                    //旋转图片
                    mBitmap = NewBitmapUtils.rotateBitmapByDegree(mBitmap, digree);
                }
            }
            //压缩后的文件
            File imageFile = NewBitmapUtils.compressBitmap(mBitmap, imagePath);
            mImageFiles[i] = imageFile;
            NewCertificationImageModel model = new NewCertificationImageModel ();
            model.setImageFile(imageFile);
            model.setBitmap(mBitmap);
            images.add(model);
        }
        mNewCertificationAdapter.setDatas(images);
    }


    private void uploadCertificationImage() {
        // The adapter supplies the files of locally added rows. Null means there is nothing to
        // send, and the save is skipped without a message.
        File[] imagesFile=mNewCertificationAdapter.getImagesFile();
        if (imagesFile==null){
            return;
        }else {
            HttpService.uploadMoreImage(imagesFile, new NewSimpleStringCallback() {
                @Override
                public void onSuccessful(String result) {
                    NewBaseModel model = new Gson().fromJson(result, NewBaseModel.class);
                    // The message field carries the uploaded image addresses. An empty message
                    // counts as failure even when success is set.
                    String iamgesUrl = model.getMessage();
                    if (model.isSuccess()&&!TextUtils.isEmpty(iamgesUrl)){
                        uploadImages(iamgesUrl);
                    }else {
                        MyApplication.showMsg("图片上传失败！");
                    }
                }

                @Override
                public void onErrorState(String errorContent) {
                    MyApplication.showMsg("图片上传失败！");
                }
            });
        }
    }

    private void uploadImages(final String iamgesUrl) {
        // Type 2 records the addresses as qualification images, the same type the query reads.
        HttpService.uploadImage(2,iamgesUrl, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                ShowUtils.showMsg(mContext,"上传资质成功!");
                // Only the second request's success closes the screen. A failure at either step
                // leaves the picked images in place, so they can be retried.
                finish();
            }

            @Override
            public void onErrorState(String errorContent) {
                MyApplication.showMsg("资质上传失败！");
            }
        });
    }

    private void queryCertificationImage(){
        HttpService.queryImage(2, 10, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                // The empty view is shown on every successful response, before the list is filled.
                showEmptyView();
                NewQueryImageModel model= new Gson().fromJson(result, NewQueryImageModel.class);
                List<NewQueryImageModel.EntityBean.ListBean>list=model.getEntity().getList();
                // The server list replaces the images loaded before; newly picked ones (they have a
                // file), such as a photo taken while the screen was recreated, stay after it. Each
                // row keeps its id for deleteImage. A null list leaves only the picked ones.
                List<NewCertificationImageModel>picked=new ArrayList<>();
                for (NewCertificationImageModel image:images) {
                    if (image.getImageFile()!=null) picked.add(image);
                }
                if (list!=null){
                    if (images!=null&&images.size()>0){
                        images.clear();
                    }
                    for (NewQueryImageModel.EntityBean.ListBean bean:list) {
                        String imageUrl=bean.getImg();
                        NewCertificationImageModel imageModel=new NewCertificationImageModel();
                        imageModel.setImageID(bean.getId());
                        imageModel.setImageUrl(imageUrl);
                        images.add(imageModel);
                    }
                    images.addAll(picked);
                    mNewCertificationAdapter.setDatas(images);
                }else {
                    images.clear();
                    images.addAll(picked);
                    mNewCertificationAdapter.setDatas(images);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                showNoNetView();
            }
        });
    }

    public void deleteImage(int id){
        // Deletion goes by server id, so only rows loaded from the server carry one. On success
        // the list is queried again, and that query keeps newly picked rows after the server rows.
        HttpService.delete(String.valueOf(id), new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                MyApplication.showMsg("删除成功!");
                queryCertificationImage();
            }

            @Override
            public void onErrorState(String errorContent) {
                MyApplication.showMsg("图片删除失败");
            }
        });
    }

    public void takingPictures(){
        // The helper is made on first use and reused. The file it hands the camera is the one that
        // photograph and onSaveInstanceState read back.
        if (mCapturePhotoHelper==null){
            mCapturePhotoHelper=new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        }
        mCapturePhotoHelper.capture();
    }

    public void photoAlbum(){
        // The album result comes back through onActivityResult under ShowUtils.REQUEST_CODE_CHOOSE
        // and goes to handleAlbumResult.
        ShowUtils.openPhotos(this ,5);
    }

    public void ChooseImage(){
        // Opens a choice dialog whose camera and album options lead to takingPictures and
        // photoAlbum.
        ShowUtils.showCameraDialog(mContext, new PhtotosListener() {
            @Override
            public void turnOnCamera() {
                takingPictures();
            }

            @Override
            public void openPhoto() {
                photoAlbum();
            }
        });
    }
}
