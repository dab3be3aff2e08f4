/*
 * Collects feedback text and posts it with the current user id through HttpService.feedback, then
 * closes the page once the server reports success.
 */
package apps;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;
import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import util.ToastUtil;

/**
 * 意见反馈页面
 *
 */
public class ActivityFeedback extends NewBaseActivity {

	private EditText mEtContent;

	@Override
	public int iniLayoutID() {
		return R.layout.activity_feedback;
	}

	@Override
	public void iniUI() {
		((TextView)findViewById(R.id.tvTitle)).setText("意见反馈");
		mEtContent = findViewById(R.id.etFeedback);
		findViewById(R.id.tvSure).setOnClickListener(this);
	}

	@Override
	public void iniDatas() {

	}

	@Override
	public void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.tvSure:
			// The text is trimmed first, so input made only of spaces counts as empty and no
			// request is sent.
			String content = mEtContent.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				ToastUtil.showShortToast("反馈内容不能为空");
				return;
			}
			showProgressDialog("正在提交...");
			HttpService.feedback(MyApplication.USER_ID, content, new SimpleStringCallback() {

				@Override
				public void onSuccess(String result) {
					// The dialog is closed before parsing, so it goes away on every outcome,
					// including malformed JSON.
					dismissDialog();
					try {
						JSONObject json = new JSONObject(result);
						if(json.getBoolean("success")){
							ToastUtil.showShortToast("提交成功，感谢您的反馈");
							finish();
						}else{
							// When success is false, the server's message is shown and the page
							// stays open for another try; a missing success or message key ends in
							// the catch below.
							ToastUtil.showShortToast(json.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showShortToast("提交失败");
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissDialog();
					ToastUtil.showShortToast("提交失败");
				}
			});
			break;
		}
	}
}
