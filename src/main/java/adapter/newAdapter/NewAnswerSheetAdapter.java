/*
 * Builds an answer sheet as a list of sections, each with its own five-column grid of question
 * cells from NewAnswerSheetChildAdapter. Each Integer item is a question-type code: bindData
 * filters the full question list down to that type, stores each match's index in the full list
 * through setPosition, and titles the section. When the type list has one entry or the exam type
 * argument is 1, every section shows all questions under the "全部" title instead. setUpdateAnswer
 * must be called before rows bind, because the listener is handed to each child adapter at bind
 * time.
 */
package adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.projectapp.lichen.R;

import global.Constant;

import interfaces.QuestionsListener;

import java.util.ArrayList;
import java.util.List;

import models.QuestionResult;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

/**
 * 功能：答题卡主题的适配器
 */

public class NewAnswerSheetAdapter extends BaseRecyclerAdapter<Integer> {

    /**
     * Shared with the caller, not copied; setPosition in getChildQuestionDatas writes onto these
     * same question objects.
     */
    private ArrayList<QuestionResult.Entity.Question> questionList;
    private QuestionsListener.UpdateAnswer updateAnswer;
    private boolean isMore;
    private int mExamType;


    public NewAnswerSheetAdapter(Context ctx, List<Integer> list, ArrayList<QuestionResult.Entity.Question> allQuestion, int mExamType) {
        super(ctx, list);
        this.questionList = allQuestion;
        //当数据的大小为1的时候，或者考试类型为1的时候，只展示全部里面的子View
        if (list.size() == 1) {
            // Set only here, so the all-questions mode is fixed for the adapter's lifetime.
            isMore = true;
        }
        if (mExamType == 1) {
            isMore = true;
        }

    }


    public void setUpdateAnswer(QuestionsListener.UpdateAnswer updateAnswer) {
        this.updateAnswer = updateAnswer;
    }


    @Override
    protected void bindData(RecyclerViewHolder holder, int position, Integer item) {

        // 主题文本
        TextView tvTopic = holder.getTextView(R.id.tvAnswerSheetTopic);
        // 子View列表
        RecyclerView rlvChildAnswerSheet = holder.getView(R.id.rlvAnswerSheetChild);

        // Every bind creates a new grid layout manager and, below, a new child adapter for this
        // section.
        rlvChildAnswerSheet.setLayoutManager(new GridLayoutManager(mContext, 5));
        NewAnswerSheetChildAdapter adapterChildAnswer = null;
        // 只展示全部题目
        if (isMore) {
            tvTopic.setText("全部");
            // Each section shows the whole list whatever its type code, so with exam type 1 and
            // three type codes the sheet repeats three identical "全部" sections.
            adapterChildAnswer = new NewAnswerSheetChildAdapter(mContext, questionList, isMore);
        } else {
            // 获取当前主题的子View集合
            ArrayList<QuestionResult.Entity.Question> childList = getChildQuestionDatas(item, tvTopic);
            // When no question has this type, no adapter is set on the grid and the title text is
            // left unchanged.
            if (childList != null && childList.size() > 0) {
                // 设置适配器
                adapterChildAnswer = new NewAnswerSheetChildAdapter(mContext, childList, isMore);
            }
        }
        if (adapterChildAnswer != null) {
            // 更新答案
            adapterChildAnswer.setUpdateAnswer(updateAnswer);
            rlvChildAnswerSheet.setAdapter(adapterChildAnswer);
        }

    }


    /**
     * position receives the section's type code, not a row index: for type 2 with question types
     * [1,2,2,3], indices 1 and 2 are kept, each gets that index through setPosition, and the title
     * becomes 多项选择题.
     */
    private ArrayList<QuestionResult.Entity.Question> getChildQuestionDatas(int position, TextView tvTopic) {
        tvTopic.setVisibility(View.VISIBLE);
        ArrayList<QuestionResult.Entity.Question> childList = new ArrayList<>();

        if (questionList != null) {
            // 过滤子View集合
            for (int i = 0; i < questionList.size(); i++) {
                QuestionResult.Entity.Question entity = questionList.get(i);
                // The title is set only inside a match, so a type with no questions leaves the
                // title unset.
                if (position == Constant.TYPE_SINGLE_CHOOSE && entity.qstType == Constant.TYPE_SINGLE_CHOOSE) { // 单项选择题 == 1
                    tvTopic.setText("单项选择题");
                    entity.setPosition(i);
                    childList.add(entity);
                } else if (position == Constant.TYPE_MORE_CHOOSE && entity.qstType == Constant.TYPE_MORE_CHOOSE) { // 多选题 == 2
                    tvTopic.setText("多项选择题");
                    entity.setPosition(i);
                    childList.add(entity);
                } else if (position == Constant.TYPE_JUDGE_CHOOSE && entity.qstType == Constant.TYPE_JUDGE_CHOOSE) { // 判断题 == 3
                    tvTopic.setText("判断题");
                    entity.setPosition(i);
                    childList.add(entity);
                } else if (position == Constant.TYPE_INDEFINITE_CHOOSE && entity.qstType == Constant.TYPE_INDEFINITE_CHOOSE) { // 不定项 == 5
                    tvTopic.setText("不定项");
                    entity.setPosition(i);
                    childList.add(entity);
                } else if (position == Constant.TYPE_SUBJECT_CHOOSE && entity.qstType == Constant.TYPE_SUBJECT_CHOOSE) { // 主观题 == 6
                    tvTopic.setText("主观题");
                    entity.setPosition(i);
                    childList.add(entity);
                }

            }
        }
        return childList;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_answersheet_item;
    }
}
