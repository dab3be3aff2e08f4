/*
 * Registers each activity with MyApplication from onCreate to onDestroy and offers a progress
 * dialog the user cannot dismiss.
 */
package application;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 旧页面的基类：加入/移出 MyApplication 的 Activity 列表，提供加载对话框
 */
public class BaseActivity extends AppCompatActivity {

    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().deleteActivity(this);
        super.onDestroy();
    }

    public void showProgressDialog(String info) {
        // Every call builds a new dialog and overwrites mProgressDialog; the user cannot cancel
        // it, so it stays until dismissDialog is called with it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(info);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
