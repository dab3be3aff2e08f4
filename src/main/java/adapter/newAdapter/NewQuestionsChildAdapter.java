/*
 * Shows one question's options as checkbox rows. Single and judge questions get the single-choice
 * style, and multi and indefinite questions get the multi-choice style. Rows can be pre-checked
 * from a given answer string until the first tap. Selections are reported through
 * QuestionsListener: singleAnswers for single and judge questions, and moreAnswers with the row
 * position and checked state for the other two. The isCheck and userAnswer fields are shared by
 * all rows.
 */
package adapter.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.projectapp.lichen.R;

import global.Constant;

import interfaces.QuestionsListener;

import java.util.List;

import models.QuestionResult;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewQuestionsChildAdapter extends BaseRecyclerAdapter<QuestionResult.Entity.Option> {

    /**
     * Turns true on the first tap of any row and is never reset, so the preset answer is ignored
     * on every later bind.
     */
    private boolean isCheck = false;
    /**
     * Option letters are matched with contains: an answer "AC" pre-checks the options ordered A
     * and C.
     */
    private String userAnswer;
    /**
     * Must be set before any bind with a non-empty userAnswer, because the preset branch calls it
     * without a null check; the tap handler checks for null.
     */
    private QuestionsListener mQL;

    public NewQuestionsChildAdapter(Context context, List<QuestionResult.Entity.Option> models, String userAnswer) {
        super(context, models);
        this.userAnswer = userAnswer;
    }

    public void setQuestionListener(QuestionsListener mQL) {
        this.mQL = mQL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_choose_item;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final QuestionResult.Entity.Option datas) {
        final String optionStr = datas.getOptOrder();
        final int qsType = datas.getQstType();
        holder.setText(R.id.tvMoreChoose, datas.getOptContent());
        final CheckBox cbMoreChoose = holder.getView(R.id.cbMoreChoose);
        cbMoreChoose.setText(optionStr);

        // 1、3 单选样式；2、5 多选样式
        switch (qsType) {
            case Constant.TYPE_SINGLE_CHOOSE:
            case Constant.TYPE_JUDGE_CHOOSE:
                cbMoreChoose.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.selector_single_choose));
                break;
            case Constant.TYPE_MORE_CHOOSE:
            case Constant.TYPE_INDEFINITE_CHOOSE:
                cbMoreChoose.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.selector_more_choose));
                break;
        }

        // The checked state is restored from the Option on each bind. The checkbox is made
        // non-clickable so taps reach the itemView listener and do not toggle the box on their
        // own.
        cbMoreChoose.setChecked(datas.isChecked());
        cbMoreChoose.setClickable(false);
        //默认答案
        if (!TextUtils.isEmpty(userAnswer) && !isCheck) {
            if (userAnswer.contains(optionStr)) {
                cbMoreChoose.setChecked(true);
                datas.setChecked(true);
                // Preset reports fire again every time a matching row is rebound, until the first
                // tap sets isCheck.
                switch (qsType) {
                    case Constant.TYPE_SINGLE_CHOOSE:
                    case Constant.TYPE_JUDGE_CHOOSE:
                        mQL.singleAnswers(optionStr);
                        break;
                    case Constant.TYPE_MORE_CHOOSE:
                    case Constant.TYPE_INDEFINITE_CHOOSE:
                        mQL.moreAnswers(position, cbMoreChoose.isChecked(), optionStr);
                        break;
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing userAnswer also stops the preset branch from running again.
                isCheck = true;
                userAnswer = "";
                if (cbMoreChoose.isChecked()) {
                    cbMoreChoose.setChecked(false);
                } else {
                    cbMoreChoose.setChecked(true);
                }
                switch (qsType) {
                    case Constant.TYPE_SINGLE_CHOOSE:
                    case Constant.TYPE_JUDGE_CHOOSE:
                        // The data is cleared and rebuilt here, so notifyDataSetChanged redraws
                        // every row from its Option. Tapping an already-checked option unchecks
                        // the box above, but datas.setChecked(true) and the rebind show it checked
                        // again.
                        for (QuestionResult.Entity.Option model : mItems) {
                            model.setChecked(false);
                        }
                        datas.setChecked(true);
                        if (mQL != null) mQL.singleAnswers(optionStr);
                        notifyDataSetChanged();
                        break;
                    case Constant.TYPE_MORE_CHOOSE:
                    case Constant.TYPE_INDEFINITE_CHOOSE:
                        // Multi choice keeps the new checked state on the option, so a rebind
                        // shows it, and reports the row, that state and the option letter.
                        datas.setChecked(cbMoreChoose.isChecked());
                        if (mQL != null) mQL.moreAnswers(position, cbMoreChoose.isChecked(), optionStr);
                        break;
                }
            }
        });
    }
}
