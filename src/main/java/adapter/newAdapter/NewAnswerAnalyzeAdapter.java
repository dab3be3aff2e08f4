/*
 * Fills a result answer sheet: each cell shows a question number and is colored by AnswerUtils'
 * verdict on whether the stored answer matches the question's isAsr value. Single-choice and judge
 * questions are checked by their single answer, multi-choice and indefinite ones by their answer
 * list, while subjective and unanswered questions are colored red. Tapping a cell sends the
 * question as a Parcelable to the analysis screen. showErrorQuestion switches numbering from row
 * position to the question's stored position.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.question_bank.NewActivityAnalysisExamin;

import com.projectapp.lichen.R;

import global.Constant;

import java.util.ArrayList;
import java.util.List;

import models.QuestionResult;

import util.AnswerUtils;
import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewAnswerAnalyzeAdapter extends BaseRecyclerAdapter<QuestionResult.Entity.Question> {

    private boolean isShowError;

    public NewAnswerAnalyzeAdapter(Context ctx, List<QuestionResult.Entity.Question> list) {
        super(ctx, list);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final QuestionResult.Entity.Question item) {
        TextView tvItem = holder.getTextView(R.id.tvAnswerSheetItemContent);
        tvItem.setBackgroundResource(R.color.color_white);
        // 错题的序号显示
        if (isShowError) {
            // In error mode the number comes from the position NewAnswerSheetAdapter stored with
            // setPosition, so a question at index 7 of the full list shows 8 even as the second
            // row here.
            tvItem.setText(String.valueOf(item.getPosition() + 1));
        } else
            tvItem.setText(String.valueOf(position + 1));
        int qstType = item.qstType;
        String isAsr = item.isAsr;
        // 根据题目的类型改变这个item的背景色
        String singleAnswer = item.getSingleAnswer();
        ArrayList<String> moreAnswerList = item.getMoreAnswerList();
        // && binds tighter than ||, so this reads as answered single-choice or answered judge; an
        // empty single answer falls through and ends red unless a later list branch matches.
        if (!TextUtils.isEmpty(singleAnswer) && qstType == Constant.TYPE_SINGLE_CHOOSE || !TextUtils.isEmpty(singleAnswer) && qstType == Constant.TYPE_JUDGE_CHOOSE) {// 单选题或者判断题
            boolean rightOrErr = AnswerUtils.changeRadioState(singleAnswer, isAsr);
            setViewBackground(tvItem, rightOrErr);
        } else if (moreAnswerList != null && qstType == Constant.TYPE_MORE_CHOOSE) {// 多选题
            boolean rightOrErr = AnswerUtils.changeMoreState(moreAnswerList, isAsr);
            setViewBackground(tvItem, rightOrErr);
        } else if (moreAnswerList != null && qstType == Constant.TYPE_INDEFINITE_CHOOSE) {// 不定项
            boolean rightOrErr = AnswerUtils.changeMoreState(moreAnswerList, isAsr);
            setViewBackground(tvItem, rightOrErr);
        } else if (moreAnswerList != null && qstType == Constant.TYPE_SUBJECT_CHOOSE) {// 主观题
            // A subjective question is red whatever its answer, and with a null answer list it
            // reaches the final red branch too.
            tvItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_red));
        } else {
            tvItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_red)); // 没有作答

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到题目详情页面
                Bundle bundle = new Bundle();
                bundle.putParcelable("Question", item);
                mContext.startActivity(new Intent(mContext, NewActivityAnalysisExamin.class).putExtras(bundle));
            }
        });
    }

    /**
     * Maps AnswerUtils' result to the correct or wrong answer color resource.
     */
    private void setViewBackground(View view, boolean rightOrErr) {
        int topicState;
        if (rightOrErr) { // 回答正确
            topicState = R.color.color_answer_correctly;
        } else { // 回答错误
            topicState = R.color.color_answer_wrong;
        }
        view.setBackgroundColor(mContext.getResources().getColor(topicState));
    }

    // 是否显示错题
    public void showErrorQuestion(boolean isShowError) {
        // Only stores the flag without rebinding, so it must be set before rows bind or followed
        // by a refresh.
        this.isShowError = isShowError;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.layout_answersheet_item;
    }
}
