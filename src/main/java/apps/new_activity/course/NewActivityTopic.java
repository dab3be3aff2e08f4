/*
 * Lets the user write a topic with a title and rich text with images, then publish it to a course.
 * Picked images go into the editor scaled to the screen width. The editor's upload engine sends
 * each one to the server and reports its URL back through the listener. On publish, a screen
 * opened from a course posts straight to mCourseId; otherwise the user picks from myCourseList,
 * which iniDatas filled from the server. A successful post sets result 1 and closes the screen.
 */
package apps.new_activity.course;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import interfaces.CourseChildListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import matisse.Matisse;

import models.NewBaseModel;
import models.NewMyCourseModel;

import richeditor.IImageLoader;
import richeditor.IUploadEngine;
import richeditor.RichTextEditor;

import util.Address;
import util.NewBitmapUtils;
import util.ScreenUtil;
import util.ShowUtils;
import util.ToastUtil;

public class NewActivityTopic extends NewBaseActivity {

    private static final int REQUEST_CODE_PERMISSION = 0x12;

    private RichTextEditor richTextEditor;
    private int mCourseId;
    private EditText edTopicLable;
    private List<NewMyCourseModel.EntityBean.ListBean> myCourseList;
    /**
     * page is never changed here, so only the first page of up to 200 courses is offered as
     * choices.
     */
    private int page = 1;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_topic;
    }

    /**
     * 选择图片
     */
    public void btImage(View view) {
        try {
            // Any exception while opening the picker is reported with an images-only toast.
            ShowUtils.openPhotos(this, 1);
        } catch (Exception e) {
            ToastUtil.showShortToast("只能选择图片哦！");
        }
    }

    /**
     * 发布话题
     */
    public void btUpdateImage(View view) {

        final String edTitle = edTopicLable.getText().toString().trim();

        if (TextUtils.isEmpty(edTitle)) {
            MyApplication.showMsg("请输入标题！");
        } else {

            richTextEditor.getHtmlContent();
            // A courseId of 0 means the screen was not opened from a course, so the user picks one
            // in a dialog. If getMyCourseDatas failed or has not returned yet, that list is empty.
            if (mCourseId == 0) {

                ShowUtils.showMyCourse(mContext, myCourseList, new CourseChildListener() {
                    @Override
                    public void getCourseChildID(int cid) {
                        // The HTML is read again inside the callback, so it reflects the editor at
                        // the moment a course is picked.
                        String content = richTextEditor.getHtmlContent();
                        addMyTopic(edTitle, content, cid);
                    }
                });

            } /**从课程内过来就直接发布*/ else {
                addMyTopic(edTitle, richTextEditor.getHtmlContent(), mCourseId);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the image picker is handled; each returned Uri is inserted
        // in order.
        if (requestCode == ShowUtils.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            for (Uri uri : uriList) {
                int[] metrics = NewBitmapUtils.getImageSize(mContext, uri);
                int width = ScreenUtil.getScreenWith2(mContext);
                // Height keeps the image's aspect ratio at full width. For width 1080 and an
                // 800x600 image, 1080*600/800 = 810, plus 0.5 gives 810. The division is on ints,
                // so an image width of 0 throws ArithmeticException.
                int hight = (int) (width * metrics[1] / metrics[0] + 0.5f);
                richTextEditor.insertImage(uri, width, hight);
            }
        }
    }


    @Override
    public void iniUI() {
        mCourseId = getIntent().getIntExtra("courseId", 0);
        myCourseList = new ArrayList<>();
        richTextEditor = findViewById(R.id.rich_editor);
        edTopicLable = findViewById(R.id.edTopicLable);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("发布话题");

        Button btEdit = findViewById(R.id.btEdit);
        btEdit.setVisibility(View.VISIBLE);
        btEdit.setText("下一步");
        richTextEditor.setImageLoader(new IImageLoader() {
            @Override
            public void loadIntoImageView(ImageView imageView, Uri uri) {
                MyApplication.showImage(mContext,imageView,uri);
            }
        });

        richTextEditor.setUploadEngine(new IUploadEngine() {
            @Override
            public void uploadImage(final Uri imgUri, final UploadProgressListener listener) {

                // The content Uri is resolved to a file path and passed through
                // NewBitmapUtils.updatBitmap; the File it returns is what gets uploaded. The
                // progress dialog opened here is closed in updateUserHeadImage's callbacks.
                String realFilePath = NewBitmapUtils.getRealFilePath(mContext, imgUri).getPath();
                File file = NewBitmapUtils.updatBitmap(realFilePath);

                showBaseProgressDialog();
                updateUserHeadImage(file, imgUri, listener);
            }

            @Override
            public void cancelUpload(Uri imgUrl) {

            }
        });

    }

    @Override
    public void iniDatas() {

        getMyCourseDatas();
    }

    @Override
    public void mOnClick(View v) {

    }

    private void updateUserHeadImage(final File imagefile, final Uri imgUri, final IUploadEngine.UploadProgressListener listener) {

        HttpService.updateUserImage(imagefile, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                NewBaseModel userModel = new Gson().fromJson(result, NewBaseModel.class);
                String imageUrl = userModel.getMessage();
                if (userModel.isSuccess() && !TextUtils.isEmpty(imageUrl)) {
                    // Commas are stripped from the returned message, which is then prefixed with
                    // Address.IMAGE_EX to form the URL handed to the editor. The size is computed
                    // as in onActivityResult. If the upload reports failure or returns no message,
                    // the listener is never called.
                    imageUrl = imageUrl.replace(",", "");

                    int[] metrics = NewBitmapUtils.getImageSize(mContext, imgUri);

                    int width = ScreenUtil.getScreenWith2(mContext);
                    int hight = (int) (width * metrics[1] / metrics[0] + 0.5f);
                    listener.onUploadSuccess(imgUri, Address.IMAGE_EX + imageUrl, width, hight);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("图片上传失败!");
            }
        });
    }

    /**
     * 获取自己的课程
     */
    private void getMyCourseDatas() {
        // The error branch is empty, so a failure leaves myCourseList empty.
        HttpService.getMyCourse(page, 200, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                NewMyCourseModel courseModel = new Gson().fromJson(result, NewMyCourseModel.class);

                List<NewMyCourseModel.EntityBean.ListBean> ownerCourseList = courseModel.getEntity().getList();

                if (ownerCourseList != null && ownerCourseList.size() > 0) {
                    // Results are appended to the same list instance the chooser dialog later
                    // receives.
                    myCourseList.addAll(ownerCourseList);
                }
            }

            @Override
            public void onErrorState(String errorContent) {

            }
        });
    }


    /**
     * 发布话题
     */
    private void addMyTopic(String edTitle, String content, int courseId) {

        HttpService.addTopic(edTitle, content, courseId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                MyApplication.showMsg("发布成功！");
                // The caller gets result code 1 only after a successful post.
                setResult(1);
                finish();
            }

            @Override
            public void onErrorState(String errorContent) {
                // The server's error text is shown and the screen stays open, so the user can try
                // again.
                MyApplication.showMsg(errorContent);
            }
        });
    }
}
