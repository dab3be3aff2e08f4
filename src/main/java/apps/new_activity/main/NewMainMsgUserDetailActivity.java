/*
 * Runs a one-to-one message screen: it works out the other party from the launching intent, pulls
 * earlier messages in pages on pull-to-refresh and puts them in front, and sends text or single
 * images. Each outgoing message is first added to mList, the list the adapter shows, with its send
 * status set to 1. The network callback then updates that same bean in place, to 3 on success or 2
 * on failure, and notifies the adapter. An image takes two requests: an upload, whose reply
 * message is then sent as the image of a chat message. The camera helper's photo file is kept
 * across activity recreation.
 */
package apps.new_activity.main;

import adapter.newAdapter.NewMsgUserDetailAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import bean.CommonBean;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import matisse.Matisse;

import models.NewMainSysMsgDetailListModel;
import models.NewMainUserMsgListModel;

import util.CapturePhotoHelper;
import util.ConstUtils;
import util.FolderManager;
import util.NewBitmapUtils;
import util.PreferenceUtils;
import util.ShowUtils;
import util.StatusBarUtil;
import util.ToastUtil;

public class NewMainMsgUserDetailActivity extends NewBaseActivity {

    /**
     * Which launcher opened the screen, read from ConstUtils.FROM: 1 passes a whole user-list
     * bean, while 2 and 3 pass name, start and receiver as separate extras. Source 2 also turns
     * off history loading in iniDatas and getList.
     */
    private int mFromExtra;
    private String mName;
    private TwinklingRefreshLayout refreshLayout;
    private int page = 1;
    /**
     * Offset sent with the history request; it is set from the intent, then overwritten with the
     * number of messages already shown on each refresh.
     */
    private int mStart;
    /**
     * Last page of history parsed in getList, null when the reply has no entity.
     */
    private List<NewMainSysMsgDetailListModel.EntityBean.ListBean> mBeanList;

    /**
     * Id of the other party, used as the receiver for sending and for loading history.
     */
    private String mReceiveUserId;

    private NewMsgUserDetailAdapter mAdapter;
    private NewMainUserMsgListModel.EntityBean.UserListBean mBean;
    /**
     * Messages on screen, oldest first; the adapter is given this same list, outgoing beans are
     * appended and history pages are inserted at the front.
     */
    private List<NewMainSysMsgDetailListModel.EntityBean.ListBean> mList;
    private EditText mEditText;
    private RecyclerView mRlvMessage;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Clears a status bar flag before the base class creates the screen.
        StatusBarUtil.ClearFlag(this);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_main_message_detail_user;
    }

    @Override
    public void iniUI() {
        // Intent data is read first because the title set below uses mName.
        initIntentData();
        mContext = this;

        mList = new ArrayList<>();

        refreshLayout = findViewById(R.id.refreshLayout);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(mName);

        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        mEditText = findViewById(R.id.editText);
        mRlvMessage = findViewById(R.id.rlvMessageList);
        mRlvMessage.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new NewMsgUserDetailAdapter(this,mContext, mList);
        mRlvMessage.setAdapter(mAdapter);
        mRlvMessage.scrollToPosition(mList.size());

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts a message; any other action just returns
                // false.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    if(!TextUtils.isEmpty(mEditText.getText())){
                        // The message is shown at once with status 1, before the server answers;
                        // its index and text are then passed to sendMsg.
                        final NewMainSysMsgDetailListModel.EntityBean.ListBean  newbean = new NewMainSysMsgDetailListModel.EntityBean.ListBean();
                        newbean.setContent(v.getText().toString());
                        newbean.setBusinessId(PreferenceUtils.getIntPref("user_id",0));
                        newbean.setAvatar(PreferenceUtils.getStringPref("user_avatar",""));
                        newbean.setSendTextStatu(1);
                        mList.add(newbean);
                        int position =  mList.indexOf(newbean);
                        mAdapter.setDatas(mList);
                        mRlvMessage.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        sendMsg(v.getText().toString(),newbean,position);
                    }else{
                        ShowUtils.showMsg(mContext,"请输入内容");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * 发送图片之后加一句话到后台
     * @param image
     * @param newbean
     */
    private void sendImg(String image, final NewMainSysMsgDetailListModel.EntityBean.ListBean newbean) {
        // Sends a chat message with null text and the uploaded image value. On success the bean's
        // image status becomes 3 and the list scrolls to the end; on a failed reply or an error it
        // becomes 2, so the item stays in the list marked as failed.
        HttpService.sendMsg(mReceiveUserId, null,
                image, new SimpleStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CommonBean commonBean = new Gson().fromJson(result,CommonBean.class);
                        if(commonBean.isSuccess()){
                            newbean.setSendImageStatu(3);
                            mAdapter.notifyDataSetChanged();
                            mRlvMessage.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }else{
                            newbean.setSendImageStatu(2);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        newbean.setSendImageStatu(2);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 提交消息到后台
     * @param msg
     * @param newbean
     * @param position
     */
    private void sendMsg(final String msg, final NewMainSysMsgDetailListModel.EntityBean.ListBean newbean, int position) {
        // Posts the text to mReceiveUserId. The input box is cleared only on success, so after a
        // failed reply or an error the text stays in the box and the bean's text status is 2.
        HttpService.sendMsg(mReceiveUserId,  msg,
                null, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                CommonBean commonBean = new Gson().fromJson(result,CommonBean.class);
                if(commonBean.isSuccess()){
                    newbean.setSendTextStatu(3);
                    mAdapter.notifyDataSetChanged();
                    mRlvMessage.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                    mEditText.setText("");
                }else{
                    newbean.setSendTextStatu(2);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                newbean.setSendTextStatu(2);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the launch extras. Source 1 needs the bean, since its getters are called on it
     * directly. A source that is not listed leaves the name and receiver null.
     */
    private void initIntentData() {
        Intent intent= getIntent();
        mFromExtra =intent.getIntExtra(ConstUtils.FROM,0);
        switch (mFromExtra){
            case 1:
                mBean = (NewMainUserMsgListModel.EntityBean.UserListBean) intent.getSerializableExtra(ConstUtils.BEAN);
                mName = mBean.getRealname();
                mStart =mBean.getStart();
                // A conversation entry can name the current user as its receiver, in which case
                // the peer is the business id. Example: with USER_ID 7, an entry with receiver 7
                // and business id 12 sends to "12", and an entry with receiver 12 also sends to
                // "12".
                if(mBean.getReceiveUserId()== MyApplication.USER_ID){
                    mReceiveUserId = mBean.getBusinessId()+"";
                }else{
                    mReceiveUserId = mBean.getReceiveUserId()+"";
                }
                break;
            // Sources 2 and 3 read the same three extras.
            case 2:

                mName = intent.getStringExtra(ConstUtils.NAME);
                mStart = intent.getIntExtra(ConstUtils.START_ID,0);
                mReceiveUserId =intent.getStringExtra(ConstUtils.RECEIVE_ID);

                break;
            case 3:
                mName = intent.getStringExtra(ConstUtils.NAME);
                mStart = intent.getIntExtra(ConstUtils.START_ID,0);
                mReceiveUserId =intent.getStringExtra(ConstUtils.RECEIVE_ID);
                break;
        }
    }

    @Override
    public void iniDatas() {

        // Source 2 skips the progress dialog and the automatic first refresh.
        if(mFromExtra!=2){
            showBaseProgressDialog();
            refreshLayout.startRefresh();
        }
        // Paging works only by pulling down for older messages; load-more at the bottom is off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page =1;
                // The offset is the number of messages already shown. Example: with 20 on screen
                // the request asks from 20, and the reply goes in front of those 20. With none
                // shown, mStart is 0 and getList scrolls to the newest message.
                mStart = mList.size();
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Bundle key under which the camera output file is saved.
     */
    private static final String EXTRA_RESTORE_PHOTO = "extra_restore_photo";

    private CapturePhotoHelper mCapturePhotoHelper;
    private File mRestorePhotoFile;
    private String TAG = NewMainMsgUserDetailActivity.class.getSimpleName();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e(ConstUtils.TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // The file the camera is writing to is kept across recreation. On restore a helper is
        // made for it, as the recreated screen has none yet.
        if (mCapturePhotoHelper != null) {
            mRestorePhotoFile = mCapturePhotoHelper.getPhoto();
            Log.e(ConstUtils.TAG, "onSaveInstanceState , mRestorePhotoFile: " + mRestorePhotoFile);
            if (mRestorePhotoFile != null)
                outState.putSerializable(EXTRA_RESTORE_PHOTO, mRestorePhotoFile);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e(ConstUtils.TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        if (mCapturePhotoHelper == null && savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO) != null)
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        // An existing helper is kept and only given the saved file, which can be null when nothing
        // was saved.
        if (mCapturePhotoHelper != null) {
            mRestorePhotoFile = (File) savedInstanceState.getSerializable(EXTRA_RESTORE_PHOTO);
            Log.i(ConstUtils.TAG, "onRestoreInstanceState , mRestorePhotoFile: " + mRestorePhotoFile);
            mCapturePhotoHelper.setPhoto(mRestorePhotoFile);
        }
    }

    // 从相册或拍照返回图片 操作
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_CHOOSE is the album picker. CAPTURE_PHOTO_REQUEST_CODE is passed to
        // photograph(), which reads the helper's current photo file.
        if (resultCode == RESULT_OK && requestCode == ShowUtils.REQUEST_CODE_CHOOSE)     // 选择从 相册 得到图片
            handleAlbumResult(data);
        else if (resultCode == RESULT_OK && requestCode == CapturePhotoHelper.CAPTURE_PHOTO_REQUEST_CODE)
            photograph();
    }

    // 选择图片 之后 处理
    private void handleAlbumResult(Intent data) {
        // Matisse returns the picked Uris. If nothing was picked the method stops here; if more
        // than one was picked it shows a message and sends nothing.
        List<Uri> uris = Matisse.obtainResult(data);
        if (uris == null || uris.size() == 0)
            return;
        if (uris.size() > 1) {
            ShowUtils.showMsg(mContext, "请选择单张图片！");
        } else {
            Uri uri = uris.get(0);
            // The Uri is turned into a file path, which is used both for the local preview bean
            // and for the upload.
            String realFilePath = NewBitmapUtils.getImageAbsolutePath(mContext, uri);
            NewMainSysMsgDetailListModel.EntityBean.ListBean newbean = getSendImageBean(realFilePath);
            sendFile(new File(realFilePath), newbean);
        }
    }

    /**
     * 添加一条待发送的图片消息到列表
     * @param realFilePath
     */
    private NewMainSysMsgDetailListModel.EntityBean.ListBean getSendImageBean(String realFilePath) {
        // Builds an outgoing image bean with status 1 and the sender's id and avatar from
        // preferences, appends it to mList and jumps there, so the picture shows before the upload
        // starts.
        NewMainSysMsgDetailListModel.EntityBean.ListBean newbean = new NewMainSysMsgDetailListModel.EntityBean.ListBean();
        newbean.setSendImagePath(realFilePath);
        newbean.setBusinessId(PreferenceUtils.getIntPref("user_id",0));
        newbean.setAvatar(PreferenceUtils.getStringPref("user_avatar",""));
        newbean.setSendImageStatu(1);
        mList.add(newbean);
        mList.indexOf(newbean);
        mAdapter.setDatas(mList);
        mRlvMessage.scrollToPosition(mAdapter.getItemCount() - 1);
        return newbean;
    }

    private void sendFile(File file, final NewMainSysMsgDetailListModel.EntityBean.ListBean newbean) {
        // The image is first passed through NewBitmapUtils.updatBitmap; if that throws, the
        // pending bean is removed from the list and nothing is uploaded.
        File uploadFile = null;
        try {
             uploadFile = NewBitmapUtils.updatBitmap(file);
        }catch (Exception e){
            ToastUtil.showShortToast("图片格式错误");
            mList.remove(newbean);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // Second step: the upload reply's message is handed to sendImg as the image value. A
        // failed upload marks the bean 2, and the chat message is never sent.
        HttpService.updateUserImage(uploadFile, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                CommonBean commonBean = new Gson().fromJson(result,CommonBean.class);
                if(commonBean.isSuccess()){
                    sendImg(commonBean.getMessage(),newbean);
                }else{
                    newbean.setSendImageStatu(2);
                    mAdapter.notifyDataSetChanged();
                    Log.e("sendMsg",commonBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                newbean.setSendImageStatu(2);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 利用拍摄 处理
    private void photograph() {
        // Without a helper there is no photo file to read, so a capture result is ignored.
        if (mCapturePhotoHelper == null)
            return;
        File photo = mCapturePhotoHelper.getPhoto();
        if (photo != null) {
            // The photo takes the same queue-then-upload path as an album image.
            sendFile(photo,getSendImageBean(photo.getAbsolutePath()));
        }else {
            if(photo != null && photo.exists()){
                photo.delete();
            }
        }
    }

    /**
     * Loads one page of history for mStart and mReceiveUserId. For source 2 it only ends the
     * refresh animation, so that screen never shows server history.
     */
    private void getList() {
        if(mFromExtra == 2){
            refreshLayout.onFinishRefresh();
            return;
        }
        HttpService.getMainUserMsgDetailList(mStart, mReceiveUserId, new NewSimpleStringCallback(){
            @Override
            public void onSuccessful(String result) {
                // The dialog and the refresh animation are stopped before parsing, so they end
                // even when the reply holds no messages.
                dismissDialog();
                showEmptyView();
                refreshLayout.finishRefreshing();
                NewMainSysMsgDetailListModel model = new Gson().fromJson(result,NewMainSysMsgDetailListModel.class);
                if(model.isSuccess()){
                    mBeanList=null;
                    if(model.getEntity()!=null){
                        mBeanList= model.getEntity().getList();
                    }
                    if(mBeanList!=null&&mBeanList.size()>0){
                        // Older messages go in front of those already shown; only the first load,
                        // with mStart 0, scrolls to the newest.
                        mList.addAll(0,mBeanList);
                        mAdapter.setDatas(mList);
                        if(mStart ==0){
                            mRlvMessage.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }
                }else{
                    refreshLayout.finishRefreshing();
                    dismissDialog();
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshLayout.finishRefreshing();
                dismissDialog();
                // On error the status view shows the error text.
                mStatusViewLayout.showMsgEmpty(errorContent);
            }
        });
    }

    @Override
    public void mOnClick(View v) {
        // Routes the camera and album buttons registered in iniUI.
        switch (v.getId()) {
            case R.id.camera:
                takingPictures();
                break;
            case R.id.album:
                photoAlbum();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 	拍摄
     */
    public void takingPictures() {
        // The helper is created once and kept, because photograph reads the file from this same
        // instance when the camera returns.
        if (mCapturePhotoHelper == null)
            mCapturePhotoHelper = new CapturePhotoHelper(this, FolderManager.getPhotoFolder());
        mCapturePhotoHelper.capture();
    }

    public void photoAlbum() {
        // Opens the picker; onActivityResult handles a result that arrives with
        // ShowUtils.REQUEST_CODE_CHOOSE.
        ShowUtils.openPhotos(this, 1);
    }
}
