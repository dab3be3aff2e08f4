/*
 * Lets the user edit a profile signature of up to 30 characters and save it to the server.
 * iniDatas pre-fills the field from the intent extra and attaches a live character counter.
 * btUpdateImage checks the trimmed text and opens a progress dialog, and updateSignature sends it.
 * On success the new value is cached in preferences and the screen closes.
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

public class NewSignatureActivity extends NewBaseActivity {

    private EditText etSignature;
    private Button submit;
    /**
     * Shows the current length against the limit, for example "12/30".
     */
    private TextView mTextViewNum;

    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("修改签名");
        mTextViewNum = findViewById(R.id.text_num);
        submit = findViewById(R.id.btEdit);
        submit.setText("提交");
        submit.setVisibility(View.VISIBLE);
        etSignature = findViewById(R.id.etSignature);
        // The keyboard opens with the screen so that typing can start at once.
        Utils.showSoftKeyBoard(etSignature);
    }

    @Override
    public void iniDatas() {
        String signature = getIntent().getStringExtra("updateUserSignature");
        if (!TextUtils.isEmpty(signature)) {
            if (signature != null) {
                // A longer signature is cut to its first 30 characters. For example, 45 characters
                // become 30 and the counter reads "30/30".
                if (signature.length() > 30) {
                    signature = signature.substring(0, 30);
                }
            }
            mTextViewNum.setText((signature.length()) + "/30");
            etSignature.setText(signature);
            // Places the cursor after the pre-filled text.
            etSignature.setSelection(signature.length());
        }
        etSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, spaces included, while submission trims them. This
                // watcher only reports the length and does not cut the text.
                int length = s.length();
                mTextViewNum.setText(length + "/30");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void mOnClick(View v) {
    }

    /**
     * 提交签名
     */
    public void btUpdateImage(View view) {
        // Trimming makes input of only spaces count as empty, so no request is sent for it.
        String signature = etSignature.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            MyApplication.showMsg("签名不能为空！");
        } else {
            // Both callbacks of updateSignature close this dialog.
            showProgressDialog("数据保存中...");
            updateSignature(signature);
        }
    }

    private void updateSignature(final String signature) {
        // The model sent carries only the signature field.
        NewUserInfoModel userInfoModel = new NewUserInfoModel();
        userInfoModel.setSignature(signature);
        HttpService.updateUserInfo(userInfoModel, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                Gson mGson = new Gson();
                NewBaseModel newBaseModel = mGson.fromJson(result, NewBaseModel.class);
                // When the server reports no success, the dialog is closed but no message is shown
                // and the screen stays open.
                if (newBaseModel.isSuccess()) {
                    // Caches the saved value locally under "user_signature".
                    PreferenceUtils.setStringPref("user_signature", signature);
                    ShowUtils.showMsg(mContext, "修改成功！");
                    finish();
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("修改失败！");
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_signature;
    }
}
