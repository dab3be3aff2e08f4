/*
 * Changes the user's sex with two options, each marked by a check view. sexTag records the choice
 * and is prefilled from the intent extra "updateUserSex". Saving sends the numeric code as a
 * string through updateUserInfo; on a reported success it stores the code under the preference
 * "user_sex" and closes the screen.
 */
package apps.new_activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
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

public class NewUpdateSexActivity extends NewBaseActivity{
    private Button submit;
    /**
     * 0 means no choice, 1 the GRIL option and 2 the BOY option; the same digit is sent to the
     * server and stored.
     */
    private int sexTag = 0;
    private RadioButton rvBoy,rvGril;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout__update_sex;
    }

    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("修改性别");
        submit = findViewById(R.id.btEdit);
        submit.setText("保存");
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case 0 only prompts for a choice; cases 1 and 2 send the digit as text, e.g. "2"
                // for BOY.
                switch (sexTag){
                    case 0:
                        ShowUtils.showMsg(mContext, "请选择性别！");
                        break;
                    case 1:
                        updateSex(sexTag+"");
                        break;
                    case 2:
                        updateSex(sexTag+"");
                        break;
                }
            }
        });
        rvBoy = findViewById(R.id.rvBoy);
        rvGril = findViewById(R.id.rvGril);
    }

    @Override
    public void iniDatas() {
        String userSex = getIntent().getStringExtra("updateUserSex");
        // The extra holds the text label, not the code. Any other value leaves both marks in their
        // layout state and sexTag at 0, so saving first asks for a choice.
        if("男".equals(userSex)){
            rvBoy.setVisibility(View.VISIBLE);
            sexTag = 2;
        }else if("女".equals(userSex)){
            rvGril.setVisibility(View.VISIBLE);
            sexTag = 1;
        }
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * BOY and GRIL take a View, the signature a layout's onClick attribute requires; each shows
     * only its own check mark and sets the matching code.
     */
    public  void BOY(View view){
        sexTag = 2;
        rvBoy.setVisibility(View.VISIBLE);
        rvGril.setVisibility(View.GONE);
    }

    public  void GRIL(View view){
        sexTag = 1;
        rvGril.setVisibility(View.VISIBLE);
        rvBoy.setVisibility(View.GONE);
    }

    private void updateSex(final String  sex) {
        // The progress dialog opens before the request; both callbacks dismiss it.
        showProgressDialog("数据保存中...");
        NewUserInfoModel userInfoModel = new NewUserInfoModel();
        userInfoModel.setSex(sex);
        HttpService.updateUserInfo(userInfoModel, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                NewBaseModel baseModel = new Gson().fromJson(result, NewBaseModel.class);
                if(baseModel.isSuccess()){
                    // Stores the numeric code, e.g. "1", not the text label received in the
                    // intent.
                    PreferenceUtils.setStringPref("user_sex",sex);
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
