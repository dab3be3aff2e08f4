/*
 * Static screen that only sets its layout and title; NewShareFriendActivity opens it from its rule
 * button.
 */
package apps.new_activity.my;

import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

/**
 * 如何成为推客享收益
 */


public class NewRuleActivity extends NewBaseActivity {
    @Override
    public int iniLayoutID() {
        return R.layout.activity_new_rule;
    }

    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("如何成为明远推客享收益？很简单");
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * Nothing is loaded here; all content comes from the layout.
     */
    @Override
    public void iniDatas() {

    }
}
