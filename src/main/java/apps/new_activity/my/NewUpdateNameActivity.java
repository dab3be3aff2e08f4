/*
 * Edits the user's name: the field is prefilled from the intent extra "updateUserName", and
 * submitting requires a non-empty trimmed name. The name is sent through updateUserInfo with only
 * the name set. On a reported success it is saved under the preference "user_name" and the screen
 * closes; a network error shows a failure message and keeps the screen open.
 */
package apps.new_activity.my;

import android.text.TextUtils;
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

public class NewUpdateNameActivity extends NewBaseActivity{
    private EditText etUpdateName;
    private Button submit;
    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_update;
    }

    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("修改姓名");
        etUpdateName = findViewById(R.id.etUpdateName);
        submit = findViewById(R.id.btEdit);
        submit.setText("提交");
        submit.setVisibility(View.VISIBLE);
        // The keyboard opens for the name field as soon as the screen is built.
        Utils.showSoftKeyBoard(etUpdateName);
    }

    @Override
    public void iniDatas() {
        String userName = getIntent().getStringExtra("updateUserName");
        if(TextUtils.isEmpty(userName)){
            etUpdateName.setHint("请输入姓名");
        }else{
            etUpdateName.setText(userName);
            // Places the cursor after the prefilled name.
            etUpdateName.setSelection(userName.length());
        }

    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * Takes a View argument, the signature a layout's onClick attribute requires; mOnClick is
     * empty, so submission runs only through this method.
     */
    public void btUpdateImage(View view){
        String name = etUpdateName.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ShowUtils.showMsg(mContext, "请输入名称！");
        }else{
            // Shown before the request is sent; both callbacks dismiss it.
            showProgressDialog("数据保存中...");
            updateName(name);
        }
    }

    private void updateName(final String  name) {
        NewUserInfoModel userInfoModel = new NewUserInfoModel();
        userInfoModel.setName(name);
        HttpService.updateUserInfo(userInfoModel, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
               dismissDialog();
                NewBaseModel baseModel = new Gson().fromJson(result, NewBaseModel.class);
                // If the server reports failure, the dialog closes and the screen stays open with
                // no message.
                if(baseModel.isSuccess()){
                    PreferenceUtils.setStringPref("user_name",name);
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
}
