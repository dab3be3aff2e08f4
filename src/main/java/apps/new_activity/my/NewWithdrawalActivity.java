/*
 * Withdraws an amount to an Alipay account. The available income arrives as an intent extra in
 * iniDatas and caps the amount. btSureWithdrawal checks the account and the amount, disables the
 * submit button and calls getWithdrawCash, whose callbacks close the progress dialog. A text
 * watcher keeps at most two decimal places in the amount field while the user types.
 */
package apps.new_activity.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import util.PreferenceUtils;
import util.ToastUtil;
import util.Utils;

/**
 * 提现
 */
public class NewWithdrawalActivity extends NewBaseActivity {
    private EditText edAccount, edName, edAmount;
    /**
     * Maximum withdrawable amount, taken from the "income" extra; it is 0 when the extra is
     * missing.
     */
    private double income;
    /**
     * Disabled while a request is in flight; only the error callback enables it again.
     */
    private Button mSubmit;

    public void btSureWithdrawal(View v) {
        // 支付宝账号
        String account = edAccount.getText().toString().trim();
        // 支付宝用户姓名
        String name = edName.getText().toString().trim();
        // 提现金额
        String strAmount = edAmount.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            MyApplication.showMsg("请输入支付宝账号或手机号！");
        } else if (TextUtils.isEmpty(strAmount)) {
            MyApplication.showMsg("请输入提现金额！");

        } else {
            try {
                // A non-number such as "abc" makes Double.valueOf throw NumberFormatException,
                // which the catch below reports as a format error.
                double amount = Double.valueOf(strAmount);

                // The accepted range is 0.1 up to income inclusive; e.g. with income 50, an amount
                // of 50 passes, while 50.01 and 0.05 are rejected.
                if (amount > income) {
                    ToastUtil.showShortToast("提现金额超出了当前可提现余额！");
                } else if (amount < 0.1) {
                    ToastUtil.showShortToast("提现不能小于0.1元");
                } else {
                    // Making the button unclickable before the request blocks duplicate
                    // submissions while the call is pending.
                    mSubmit.setClickable(false);
                    showProgressDialog("提现中...");
                    getWithdrawCash(amount, account);
                }
            } catch (Exception e) {
                ToastUtil.showShortToast("输入格式错误，请输入正确的金额");
            }
        }
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_withdrawal;
    }

    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.zhifub_withdrawal));
        edAccount = findViewById(R.id.edAccount);
        edName = findViewById(R.id.edName);
        edAmount = findViewById(R.id.edAmount);
        mSubmit = findViewById(R.id.submit_withdrawal);
        // 用户支付宝账号
        String userZhifubao = PreferenceUtils.getStringPref("user_alipay", "");
        edAccount.setText(userZhifubao);

        Utils.showSoftKeyBoard(edAccount);

        edAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();

                // 小数点后最多保留两位
                int idex = amount.indexOf(".");
                // No dot (indexOf gives -1) or a leading dot (0) leaves the text unchanged.
                if (idex <= 0) {
                    return;
                }
                // The number of digits after the dot is length - idex - 1; e.g. "12.345" gives 6 -
                // 2 - 1 = 3, so the character at idex + 3 (the 5) is deleted, leaving "12.34".
                // Editing s calls the watcher again, so a pasted longer tail shrinks by one digit
                // per pass.
                if (amount.length() - idex - 1 > 2) {
                    s.delete(idex + 3, idex + 4);
                }
            }
        });

    }

    @Override
    public void iniDatas() {
        Intent intent = getIntent();
        income = intent.getDoubleExtra("income", 0);
        // The hint shows the available amount as Java prints the double, e.g. 50.0.
        edAmount.setHint(" 可提现金额" + income + "元");
    }

    @Override
    public void mOnClick(View view) {
    }

    private void getWithdrawCash(double amount, String account) {
        HttpService.getWithdrawCash(amount, account, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // optString returns an empty string when "message" is absent.
                    String message = json.optString("message");
                    // Only the exact text "success" shows the success toast, and any other message
                    // is shown as it is; in both cases the screen reports RESULT_OK and closes.
                    if ("success".equals(message)) {
                        MyApplication.showMsg("提现成功");
                    } else {
                        MyApplication.showMsg(message);
                    }
                    dismissDialog();
                    setResult(RESULT_OK);
                    finish();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorState(String s) {
                dismissDialog();
                mSubmit.setClickable(true);
                MyApplication.showMsg("提现失败!");
            }
        });
    }
}
