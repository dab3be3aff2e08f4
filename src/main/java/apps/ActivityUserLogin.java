/*
 * Signs a user in. mOnClick checks the phone and password fields, and login sends them with the
 * stored CID preference. On success, the returned user entity is copied into MyApplication's
 * static fields and into preferences before ActivityTabs opens and this page closes.
 */
package apps;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;
import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import global.Constant;
import http.HttpService;
import http.SimpleStringCallback;
import models.ChangeTokenModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import util.ConstUtils;
import util.PreferenceUtils;
import util.ToastUtil;

/**
 * 登录页面
 *
 */
public class ActivityUserLogin extends NewBaseActivity {

	private EditText mEtPhone;
	private EditText mEtPassword;

	@Override
	public int iniLayoutID() {
		return R.layout.activity_user_login;
	}

	@Override
	public void iniUI() {
		((TextView)findViewById(R.id.tvTitle)).setText("登录");
		mEtPhone = findViewById(R.id.edit_phone_view);
		mEtPassword = findViewById(R.id.edit_password_view);
		// Prefills the phone saved by the last successful login, since login stores entity.mobile
		// under user_mobile.
		mEtPhone.setText(PreferenceUtils.getStringPref("user_mobile", ""));
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.tvRegister).setOnClickListener(this);
		findViewById(R.id.tvFindPsw).setOnClickListener(this);
	}

	@Override
	public void iniDatas() {

	}

	@Override
	public void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			String phone = mEtPhone.getText().toString().trim();
			// Only the phone is trimmed; the password is sent exactly as typed, spaces included.
			String password = mEtPassword.getText().toString();
			if(TextUtils.isEmpty(phone)){
				ToastUtil.showShortToast("手机号码不能为空");
				return;
			}
			if(TextUtils.isEmpty(password)){
				ToastUtil.showShortToast("密码不能为空");
				return;
			}
			login(phone, password);
			break;
		case R.id.tvRegister:
			staticToActivity(ActivityUserRegister.class);
			// Register replaces this page, while find-password opens on top of it, so the user
			// returns here.
			finish();
			break;
		case R.id.tvFindPsw:
			staticToActivity(FindPasswordActivity.class);
			break;
		}
	}

	private void login(String phone, String password){
		showProgressDialog("正在登录...");
		// A missing CID preference is sent as an empty string.
		HttpService.userLogin(phone, password, PreferenceUtils.getStringPref(ConstUtils.CID, ""), new SimpleStringCallback() {

			@Override
			public void onSuccess(String result) {
				dismissDialog();
				try {
					JSONObject json = new JSONObject(result);
					// getBoolean, getJSONObject, getInt and getString throw JSONException when a
					// key is absent or cannot be converted, which ends in the 登录失败 toast; the
					// optString fields below fall back to an empty string instead.
					if(!json.getBoolean("success")){
						ToastUtil.showShortToast(json.getString("message"));
						return;
					}
					JSONObject user = json.getJSONObject("entity");
					// 其他页面从这些偏好中读取登录用户的信息
					MyApplication.USER_ID = user.getInt("id");
					MyApplication.USER_TYPE = user.getInt("userType");
					MyApplication.USER_TOKEN = user.getString("token");
					PreferenceUtils.setIntPref("user_id", MyApplication.USER_ID);
					PreferenceUtils.setIntPref("user_type", MyApplication.USER_TYPE);
					PreferenceUtils.setStringPref("user_token", MyApplication.USER_TOKEN);
					PreferenceUtils.setStringPref(Constant.CLIENT_ID_ALISE, String.valueOf(MyApplication.USER_ID));
					// keys and prefs are parallel arrays and must stay the same length and order:
					// entity field i is stored under prefs[i], so userName goes to user_name and
					// randNum to user_randnum.
					String[] keys = {"mobile", "userName", "avatar", "sex", "signature", "introduce", "alipay", "province", "city", "district", "subjectNames", "randNum"};
					String[] prefs = {"user_mobile", "user_name", "user_avatar", "user_sex", "user_signature", "user_introduce", "user_alipay", "user_province", "user_city", "user_district", "user_subjectNames", "user_randnum"};
					for (int i = 0; i < keys.length; i++) {
						PreferenceUtils.setStringPref(prefs[i], user.optString(keys[i]));
					}
					EventBus.getDefault().post(new ChangeTokenModel(true));
					// CLEAR_TOP clears the activities above an existing ActivityTabs in the task
					// instead of stacking a new one on top of them.
					startActivity(new Intent(ActivityUserLogin.this, ActivityTabs.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast("登录失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissDialog();
				ToastUtil.showShortToast("登录失败");
			}
		});
	}
}
