/*
 * Shows a splash image at startup, then decides which screen comes next. Nothing proceeds until
 * the protocol dialog has been accepted once. After that, a delayed or immediate jump opens the
 * welcome guide on a first run, or later the tabs or login screen depending on login state.
 * mFirstLaunchTag is read once in onCreate and shared by skipNext and MyAction.
 */
package apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import application.MyApplication;

import apps.new_activity.NewWelcomeActivity;

import com.projectapp.lichen.R;

import util.BitmapUtils;
import util.PreferenceUtils;
import util.Utils;

/**
 * 程序加载页面
 *
 */
public class ActivityLoading extends Activity{

	private String TAG = "oldpan";
	/**实现页面的跳转*/
	private Handler mHandler;
	/**加载页的背景图片*/
	private ImageView mContent; // 内容
	/**
	 * 该软件是否已经被打开过,<br>
	 * 如果值为真，则跳转到主页或登录页，如果值为假，则开启引导程序
	 * */
	private boolean mFirstLaunchTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loding_view);

		mContent = findViewById(R.id.loading_view);
		// The decoded background bitmap stays attached to mContent until onDestroy recycles it.
		mContent.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readLocalBitmap(this, R.drawable.bg_loading)));

		mHandler = new Handler();
		// Despite the name, true means the app has been opened before; the default false makes a
		// fresh install count as a first launch.
		mFirstLaunchTag = PreferenceUtils.getBooleanPref("first_launch_tag", false); // 首次没被打开

		// Consent is stored once; after that the dialog is skipped on every start.
		if(PreferenceUtils.getBooleanPref("isAllowProtocol", false)){
			skipNext();
		}else{
			// 弹出提示，提示用户
			ProtocolTipDialog dialog = new ProtocolTipDialog(this);
			dialog.setOnChooseListener(new ProtocolTipDialog.OnChooseListener() {
				@Override
				public void onDenyPermission() {
					// Denying saves nothing, so the dialog appears again on the next start.
					finish();
				}
				@Override
				public void onAllowPermission() {
					// Stored before navigating so later starts bypass the dialog.
					PreferenceUtils.setBooleanPref("isAllowProtocol", true);
					skipNext();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * 1.是否第一次启动<br>
	 * 2.应用是否处于后台<br>
	 */
	private void skipNext() {
		if(!mFirstLaunchTag){ // 首次被打开应用
			mHandler.postDelayed(new MyAction(), 1000); // 1秒钟之后
		}else{
			// When MyApplication reports the app as in the background, the next screen opens at
			// once; otherwise the splash stays for 3 seconds.
			if(MyApplication.isBackground(getApplicationContext())){
				startActivityTabs();
			}else{
				mHandler.postDelayed(new MyAction(), 3000); // 3秒钟之后
			}
		}
	}

	/**
	 * 启动Tabs界面
	 * */
	private void startActivityTabs(){
		Intent intent = new Intent();
		if(Utils.isLogin()){
			// Missing preferences give 0 for both static values.
			MyApplication.USER_ID = PreferenceUtils.getIntPref("user_id", 0);
			MyApplication.USER_TYPE = PreferenceUtils.getIntPref("user_type", 0);
			intent.setClass(ActivityLoading.this, ActivityTabs.class);
		}else{
			intent.putExtra("is_from_activity_loading", true);
			intent.setClass(ActivityLoading.this, ActivityUserLogin.class);
		}
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
	
	/**
	 * The empty body ignores Back, so the splash cannot be dismissed while the delayed jump is
	 * pending.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onDestroy() {
		BitmapUtils.recycleBitmap(mContent);
		super.onDestroy();
	}

	/**
	 * Posted through mHandler, so run executes on the main thread after the delay.
	 */
	class MyAction implements Runnable{
		Intent intent;
		public MyAction(){
			intent = new Intent();
		}
		@Override
		public void run() {
			if(!mFirstLaunchTag){
				// 首次被打开，直接加载引导界面
				PreferenceUtils.setBooleanPref("first_launch_tag", true);
				intent.setClass(ActivityLoading.this, NewWelcomeActivity.class);
				startActivity(intent);
				finish();
			}else{
				// 不是第一次启动，则根据是否已经登录进入主页或登录页
				startActivityTabs();
			}
		}
	}
}
