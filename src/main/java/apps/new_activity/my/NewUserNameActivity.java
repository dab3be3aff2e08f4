/*
 * Lets the user edit the display name. btBaseMenu checks the trimmed text, and updateUserName
 * posts it to the server. On a successful response the name is saved to the user_name preference,
 * which NewUserInfoActiviy rereads in onResume, and this screen closes.
 */
package apps.new_activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import models.NewBaseModel;
import models.NewUserInfoModel;

import util.PreferenceUtils;
import util.ShowUtils;

public class NewUserNameActivity extends NewBaseActivity {
    private EditText edUpdateUserName;


    /**
     * A name that is empty after trimming only shows a prompt; any other name is sent.
     */
    public void btBaseMenu(View v) {
        String userName = edUpdateUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ShowUtils.showMsg(mContext, "请输入名字!");
        } else {
            updateUserName(userName);
        }
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_user_name;
    }

    @Override
    public void iniUI() {
        TextView tvName = findViewById(R.id.tvTitle);
        tvName.setText("修改名字");

        // The shared title bar's menu button is reused as the save button and is made visible
        // here.
        Button btMenu = findViewById(R.id.btMenu);
        btMenu.setText("保存");
        btMenu.setVisibility(View.VISIBLE);
        edUpdateUserName = findViewById(R.id.edUpdateUserName);

    }

    @Override
    public void mOnClick(View view) {

    }

    /**
     * Only the name is set on the model sent to the server. An empty or unsuccessful response
     * counts as a failed upload, the same as onError; a success stores the name and closes.
     */
    private void updateUserName(String userName) {
        NewUserInfoModel infoModel = new NewUserInfoModel();
        infoModel.setName(userName);
        HttpService.updateUserInfo(infoModel, new SimpleStringCallback() {
            @Override
            public void onSuccess(String res) {
                // An empty body is treated as a failure before any parsing.
                if (TextUtils.isEmpty(res)) {
                    ShowUtils.showMsg(mContext, "上传失败！");
                } else {
                    Gson gson = new Gson();
                    NewBaseModel base = gson.fromJson(res, NewBaseModel.class);
                    if (base.isSuccess()) {
                        PreferenceUtils.setStringPref("user_name", userName);
                        ShowUtils.showMsg(mContext, "修改成功！");
                        // The screen closes only on success, so on failure the typed name stays in
                        // the field for another try.
                        finish();
                    } else {
                        ShowUtils.showMsg(mContext, "上传失败！");
                    }
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ShowUtils.showMsg(mContext, "上传失败！");

            }
        });
    }

    @Override
    public void iniDatas() {

    }
}
