/*
 * Runs the new-user registration screen: it checks the agreement box and the phone, code and
 * password fields, then sends them through HttpService.userRegister and opens the login screen on
 * success. Requesting an SMS code takes two calls: getSmsCode's reply supplies a "message" value
 * that is passed to getVeriCode, and only that second reply's success starts the 60-second button
 * countdown. Each tick writes the remaining milliseconds into the application-wide countdonwMap
 * under "countdown_time", so a recreated screen can resume the countdown in initTimer. iniUI runs
 * initView before initTimer because the timer drives mGetCodeBtn.
 */
package apps;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import util.KeyboradUtil;
import util.PreferenceUtils;
import util.ShowUtils;
import util.ToastUtil;

/**
 * 用户注册
 */
public class ActivityUserRegister extends NewBaseActivity implements View.OnClickListener {

    /**
     * 60 000 ms with a 1000 ms tick gives a 60-second countdown; the label shows whole seconds
     * truncated, so 59 999 ms left reads "59s".
     */
    private static final int COUNTDOWN_TIME = 1000 * 60;
    private EditText mEditPhoneNumberView;
    private EditText mEditPasswordView;
    private EditText mEditAffirmView;
    private EditText mVeriCode;
    private EditText mInvitationView;
    private CheckBox checkBox;
    /**
     * These five values are filled only by checkInputData and then read by the register request
     * and its callback, which stores mPhoneNumber.
     */
    private String mPhoneNumber;
    private String mPassword;
    private String mAffirmPassword;
    private String mVerification;
    private String mInvitation;

    private Button mRegisterView;
    private Button mGetCodeBtn;

    private CountDownTimer mCountDownTimer;

    /**
     * Refers to the map held by MyApplication rather than this activity, so the stored remaining
     * time outlives the screen.
     */
    private Map<String, Long> map = MyApplication.countdonwMap;
    private View.OnClickListener mBackViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            finish();
        }
    };

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public int iniLayoutID() {
        return R.layout.activity_user_registr_view;
    }

    @Override
    public void iniDatas() {

    }

    @Override
    public void iniUI() {
        TextView mTitleView = findViewById(R.id.tvTitle);
        mTitleView.setText("注册新用户");
        initView();
        initTimer();
        setViewClickListener();

    }


    /**
     * 初始化倒计时
     */
    private void initTimer() {
        // The null test must come first, because comparing a missing Long with 0 would unbox null
        // and throw; a stored 30 000, for example, restarts the countdown at 30 s with the button
        // disabled.
        if (map.get("countdown_time") != null && map.get("countdown_time") > 0) {
            mGetCodeBtn.setEnabled(false);
            timeDown(map.get("countdown_time"));
            MyApplication.getInstance().isCountdownContinue(false);
        }
    }

    /**
     * 倒计时
     */
    private void timeDown(long value) {
        // Each call builds and starts a new timer and overwrites mCountDownTimer, which is the
        // instance that the registration success path cancels.
        mCountDownTimer = new CountDownTimer(value, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeBtn.setText((int) (millisUntilFinished / 1000) + "s");
                // Saving every tick keeps the shared map at the latest remaining time for
                // initTimer to resume from.
                map.put("countdown_time", millisUntilFinished);

            }

            @Override
            public void onFinish() {
                mGetCodeBtn.setText("获取验证码");
                MyApplication.getInstance().isCountdownContinue(false);
                mGetCodeBtn.setEnabled(true);
            }

        };
        mCountDownTimer.start();

    }

    /**
     * Must run before initTimer, which disables and relabels mGetCodeBtn.
     */
    private void initView() {
        mEditPhoneNumberView = findViewById(R.id.edit_phone_view);
        mVeriCode = findViewById(R.id.edit_identifying_code_view);
        mInvitationView = findViewById(R.id.edit_invitationcode_view);
        mEditPasswordView = findViewById(R.id.edit_password_view);
        mEditAffirmView = findViewById(R.id.edit_confirm_password_view);
        mRegisterView = findViewById(R.id.submit_btn);
        mGetCodeBtn = findViewById(R.id.get_identifying_code_btn);
        checkBox = findViewById(R.id.checkbox);

        // The get-code button and both policy links go through this activity's onClick; the
        // register button gets its own listener in setViewClickListener.
        mGetCodeBtn.setOnClickListener(this);

        findViewById(R.id.tvUserProtocol).setOnClickListener(this);
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);
    }

    /**
     * 设置点击事件
     */
    private void setViewClickListener() {
        mRegisterView.setOnClickListener(mRegisterViewClickListener);
    }


    /**
     * 注册按钮点击监听事件
     */
    private View.OnClickListener mRegisterViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboradUtil.hideKeyborad(ActivityUserRegister.this);
            // checkInputData both validates and copies the field text into the member strings that
            // the request below sends.
            if (checkInputData()) {
                showProgressDialog("正在注册...");
                HttpService.userRegister(mSimpleCallback, mPhoneNumber, mVerification, mPassword, mInvitation);
            }
        }
    };

    /**
     * 验证数据
     */
    private boolean checkInputData() {
        // The agreement box is checked before any field is read, so an unchecked box shows only
        // this message.
        if (!checkBox.isChecked()) {
            Toast.makeText(this, "请阅读并同意服务协议和隐私政策", Toast.LENGTH_LONG).show();
            return false;
        }
        mPhoneNumber = mEditPhoneNumberView.getText().toString();
        mPassword = mEditPasswordView.getText().toString();
        mAffirmPassword = mEditAffirmView.getText().toString();
        mVerification = mVeriCode.getText().toString().trim();
        mInvitation = mInvitationView.getText().toString().trim();
        // TextUtils.isEmpty is also true for null, so the invitation code always goes out as a
        // string, empty when left blank.
        if (TextUtils.isEmpty(mInvitation)) {
            mInvitation = "";
        }
        if (TextUtils.isEmpty(mVerification) ||
                TextUtils.isEmpty(mPhoneNumber) ||
                TextUtils.isEmpty(mPassword) ||
                TextUtils.isEmpty(mAffirmPassword)) {
            // Only one message is shown, for the first empty field in the order phone, code,
            // password, confirmation; with the phone filled and both password fields empty, the
            // password message appears.
            if (TextUtils.isEmpty(mPhoneNumber)) {
                ShowUtils.showMsg(this, "输入的手机号码不能为空");
            } else if (TextUtils.isEmpty(mVerification)) {
                ShowUtils.showMsg(this, "输入的验证码不能为空");
            } else if (TextUtils.isEmpty(mPassword)) {
                ShowUtils.showMsg(this, "输入的密码不能为空");
            } else {
                ShowUtils.showMsg(this, "确认密码不能为空");
            }
            return false;
        }

        // Only the untrimmed length is checked, so any 11 characters pass this test.
        if (mPhoneNumber.length() != 11) {
            ShowUtils.showMsg(this, "不是正确的手机号");
            return false;
        }

        // The allowed length runs from 2 to 20 characters inclusive; a 21-character password is
        // rejected.
        if (mPassword.length() < 2 || mPassword.length() > 20) {
            ShowUtils.showMsg(this, "输入密码格式不正确");
            return false;
        }
        if (!mAffirmPassword.equals(mPassword)) {
            ShowUtils.showMsg(this, "两次输入的密码不一致,请重新输入");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One handler serves three views, chosen by id; the two policy links open WebActivity with
        // pageValue 1 or 2.
        if (id == R.id.get_identifying_code_btn) {
            String phoneNumber = mEditPhoneNumberView.getText().toString();
            // Trimming only decides emptiness, and the length test uses the untrimmed text, the
            // same rule as in checkInputData.
            if (TextUtils.isEmpty(phoneNumber.trim()) || phoneNumber.length() != 11) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }

            // Disabling the button blocks repeat requests while one is in flight; the failure
            // branches below enable it again and restore its label.
            mGetCodeBtn.setEnabled(false);
            mGetCodeBtn.setText("获取中...");
            getSmsCode(phoneNumber);

        } else if (id == R.id.tvUserProtocol) {
            startActivity(new Intent(this, WebActivity.class).putExtra("pageValue", 1));
        } else if (id == R.id.tvPrivacyPolicy) {
            startActivity(new Intent(this, WebActivity.class).putExtra("pageValue", 2));
        }
    }


    private void getSmsCode(final String phoneNumber) {
        HttpService.getSmsCode(new SimpleStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // An empty reply is treated as failure and resets the button so the user can
                // retry.
                if (TextUtils.isEmpty(result)) {
                    mGetCodeBtn.setEnabled(true);
                    mGetCodeBtn.setText("获取验证码");
                    Toast.makeText(ActivityUserRegister.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // On success the reply's "message" becomes the third argument to getVeriCode,
                    // whose result is handled by mGetCodeSimpleCallback.
                    if (object.getBoolean("success")) {
                        String verifyCode = object.getString("message");
                        HttpService.getVeriCode(mGetCodeSimpleCallback, phoneNumber, verifyCode);
                    } else {
                        mGetCodeBtn.setEnabled(true);
                        mGetCodeBtn.setText("获取验证码");
                        Toast.makeText(ActivityUserRegister.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                mGetCodeBtn.setEnabled(true);
                mGetCodeBtn.setText("获取验证码");
                Toast.makeText(ActivityUserRegister.this,"验证码获取失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //注册
    private SimpleStringCallback mSimpleCallback = new SimpleStringCallback() {
        @Override
        public void onSuccess(String result) {
            // The progress dialog opened by the register click is dismissed first on both paths,
            // before the reply is examined.
            dismissDialog();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        Toast.makeText(ActivityUserRegister.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // Stops the countdown before leaving, so ticks stop relabelling the button
                        // and writing to the shared map.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        // The registered number is saved under "user_mobile" before the login
                        // screen starts.
                        PreferenceUtils.setStringPref("user_mobile", mPhoneNumber);
                        staticToActivity(ActivityUserLogin.class);
                        finish();
                    } else {
                        Toast.makeText(ActivityUserRegister.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityUserRegister.this, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            dismissDialog();
            Toast.makeText(ActivityUserRegister.this, "注册失败", Toast.LENGTH_SHORT).show();
        }
    };

    //获取验证码
    private SimpleStringCallback mGetCodeSimpleCallback = new SimpleStringCallback() {
        @Override
        public void onSuccess(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        // Only this confirmed success starts the full 60-second countdown; the
                        // button stays disabled until onFinish enables it.
                        mGetCodeBtn.setEnabled(false);
                        timeDown(COUNTDOWN_TIME);
                        Toast.makeText(ActivityUserRegister.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityUserRegister.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        mGetCodeBtn.setEnabled(true);
                        mGetCodeBtn.setText("获取验证码");
                    }
                } catch (JSONException e) {
                    mGetCodeBtn.setEnabled(true);
                    mGetCodeBtn.setText("获取验证码");
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mGetCodeBtn.setEnabled(true);
            mGetCodeBtn.setText("获取验证码");
            // A failed code request shows the exception's own message as a long toast instead of a
            // fixed text.
            ToastUtil.showLongToast(ex.getMessage());
        }
    };


    @Override
    protected void onDestroy() {
        // Passes true here, while initTimer and the timer's onFinish pass false.
        MyApplication.getInstance().isCountdownContinue(true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens the login screen and finishes before the default back handling runs.
        staticToActivity(ActivityUserLogin.class);
        finish();
        super.onBackPressed();
    }

    @Override
    public void backBtn(View v) {
        // The title-bar back button goes to the login screen like the system back key, but does
        // not cancel the countdown.
        staticToActivity(ActivityUserLogin.class);
        finish();
    }

}
