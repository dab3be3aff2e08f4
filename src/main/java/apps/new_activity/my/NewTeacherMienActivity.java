/*
 * Manages a grid of gallery photos stored on the server under image type 3. On load,
 * queryCertificationImage fetches the list and rebuilds images, the list the adapter shares. The
 * edit button switches the adapter into delete mode, and a second press deletes the selected IDs
 * and queries again. Adding photos opens a choice of camera or album. The picked files are
 * downscaled, rotated, compressed and then uploaded in two requests: uploadMoreImage returns URLs,
 * and uploadImages registers them. A fresh query then redraws the grid. The capture helper's photo
 * file is kept across activity recreation through the saved-state bundle.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewTeacherMienAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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

public class NewTeacherMienActivity extends NewBaseActivity {

    private RecyclerView rclTeacherMien;
    private NewTeacherMienAdapter mTeacherMienAdapter;
    private Button btUploadImage;
    /**
     * True while delete mode is on. The button then reads "删除" instead of "编辑".
     */
    private boolean isEditor;
    private RelativeLayout layoutNoTeacherMien;
    /**
     * Shared with the adapter. It holds server entries (URL and ID) and locally added entries
     * (file and bitmap) until the next successful query replaces them.
     */
    private ArrayList<NewCertificationImageModel> images;
    /**
     * Bundle key for the camera helper's photo file.
     */
    private static final String EXTRA_RESTORE_PHOTO = "extra_restore_photo";
    private CapturePhotoHelper mCapturePhotoHelper;
    private File mRestorePhotoFile;

    @Override
    public void iniUI() {
        images = new ArrayList<>();
        btUploadImage = findViewById(R.id.btEdit);
        btUploadImage.setText("编辑");
        btUploadImage.setTextColor(getResources().getColor(R.color.colo_main_blue));
        layoutNoTeacherMien = findViewById(R.id.layoutNoTeacherMien);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.user_my_teachers));
        rclTeacherMien = findViewById(R.id.rclTeacherMien);
        // Four photos per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rclTeacherMien.setLayoutManager(gridLayoutManager);
        mTeacherMienAdapter = new NewTeacherMienAdapter(mContext, images);
        rclTeacherMien.setAdapter(mTeacherMienAdapter);
    }

    @Override
    public void iniDatas() {
        queryCertificationImage();
    }

    @Override
    public void mOnClick(View v) {
    }

    /**
     * 编辑
     */
    public void btUpdateImage(View view) {
        // The first press only enters delete mode. The second press leaves it and sends the
        // selected IDs, and the adapter is told the new mode right after in both cases.
        if (isEditor) {
            btUploadImage.setText("编辑");
            isEditor = false;
            deleteTeacherMienImage();
        } else {
            btUploadImage.setText("删除");
            isEditor = true;
        }
        mTeacherMienAdapter.isDelete(isEditor);
    }

    public void addTeacherMienImage(View view) {
        chooseImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper exists only once a capture has started. Its file is saved so that a camera
        // result arriving after recreation can still find the photo.
        if (mCapturePhotoHelper != null) {
            File photo = mCapturePhotoHelper.getPhoto();
            mRestorePhotoFile = photo;
            if (photo != null) {
                outState.putSerializable(EXTRA_RESTORE_PHOTO, photo);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated activity has no helper yet: one is made when a photo file was saved.
        if (mCapturePhotoHelper == null && savedInstanceState.containsKey(EXTRA_RESTORE_PHOTO)) {
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        }
        if (mCapturePhotoHelper != null) {
            // Without the key this reads null, so the helper's photo is cleared.
            File photo = (File) savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO);
            mRestorePhotoFile = photo;
            mCapturePhotoHelper.setPhoto(photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: album pick, 4369: camera capture
        if (resultCode == RESULT_OK && requestCode == ShowUtils.REQUEST_CODE_CHOOSE) {
            handleAlbumResult(data);
        } else if (resultCode == RESULT_OK && requestCode == CapturePhotoHelper.CAPTURE_PHOTO_REQUEST_CODE) {
            photograph();
        }
    }

    private void photograph() {
        if (mCapturePhotoHelper == null) {
            return;
        }
        // The file the helper captured into, set when the capture started or when state was
        // restored.
        File photoFile = mCapturePhotoHelper.getPhoto();
        if (photoFile != null) {
            updatBitmap(new File[]{photoFile});
        } else if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    private void handleAlbumResult(Intent data) {
        // The album picker's result arrives as content URIs.
        List<Uri> photos = Matisse.obtainResult(data);
        if (photos == null || photos.size() == 0) {
            return;
        }
        File[] photoFiles = new File[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            // Each URI is resolved to a file, so the array keeps the order of the picked photos.
            File imageFile = NewBitmapUtils.getRealFilePath(mContext, photos.get(i));
            photoFiles[i] = imageFile;
        }
        updatBitmap(photoFiles);
    }

    private void updatBitmap(File[] photoFiles) {
        for (int i = 0; i < photoFiles.length; i++) {
            // Each photo is read scaled down, rotated by the degree the helper reads from the file
            // when that degree is not 0, and written out compressed. The compressed file replaces
            // the array entry, so the compressed files are what get uploaded.
            String imagePath = photoFiles[i].getAbsolutePath();
            Bitmap bitmap = NewBitmapUtils.getSmallBitmap(imagePath);
            if (bitmap != null) {
                int bitmapDegree = NewBitmapUtils.getBitmapDegree(imagePath);
                if (bitmapDegree != 0) {// 旋转图片
                    bitmap = NewBitmapUtils.rotateBitmapByDegree(bitmap, bitmapDegree);
                }
            }
            photoFiles[i] = NewBitmapUtils.compressBitmap(bitmap, imagePath);
            NewCertificationImageModel certificationModel = new NewCertificationImageModel();
            certificationModel.setImageFile(photoFiles[i]);
            certificationModel.setBitmap(bitmap);
            // The local entry is added without notifying the adapter. The grid is redrawn only by
            // the query after a successful upload, which replaces these entries.
            images.add(certificationModel);
        }
        // The whole batch is sent in a single request.
        uploadTeacherMienImage(photoFiles);
    }

    private void uploadTeacherMienImage(File[] imagesFile) {
        if (imagesFile == null) return;
        // This dialog stays up across both requests. It is dismissed in uploadImages' callbacks or
        // in the failure branches below.
        showProgressDialog("图片上传中...");
        HttpService.uploadMoreImage(imagesFile, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                Gson mGson = new Gson();
                NewBaseModel newBaseModel = mGson.fromJson(result, NewBaseModel.class);
                // The uploaded URLs come back in the message field. An empty message counts as a
                // failure, like a response that reports no success.
                String iamgesUrl = newBaseModel.getMessage();
                if (newBaseModel.isSuccess() && !TextUtils.isEmpty(iamgesUrl))
                    uploadImages(iamgesUrl);
                else {
                    dismissDialog();
                    MyApplication.showMsg("图片上传失败");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("图片上传失败");
            }
        });
    }

    /**
     * 上传风采照片
     */
    private void uploadImages(String iamgesUrl) {

        // Registers the URLs under the same type 3 that queryCertificationImage asks for, so the
        // new photos appear in the next query.
        HttpService.uploadImage(3, iamgesUrl, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                ShowUtils.showMsg(mContext, "上传成功!");
                // Reloads the grid from the server and opens its own progress dialog.
                queryCertificationImage();
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("图片上传失败");
            }
        });
    }

    /**
     * 查询风采
     */
    private void queryCertificationImage() {
        showBaseProgressDialog();
        HttpService.queryImage(3, 100, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                Log.e("NewQueryImageModel", "=======================" + result);
                dismissDialog();
                Gson mGson = new Gson();
                NewQueryImageModel newQueryImageModel = mGson.fromJson(result, NewQueryImageModel.class);
                List<NewQueryImageModel.EntityBean.ListBean> listImages = newQueryImageModel.getEntity().getList();
                // An empty result hides the grid and the edit button and shows the placeholder.
                // images is not cleared here, so older entries stay in the list but are not
                // visible.
                if (listImages == null || listImages.size() == 0) {
                    layoutNoTeacherMien.setVisibility(View.VISIBLE);
                    rclTeacherMien.setVisibility(View.GONE);
                    btUploadImage.setVisibility(View.GONE);
                } else {
                    // The list is rebuilt entirely from the server result, each entry with its URL
                    // and ID for later deletion.
                    if (images != null && images.size() > 0)
                        images.clear();
                    for (NewQueryImageModel.EntityBean.ListBean listBean : listImages) {
                        String img = listBean.getImg();
                        NewCertificationImageModel certificationModel = new NewCertificationImageModel();
                        certificationModel.setImageUrl(img);
                        certificationModel.setImageID(listBean.getId());
                        images.add(certificationModel);
                    }
                    btUploadImage.setVisibility(View.VISIBLE);
                    rclTeacherMien.setVisibility(View.VISIBLE);
                    layoutNoTeacherMien.setVisibility(View.GONE);
                    mTeacherMienAdapter.setDatas(images);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg(errorContent);
            }
        });
    }

    /**
     * 删除风采照片
     */
    private void deleteTeacherMienImage() {
        // The adapter returns the selected IDs as one string. If that string is empty, no dialog
        // opens and no request is sent.
        String ids = mTeacherMienAdapter.getIDs();
        if (TextUtils.isEmpty(ids))
            return;
        showProgressDialog("图片删除中...");
        HttpService.delete(ids, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                MyApplication.showMsg("删除成功!");
                // Requeries so that the deleted photos leave the grid.
                queryCertificationImage();
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("删除失败!");
            }
        });
    }

    public void takingPictures() {
        // The helper is created once and reused. onSaveInstanceState reads its photo file.
        if (mCapturePhotoHelper == null)
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        mCapturePhotoHelper.capture();
    }

    public void photoAlbum() {
        ShowUtils.openPhotos(this, 9);
    }

    public void chooseImage() {
        // The dialog's two choices lead to capture through the camera helper or to the album
        // picker, and both results come back through onActivityResult.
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

    @Override
    public int iniLayoutID() {
        return R.layout.new__layout_teacher_mien;
    }
}
