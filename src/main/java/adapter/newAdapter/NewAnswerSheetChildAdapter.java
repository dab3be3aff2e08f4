/*
 * Fills an answer-sheet grid with one numbered cell per question, coloured by whether its stored
 * answer was judged right or wrong. bindData labels the cell and resets it to the unanswered look.
 * Then, by question type, it asks AnswerUtils to judge the stored answer against isAsr and passes
 * the verdict to setViewBackground, which colours the cell and writes the verdict back onto the
 * question. A tap reports the cell's number through the UpdateAnswer listener, which must be set
 * before any cell is tapped.
 */
package adapter.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.projectapp.lichen.R;

import global.Constant;

import interfaces.QuestionsListener;

import java.util.ArrayList;
import java.util.List;

import models.QuestionResult;

import util.AnswerUtils;
import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewAnswerSheetChildAdapter extends BaseRecyclerAdapter<QuestionResult.Entity.Question> {

    /**
     * Receives the number of a tapped cell; set through setUpdateAnswer.
     */
    private QuestionsListener.UpdateAnswer updateAnswer;
    /**
     * Chooses the numbering scheme: true numbers cells by their place in this adapter's list,
     * false by each question's own getPosition().
     */
    private boolean isMore;

    /**
     * isMore is fixed for the adapter's lifetime, so one adapter never mixes the two numbering
     * schemes.
     */
    public NewAnswerSheetChildAdapter(Context context, List<QuestionResult.Entity.Question> mCacheList, boolean isMore) {
        super(context, mCacheList);
        this.isMore = isMore;
    }

    public void setUpdateAnswer(QuestionsListener.UpdateAnswer updateAnswer) {
        this.updateAnswer = updateAnswer;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.layout_answersheet_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, QuestionResult.Entity.Question question) {

        final TextView tvAnswerSheetItemContent = holder.getTextView(R.id.tvAnswerSheetItemContent);
        int qstType = question.qstType;

        // With isMore the label is the list position plus one. Otherwise types 1, 2, 3, 5 and 6
        // use the question's own getPosition() (its index in the full list) plus one, e.g. 4
        // shows "5". Other types set no text here.
        if (!isMore && qstType == Constant.TYPE_SINGLE_CHOOSE) {
            tvAnswerSheetItemContent.setText(String.valueOf(question.getPosition() + 1));
        } else if (isMore) {
            tvAnswerSheetItemContent.setText(String.valueOf(position +
                    1));
        } else if (!isMore && qstType == Constant.TYPE_MORE_CHOOSE) {
            tvAnswerSheetItemContent.setText(String.valueOf(question.getPosition() +
                    1));
        } else if (!isMore && qstType == Constant.TYPE_JUDGE_CHOOSE) {
            tvAnswerSheetItemContent.setText(String.valueOf(question.getPosition() +
                    1));
        } else if (!isMore && qstType == Constant.TYPE_INDEFINITE_CHOOSE) {
            tvAnswerSheetItemContent.setText(String.valueOf(question.getPosition() +
                    1));
        } else if (!isMore && qstType == Constant.TYPE_INDEFINITE_CHOOSE) {
            tvAnswerSheetItemContent.setText(String.valueOf(question.getPosition() +
                    1));
        } else if (!isMore && qstType == Constant.TYPE_SUBJECT_CHOOSE) {
            tvAnswerSheetItemContent.setText(String.valueOf(question.getPosition() +
                    1));
        } else if (!isMore && qstType == Constant.TYPE_SUBJECT_CHOOSE) {
            tvAnswerSheetItemContent.setText(String.valueOf(question.getPosition() +
                    1));
        }

        String isAsr = question.isAsr;
        String singleAnswer = question.getSingleAnswer();
        ArrayList<String> moreAnswerList = question.getMoreAnswerList();
        // A cell is coloured only once an answer exists. Types 1, 3 and 6 need a non-empty single
        // answer; types 2, 3 and 5 need a non-empty answer list. Every cell first gets the
        // unanswered look of the layout, so a recycled cell keeps no earlier question's colour.
        tvAnswerSheetItemContent.setTextColor(mContext.getResources().getColor(R.color.color_textcolor));
        holder.setBackground(R.id.tvAnswerSheetItemContent, R.color.gray_bg);
        switch (qstType) {
            case Constant.TYPE_SINGLE_CHOOSE:
                if (!TextUtils.isEmpty(singleAnswer)) {
                    // AnswerUtils judges the single answer against isAsr; the verdict both colours
                    // the cell and is stored on the question.
                    boolean isRight = AnswerUtils.changeRadioState(singleAnswer, isAsr);
                    setViewBackground(holder, question, isRight, tvAnswerSheetItemContent);
                }
                break;
            case Constant.TYPE_JUDGE_CHOOSE:
                if (!TextUtils.isEmpty(singleAnswer)) {
                    boolean isRight = AnswerUtils.changeRadioState(singleAnswer, isAsr);
                    setViewBackground(holder, question, isRight, tvAnswerSheetItemContent);
                }
                // falls through to the multiple-answer check
            case Constant.TYPE_MORE_CHOOSE:
            case Constant.TYPE_INDEFINITE_CHOOSE:
                if (moreAnswerList != null && moreAnswerList.size() > 0) {
                    // A judge question with both a single answer and a non-empty list is judged
                    // twice, and the verdict set last, from the list, is the one that stays on the
                    // cell and the question.
                    boolean isRight = AnswerUtils.changeMoreState(moreAnswerList, isAsr);
                    setViewBackground(holder, question, isRight, tvAnswerSheetItemContent);
                }
                break;
            case Constant.TYPE_SUBJECT_CHOOSE:
                if (!TextUtils.isEmpty(singleAnswer)) {
                    boolean isRight = AnswerUtils.changeRadioState(singleAnswer, isAsr);
                    setViewBackground(holder, question, isRight, tvAnswerSheetItemContent);
                }
                break;
        }
        // The tap reports the number shown in the cell, parsed back from its text. With isMore
        // that is the list position plus one, otherwise getPosition() plus one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAnswer.updateAnswer(Integer.valueOf(tvAnswerSheetItemContent.getText().toString().trim()));
            }
        });
    }

    /**
     * Marks an answered cell: the text takes the grey background colour, the verdict is stored on
     * the question with setRight so the model carries it beyond this view, and the background
     * turns to the correct or wrong colour.
     */
    private void setViewBackground(RecyclerViewHolder holder, QuestionResult.Entity.Question question, boolean
            isRight, TextView
                                           tv) {

        tv.setTextColor(mContext.getResources().getColor(R.color.gray_bg));
        question.setRight(isRight);
        if (isRight) {
            holder.setBackground(R.id.tvAnswerSheetItemContent, R.color.color_answer_correctly);
        } else {
            holder.setBackground(R.id.tvAnswerSheetItemContent, R.color.color_answer_wrong);
        }


    }


}
