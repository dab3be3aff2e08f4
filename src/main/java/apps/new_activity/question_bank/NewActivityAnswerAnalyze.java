/*
 * Shows the answer report after a practice session: the question count, the number answered right,
 * the accuracy percentage and a five-column grid of questions. The grid can be switched between
 * all questions and only the wrong ones. The "下一篇" button reads the questionModel extra and,
 * depending on the exam type, finds the next item in lists held in ACache: either the next point
 * in special practice or the next paper or history record. For level-1 users, items flagged as
 * member-only open a consultation dialog. Other items update the model and start
 * NewActivityQuestion, finishing this screen, while running past the end shows a last-chapter
 * message and closes it.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewAnswerAnalyzeAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivityWeb;
import apps.new_activity.NewBaseActivity;

import bean.Paper;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewIntentQuestionModel;
import models.NewPracticeHistoryModel;
import models.QuestionListResult;
import models.QuestionResult;

import util.ACache;
import util.Address;
import util.AnswerUtils;
import util.PreferenceUtils;
import util.ShowUtils;
import util.SpannableStringUtils;
import util.ToastUtil;

public class NewActivityAnswerAnalyze extends NewBaseActivity {
    private Context mContext;
    private RecyclerView rlvAnalyze;
    private TextView tvPercentage, tvRightNum, tvAnalyzeNum;
    /**
     * This is the full list from the "question_list" extra. The error filter builds a separate
     * subset from it, so the full list remains available for the all-questions view.
     */
    private ArrayList<QuestionResult.Entity.Question> mQuestions;
    private String mQusetionType;
    private NewAnswerAnalyzeAdapter mAnalyzeAdapter;
    private Button btNext;
    /**
     * The level is read from preferences once, when the activity object is created. Only a value
     * of 1 makes items with the free flag set to 1 show the membership dialog instead of opening.
     */
    final int userLevel = PreferenceUtils.getIntPref("user_level", 0);
    /**
     * This holds the point list last used by specialWuestionList; inside that method a local
     * variable of the same name shadows it.
     */
    List<QuestionListResult.EntityBean.PointListBean.ExamPointListBean> examPointList = new ArrayList<>();

    //全部解析
    public void btAnalyzeAll(View view) {
        // The adapter's error mode is switched before the data is swapped, so the grid is rebuilt
        // in the matching mode.
        mAnalyzeAdapter.showErrorQuestion(false);
        mAnalyzeAdapter.setDatas(mQuestions);
    }

    //错题解析
    public void btAnalyzeError(View view) {
        ArrayList<QuestionResult.Entity.Question> errorQuestion = AnswerUtils.getErrorQuestion(mQuestions);
        mAnalyzeAdapter.showErrorQuestion(true);
        mAnalyzeAdapter.setDatas(errorQuestion);
    }

    //下一篇
    public void btBaseMenu(View view) {
        // Without the questionModel extra the button does nothing. Exam type 1 goes to special
        // practice, type 2 to the whole-chapter list, and type 3 ends with the last-chapter
        // message; any other value does nothing.
        NewIntentQuestionModel intentQuestionModel = getIntent().getParcelableExtra("questionModel");
        if (intentQuestionModel != null) {
            //练习模式 考试模式
            int examType = intentQuestionModel.getExamType();
            if (examType == 1) {
                specialWuestionList(intentQuestionModel);
            }
            if (examType == 3) {
                NoTextDatas();//当前已是最后一章
                finish();
            } else if (examType == 2) {
                entireChapterQuestionList(intentQuestionModel);
            }
        }

    }

    /**
     * 专项练习--下一篇
     */
    private void specialWuestionList(NewIntentQuestionModel intentQuestionModel) {

        // The chapter list is cached under "specialQuestionList". This method expects that entry
        // to be present and to contain groupPosition.
        ArrayList<QuestionListResult.EntityBean.PointListBean> pointBeanList = (ArrayList<QuestionListResult.EntityBean.PointListBean>) ACache.get(mContext).getAsObject("specialQuestionList");
        int groupPosition = intentQuestionModel.getGroupPosition();
        int childPosition = intentQuestionModel.getChildPosition();
        List<QuestionListResult.EntityBean.PointListBean.ExamPointListBean> examPointList = pointBeanList.get(groupPosition).getExamPointList();
        this.examPointList = examPointList;
        // Example: in group 0 with 3 points, childPosition 2 becomes 3, which is past the last
        // index 2. If group 0 is not the last chapter, navigation moves to group 1, child 0. In
        // the last chapter the index stays at 3, and the checks below end the practice.
        childPosition += 1; //点击item后 加1
        if (!(examPointList == null)) { /**< 当前章节已到末尾时,加载下一章的第一节    */
            if (childPosition > examPointList.size() - 1 && groupPosition < pointBeanList.size() - 1) {
                groupPosition += 1;
                childPosition = 0;
                examPointList = pointBeanList.get(groupPosition).getExamPointList();
                this.examPointList = examPointList;
            }
        }
        if (groupPosition > pointBeanList.size() - 1 && childPosition > examPointList.size() - 1) {
            NoTextDatas(); //当前已是最后一章
            finish();
        } else {
            // A chapter without a point list (null) ends the practice as an empty one does.
            if (examPointList == null || childPosition > examPointList.size() - 1) { /**< 如果下标越界,即到达头  */
                NoTextDatas();
                finish();
            } else { /**< 未越界   */
                QuestionListResult.EntityBean.PointListBean.ExamPointListBean examPointBean = examPointList.get(childPosition);
                // For userLevel 1, an item with isfree equal to 1 shows the dialog and this screen
                // stays open. Otherwise, and for every other level, the model takes the new
                // positions, subject, point id and name and is passed on to NewActivityQuestion,
                // which replaces this screen.
                if (userLevel == 1) {
                    if (examPointBean.getIsfree() == 1) {
                        showDialog();
                    } else {
                        intentQuestionModel.setGroupPosition(groupPosition);
                        intentQuestionModel.setChildPosition(childPosition);
                        intentQuestionModel.setSubID(examPointBean.getSubjectId());
                        intentQuestionModel.setPointId(examPointBean.getId());
                        intentQuestionModel.setSubName(examPointBean.getName());
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewActivityQuestion.class);
                        intent.putExtra("questionModel", intentQuestionModel);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    intentQuestionModel.setGroupPosition(groupPosition);
                    intentQuestionModel.setChildPosition(childPosition);
                    intentQuestionModel.setSubID(examPointBean.getSubjectId());
                    intentQuestionModel.setPointId(examPointBean.getId());
                    intentQuestionModel.setSubName(examPointBean.getName());
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewActivityQuestion.class);
                    intent.putExtra("questionModel", intentQuestionModel);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    //弹出会员提示窗口
    private void showDialog() {
        // The listener given to the dialog opens ActivityWeb on the online consultation address
        // with the title "咨询"; the report screen stays underneath.
        ShowUtils.showIsFreeDilog(this, "下一篇为会员专属题目，详情请咨询客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("url", Address.ONLINE_CONSULT_URL)
                        .putExtra("bannerTitle", "咨询"));
            }
        });
    }

    /**
     * 整章练习--下一篇(历史记录或题目列表)
     */
    private void entireChapterQuestionList(NewIntentQuestionModel intentQuestionModel) {
        // The position moves one past the current item. History mode reads the record list cached
        // as "questionHistoryList"; otherwise it reads the paper list cached as "questionList".
        // Example: position 4 in a 5-item list becomes 5, which equals the size, so the
        // last-chapter message shows and the screen closes.
        int position = intentQuestionModel.getPosition();
        position += 1;
        if (intentQuestionModel.isHistory()) {
            ArrayList<NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean> listBeans = (ArrayList<NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean>)
                    ACache.get(mContext).getAsObject("questionHistoryList");
            if (listBeans != null) {  //防止APP闪退时空指针
                if (position == listBeans.size()) //没有数据时
                {
                    NoTextDatas();
                    finish();
                } else {
                    NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean questionHistory = listBeans.get(position);
                    if (userLevel == 1) {
                        if (questionHistory.getIsFree() == 1) { /**< 会员专属,需要提示   */
                            showDialog();
                        } else {
                            intentQuestionModel.setSubID(questionHistory.getSubjectId());
                            intentQuestionModel.setPointId(questionHistory.getEpId());
                            intentQuestionModel.setSubName(questionHistory.getPaperName());
                            intentQuestionModel.setPosition(position);
                            Intent intent = new Intent();
                            intent.setClass(mContext, NewActivityQuestion.class);
                            // The incoming question type string is forwarded under the same
                            // "questionrType" key, together with the updated model.
                            intent.putExtra("questionrType", mQusetionType);
                            intent.putExtra("questionModel", intentQuestionModel);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        intentQuestionModel.setSubID(questionHistory.getSubjectId());
                        intentQuestionModel.setPointId(questionHistory.getEpId());
                        intentQuestionModel.setSubName(questionHistory.getPaperName());
                        intentQuestionModel.setPosition(position);
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewActivityQuestion.class);
                        intent.putExtra("questionrType", mQusetionType);
                        intent.putExtra("questionModel", intentQuestionModel);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                // A missing cache entry closes the screen with a toast instead of the last-chapter
                // message.
                ToastUtil.showShortToast("暂无下一篇");
                finish();
            }
        } else {
            ArrayList<Paper.EntityBean.PaperListBean> listBeans = (ArrayList<Paper.EntityBean.PaperListBean>) ACache.get(mContext).getAsObject("questionList");
            if (listBeans != null) {  //防止APP闪退时空指针
                if (position == listBeans.size()) //没有数据时
                {
                    NoTextDatas();
                    finish();
                } else {
                    Paper.EntityBean.PaperListBean paperListBean = listBeans.get(position);
                    if (userLevel == 1) {
                        if (paperListBean.getIsfree() == 1) { /**< 会员专属,需要提示   */
                            showDialog();
                        } else {
                            intentQuestionModel.setSubID(paperListBean.getSubjectId());
                            intentQuestionModel.setPointId(paperListBean.getId());
                            intentQuestionModel.setSubName(paperListBean.getName());
                            intentQuestionModel.setPosition(position);
                            Intent intent = new Intent();
                            intent.setClass(mContext, NewActivityQuestion.class);
                            intent.putExtra("questionrType", mQusetionType);
                            intent.putExtra("questionModel", intentQuestionModel);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        intentQuestionModel.setSubID(paperListBean.getSubjectId());
                        intentQuestionModel.setPointId(paperListBean.getId());
                        intentQuestionModel.setSubName(paperListBean.getName());
                        intentQuestionModel.setPosition(position);
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewActivityQuestion.class);
                        intent.putExtra("questionrType", mQusetionType);
                        intent.putExtra("questionModel", intentQuestionModel);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                // The paper-list branch handles a missing cache entry the same way as the history
                // branch.
                ToastUtil.showShortToast("暂无下一篇");
                finish();
            }
        }
    }

    /**
     * 点击下一张: 没有数据时调用
     */
    private void NoTextDatas() {
        // This only shows the message; each caller finishes the activity itself.
        MyApplication.showMsg("当前已是本章节最后章节,请换其他章节练练手！");
    }


    @Override
    public void iniUI() {
        mContext = this;
        mQusetionType = getIntent().getStringExtra("questionrType");
        ((TextView) findViewById(R.id.tvTitle)).setText("答题报告");
        tvPercentage = findViewById(R.id.tvPercentage);
        tvRightNum = findViewById(R.id.tvRightNum);
        tvAnalyzeNum = findViewById(R.id.tvAnalyzeNum);
        btNext = findViewById(R.id.btMenu);
        btNext.setText("下一篇");
        btNext.setVisibility(View.VISIBLE);
        rlvAnalyze = findViewById(R.id.rlvAnalyze);
        // The grid shows the per-question cells in five columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rlvAnalyze.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void iniDatas() {
        Intent intent = getIntent();
        // The "question_list" extra must be present and non-empty, because its size is used as the
        // divisor for the percentage below.
        mQuestions = intent.getParcelableArrayListExtra("question_list");
        int questionRightNum = intent.getIntExtra("questionRightNum", 0);
        tvAnalyzeNum.setText("题量" + mQuestions.size() + "题");//分析题量
        tvRightNum.setText("答对" + questionRightNum + "题");//答对题量
        // Integer division truncates: 7 right out of 9 gives 700 / 9 = 77.
        int percentage = questionRightNum * 100 / mQuestions.size();//准确率
        tvPercentage.setText(String.valueOf(percentage));
        // The percent sign is appended after the number as a separate span, at font size 34 and in
        // the main blue color.
        tvPercentage.append(new SpannableStringUtils.Builder().append("%")
                .setFontSize(34).setForegroundColor(getResources().getColor(R.color.colo_main_blue)).create());
        mAnalyzeAdapter = new NewAnswerAnalyzeAdapter(mContext, mQuestions);
        rlvAnalyze.setAdapter(mAnalyzeAdapter);
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_answer_analyze;
    }

    @Override
    public void mOnClick(View view) {

    }
}
