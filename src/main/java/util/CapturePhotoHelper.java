/*
 * Starts a camera app that writes a photo into a given folder, and records which file it asked
 * for. capture() sets mPhoto. The result arrives in the Activity's onActivityResult with
 * CAPTURE_PHOTO_REQUEST_CODE, and getPhoto() then names the file to read. mPhoto exists only in
 * this object and is null until capture() or setPhoto() runs.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 调用相机拍照，照片存到指定目录，结果回到 onActivityResult(0x1111)
 */
public class CapturePhotoHelper {

    public static final int CAPTURE_PHOTO_REQUEST_CODE = 0x1111;

    private final Activity mActivity;
    private final File mFolder;
    private File mPhoto;

    public CapturePhotoHelper(Activity activity, File folder) {
        mActivity = activity;
        mFolder = folder;
    }

    public void capture() {
        mFolder.mkdirs();
        // A millisecond timestamp names each shot, so repeated captures write to different files.
        mPhoto = new File(mFolder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, "com.projectapp.lichenprovider", mPhoto);
        } else {
            uri = Uri.fromFile(mPhoto);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write to and read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, CAPTURE_PHOTO_REQUEST_CODE);
    }

    public File getPhoto() {
        return mPhoto;
    }

    /** 界面重建后恢复拍照文件 */
    public void setPhoto(File photo) {
        mPhoto = photo;
    }
}
