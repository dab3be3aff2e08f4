/*
 * Inflates new_layout_f_study and otherwise does nothing; setup, data loading and click handling
 * are all empty.
 */
package apps.new_fragments;

import android.view.View;

import com.projectapp.lichen.R;

public class NewFragmentStudy extends NewBaseFragment {

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_study;
    }

    @Override
    public void iniUI() {
    }

    @Override
    public void iniDatas() {
    }

    @Override
    public void mOnClick(View v) {
    }
}
