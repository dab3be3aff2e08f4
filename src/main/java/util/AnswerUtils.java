/*
 * Grades quiz questions by comparing the user's answers with each question's isAsr string.
 * Single-choice and judge questions compare one answer string. Multiple and indefinite-choice
 * questions sort the chosen options and join them before comparing. getErrorQuestion collects
 * wrong answers and records their index, and getRightNum counts right ones. An unanswered question
 * is neither wrong nor right.
 */
package util;

import android.text.TextUtils;

import global.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.QuestionResult;

public class AnswerUtils {
    /**
     * Joins the options with no separator and without sorting, so ["C","A"] becomes "CA", while
     * changeMoreState would build "AC".
     */
    public static String getMoreChooseAsr(ArrayList<String> moreAsrs) {
        if (moreAsrs == null || moreAsrs.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : moreAsrs) {
            sb.append(s);
        }
        return sb.toString();
    }


    public static ArrayList<QuestionResult.Entity.Question> getErrorQuestion(ArrayList<QuestionResult.Entity.Question>
                                                                                     mQuestions) {
        boolean state = false;
        ArrayList<QuestionResult.Entity.Question> questions = new ArrayList<QuestionResult.Entity.Question>();
        for (int i = 0; i < mQuestions.size(); i++) {
            QuestionResult.Entity.Question question = mQuestions.get(i);
            int qstType = question.qstType;
            String isAsr = question.isAsr;
            String singleAnswer = question.getSingleAnswer();
            ArrayList<String> moreAnswerList = question.getMoreAnswerList();
            // A single or judge question with an empty answer skips this branch and reaches the
            // final else, where it counts as not wrong.
            if (!TextUtils.isEmpty(singleAnswer) && qstType == Constant.TYPE_SINGLE_CHOOSE || (!TextUtils.isEmpty(singleAnswer) && qstType == Constant.TYPE_JUDGE_CHOOSE)) {
                state = changeRadioState(isAsr, singleAnswer);
            } else {
                if (moreAnswerList != null && moreAnswerList.size() > 0 && qstType == Constant.TYPE_MORE_CHOOSE) {
                    state = changeMoreState(moreAnswerList, isAsr);
                } else if (moreAnswerList != null && moreAnswerList.size() > 0 && qstType == Constant.TYPE_INDEFINITE_CHOOSE) {
                    state = changeMoreState(moreAnswerList, isAsr);
                } else {
                    // Unanswered questions and unknown types are not treated as errors, so they
                    // are never added to the result.
                    state = true;
                }
            }
            if (!state) {
                // Stores the question's index in the input list so callers can find it again.
                question.setPosition(i);
                questions.add(question);
            }

        }
        return questions;
    }

    public static int getRightNum(List<QuestionResult.Entity.Question> mQuestion) {
        List<Boolean> tempList = new ArrayList<>();
        for (QuestionResult.Entity.Question question : mQuestion) {
            // 按作答判断：类型 1、3 比对单个答案，类型 2、5 比对所选答案列表
            int type = question.qstType;
            // For example, with 10 questions, 7 right, 2 wrong and 1 unanswered, this returns 7
            // while getErrorQuestion returns 2, so the two counts need not sum to the total.
            boolean right = (type == Constant.TYPE_SINGLE_CHOOSE || type == Constant.TYPE_JUDGE_CHOOSE) && !TextUtils.isEmpty(question.singleAnswer) && changeRadioState(question.singleAnswer, question.isAsr)
                    || (type == Constant.TYPE_MORE_CHOOSE || type == Constant.TYPE_INDEFINITE_CHOOSE) && question.moreAnswerList != null && !question.moreAnswerList.isEmpty() && changeMoreState(question.moreAnswerList, question.isAsr);
            if (right) {
                tempList.add(right);
            }
        }
        return tempList.size();
    }


    /**
     * Plain string equality; the two callers pass the arguments in opposite orders.
     */
    public static boolean changeRadioState(String answer, String isAsr) {
        if (answer.equals(isAsr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sorts the caller's list in place, so the question's stored order changes. For example,
     * ["C","A"] becomes "AC", which matches an isAsr of "AC", so isAsr is expected to hold the
     * letters already sorted and joined.
     */
    public static boolean changeMoreState(ArrayList<String> moreAnswerList, String isAsr) {
        StringBuilder builer = new StringBuilder();
        Collections.sort(moreAnswerList);
        for (String string : moreAnswerList) {
            builer.append(string);
        }
        if (builer.toString().equals(isAsr)) {
            return true;
        }
        return false;

    }

}
