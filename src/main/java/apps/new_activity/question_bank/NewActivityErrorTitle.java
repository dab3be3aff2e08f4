/*
 * Declares a screen that only inflates new_layout_a_error_title; its click, UI and data hooks are
 * empty.
 */
package apps.new_activity.question_bank;

import android.view.View;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

public class NewActivityErrorTitle extends NewBaseActivity {
    @Override
    public void mOnClick(View mView) {

    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_error_title;
    }

    @Override
    public void iniUI() {

    }

    @Override
    public void iniDatas() {

    }
}
