/*
 * Shows an answer sheet for the questions passed in through the intent, and submits the user's
 * answers from it. iniDatas relies on mContext and rlvAnswerSheet, which iniUI sets, so iniUI must
 * run first. iniDatas reads the question result and paper extras and builds a grouped adapter.
 * Tapping a question returns its position to the caller through updateAnswer. Submitting builds a
 * paper record and one record per question from each question's stored answers, posts them through
 * HttpService.testSubmit, and on success opens the analysis screen and closes this screen and the
 * open question screen.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewAnswerSheetAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import bean.PaperRecord;
import bean.QuestionRecordBean;
import bean.QuestionRecordForm;
import bean.TestContent;

import com.projectapp.lichen.R;

import global.Constant;
import http.HttpService;
import http.NewSimpleStringCallback;

import interfaces.QuestionsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.BaseEventModel;
import models.ChangeBankModel;
import models.NewIntentQuestionModel;
import models.NewQuestionResult;
import models.QuestionResult;

import org.greenrobot.eventbus.EventBus;

import util.AnswerUtils;
import util.ToastUtil;

/**
 * Description:   答题卡
 */
public class NewActivityAnswerSheet extends NewBaseActivity implements QuestionsListener.UpdateAnswer {

    private Context mContext;

    private RecyclerView rlvAnswerSheet;

    //subId
    private long mSubId;
    /**
     * Knowledge point id; used as the paper record id when no paper bean was passed.
     */
    private long mPointId;
    /**
     * Exam type from the question model; 1 and 3 collapse the sheet into one group, and other
     * values group by question type.
     */
    private int mExamType;
    private String paperTitle, mSubName;
    /**
     * Read from the "falg" int extra (default 2) and widened to long; it is only forwarded
     * unchanged to the analysis screen.
     */
    private long flag;
    /**
     * Read from the intent (default 0) and passed straight to testSubmit.
     */
    private int nextId;
    private String mQusetionType;
    /**
     * Paper bean from the "TestContent" extra; when present the submission is recorded against
     * this paper rather than the knowledge point.
     */
    private TestContent.EntityBean.PaperBean bean;

    /**
     * Answers keyed by question index, each a String for one choice or a SparseArray of choices;
     * submit reads indexes 0 to size-1 and treats a missing key as unanswered.
     */
    private SparseArray mAnswerList = new SparseArray();
    private NewQuestionResult mQuestionResult;
    /**
     * Group keys for the adapter, built in iniDatas without duplicates.
     */
    private List<Integer> topicNumList = new ArrayList<>();
    /**
     * Questions from the answerSheetList extra; the same list, including any sorting done in
     * postData, is handed to the analysis screen.
     */
    private ArrayList<QuestionResult.Entity.Question> mQuestionList;
    //存在未作答的题目时为 "1"
    private String optype = "0";
    /**
     * When null, the subject, point, name and exam type fields keep their defaults of 0 or null.
     */
    private NewIntentQuestionModel questionModel;


    @Override
    public void mOnClick(View mView) {

    }

    /**
     * Takes a View so it can serve as a click target; it only delegates to submit.
     */
    public void btSubmit(View v) {
        //提交
        submit();
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_answer_sheet;
    }

    @Override
    public void iniUI() {
        mContext = this;
        rlvAnswerSheet = findViewById(R.id.rlvAnswerSheet);
        rlvAnswerSheet.setLayoutManager(new LinearLayoutManager(this));
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("答题卡");
        nextId = getIntent().getIntExtra("nextId", 0);
    }

    @Override
    public void iniDatas() {
        Intent intent = getIntent();
        // The key is spelled "questionrType"; the value is forwarded unchanged on success.
        mQusetionType = intent.getStringExtra("questionrType");
        questionModel = intent.getParcelableExtra("questionModel");
        if (questionModel != null) {
            mSubId = questionModel.getSubID();
            mPointId = questionModel.getPointId();
            mSubName = questionModel.getSubName();
            mExamType = questionModel.getExamType();
        }

        // The key is spelled "falg" and must match the sender exactly, otherwise the default 2 is
        // used.
        flag = intent.getIntExtra("falg", 2);
        bean = (TestContent.EntityBean.PaperBean) intent.getSerializableExtra("TestContent");
        // This result is dereferenced on the next line, so the answerSheetList extra must always
        // be supplied.
        mQuestionResult = intent.getParcelableExtra("answerSheetList");
        mQuestionList = mQuestionResult.getQuestionList();

        // For other exam types the keys keep first-seen order, e.g. question types 1,1,2,1,3 give
        // groups [1, 2, 3].
        if (mExamType == 1 || mExamType == 3) {
            topicNumList.add(0);
        } else {
            for (QuestionResult.Entity.Question question : mQuestionList) {
                if (!topicNumList.contains(question.getQstType())) {
                    topicNumList.add(question.getQstType());
                }
            }
        }

        NewAnswerSheetAdapter answerSheetAdapter = new NewAnswerSheetAdapter(mContext, topicNumList, mQuestionList, mExamType);
        // Registering this activity makes adapter taps call updateAnswer.
        answerSheetAdapter.setUpdateAnswer(this);
        rlvAnswerSheet.setAdapter(answerSheetAdapter);
    }


    @Override
    public void updateAnswer(int pos) {
        // Hands the tapped position back under "subjectPosition" with RESULT_OK and then closes
        // the sheet.
        setResult(RESULT_OK, new Intent().putExtra("subjectPosition", pos));
        finish();
    }


    /**
     * 提交作业
     */
    private void submit() {
        //题目的正误
        List<Integer> rightNumList;
        // Nothing is submitted for a null or empty list; otherwise each question adds one entry,
        // so answerList lines up with mQuestionList by index.
        if (mQuestionList != null && !mQuestionList.isEmpty()) {
            List<String> answerList = new ArrayList<>();
            rightNumList = new ArrayList<>();
            for (int i = 0; i < mQuestionList.size(); i++) {
                Object answer = mAnswerList.get(i);
                // A missing answer becomes an empty string and sets optype to "1"; nothing here
                // resets it, so one gap keeps it at "1".
                if (answer == null) {
                    answerList.add("");
                    optype = "1";
                } else if (answer.getClass().equals(String.class)) {
                    answerList.add((String) answer);
                } else if (answer.getClass().equals(SparseArray.class)) {
                    SparseArray choices = (SparseArray) answer;
                    String multiAnswer = "";
                    // Only keys 0 to 3 are read, in ascending order, so choices {2:"C", 0:"A"}
                    // yield "AC".
                    for (int j = 0; j < 4; j++) {
                        if (choices.get(j) != null) {
                            multiAnswer += choices.get(j);
                        }
                    }
                    answerList.add(multiAnswer);
                }
            }

            //使用每道题的正确答案来判断题目的对错
            for (int j = 0; j < mQuestionList.size(); j++) {
                QuestionResult.Entity.Question question = mQuestionList.get(j);
                // A question counts as right only when an answer was given and equals isAsr
                // exactly; "AC" against "AC" adds 1, while "CA" or "" adds 0.
                if (!TextUtils.isEmpty(answerList.get(j)) && question.isAsr.equals(answerList.get(j))) {
                    rightNumList.add(1);
                    continue;
                }
                rightNumList.add(0);
            }
            //提交测试结果到服务器
            postData(answerList);
        }
    }

    /**
     * 提交答案到服务器
     */
    private void postData(List<String> answerList) {
        //提交记录的实体类
        PaperRecord paperRecord = new PaperRecord();
        // A paper bean gives a paper record of type 2 with the paper's reply time; without one,
        // the point id is used with type 1 and a fixed reply time of 30.
        if (bean != null) {

            paperRecord.setEpId(bean.getId());
            paperRecord.setType(2);
            paperRecord.setReplyTime(bean.getReplyTime());
        } else {

            paperRecord.setEpId(mPointId);
            paperRecord.setType(1);
            paperRecord.setReplyTime(30);
        }
        paperRecord.setTestTime(1);

        //前台传给后台的表单的实体类
        QuestionRecordForm recordForm = new QuestionRecordForm();

        List<QuestionRecordBean> recordBeanList = new ArrayList<>();
        // Each record is built in list order from fields stored on the question itself, not from
        // answerList.
        for (int i = 0; i < mQuestionList.size(); i++) {
            QuestionRecordBean recordBean = new QuestionRecordBean();
            QuestionResult.Entity.Question question = mQuestionList.get(i);
            // An empty correct answer is sent as "" in both answer fields.
            if (TextUtils.isEmpty(question.isAsr)) {
                recordBean.setAnswer("");
                recordBean.setAnswerLite("");
            } else {
                recordBean.setAnswer(question.isAsr);
                recordBean.setAnswerLite(question.isAsr);
            }
            recordBean.setPaperMiddle("" + question.paperMiddleId);
            recordBean.setScore("" + 0);
            // The cast to long drops any fractional part, so the point id is sent as whole-number
            // text.
            recordBean.setPointId("" + (long) question.pointId);
            recordBean.setQstIdsLite("" + question.id);
            recordBean.setQstType("" + question.qstType);
            //按题型取用户的作答
            switch (question.qstType) {
                case Constant.TYPE_SINGLE_CHOOSE:
                    if (!TextUtils.isEmpty(question.singleAnswer)) {
                        Log.i("NewActivityAnswerSheet","position: "+i +"  value; "+question.singleAnswer);
                        recordBean.setUserAnswer(question.singleAnswer);
                    } else {
                        Log.i("NewActivityAnswerSheet","position: "+i + " 空掉了");
                        recordBean.setUserAnswer("");
                    }
                    break;
                case Constant.TYPE_MORE_CHOOSE:
                    String multiAnswer = "";
                    if (question.moreAnswerList != null && question.moreAnswerList.size() > 0) {
                        // Sorting works in place on the question's own list, so ["C","A"] is sent
                        // as "AC" and stays sorted for the analysis screen.
                        Collections.sort(question.moreAnswerList);
                        for (String str : question.moreAnswerList) {
                            multiAnswer += str;
                        }
                    }
                    recordBean.setUserAnswer(multiAnswer);
                    break;
                case Constant.TYPE_JUDGE_CHOOSE:
                    if (!TextUtils.isEmpty(question.singleAnswer)) {
                        recordBean.setUserAnswer(question.singleAnswer);
                    } else {
                        recordBean.setUserAnswer("");
                    }
                    break;
                case Constant.TYPE_INDEFINITE_CHOOSE:
                    String moreAnswer = "";
                    if (question.moreAnswerList != null && question.moreAnswerList.size() > 0) {
                        Collections.sort(question.moreAnswerList);
                        for (String str : question.moreAnswerList) {
                            moreAnswer += str;
                        }
                    }
                    recordBean.setUserAnswer(moreAnswer);
                    break;
                case Constant.TYPE_SUBJECT_CHOOSE:
                    // Subjective answers are always sent empty.
                    recordBean.setUserAnswer("");
                    break;
            }
            recordBeanList.add(recordBean);
        }
        recordForm.setRecord(recordBeanList);
        //提交测试结果到服务器
        if (TextUtils.isEmpty(paperTitle)) {
            paperTitle = mSubName;
        }

        // Subject id and user id go as strings, alongside the fixed "1" and nextId; only the
        // success callback leaves this screen.
        HttpService.testSubmit("" + mSubId, "" + MyApplication.USER_ID, paperRecord, "" + 1, recordForm, paperTitle, nextId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // Notifies subscribers that bank data changed; the chapter type event is also
                // caught by NewActivityEntireChapter, which reloads when its value is 3.
                EventBus.getDefault().post(new ChangeBankModel(true));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (questionModel != null) {
                    EventBus.getDefault().post(new BaseEventModel(questionModel.getTypeChapter()));
                    intent.putExtra("questionModel", questionModel);
                }
                // The right count comes from AnswerUtils over mQuestionList, not from the list
                // built in submit.
                int answerRightNum = AnswerUtils.getRightNum(mQuestionList);
                bundle.putParcelableArrayList("question_list", mQuestionList);
                intent.putExtras(bundle);
                intent.putExtra("questionRightNum", answerRightNum);
                intent.putExtra("falg", flag);
                intent.putExtra("questionrType", mQusetionType);
                intent.setClass(mContext, NewActivityAnswerAnalyze.class);
                // The analysis screen is started first; the question screen is then finished
                // through its static instance, only when it exists and is not already finishing,
                // and finally this sheet closes.
                startActivity(intent);

                if (NewActivityQuestion.mInstance != null && !NewActivityQuestion.mInstance.isFinishing()) {
                    NewActivityQuestion.mInstance.finish();
                }
                finish();
            }

            @Override
            public void onErrorState(String content) {
                // On failure the sheet stays open, so submitting again rebuilds and resends the
                // same questions.
                ToastUtil.showLongToast("提交失败，请检查网络" + content);
            }
        });

    }
}
