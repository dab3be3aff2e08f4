/*
 * Edits the user's self-introduction, prefilling it from the "user_introduce" preference and
 * showing a live character count against 300. btUpdateImage trims and checks the text. If it is
 * not empty, it shows a progress dialog and calls saveMyself, which sends the text through
 * HttpService.updateUserInfo. When a response arrives, the preference is overwritten with the
 * submitted text and the screen closes. On a request error the dialog is dismissed and the screen
 * stays open.
 */
package apps.new_activity.my;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import models.NewBaseModel;
import models.NewUserInfoModel;

import util.PreferenceUtils;
import util.ShowUtils;
import util.Utils;

public class NewMyselfActivity extends NewBaseActivity {

    private TextView mTextViewNum;
    private Button btSave;
    private EditText editMyself;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_myself;
    }

    @Override
    public void iniUI() {
        btSave = findViewById(R.id.btEdit);
        mTextViewNum = findViewById(R.id.text_num);
        btSave.setText("提交");
        btSave.setVisibility(View.VISIBLE);
        TextView tv = findViewById(R.id.tvTitle);
        tv.setText(getResources().getString(R.string.user_my_myself));

        editMyself = findViewById(R.id.editMyself);
        Utils.showSoftKeyBoard(editMyself);
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * 修改个人简介
     *
     * @param v
     */
    public void btUpdateImage(View v) {
        // Because the text is trimmed, input of only spaces counts as empty and is rejected with a
        // message instead of being sent.
        final String myself = editMyself.getText().toString().trim();
        if (TextUtils.isEmpty(myself)) {
            ShowUtils.showMsg(mContext, "  请输入自我介绍！");
        } else {
            showProgressDialog("数据保存中...");
            saveMyself(myself);
        }
    }

    @Override
    public void iniDatas() {
        String introduce = PreferenceUtils.getStringPref(mContext, "user_introduce", "");
        if (!TextUtils.isEmpty(introduce)) {
            // Stored text longer than 300 characters is cut to its first 300; for example, a
            // 350-character value becomes 300 characters and the counter reads 300/300.
            if (introduce != null && introduce.length() > 300) {
                introduce = introduce.substring(0, 300);
            }
            editMyself.setText(introduce);
            mTextViewNum.setText(introduce.length() + "/" + 300);
            // Places the cursor after the prefilled text, so typing continues at the end.
            editMyself.setSelection(introduce.length());
        } else {
            // When nothing is stored, the counter is not set here and keeps its layout value until
            // the first edit.
            editMyself.setHint(" 请输入自我介绍");
        }

        // The watcher is attached after the prefill, which is why the prefill's count is set by
        // hand above rather than by this callback.
        editMyself.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Counts the whole current text, so pasting or deleting updates the counter the
                // same way typing does.
                mTextViewNum.setText(length + "/" + 300);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void saveMyself(final String myself) {
        // Only the introduce field is set on a fresh model; no other field is filled in here.
        NewUserInfoModel userInfo = new NewUserInfoModel();
        userInfo.setIntroduce(myself);
        //修改个人中心信息
        HttpService.updateUserInfo(userInfo, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                Gson gson = new Gson();
                NewBaseModel baseModel = gson.fromJson(result, NewBaseModel.class);
                // The preference is written for any response, before the isSuccess check; only the
                // toast depends on that check, and the screen closes either way.
                PreferenceUtils.setStringPref("user_introduce", myself);
                if (baseModel.isSuccess()) {
                    MyApplication.showMsg("提交成功");
                }
                finish();
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("提交失败，请检查网络");
            }
        });
    }
}
