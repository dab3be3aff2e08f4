/*
 * Declares an exam collection practice screen that inflates its layout, binds the list view and
 * switches the status layout to loading; data loading and click handling are empty.
 */
package apps.new_activity.question_bank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

/**
 * description: 考试-收藏练习
 */
public class NewActivityExamCollectionQuestion extends NewBaseActivity {

    private RecyclerView rlvCollection;

    @Override
    public void mOnClick(View mView) {

    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_exam_collection_question;
    }

    @Override
    public void iniUI() {
        rlvCollection = findViewById(R.id.rlvCollection);
        mStatusViewLayout.showLoading();
    }

    @Override
    public void iniDatas() {

    }
}
