/*
 * Shows the user's profile from stored preferences and lets the user edit it. Each field row opens
 * its own edit screen and passes the shown value as an extra. onResume rereads every preference,
 * so values saved elsewhere appear when the user returns. The Alipay account is edited inline and
 * sent to the server when the keyboard's Go action fires. A new avatar comes either from the
 * camera, through CapturePhotoHelper, whose photo file survives activity recreation via the saved
 * state bundle, or from a single-image album pick. Either way the image is compressed and
 * uploaded, and the returned path is stored and shown.
 */
package apps.new_activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import java.util.List;

import matisse.Matisse;

import models.NewBaseModel;
import models.NewUserInfoModel;

import util.Address;
import util.CapturePhotoHelper;
import util.FolderManager;
import util.NewBitmapUtils;
import util.PreferenceUtils;
import util.ShowUtils;
import util.ToastUtil;
import util.Utils;

import view.CircleImageView;

public class NewUserInfoActiviy extends NewBaseActivity {

    private CircleImageView civUserHead;
    private TextView tvUserInfoName, tvUserInfoSex, tvUserInfoAddress;
    private TextView tvUserInfoCode, tvUserInfoPhone;
    private TextView tvUserInfoField, tvUserInfoSignature, tvUserInfoMyself;
    private RelativeLayout mUpdateMyselfLayout;
    /**
     * Region parts read in onResume; they are kept as fields because updateAdress passes them on
     * to the address screen.
     */
    private String userProvince, userCity, userDistrict;
    private RelativeLayout mRlfield;
    private EditText tvUserInfoZhifubao;

    /**
     * Takes a View so it can serve as a click handler; the editor gets the currently displayed
     * name, trimmed, as its starting value.
     */
    public void updateUserName(View v) {
        startActivity(new Intent(mContext, NewUpdateNameActivity.class).putExtra("updateUserName", tvUserInfoName.getText().toString().trim()));
    }

    public void updateUserSex(View v) {
        startActivity(new Intent(mContext, NewUpdateSexActivity.class).putExtra("updateUserSex", tvUserInfoSex.getText().toString().trim()));
    }

    public void updateField(View v) {
        startActivity(new Intent(mContext, NewFieldActivity.class));
    }

    public void updateSignature(View v) {
        startActivity(new Intent(mContext, NewSignatureActivity.class).putExtra("updateUserSignature", tvUserInfoSignature.getText().toString().trim()));
    }

    public void updateMyself(View v) {
        startActivity(new Intent(mContext, NewMyselfActivity.class).putExtra("updateUserMyself", tvUserInfoMyself.getText().toString().trim()));
    }

    /**
     * Passes the region parts last read in onResume as three separate extras.
     */
    public void updateAdress(View v) {
        startActivity(new Intent(mContext, NewUpdateAdressActivity.class).putExtra("updateUserPROVINCE ", userProvince).putExtra("updateUserCITY", userCity
        ).putExtra("updateUserDISTRICT", userDistrict));
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_user_info_activiy;
    }

    @Override
    public void iniUI() {
        TextView view = findViewById(R.id.tvTitle);
        view.setText("个人资料");
        mUpdateMyselfLayout = findViewById(R.id.updateMyself_layout);
        civUserHead = findViewById(R.id.civUserHead);
        tvUserInfoName = findViewById(R.id.tvUserInfoName);
        tvUserInfoSex = findViewById(R.id.tvUserInfoSex);
        tvUserInfoAddress = findViewById(R.id.tvUserInfoAddress);
        tvUserInfoField = findViewById(R.id.tvUserInfoField);
        tvUserInfoCode = findViewById(R.id.tvUserInfoCode);
        tvUserInfoZhifubao = findViewById(R.id.tvUserInfoZhifubao);
        tvUserInfoPhone = findViewById(R.id.tvUserInfoPhone);
        tvUserInfoSignature = findViewById(R.id.tvUserInfoSignature);
        tvUserInfoMyself = findViewById(R.id.tvUserInfoMyself);
        mRlfield = findViewById(R.id.rlfield);
        // The field starts without focus; its cursor appears only once the user taps it, and it is
        // hidden again after Go.
        tvUserInfoZhifubao.clearFocus();
        tvUserInfoZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvUserInfoZhifubao.setCursorVisible(true);
            }
        });
        // The progress dialog is shown here, before updateAlipay runs, so updateAlipay must
        // dismiss it on every outcome, including its empty-input early return.
        tvUserInfoZhifubao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    tvUserInfoZhifubao.clearFocus();
                    tvUserInfoZhifubao.setCursorVisible(false);
                    showBaseProgressDialog();
                    Utils.hiddenSoftKeyBoard(NewUserInfoActiviy.this);
                    updateAlipay(tvUserInfoZhifubao.getText().toString().trim());
                }
                // Returning false leaves the action unconsumed, so the default handling of the
                // editor action still runs.
                return false;
            }
        });
    }

    @Override
    public void mOnClick(View view) {

    }

    // 更换支付宝
    private void updateAlipay(final String alipay) {
        // The caller already opened the progress dialog, so the empty case dismisses it before
        // returning.
        if (TextUtils.isEmpty(alipay)) {
            dismissDialog();
            ToastUtil.showShortToast("请输入支付宝账号");
            return;
        }

        // Only the alipay field is set on the model sent to the server.
        NewUserInfoModel userInfoModel = new NewUserInfoModel();
        userInfoModel.setAlipay(alipay);
        HttpService.updateUserInfo(userInfoModel, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                Gson gson = new Gson();
                // The account is stored locally only when the parsed response reports success;
                // otherwise the old preference stays and onResume would show it again.
                if (gson.fromJson(result, NewBaseModel.class).isSuccess()) {
                    PreferenceUtils.setStringPref("user_alipay", alipay);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("修改失败！");
            }
        });
    }

    //更換頭像
    public void UerInfoHead(View v) {
        // Lets the user choose camera or album; both paths come back through onActivityResult.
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
     * Created lazily by takingPictures, or by onRestoreInstanceState when a saved photo file is
     * present; photograph returns early while it is null.
     */
    private CapturePhotoHelper mCapturePhotoHelper;// 拍照辅助类
    /**
     * Photo file carried across saving and restoring of the activity state.
     */
    private File mRestorePhotoFile;    // 恢复时照片File
    private static final String TAG = NewUserInfoActiviy.class.getSimpleName();
    private static final String EXTRA_RESTORE_PHOTO = "extra_restore_photo";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Saves the helper's pending photo file so that a camera result arriving after the
        // activity is recreated can still find it; File is Serializable, hence putSerializable.
        if (mCapturePhotoHelper != null) {
            mRestorePhotoFile = mCapturePhotoHelper.getPhoto();
            Log.i(TAG, "onSaveInstanceState , mRestorePhotoFile: " + mRestorePhotoFile);
            if (mRestorePhotoFile != null) {
                outState.putSerializable(EXTRA_RESTORE_PHOTO, mRestorePhotoFile);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated activity has no helper yet: one is made when a photo file was saved.
        if (mCapturePhotoHelper == null && savedInstanceState.containsKey(EXTRA_RESTORE_PHOTO)) {
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        }
        if (mCapturePhotoHelper != null) {
            // When a helper already exists but the key is absent, this reads null and the helper's
            // photo is set to null.
            mRestorePhotoFile = (File) savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO);
            Log.i(TAG, "onRestoreInstanceState , mRestorePhotoFile: " + mRestorePhotoFile);
            mCapturePhotoHelper.setPhoto(mRestorePhotoFile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK, so a cancelled pick or capture does nothing; the
        // request code tells the album from the camera.
        if (resultCode == RESULT_OK && requestCode == ShowUtils.REQUEST_CODE_CHOOSE) {// 图片选择
            handleAlbumResult(data);
        } else if (resultCode == RESULT_OK && requestCode == CapturePhotoHelper.CAPTURE_PHOTO_REQUEST_CODE) {// 从相机拍照返回
            photograph();
        }

    }

    @Override
    protected void onResume() {
        // Repopulates every field from preferences on each resume, which is how edits made on the
        // child screens become visible here.
        super.onResume();
        // 用户头像
        String avatar = PreferenceUtils.getStringPref("user_avatar", "");
        showImage(avatar);
        // 用户名
        String userName = PreferenceUtils.getStringPref("user_name", "");
        tvUserInfoName.setText(userName);
        // 用户性别
        String userSex = PreferenceUtils.getStringPref("user_sex", "");
        // 手机号
        String iphone = PreferenceUtils.getStringPref("user_mobile", "");
        // 教学领域
        String subjectNames = PreferenceUtils.getStringPref("user_subjectNames", "");
        // 签名
        String userSignature = PreferenceUtils.getStringPref("user_signature", "");
        // 编号
        String userCode = PreferenceUtils.getStringPref("user_randnum", "");
        // 个人简介
        String userMyself = PreferenceUtils.getStringPref("user_introduce", "");
        // 支付宝账号
        String userZhifubao = PreferenceUtils.getStringPref("user_alipay", "");

        // 用户所在区域
        userProvince = PreferenceUtils.getStringPref("user_province", "");
        userCity = PreferenceUtils.getStringPref("user_city", "");
        userDistrict = PreferenceUtils.getStringPref("user_district", "");

        // 用户类型不是2时隐藏教学领域和个人简介
        int userType = PreferenceUtils.getIntPref("user_type", 0);
        if (userType != 2) {
            mRlfield.setVisibility(View.GONE);
            mUpdateMyselfLayout.setVisibility(View.GONE);
        }
        // Stored code "2" shows as 男 and "1" as 女; an empty or any other value shows 未设置.
        if (userSex.equals("2")) {
            tvUserInfoSex.setText("男");
        } else if (userSex.equals("1")) {
            tvUserInfoSex.setText("女");
        } else {
            tvUserInfoSex.setText("未设置");
        }
        // 未设置 is shown only when all three parts are empty; otherwise the parts are joined with no
        // separator, e.g. an empty province with city A and district B shows "AB".
        if (TextUtils.isEmpty(userProvince) && TextUtils.isEmpty(userCity) && TextUtils.isEmpty(userDistrict)) {
            tvUserInfoAddress.setText("未设置");
        } else {
            tvUserInfoAddress.setText(userProvince + userCity + userDistrict);
        }
        if (!TextUtils.isEmpty(iphone)) {
            tvUserInfoPhone.setText(iphone);
        }
        tvUserInfoField.setText(subjectNames);
        // 签名超过30个字符时只显示前30个
        String mSignature = userSignature;
        if (mSignature != null && mSignature.length() > 30) {
            // For example, a 45-character signature is cut to its characters 0 to 29.
            mSignature = userSignature.substring(0, 30);

        }
        tvUserInfoSignature.setText(mSignature);
        tvUserInfoCode.setText(userCode);
        // After this line the phone view holds the stored value, empty included, whatever the
        // guarded set above did.
        tvUserInfoPhone.setText(iphone);
        tvUserInfoMyself.setText(userMyself);
        // When nothing is stored, the Alipay field keeps its current text instead of being cleared
        // on resume.
        if (!TextUtils.isEmpty(userZhifubao)) {
            tvUserInfoZhifubao.setText(userZhifubao);
        }
    }

    private void photograph() {// 处理拍照回调
        // With no helper, meaning nothing was captured and nothing was restored, there is no photo
        // to process.
        if (mCapturePhotoHelper == null) {
            return;
        }
        File photo = mCapturePhotoHelper.getPhoto();
        if (photo != null) {
            // 压缩图片,压缩后上传
            File updatBitmap = NewBitmapUtils.updatBitmap(photo);
            updateUserHeadImage(updatBitmap);
        } else {
            if (photo != null && photo.exists()) {
                // 清除多余照片
                photo.delete();
            }
        }
    }

    private void handleAlbumResult(Intent data) {// 处理图片选择回调
        // An empty or missing list is ignored, and more than one image only shows a message; a
        // single URI is resolved to a file path, compressed and uploaded.
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null || uris.size() == 0) {
            return;
        }
        if (uris.size() > 1) {
            ShowUtils.showMsg(mContext, "请选择单张图片！");
        } else {
            Uri uri = uris.get(0);
            // 压缩图片,压缩后上传
            String realFilePath = NewBitmapUtils.getRealFilePath(mContext, uri).getPath();
            File updatBitmap = NewBitmapUtils.updatBitmap(realFilePath);
            updateUserHeadImage(updatBitmap);
        }
    }

    private void updateUserHeadImage(File imagefile) {
        // Both callbacks dismiss this dialog.
        showProgressDialog("头像上传中...");
        HttpService.updateUserAvatarImage(imagefile, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String s) {
                dismissDialog();
                ShowUtils.showMsg(mContext, "头像上传成功！");
                Gson gson = new Gson();
                NewBaseModel base = gson.fromJson(s, NewBaseModel.class);
                // The response's message field carries the new avatar path.
                String avatar = base.getMessage();
                if (base.isSuccess() && !TextUtils.isEmpty(avatar)) {
                    // Commas are removed, e.g. "x,y.png" becomes "xy.png"; the stored preference
                    // gets Address.IMAGE_EX in front, while showImage receives the path without
                    // it.
                    avatar = avatar.replace(",", "");
                    PreferenceUtils.setStringPref("user_avatar", Address.IMAGE_EX + avatar);
                    showImage(avatar);
                }
            }

            @Override
            public void onErrorState(String s) {
                dismissDialog();
                MyApplication.showMsg("上传失败！");
            }
        });
    }

    private void showImage(String avatar) {
        // Passes ic_user_head as the fallback drawable for the round avatar view.
        MyApplication.showDrawableImage(this, avatar, civUserHead, R.drawable.ic_user_head);
    }

    /**
     * 调用相机拍照
     */
    public void takingPictures() {
        // An existing helper is reused, so a photo file restored by onRestoreInstanceState stays
        // attached; the capture result is expected under
        // CapturePhotoHelper.CAPTURE_PHOTO_REQUEST_CODE in onActivityResult.
        if (mCapturePhotoHelper == null) {
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        }
        mCapturePhotoHelper.capture();
    }

    /**
     * 图片选择
     */
    public void photoAlbum() {
        // 1 is passed as the count, and handleAlbumResult still refuses any result with more than one
        // image.
        ShowUtils.openPhotos(this, 1);
    }

    /**
     * Nothing is loaded here; the data is read in onResume so that it refreshes on every return.
     */
    @Override
    public void iniDatas() {
    }
}
