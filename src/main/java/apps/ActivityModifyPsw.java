/*
 * Password change screen built on NewBaseActivity through the iniLayoutID, iniUI and iniDatas
 * overrides, with clicks routed to mOnClick. The confirm button checks the three fields locally.
 * modifyPassword then sends the old and new password through HttpService and reports the JSON
 * reply.
 */
package apps;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import util.ToastUtil;

/**
 * 修改密码页面
 *
 */
public class ActivityModifyPsw extends NewBaseActivity {
	
	private TextView mTvSure;
	private EditText mEtOldPsw;
	private EditText mEtNewPsw;
	private EditText mEtPswAgain;

	@Override
	public int iniLayoutID() {
		return R.layout.activity_modify_psw;
	}

	@Override
	public void iniUI() {
		((TextView)findViewById(R.id.tvTitle)).setText("修改密码");
		// The old-password field uses the layout id etPhone.
		mEtOldPsw = findViewById(R.id.etPhone);
		mEtNewPsw = findViewById(R.id.etNewPsw);
		mEtPswAgain = findViewById(R.id.etPswAgain);
		mTvSure = findViewById(R.id.tvSure);
		mTvSure.setOnClickListener(this);
	}

	@Override
	public void iniDatas() {
		
	}

	@Override
	public void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.tvSure:
			String newPsw = mEtNewPsw.getText().toString().trim();
			String newPswAgin = mEtPswAgain.getText().toString().trim();
			// The old password is checked untrimmed, so spaces alone pass here but are trimmed
			// away when sent.
			if(TextUtils.isEmpty(mEtOldPsw.getText().toString())){
				ToastUtil.showLongToast(R.string.old_psw);
				return;
			}
			if(TextUtils.isEmpty(newPsw)){
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checks run in order: empty, match, then length; for example "a" typed twice passes
			// the match but fails the length check.
			if(!newPsw.equals(newPswAgin)){
				ToastUtil.showLongToast("请检查两次输入的新密码是否一致");
				return;
			}
			// Both bounds are inclusive: 2 and 20 characters are accepted.
			if(newPsw.length() < 2 || newPsw.length() > 20){
				Toast.makeText(this, "密码长度必须在2~20之间", Toast.LENGTH_SHORT).show();
				return;
			}
			modifyPassword();
			break;
		}
	}
	
	private void modifyPassword(){
		showProgressDialog("正在修改...");
		HttpService.modifyPassword(mEtOldPsw.getText().toString().trim(), mEtNewPsw.getText().toString().trim(), new SimpleStringCallback() {
			
			@Override
			public void onSuccess(String result) {
				dismissDialog();
				// An empty reply only closes the progress dialog, with no toast.
				if(TextUtils.isEmpty(result))return;
				try {
					JSONObject json = new JSONObject(result);
					// A reply without "success" or "message" throws JSONException and shows the
					// generic failure toast.
					if(json.getBoolean("success")){
						ToastUtil.showShortToast("修改成功");
						finish();
					}else{
						ToastUtil.showShortToast(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast("修改失败");
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissDialog();
				ToastUtil.showShortToast("修改失败");
			}
		});
	}
}
