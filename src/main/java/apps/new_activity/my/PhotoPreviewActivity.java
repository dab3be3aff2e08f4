/*
 * Previews a photo file passed in through preview() and returns the bitmap to the caller on
 * confirm. The image is shown downscaled and rotated by the angle getBitmapDegree reports. preview
 * starts this screen for a result with request code 1. The sure button answers with result code 1
 * and the bitmap as the "bitmap" extra, while cancel just finishes.
 */
package apps.new_activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import java.io.File;

import util.NewBitmapUtils;

/**
 * 图片预览
 */
public class PhotoPreviewActivity extends NewBaseActivity implements View.OnClickListener {
    private ImageView mPhotoPreview;// 预览
    private File mPhotoFile;
    private Bitmap bitmap;
    private static final float RATIO = 0.75F;
    private static final String EXTRA_PHOTO = "extra_photo";

    /**
     * The confirm path runs through onClick, which iniUI registers on btnSure.
     */
    public void btnSure(View v) {

    }

    public void btnCancel(View v){
        finish();
    }
    @Override
    public int iniLayoutID() {
        return R.layout.activity_photo_preview;
    }


    @Override
    public void iniUI() {
        mPhotoPreview = findViewById(R.id.iv_preview_photo);
        findViewById(R.id.btnSure).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void iniDatas() {
        // Requires the "extra_photo" extra; a missing file leaves mPhotoFile null, and the getPath
        // call below then fails.
        mPhotoFile = (File) getIntent().getSerializableExtra(EXTRA_PHOTO);
        // 压缩图片
        bitmap = NewBitmapUtils.getSmallBitmap(mPhotoFile.getPath());

        // If decoding yields null, the preview stays empty and confirming returns a null "bitmap"
        // extra.
        if (bitmap != null) {
            // 查询图片旋转角度
            int degree = NewBitmapUtils.getBitmapDegree(mPhotoFile.getAbsolutePath());
            if (degree != 0) {
                // 旋转照片角度
                bitmap = NewBitmapUtils.rotateBitmapByDegree(bitmap, degree);
            }
            mPhotoPreview.setImageBitmap(bitmap);
        }
    }


    public static void preview(Activity activity, File photo) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra(EXTRA_PHOTO, photo);
        // Request code 1 identifies this preview in the caller's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void mOnClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSure:

                // The result code is 1 rather than RESULT_OK, so callers must compare against 1.
                setResult(1, new Intent().putExtra("bitmap", bitmap));
                finish();
                break;
        }
    }
}
