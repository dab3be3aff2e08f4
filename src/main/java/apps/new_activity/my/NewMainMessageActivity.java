/*
 * Main screen of the message center; it supplies only its layout, and its init and click hooks do
 * nothing.
 */
package apps.new_activity.my;

import android.view.View;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

/**
 * 消息中心 主页面
 *
 */

public class NewMainMessageActivity extends NewBaseActivity {

    @Override
    public void iniUI() {
    }

    @Override
    public void iniDatas() {
    }

    @Override
    public void mOnClick(View v) {
    }

    @Override
    public int iniLayoutID() {
        return R.layout.activity_new_message;
    }
}
