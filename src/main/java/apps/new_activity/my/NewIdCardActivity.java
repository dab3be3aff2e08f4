/*
 * Lets the user fill the front and back slots of an identity card with a photo from the camera or
 * album, then upload both for review. On start it queries stored type 1 images and shows the first
 * two in the front and back views. Each view is tagged with its image id, or with -1 when the slot
 * is empty. Tapping an empty slot records the side in isPositive and opens the camera/album
 * chooser. The picker result comes back through onActivityResult to updatBitmap, which stores the
 * compressed file at index 0 or 1 of imageUrls. Tapping a filled slot offers to delete that image
 * on the server; upload sends imageUrls in one request, then registers the returned message string
 * as type 1 images.
 */
package apps.new_activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import interfaces.PhtotosListener;

import java.io.File;
import java.util.List;

import matisse.Matisse;

import models.NewBaseModel;
import models.NewQueryImageModel;

import util.CapturePhotoHelper;
import util.FolderManager;
import util.NewBitmapUtils;
import util.ShowUtils;
import util.SpannableStringUtils;

/**
 * 身份认证
 */

public class NewIdCardActivity extends NewBaseActivity {

    /**
     * Each view carries, under key R.string.app_name, the server id of its image or -1 when empty;
     * the click handlers branch on this tag.
     */
    private ImageView ivIdCardPositive, ivIdCardReverse;
    private TextView tvIdCardPrompt;
    private CapturePhotoHelper mCapturePhotoHelper;
    /**
     * Review state taken from the intent extra typeCertification: 0 and 2 allow picking and
     * uploading, while 1 and 3 only change the button label.
     */
    private int idCardState;

    private List<Uri> imgUris;
    /**
     * Index 0 holds the front file and index 1 the back file, both filled by updatBitmap; the
     * whole array is handed to HttpService.uploadMoreImage.
     */
    private File[] imageUrls;
    private final int IMAGEURLS_SIZE = 2;
    /**
     * Side that the next photo goes to: 1 front, 2 back, 0 none. It is set by uploadIdCard and
     * reset to 0 when a picker returns without RESULT_OK.
     */
    private int isPositive;
    /**
     * Side of the image being deleted, set just before deleteImage is called.
     */
    private int mType;

    private File mRestorePhotoFile;
    private final static String EXTRA_RESTORE_PHOTO = "extra_restore_photo";

    /**
     * Upload starts when the state is 0, or when the state is 2 and a side has been chosen
     * (isPositive not 0); in any other case the tap does nothing.
     */
    public void btUpload(View view) {
        if (idCardState == 0 || (idCardState == 2 && isPositive != 0)) {
            uploadIdCardImage();
        }
    }

    /**
     * An empty slot (tag -1) starts choosing a front photo, while a filled one asks to delete the
     * stored image by its tag id. The tag is read back through its string form with
     * Integer.valueOf, so it must always hold an integer.
     */
    public void ivIdCardPositive(View view) {
        Log.e("ivIdCardPositive", ivIdCardPositive.getTag(R.string.app_name).toString());
        if (Integer.valueOf(ivIdCardPositive.getTag(R.string.app_name).toString()) == -1)
            uploadIdCard(1);
        else {
            ShowUtils.showDeleteImageDilog(NewIdCardActivity.this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mType = 1;
                    deleteImage(ivIdCardPositive.getTag(R.string.app_name), ivIdCardPositive, mType);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Same branching as the front slot, but for the back: an empty slot picks side 2 and a filled
     * one deletes the back image.
     */
    public void ivIdCardReverse(View view) {
        Log.e("ivIdCardPositive", ivIdCardPositive.getTag(R.string.app_name).toString());
        if (Integer.valueOf(ivIdCardReverse.getTag(R.string.app_name).toString()) == -1)
            uploadIdCard(2);
        else {
            ShowUtils.showDeleteImageDilog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mType = 2;
                    deleteImage(ivIdCardReverse.getTag(R.string.app_name), ivIdCardReverse, mType);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The camera output file is kept in the bundle so it can be handed back to the capture helper
     * if the activity is recreated while the camera is open; the side being filled is kept too.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("isPositive", isPositive);
        if (mCapturePhotoHelper != null) {
            // The helper's current file is read at save time, so the file of a capture still in
            // progress is the one stored.
            mRestorePhotoFile = mCapturePhotoHelper.getPhoto();
            if (mRestorePhotoFile != null) {
                outState.putSerializable(EXTRA_RESTORE_PHOTO, mRestorePhotoFile);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isPositive = savedInstanceState.getInt("isPositive");
        // The helper is created lazily in takingPictures, so a recreated activity has none yet:
        // one is made here when a photo file was saved.
        if (mCapturePhotoHelper == null && savedInstanceState.containsKey(EXTRA_RESTORE_PHOTO)) {
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        }
        if (mCapturePhotoHelper != null) {
            // When a helper already existed but no file was saved, getSerializable returns null
            // and setPhoto receives null.
            mRestorePhotoFile = (File) savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO);
            mCapturePhotoHelper.setPhoto(mRestorePhotoFile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results are read through Matisse and camera results through the capture helper's
        // file. Any other outcome, a cancel included, clears the chosen side, so a later
        // updatBitmap call fills no slot.
        if (resultCode == RESULT_OK && requestCode == ShowUtils.REQUEST_CODE_CHOOSE) {
            handleAlbumResult(data);
        } else if (resultCode == RESULT_OK && requestCode == CapturePhotoHelper.CAPTURE_PHOTO_REQUEST_CODE) {
            photograph();
        } else {
            isPositive = 0;
        }
    }

    @Override
    public void iniUI() {
        // Two slots, front and back, indexed as in updatBitmap.
        imageUrls = new File[IMAGEURLS_SIZE];
        tvIdCardPrompt = findViewById(R.id.tvIdCardPrompt);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.user_my_id_card));

        ivIdCardPositive = findViewById(R.id.ivIdCardPositive);
        ivIdCardReverse = findViewById(R.id.ivIdCardReverse);
    }

    @Override
    public void iniDatas() {
        Button btUpload = findViewById(R.id.btUpload);
        // A missing extra gives state 0, which allows picking and uploading.
        idCardState = getIntent().getIntExtra("typeCertification", 0);
        if (idCardState == 3) {
            btUpload.setText("审核中");
        } else if (idCardState == 1) {
            btUpload.setText("已审核");
        }
        // 富文本
        tvIdCardPrompt.append(new SpannableStringUtils.Builder()
                .append("身份信息仅")
                .append("用于审核")
                .setForegroundColor(getResources().getColor(R.color.color_dao_text))
                .append("，明远学堂将全力保护您的")
                .append("信息安全")
                .setForegroundColor(getResources().getColor(R.color.color_dao_text))
                .create());
        //所有图片初始化
        showBaseProgressDialog();
        // queryIdCardImage dismisses the progress dialog opened above in both its callbacks.
        queryIdCardImage();
    }

    private void choosePhoto() {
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

    /**
     * 删除图片   type 1 正面 2 背面
     */
    public void deleteImage(Object IamgeId, final ImageView view, final int type) {
        // On success the view's tag goes back to -1 and the placeholder for the side is shown, so
        // the next tap picks a new photo; imageUrls is left as it was.
        HttpService.delete(String.valueOf(IamgeId), new NewSimpleStringCallback() {
            private BitmapDrawable mBd;

            @Override
            public void onSuccessful(String result) {
                MyApplication.showMsg("删除成功!");
                view.setTag(R.string.app_name, -1);
                if (type == 1) {
                    mBd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_idcard_positive);
                } else {
                    mBd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_idcard_reverse);
                }
                view.setImageBitmap(mBd.getBitmap());
            }

            @Override
            public void onErrorState(String errorContent) {
                MyApplication.showMsg("图片删除失败");
            }
        });
    }

    private void photograph() {
        // Without a helper there is no photo file to read, so nothing is shown.
        if (mCapturePhotoHelper == null) return;
        File photo = mCapturePhotoHelper.getPhoto();
        if (photo != null) {
            updatBitmap(photo);
        } else {
            if (photo != null && photo.exists())
                photo.delete();
        }
    }

    private void handleAlbumResult(Intent data) {
        imgUris = Matisse.obtainResult(data);
        // A null or empty selection changes nothing; when several images are returned, only the
        // first is used.
        if (imgUris == null || imgUris.size() == 0) return;
        Uri imgUri = imgUris.get(0);
        updatBitmap(NewBitmapUtils.getRealFilePath(mContext, imgUri));
    }

    /**
     * Loads a downscaled bitmap and rotates it by the file's orientation angle when that angle is
     * not 0. It then writes a compressed copy and puts the file and bitmap into the slot chosen by
     * isPositive. For example, a back photo with degree 90 is rotated 90, stored in imageUrls[1]
     * and shown in ivIdCardReverse. With isPositive 0 the work is done but no slot changes.
     */
    private void updatBitmap(File path) {
        String imageUrlPath = path.getAbsolutePath();
        Bitmap bitmap = NewBitmapUtils.getSmallBitmap(imageUrlPath);
        if (bitmap != null) {
            int degree = NewBitmapUtils.getBitmapDegree(imageUrlPath);
            if (degree != 0)
                bitmap = NewBitmapUtils.rotateBitmapByDegree(bitmap, degree);
        }
        File file = NewBitmapUtils.compressBitmap(bitmap, imageUrlPath);
        if (isPositive == 1) {
            imageUrls[0] = file;
            ivIdCardPositive.setImageBitmap(bitmap);
        } else if (isPositive == 2) {
            imageUrls[1] = file;
            ivIdCardReverse.setImageBitmap(bitmap);
        }
    }

    private void uploadIdCardImage() {
        // The progress dialog stays open across both requests and is dismissed by each failure
        // path and by the final success.
        showProgressDialog("图片上传中");
        HttpService.uploadMoreImage(imageUrls, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // The first response's message carries the uploaded image address string; an
                // unsuccessful model or an empty message stops before the second request.
                NewBaseModel model = new Gson().fromJson(result, NewBaseModel.class);
                String iamgesUrl = model.getMessage();
                if (!model.isSuccess() || TextUtils.isEmpty(iamgesUrl)) {
                    dismissDialog();
                    MyApplication.showMsg("图片上传失败！");
                    return;
                }
                uploadImages(iamgesUrl);
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("图片上传失败！");
            }
        });
    }

    private void uploadImages(String iamgesUrl) {
        // Registers the uploaded addresses with the same type 1 used by queryIdCardImage; success
        // closes the screen.
        HttpService.uploadImage(1, iamgesUrl, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                ShowUtils.showMsg(mContext, "上传身份证成功！");
                finish();
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("图片上传失败！");
            }
        });
    }

    /**
     * 查询身份证 type：1 身份证
     */
    private void queryIdCardImage() {
        // Both tags are reset to -1 before the request, so an empty or failed query leaves both
        // slots ready for picking.
        ivIdCardPositive.setTag(R.string.app_name, -1);
        ivIdCardReverse.setTag(R.string.app_name, -1);
        HttpService.queryImage(1, 10, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                NewQueryImageModel model = new Gson().fromJson(result, NewQueryImageModel.class);
                List<NewQueryImageModel.EntityBean.ListBean> mList = model.getEntity().getList();
                // The first entry fills the front and the second, when present, fills the back;
                // entries past two are not shown. Ids are stored as Integers so the click handlers
                // can parse them back.
                if (mList != null && mList.size() > 0) {
                    MyApplication.showDrawableImage(mContext, mList.get(0).getImg(), ivIdCardPositive, R.drawable.ic_idcard_positive);
                    ivIdCardPositive.setTag(R.string.app_name, Integer.valueOf(mList.get(0).getId()));
                    if (mList.size() >= 2) {
                        MyApplication.showDrawableImage(mContext, mList.get(1).getImg(), ivIdCardReverse, R.drawable.ic_idcard_reverse);
                        ivIdCardReverse.setTag(R.string.app_name, Integer.valueOf(mList.get(1).getId()));
                    }
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("身份证查询失败！");
            }
        });
    }

    /**
     * 拍照
     */
    public void takingPictures() {
        // The helper is made once and reused; its photo file is what photograph reads back after
        // the camera returns.
        if (mCapturePhotoHelper == null) {
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        }
        mCapturePhotoHelper.capture();
    }

    /**
     * 从相册选择
     */
    public void photoAlbum() {
        // The chosen image comes back through onActivityResult and handleAlbumResult.
        ShowUtils.openPhotos(this, 1);
    }

    private void uploadIdCard(int state) {
        // Only states 0 and 2 let a side be chosen; in other states tapping an empty slot does
        // nothing.
        if (idCardState == 0 || idCardState == 2) {
            isPositive = state;
            choosePhoto();
        }
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_id_card;
    }

}
