/*
 * Lets a user reset a forgotten password by phone number. Tapping the code button runs getSmsCode,
 * which makes a request that carries no phone number; on success it passes the server's "message"
 * to getCode, which asks for a code for the entered phone and starts a 60-second countdown on the
 * button through timeDown. Tapping submit validates the passwords, phone and code, then
 * findPassword sends all three and closes the screen on success. Every countdown tick writes the
 * remaining milliseconds into MyApplication's shared map under "countdown_time", and initTimer
 * reads that value when the screen opens again.
 */
package apps;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户找回密码
 */

public class FindPasswordActivity extends NewBaseActivity implements View.OnClickListener {
    private EditText mEt_phone;//手机号码输入框
    private EditText mEt_code;//验证码输入框
    private EditText mEt_password;//密码输入框
    private EditText mEt_confirm;//确认密码输入框
    private Button mGetCodeBtn;//获取验证码
    private Button mSubmitBtn;//提交按钮
    private CountDownTimer mCountDownTimer;
    /**
     * Length of a fresh countdown in milliseconds (60 * 1000 = 60000), used by getCode after a
     * code request succeeds.
     */
    private static final int COUNTDOWN_TIME = 60 * 1000;
    /**
     * This map is held by MyApplication, so its "countdown_time" entry keeps the last remaining
     * time after this activity is gone; timeDown writes the entry and initTimer reads it.
     */
    private Map<String, Long> map = MyApplication.countdonwMap;
    private Handler handler = new Handler() {

    };

    /**
     * initView must run before initTimer, because initTimer calls setEnabled on mGetCodeBtn, which
     * is only assigned in initView.
     */
    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("找回密码");
        initView();
        initTimer();
    }

    private void initTimer() {
        // The null check comes before the comparison because comparing with 0 unboxes the Long. A
        // stored positive value such as 42000 restarts the countdown from 42000 ms instead of the
        // full 60000, with the button kept disabled.
        if (map.get("countdown_time") != null && map.get("countdown_time") > 0) {
            mGetCodeBtn.setEnabled(false);
            timeDown(map.get("countdown_time"));
            MyApplication.getInstance().isCountdownContinue(false);
        }
    }

    @Override
    public void iniDatas() {
    }

    private void initView() {
        mEt_code = findViewById(R.id.edit_identifying_code_view);
        mEt_password = findViewById(R.id.edit_password_view);
        mEt_confirm = findViewById(R.id.edit_confirm_password_view);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(this);
        mEt_phone = findViewById(R.id.edit_phone_view);
        mGetCodeBtn = findViewById(R.id.get_identifying_code_btn);
        mGetCodeBtn.setOnClickListener(this);//获取验证码
    }

    @Override
    public int iniLayoutID() {
        return R.layout.activity_findpassword;
    }

    @Override
    public void mOnClick(View v) {
    }

    /**
     * The submit checks run in a fixed order and stop at the first failure with a toast: empty
     * password, empty confirmation, length outside 2 to 20 after trimming ("a" is rejected, "ab"
     * passes), mismatch, empty phone (checkPhone shows its own toast), then empty code.
     * findPassword runs only when every check passes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn://提交
                String password = mEt_password.getText().toString().trim();
                String confirmPwd = mEt_confirm.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    Toast.makeText(this, "请再次确认密码", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 2 || password.length() > 20) {
                    Toast.makeText(this, "密码长度必须在2~20之间", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(confirmPwd)) {
                    Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else if (checkPhone(mEt_phone.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mEt_code.getText().toString().trim())) {
                        findPassword();
                    } else {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The button is disabled and relabelled before the request, so further taps are
            // ignored while waiting; the rejection and error callbacks in getSmsCode and getCode
            // put the label back and enable it again.
            case R.id.get_identifying_code_btn://获取验证码
                if (checkPhone(mEt_phone.getText().toString().trim())) {
                    mGetCodeBtn.setEnabled(false);
                    mGetCodeBtn.setText("获取中...");
                    getSmsCode();
                }
                break;
        }
    }

    /**
     * 检查手机号码是否为空
     *
     * @param phone
     */
    private boolean checkPhone(String phone) {

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // An empty response or "success" false puts the button back into its idle state. On
        // success, the response's "message" string is not shown to the user but is passed on to
        // getCode as the code argument.
        HttpService.getSmsCode(new SimpleStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (TextUtils.isEmpty(result)) {
                    mGetCodeBtn.setEnabled(true);
                    mGetCodeBtn.setText("获取验证码");
                    Toast.makeText(FindPasswordActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        String message = object.getString("message");
                        getCode(message);
                    } else {//校验失败
                        mGetCodeBtn.setEnabled(true);
                        mGetCodeBtn.setText("获取验证码");
                        Toast.makeText(FindPasswordActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                mGetCodeBtn.setEnabled(true);
                mGetCodeBtn.setText("获取验证码");
                Toast.makeText(FindPasswordActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 找回密码
     */
    private void findPassword() {
        // The progress dialog is dismissed in both callbacks. An empty successful response only
        // dismisses it and shows no toast.
        showProgressDialog("正在修改...");
        HttpService.findPassword(mEt_phone.getText().toString().trim(), mEt_code.getText().toString().trim(), mEt_password.getText().toString().trim(),
                new SimpleStringCallback() {

                    @Override
                    public void onSuccess(String result) {
                        dismissDialog();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // On success the timer is cancelled before finish, so its ticks
                                // stop updating the button. On "success" false the server's own
                                // message is shown and the screen stays open.
                                if (object.getBoolean("success")) {
                                    Toast.makeText(FindPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    finish();
                                } else {
                                    Toast.makeText(FindPasswordActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(FindPasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissDialog();
                        Toast.makeText(FindPasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();

                    }
                });

    }


    /**
     * Second request of the code flow. It sends the message obtained from getSmsCode together with
     * the trimmed phone. Only a "success" true reply starts the full COUNTDOWN_TIME countdown, and
     * while it runs the button stays disabled.
     */
    private void getCode(String smsCode) {
        HttpService.findPswVeriCode(smsCode, mEt_phone.getText().toString().trim(), new SimpleStringCallback() {

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {

                        JSONObject object = new JSONObject(result);
                        if (object.getBoolean("success")) {

                            mGetCodeBtn.setEnabled(false);
                            timeDown(COUNTDOWN_TIME);
                            Toast.makeText(FindPasswordActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FindPasswordActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            mGetCodeBtn.setEnabled(true);
                            mGetCodeBtn.setText("获取验证码");
                        }

                    } catch (JSONException e) {
                        mGetCodeBtn.setEnabled(true);
                        mGetCodeBtn.setText("获取验证码");
                        e.printStackTrace();
                        Toast.makeText(FindPasswordActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mGetCodeBtn.setEnabled(true);
                mGetCodeBtn.setText("获取验证码");
                Toast.makeText(FindPasswordActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 倒数计时
     *
     * @param time
     */
    private void timeDown(long time) {
        // Each call replaces mCountDownTimer with a new timer that ticks every 1000 ms. Each tick
        // shows whole seconds left (for example 15400 ms becomes "15s") and stores the raw
        // milliseconds in the shared map. onFinish restores the label and enables the button
        // again.
        mCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeBtn.setText(millisUntilFinished / 1000 + "s");
                map.put("countdown_time", millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mGetCodeBtn.setText("获取验证码");
                MyApplication.getInstance().isCountdownContinue(false);
                mGetCodeBtn.setEnabled(true);
            }
        }.start();

    }

    /**
     * Cancelling here stops onTick from running after the screen closes, so the last value it
     * stored stays in the map for initTimer to read next time.
     */
    @Override
    public void finish() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Sets the application's countdown flag to true as the screen is destroyed, while
        // initTimer and the timer's onFinish set it to false.
        MyApplication.getInstance().isCountdownContinue(true);
        super.onDestroy();
    }
}
