/*
 * Runs a question-answering screen that loads one question set, shows each question as a page of a
 * ViewPager and sends the user's answers to the server as they work through it. getDatas picks one
 * of four loaders by mExamType; each fills mQuestionList, which setQuestionDatas turns into one
 * fragment per question. Moving forward a page, pausing, confirming exit or tapping tvNextWrite
 * calls commitQuestion, which rebuilds the whole answer record from mQuestionList and stores the
 * id the server returns in nextId for the next submit. Favouriting, the analysis toggle and the
 * answer-sheet screen all act on the page that is current when they run.
 */
package apps.new_activity.question_bank;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;
import apps.new_fragments.NewFragmentQuestions;

import bean.PaperRecord;
import bean.QuestionRecordBean;
import bean.QuestionRecordForm;
import bean.TestContent;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import global.Constant;
import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.BaseEventModel;
import models.NewIntentQuestionModel;
import models.NewQuestionResult;
import models.QuestionResult;
import models.StatusResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import util.PreferenceUtils;
import util.ScreenUtil;
import util.ShowUtils;
import util.SpannableStringUtils;
import util.ToastUtil;
import util.Utils;

/**
 * The activity is its own page-change listener, registered in iniUI, and the three navigation
 * buttons register it as their click listener, with mOnClick switching on their view ids.
 */
public class NewActivityQuestion extends NewBaseActivity implements ViewPager.OnPageChangeListener {

    private TextView tvSectionName;
    private TextView tvTitleNumber;
    private ProgressBar pbSubjectSchedule;
    private Button btParsing;
    private ViewPager vpQuestions;
    private Chronometer mTimer;
    private TextView tvNext, tvPrevious;
    /**
     * Public static handle to this screen, assigned in iniUI each time the activity is built.
     */
    public static NewActivityQuestion mInstance;
    private Context mContext;
    /**
     * Flat list of every question across all sections in display order; it stays null until a
     * loader succeeds with at least one question, and the navigation and submit paths do nothing
     * while it is null. The fragments and commitQuestion both work from the entries of this same
     * list.
     */
    private ArrayList<QuestionResult.Entity.Question> mQuestionList;
    private int mSubId;
    private int mPointId;
    private String mSubName;
    /**
     * Load mode chosen in getDatas: 1 and 3 fetch a plain question list, 2 and 4 fetch a sectioned
     * paper into bean; the mode also decides how the favourite state is read and how the answer
     * sheet sizes its sections.
     */
    private int mExamType;
    /**
     * Index of the last selected page; onPageSelected compares against it so that only forward
     * moves trigger a submit.
     */
    private int mPosition;
    /**
     * Raised by the tvNextWrite button so the next successful submit shows the server message and
     * closes the screen.
     */
    private boolean isNextWrite;
    /**
     * Favourite state of the current question, flipped as soon as the button is tapped and then
     * settled by the favourite request callbacks.
     */
    private boolean isCollection;
    private TextView ibCollection;
    private NewQuestionResult mNewQuestionResult;
    private NewIntentQuestionModel questionModel;
    private String paperTitle;
    private TestContent bean;
    private String mQusetType;
    /**
     * Only loaded in mode 3, from the "falg" extra; it selects the wrong-question set and is
     * passed on to the answer sheet.
     */
    private int flag;
    /**
     * Record id returned in the "entity" field of each submit reply and sent with the following
     * submit; it starts at 0 except in history mode, where it is seeded from the loaded record.
     */
    private volatile int nextId;

    /**
     * Whether the analysis is currently shown; every page change resets it to hidden.
     */
    private boolean isShow;
    /**
     * Intent extra key; when true, iniUI makes the submit-and-finish button visible.
     */
    public static final String SHOW_TYPE = "show_next";

    /** * 收藏该题 */
    public void ibCollection(View view) {
        // With no questions loaded, tapping does nothing; otherwise the question under the pager's
        // current item is the one toggled.
        if (mQuestionList != null && mQuestionList.size() > 0) {
            int questionID = mQuestionList.get(vpQuestions.getCurrentItem())
                    .getId();
            // The flag is flipped before the request so a second tap while the first is in flight
            // sends the opposite request.
            if (!isCollection) {
                isCollection = true;
                favoriteQuestion(questionID);
            } else {
                isCollection = false;
                cancelFavoriteQuestion(questionID);
            }
        }

    }

    /** * 答题卡 */
    public void ibTopicCard(View view) {
        // The answer sheet is only opened once questions are loaded; otherwise a message is shown.
        if (mQuestionList != null && mQuestionList.size() > 0) {

            // Modes 1 and 3 load an unsectioned list, so the sheet is told there is a single
            // section; modes 2 and 4 set the count to the number of paper sections while loading.
            if (mExamType == 1 || mExamType == 3) {
                mNewQuestionResult.setTopicNumListSize(1);
            }
            // The answer sheet receives the current question list, including whatever answers the
            // pages have stored on it, inside the parcelable result.
            mNewQuestionResult.setQuestionList(mQuestionList);
            Bundle bundle = new Bundle();
            bundle.putParcelable("answerSheetList", mNewQuestionResult);
            // Paper details exist only in modes 2 and 4, where bean was filled from the paper
            // response.
            if (null != bean) {
                if (bean.getEntity() != null) {
                    if (bean.getEntity().getPaper() != null) {
                        bundle.putSerializable("TestContent", bean.getEntity()
                                .getPaper());
                    }
                }
            }

            // Besides the bundle, the intent carries the load parameters (model, point id,
            // question kind, mode, flag) and the current nextId under the extra keys as written
            // here.
            Intent intent = new Intent().setClass(mContext,
                    NewActivityAnswerSheet.class).putExtras(bundle).putExtra("questionModel", questionModel).putExtra("point_id",mPointId).putExtra("questionrType",mQusetType)
                    .putExtra("examType", mExamType).putExtra("falg", flag).putExtra("nextId", nextId);

            // Request code 0; onActivityResult does not check it and acts on any OK result
            // carrying data.
            startActivityForResult(intent, 0);
        } else {
            ShowUtils.showMsg(mContext, R.string.exam_no_question);
        }
    }


    /**
     * Builds one QuestionRecordBean per question in list order and posts them all with the paper
     * record; it is synchronized, but the network reply arrives later in a callback. It returns at
     * once when no questions are loaded.
     */
    private synchronized void commitQuestion() {
        if (null == mQuestionList) return;


        PaperRecord paperRecordId = new PaperRecord();
        // Paper modes (bean loaded) report the paper id, type 2 and the paper's reply time;
        // otherwise the record uses the point id from questionModel, type 1 and a reply time of
        // 30.
        if (null != bean) {
            paperRecordId.setEpId(bean.getEntity().getPaper().getId());
            paperRecordId.setType(2);
            paperRecordId.setReplyTime(bean.getEntity().getPaper()
                    .getReplyTime());
        } else {
            paperRecordId.setEpId(questionModel.getPointId());
            paperRecordId.setType(1);
            paperRecordId.setReplyTime(30);
        }
        // The test time is sent as 1 in every case.
        paperRecordId.setTestTime(1);

        QuestionRecordForm formBean = new QuestionRecordForm();
        QuestionRecordBean itemBean;
        List<QuestionRecordBean> mContent = new ArrayList<>();
        QuestionResult.Entity.Question question;
        for (int i = 0; i < mQuestionList.size(); i++) {
            itemBean = new QuestionRecordBean();
            question = mQuestionList.get(i);
            // A missing or empty isAsr is sent as an empty string in both answer fields rather
            // than as null.
            if (TextUtils.isEmpty(question.isAsr)) {
                itemBean.setAnswer("");
                itemBean.setAnswerLite("");
            } else {
                itemBean.setAnswer(question.isAsr);
                itemBean.setAnswerLite(question.isAsr);
            }

            // The section id stamped on the question at load time, turned into a string; questions
            // from the plain-list loaders carry whatever value their parsed data gave.
            itemBean.setPaperMiddle("" + question.paperMiddleId);

            // Every record is sent with a score of "0".
            itemBean.setScore("" + 0);
            // The point id is widened to long before being turned into text.
            itemBean.setPointId((long) question.pointId + "");
            itemBean.setQstIdsLite(question.id + "");
            itemBean.setQstType(question.qstType + "");
            // The user answer is derived by type: single and judge questions send singleAnswer,
            // multiple and indefinite questions send their choices joined, subjective questions
            // send an empty string, and any other type leaves the user answer unset at this step.
            switch (question.qstType) {
                case Constant.TYPE_SINGLE_CHOOSE://单选
                    if (!TextUtils.isEmpty(question.singleAnswer)) {
                        itemBean.setUserAnswer(question.singleAnswer);
                    } else {
                        itemBean.setUserAnswer("");
                    }
                    break;
                case Constant.TYPE_MORE_CHOOSE://多选
                    String multipleStr = "";
                    if (question.moreAnswerList != null
                            && question.moreAnswerList.size() > 0) {
                        // Sorting is done in place, so the question's own choice list stays sorted
                        // afterwards; for choices ["C", "A"] the sent answer is "AC".
                        Collections.sort(question.moreAnswerList);
                        for (String multiple : question.moreAnswerList) {
                            multipleStr += multiple;
                        }
                    }
                    itemBean.setUserAnswer(multipleStr);
                    break;
                case Constant.TYPE_JUDGE_CHOOSE:
                    if (!TextUtils.isEmpty(question.singleAnswer)) {
                        itemBean.setUserAnswer(question.singleAnswer);
                    } else {
                        itemBean.setUserAnswer("");
                    }
                    break;
                case Constant.TYPE_INDEFINITE_CHOOSE://不定项
                    String multipleStrs = "";
                    if (question.moreAnswerList != null
                            && question.moreAnswerList.size() > 0) {
                        // Same joining as the multiple-choice case: choices ["D", "B", "A"] are
                        // sorted in place and sent as "ABD".
                        Collections.sort(question.moreAnswerList);
                        for (String multiple : question.moreAnswerList) {
                            multipleStrs += multiple;
                        }
                    }
                    itemBean.setUserAnswer(multipleStrs);
                    break;
                case Constant.TYPE_SUBJECT_CHOOSE:
                    itemBean.setUserAnswer("");
                    break;
            }

            // 还没画出选项的页（如刚打开的历史记录）沿用上次保存的作答
            if (question.singleAnswer == null && question.moreAnswerList == null && question.userAnswer != null) {
                // The saved answer wins only when both answer fields are null; once a page has set
                // either field, even to an empty value, the switch result above is sent instead.
                itemBean.setUserAnswer(question.userAnswer);
            }
            mContent.add(itemBean);
        }

        formBean.setRecord(mContent);
        // opType is "0" when the current page is the last one and "1" otherwise; with 10
        // questions, page index 9 sends "0" and index 8 sends "1".
        String type = vpQuestions.getCurrentItem() == mQuestionList.size() - 1 ? "0"
                : "1";
        Log.i("commitQuestion", "mSubId: " + mSubId + "    nextId: " + nextId + "    opType: " + type + "    mSubName: " + mSubName);

        // The form, paper record, opType, subject name and current nextId go out together; the
        // reply is handled asynchronously below.
        HttpService.testSubmit(mSubId + "", MyApplication.USER_ID + "", paperRecordId, type, formBean, mSubName, nextId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String json) {
                Log.i("commitQuestion", json);
                try {
                    JSONObject object = new JSONObject(json);
                    // A reply without an integer "entity" throws here, so nextId keeps its old
                    // value and isNextWrite stays set.
                    nextId = object.getInt("entity");
                    // Only the tvNextWrite path closes the screen here; submits from paging or
                    // pausing just refresh nextId.
                    if (isNextWrite) {
                        isNextWrite = false;
                        ToastUtil.showLongToast(object.getString("message"));
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorState(String errMsg) {

                // On failure isNextWrite is left as it was, so if it was set, the next successful
                // submit from any path will show the message and finish.
                ToastUtil.showLongToast("提交失败，请检查网络" + errMsg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The sheet reports a 1-based position, so 5 selects page index 4; a missing extra
            // yields 0 and so asks for index -1.
            int subjectPosition = data.getIntExtra("subjectPosition", 0);

            // Changing the page here goes through onPageSelected, which submits when the chosen
            // page lies after the previous one.
            vpQuestions.setCurrentItem(subjectPosition - 1);

        }
    }

    @Override
    public void iniUI() {

        // mContext is this activity; it is the object registered on EventBus and used for dialogs
        // and toasts.
        mInstance = this;
        mContext = this;

        // Read before anything else so the submit-and-finish button's visibility can be set
        // further down.
        boolean showNext = getIntent().getBooleanExtra(SHOW_TYPE, false);
        questionModel = getIntent().getParcelableExtra("questionModel");
        tvSectionName = findViewById(R.id.tvSectionName);
        tvTitleNumber = findViewById(R.id.tvTitleNumber);
        pbSubjectSchedule = findViewById(R.id.pbSubjectSchedule);
        btParsing = findViewById(R.id.btParsing);
        vpQuestions = findViewById(R.id.vpQuestions);
        // The activity itself receives page events, so onPageSelected drives the title, buttons,
        // favourite label and forward submits.
        vpQuestions.setOnPageChangeListener(this);
        mTimer = findViewById(R.id.timer);
        mNewQuestionResult = new NewQuestionResult();

        ((TextView) findViewById(R.id.tvTitle)).setText("");
        findViewById(R.id.ibTopicCard).setVisibility(View.VISIBLE);
        TextView ibAnalyze = findViewById(R.id.ibAnalyze);
        ibAnalyze.setVisibility(View.VISIBLE);
        // Each tap flips isShow and posts an AnalyzeEvent with the new state and no tag; paging
        // later posts a hide event with the "hide" tag.
        ibAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    isShow = false;
                    EventBus.getDefault().post(new AnalyzeEvent(false, null));
                } else {
                    isShow = true;
                    EventBus.getDefault().post(new AnalyzeEvent(true, null));
                }
            }
        });



        ibCollection = findViewById(R.id.ibCollection);
        ibCollection.setVisibility(View.VISIBLE);

        // Registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(mContext);


        TextView tvNextWrite = findViewById(R.id.tvNextWrite);
        tvPrevious = findViewById(R.id.tvPrevious);
        tvNext = findViewById(R.id.tvNext);

        tvNextWrite.setOnClickListener(this);
        tvPrevious.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the extra is
        // absent.
        tvNextWrite.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);

        // With a questionModel the ids, name and mode come from it and the "exam_name" extra, if
        // non-empty, overrides the title; without one they come from plain extras, each defaulting
        // to 0 or null.
        if (null != questionModel) {

            mSubId = questionModel.getSubID();
            // The model's point id is narrowed to int here.
            mPointId = (int) questionModel.getPointId();
            mSubName = questionModel.getSubName();
            mExamType = questionModel.getExamType();
            if (!TextUtils.isEmpty(getIntent().getStringExtra("exam_name"))) {
                tvSectionName.setText(getIntent().getStringExtra("exam_name"));
            } else {
                tvSectionName.setText(mSubName);

            }


        } else {
            mSubId = getIntent().getIntExtra("sub_id", 0);
            mPointId = getIntent().getIntExtra("point_id", 0);
            mSubName = getIntent().getStringExtra("sub_name");
            mExamType = getIntent().getIntExtra("examType", 0);
            tvSectionName.setText(mSubName);

        }

        mQusetType = getIntent().getStringExtra("questionrType");
        if (null != mQusetType) {
            // Only the "mold" question kind shows the timer layout; the chronometer itself is
            // started after the pages are built in every mode.
            if ("mold".equals(mQusetType)) {
                findViewById(R.id.timer_layout).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void iniDatas() {

        // All loading goes through getDatas, which picks the request from mExamType.
        getDatas();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same object registered in iniUI.
        EventBus.getDefault().unregister(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(BaseEventModel event) {
    }

    @Override
    public void mOnClick(View view) {
        switch (view.getId()) {
            case R.id.tvNextWrite:
                // The flag is raised before the submit so its success callback closes the screen.
                isNextWrite = true;
                commitQuestion();
                break;
            case R.id.tvPrevious:
                // Previous does nothing before questions load or on the first page.
                if (mQuestionList == null) return;

                if (vpQuestions.getCurrentItem() == 0) {
                    return;
                }
                vpQuestions.setCurrentItem(vpQuestions.getCurrentItem() - 1);
                break;
            case R.id.tvNext:
                // Next does nothing before questions load or on the last page.
                if (mQuestionList == null) return;

                if (vpQuestions.getCurrentItem() == mQuestionList.size() - 1) {
                    return;
                }
                // setCurrentItem fires onPageSelected, which commits on a forward move.
                vpQuestions.setCurrentItem(vpQuestions.getCurrentItem() + 1);
                break;
            // Any other click routed here stops the chronometer.
            default:
                mTimer.stop();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Submits on every pause, which includes opening the answer sheet and the finish() after
        // the exit dialog, so those paths are followed by a submit here as well.
        commitQuestion();
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        // The loading dialog is closed by setTitleNum once pages are shown, or by each loader's
        // empty and error branches.
        showBaseProgressDialog();
        switch (mExamType) {
            case 1://题库登陆时考试
                // Mode 1 needs questionModel, since the question count comes from its special
                // title number.
                examQuestion(questionModel.getSpecialTitleNum());
                break;
            case 2://在线考试
                getExamDataByType();
                break;
            case 3://错题
                // Defaults to Constant.FLAG_RANDOM when the extra is missing.
                flag = getIntent().getIntExtra("falg", Constant.FLAG_RANDOM);
                errorQuestion();
                // The title set in iniUI is replaced by the "exam_name" extra in this mode.
                tvSectionName.setText(getIntent().getStringExtra("exam_name"));
                break;
            case 4://历史
                getExamDataByHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 滑动界面
     *
     * @param position
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * 设置题号和ProgressBar进度
     *
     * @param position
     */
    private void setTitleNum(int position) {
        // The counter is 1-based: at position 2 of 10 it shows "3" followed by a grey "/10" at
        // 12dp, and the progress bar reads 3 of 10.
        int currentPager = position + 1;

        int textSize = ScreenUtil.dip2px(12);

        tvTitleNumber.setText(String.valueOf(currentPager));
        SpannableStringBuilder mBuilder = new SpannableStringUtils.Builder()
                .append("/" + mQuestionList.size())
                .setForegroundColor(getResources().getColor(R.color.color_d6d6d6))
                .setFontSize(textSize).create();
        tvTitleNumber.append(mBuilder);
        pbSubjectSchedule.setMax(mQuestionList.size());
        pbSubjectSchedule.setProgress(currentPager);
        // Closing the dialog here is what ends the loading state once the first page is titled.
        dismissDialog();

    }

    @Override
    public void onPageSelected(int position) {
        // Called by the pager on page changes and directly by the plain-list loaders with 0, so
        // the title and buttons are set even before the fragments are attached.
        setTitleNum(position);
        QuestionResult.Entity.Question question = mQuestionList.get(position);
        // Modes 1 and 3 treat any favoritesId above 0 as favourited; the other modes use the
        // question's own isCollection flag, and the favourite callbacks update both fields to
        // match.
        if (mExamType == 1 || mExamType == 3) {
            isCollection(question.favoritesId>0);
        } else {
            isCollection(question.isCollection);

        }
        // The last page disables Next and greys it; every other page enables it in black.
        if (position == mQuestionList.size() - 1) {
            tvNext.setEnabled(false);
            tvNext
                    .setTextColor(ContextCompat.getColor(this, R.color.viewColor3));
        } else {
            tvNext.setEnabled(true);
            tvNext.setTextColor(ContextCompat.getColor(this, android.R.color.black));

        }
        // The first page disables Previous the same way.
        if (position == 0) {
            tvPrevious.setEnabled(false);
            tvPrevious.setTextColor(ContextCompat.getColor(this, R.color.viewColor3));
        } else {
            tvPrevious.setEnabled(true);
            tvPrevious.setTextColor(ContextCompat.getColor(this, android.R.color.black));

        }
        // Submits only when moving forward: going from page 3 to 5 submits, 5 to 4 does not; since
        // mPosition starts at 0, the initial call for page 0 does not submit.
        if (mPosition < position) {
            commitQuestion();
        }
        this.mPosition = position;

        isShow = false;
        // Any open analysis is hidden on every page change, tagged "hide" so subscribers can tell
        // it from a button toggle.
        EventBus.getDefault().post(new AnalyzeEvent(false, "hide"));
    }

    /**
     * 页面滑动监听事件
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * ViewPager适配器
     */
    private class QuestionsFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Holds every question fragment, built up front in setQuestionDatas; getItem indexes this
         * list directly, so its order matches mQuestionList.
         */
        private List<Fragment> mList = new ArrayList<>();

        public QuestionsFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of failing.
            return mList == null ? 0 : mList.size();
        }

    }

    /**
     * Updates the label and the flag together without any request; the loaders and onPageSelected
     * use it to show the stored state of a question.
     */
    public void isCollection(boolean isCollection) {
        if (isCollection) {
            ibCollection.setText("取消收藏");
        } else {
            ibCollection.setText("收藏");

        }

        this.isCollection = isCollection;
    }

    private void setQuestionDatas() {

        // Builds one fragment per question, each given its index and the whole shared list, inside
        // an Observable composed with Utils.io_main; the adapter is attached in onNext.
        Observable.just(mQuestionList)
                .map(new Func1<ArrayList<QuestionResult.Entity.Question>, List<Fragment>>() {
                    @Override
                    public List<Fragment> call(ArrayList<QuestionResult.Entity.Question> mQuestionList) {

                        List<Fragment> mFragmentList = new ArrayList<>();
                        for (int i = 0; i < mQuestionList.size(); i++) {
                            mFragmentList.add(NewFragmentQuestions.getInstance(i, mQuestionList));
                        }
                        return mFragmentList;
                    }
                })
                .compose(Utils.<List<Fragment>>io_main())
                .subscribe(new Subscriber<List<Fragment>>() {
                    @Override
                    public void onCompleted() {
                        // The chronometer starts once the pages have been delivered, since
                        // onCompleted follows onNext.
                        mTimer.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure while building pages only closes the dialog, leaving the pager
                        // empty.
                        dismissDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<Fragment> mFragmentList) {

                        vpQuestions.setAdapter(new QuestionsFragmentAdapter(
                                getSupportFragmentManager(), mFragmentList));
                        vpQuestions.setCurrentItem(0);
                        //一次性生成并保留全部fragment
                        vpQuestions.setOffscreenPageLimit(mFragmentList.size());
                        //进入考试页面后，直接跳到未做题目
                        if (mExamType == 4) {
                            // The first page's number stands when every question has an answer.
                            setTitleNum(0);
                            for (int i = 0; i < mQuestionList.size(); i++) {
                                String userAnswer = mQuestionList.get(i).userAnswer;
                                if (TextUtils.isEmpty(userAnswer)) {
                                    vpQuestions.setCurrentItem(i);
                                    setTitleNum(i);
                                    break;
                                }
                            }
                        } else {
                            // Every other mode starts on the first page.
                            setTitleNum(0);
                            vpQuestions.setCurrentItem(0);

                        }

                    }
                });


    }

    /**
     * Loads a past paper by the "questionId" extra (default 0) and flattens its sections into
     * mQuestionList, copying each question's saved user answer so it can be resubmitted and used
     * to find the first unanswered page.
     */
    private void getExamDataByHistory() {
        int questionId = getIntent().getIntExtra("questionId", 0);

        Log.i("NewActivityQuestion", "getExamDataByHistory: " + questionId);

        HttpService.getHistoryPaperContent(questionId + "", MyApplication.USER_ID + "", new SimpleStringCallback() {
            // Id of the section being flattened, stamped onto each of its questions as
            // paperMiddleId.
            private int paperMiddle;

            @Override
            public void onSuccess(final String s) {

                Log.i("getExamDataByHistory", s);
                showEmptyView();
                if (!TextUtils.isEmpty(s)) {
                    mStatusViewLayout.showContent();
                    // Storing the paper in bean makes later submits use the paper branch of
                    // commitQuestion and lets the answer sheet receive the paper.
                    bean = new Gson().fromJson(s, TestContent.class);
                    paperTitle = bean.getEntity() != null && bean.getEntity().getPaper() != null ? bean.getEntity().getPaper().getAuthor() : null;
                    TestContent.EntityBean entity = bean.getEntity();
                    if (entity != null) {
                        // Seeding nextId from the loaded record means the first submit sends that
                        // record's id instead of 0.
                        nextId = entity.getPaperRecord().id;
                    }
                    // A paper is only shown when it has paper details and at least one section;
                    // anything else shows the empty view and hides the favourite button.
                    if (entity != null && entity.getPaper() != null && entity.getPaperMiddleList() != null && entity.getPaperMiddleList().size() > 0) {
                        QuestionResult model = new QuestionResult();
                        QuestionResult.Entity questionBank = new QuestionResult.Entity();
                        questionBank.testTime = entity.getPaper()
                                .getReplyTime() + "";
                        model.entity = questionBank;

                        questionBank.queryQuestionList = new ArrayList<>();
                        int size = bean.getEntity().getPaperMiddleList()
                                .size();
                        // 通过父list获取题型大小，然后动态设置题型index
                        mNewQuestionResult.setTopicNumListSize(size);

                        for (int i = 0; i < size; i++) {

                            TestContent.EntityBean.PaperMiddleListBean paperMiddle = bean
                                    .getEntity().getPaperMiddleList().get(i);
                            List<QuestionResult.Entity.Question> list = new ArrayList<>();
                            // A section with a null question list adds no questions; the other
                            // sections are still shown. Type 4 sections must also carry a non-null
                            // list here, although their questions come from complexList.
                            if (paperMiddle.getQstMiddleList() == null) {
                                continue;
                            }
                            this.paperMiddle = paperMiddle.getId();
                            // 题型分类
                            if (paperMiddle.getType() <= 6 && paperMiddle.getType() != 4) {
                                // 每一个题型所含的问题数目
                                for (int j = 0; j < paperMiddle.getQstMiddleList()
                                        .size(); j++) {
                                    TestContent.EntityBean.PaperMiddleListBean.QstMiddleListBean stMiddle = paperMiddle
                                            .getQstMiddleList().get(j);
                                    // Only the first question of the first section sets the
                                    // favourite label during loading; onPageSelected replaces it
                                    // once a page is shown.
                                    if (i == 0 && j == 0) {
                                        if (stMiddle.getFavoritesId() != 0) {
                                            isCollection(true);
                                        } else {
                                            isCollection(false);
                                        }
                                    }
                                    QuestionResult.Entity.Question question = new QuestionResult.Entity.Question();
                                    question.qstContent = stMiddle.getQstContent();
                                    question.paperMiddleId = this.paperMiddle;
                                    question.id = stMiddle.getQstId();
                                    question.isAsr = stMiddle.getIsAsr();
                                    question.optOrder = stMiddle.getOptOrder();
                                    question.pointId = stMiddle.getPointId();
                                    question.qstAnalyze = stMiddle.getQstAnalyze();
                                    question.qstType = stMiddle.getQuestionType();
                                    question.favoritesId = stMiddle.getFavoritesId();
                                    // Carried over so commitQuestion can resend it for pages whose
                                    // options were never drawn and so the jump to the first
                                    // unanswered page works.
                                    question.userAnswer = stMiddle.getUserAnswer();

                                    List<QuestionResult.Entity.Option> options = new ArrayList<>();
                                    for (int k = 0; k < stMiddle.getOptionList()
                                            .size(); k++) {
                                        TestContent.EntityBean.PaperMiddleListBean.OptionListBean optionList = stMiddle
                                                .getOptionList().get(k);
                                        QuestionResult.Entity.Option option = new QuestionResult.Entity.Option();
                                        option.optContent = optionList
                                                .getOptContent();
                                        option.optOrder = optionList
                                                .getOptOrder();
                                        option.qstType = optionList.getQstType();
                                        options.add(option);
                                    }
                                    question.options = options;
                                    // Questions of type 0, 4 or above 6 are dropped even inside an
                                    // accepted section, so a type 7 question never reaches the
                                    // list.
                                    if (question.qstType > 0 && question.qstType <= 6 && question.qstType != 4) {

                                        list.add(question);
                                    }

                                }
                            } else if (paperMiddle.getType() == 4) {
                                // 分离综合体试题
                                List<TestContent.EntityBean.PaperMiddleListBean.ComplexListBean> complexList = paperMiddle.getComplexList();
                                // Each child question of a composite becomes its own page, its
                                // text being the shared stem, an HTML line break and its own text,
                                // for example "Stem<br>Question 1".
                                for (int j = 0; j < complexList.size(); j++) {

                                    TestContent.EntityBean.PaperMiddleListBean.ComplexListBean complexListBean = complexList.get(j);
                                    String questionStem = complexListBean.getComplexContent();
                                    for (int k = 0; k < complexListBean.getQstMiddleList().size(); k++) {
                                        TestContent.EntityBean.PaperMiddleListBean.ComplexListBean.QueryQstMiddleListBean subQuestion = complexListBean.getQstMiddleList().get(k);

                                        //保存是否收藏
                                        if (i == 0 && j == 0) {
                                            if (subQuestion.getFavoritesId() != 0) {
                                                isCollection(true);
                                            } else {
                                                isCollection(false);
                                            }
                                        }
                                        QuestionResult.Entity.Question question = new QuestionResult.Entity.Question();

                                        question.qstContent = questionStem + "<br>" + subQuestion.getQstContent();
                                        question.paperMiddleId = this.paperMiddle;
                                        question.id = subQuestion.getQstId();
                                        question.isAsr = subQuestion.getIsAsr();
                                        question.optOrder = subQuestion.getOptOrder();
                                        question.pointId = subQuestion.getPointId();
                                        question.qstAnalyze = subQuestion.getQstAnalyze();
                                        question.qstType = subQuestion.getQuestionType();
                                        question.userAnswer = subQuestion.getUserAnswer();
                                        question.favoritesId = subQuestion.getFavoritesId();
                                        List<QuestionResult.Entity.Option> options = new ArrayList<>();
                                        for (int l = 0; l < subQuestion.getOptionList()
                                                .size(); l++) {
                                            TestContent.EntityBean.PaperMiddleListBean.OptionListBean optionList = subQuestion
                                                    .getOptionList().get(l);
                                            QuestionResult.Entity.Option option = new QuestionResult.Entity.Option();
                                            option.optContent = optionList
                                                    .getOptContent();
                                            option.optOrder = optionList
                                                    .getOptOrder();
                                            option.qstType = optionList.getQstType();
                                            options.add(option);
                                        }
                                        question.options = options;

                                        // The same type filter as for plain sections applies to
                                        // composite children.
                                        if (question.qstType > 0 && question.qstType <= 6 && question.qstType != 4) {

                                            list.add(question);
                                        }

                                    }
                                }

                            }
                            // Sections are appended in server order, so the flat list keeps
                            // section order.
                            questionBank.getQueryQuestionList().addAll(list);
                        }

                        ArrayList<QuestionResult.Entity.Question> queryQuestionList = questionBank.getQueryQuestionList();
                        // An accepted paper that yields no usable questions gets the same empty
                        // view; mQuestionList stays null, so paging and submits do nothing.
                        if (queryQuestionList == null || queryQuestionList.isEmpty()) {
                            dismissDialog();

                            mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无试卷");
                            ibCollection.setVisibility(View.GONE);
                            return;
                        }

                        // The list is published before the pages are built, because the fragments
                        // and onPageSelected read it.
                        mQuestionList = queryQuestionList;
                        setQuestionDatas();
                    } else {
                        dismissDialog();
                        mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无试卷");
                        ibCollection.setVisibility(View.GONE);
                    }
                } else {
                    dismissDialog();
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无试卷");
                    ibCollection.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A request failure closes the dialog and shows the no-network view.
                dismissDialog();
                showNoNetView();
            }
        });

    }


    /**
     * Loads the paper for mPointId and flattens it exactly like the history loader, except that
     * nextId is not seeded and saved user answers are not copied onto the questions.
     */
    private void getExamDataByType() {

        HttpService.getTestPaperContent(mPointId + "", MyApplication.USER_ID + "", new SimpleStringCallback() {
            // Holds the current section id while flattening, as in the history loader.
            private int paperMiddle;

            @Override
            public void onSuccess(final String s) {
                Log.i("NewActivityQuestion", s);
                showEmptyView();
                if (!TextUtils.isEmpty(s)) {
                    mStatusViewLayout.showContent();
                    // Filling bean switches commitQuestion to the paper branch with type 2 and the
                    // paper's reply time.
                    bean = new Gson().fromJson(s, TestContent.class);
                    paperTitle = bean.getEntity() != null && bean.getEntity().getPaper() != null ? bean.getEntity().getPaper().getAuthor() : null;
                    TestContent.EntityBean entity = bean.getEntity();

                    // Missing paper details or an empty section list lead to the empty view.
                    if (entity != null && entity.getPaper() != null && entity.getPaperMiddleList() != null && entity.getPaperMiddleList().size() > 0) {
                        QuestionResult model = new QuestionResult();
                        QuestionResult.Entity questionBank = new QuestionResult.Entity();
                        questionBank.testTime = entity.getPaper()
                                .getReplyTime() + "";
                        model.entity = questionBank;

                        questionBank.queryQuestionList = new ArrayList<>();
                        int size = bean.getEntity().getPaperMiddleList()
                                .size();
                        // 通过父list获取题型大小，然后动态设置题型index
                        mNewQuestionResult.setTopicNumListSize(size);

                        for (int i = 0; i < size; i++) {

                            TestContent.EntityBean.PaperMiddleListBean paperMiddle = bean
                                    .getEntity().getPaperMiddleList().get(i);
                            List<QuestionResult.Entity.Question> list = new ArrayList<>();
                            // A section without a question list contributes nothing, while the
                            // others are still flattened.
                            if (paperMiddle.getQstMiddleList() == null) {
                                continue;
                            }
                            this.paperMiddle = paperMiddle.getId();
                            // 题型分类
                            if (paperMiddle.getType() <= 6 && paperMiddle.getType() != 4) {
                                // 每一个题型所含的问题数目
                                for (int j = 0; j < paperMiddle.getQstMiddleList()
                                        .size(); j++) {
                                    TestContent.EntityBean.PaperMiddleListBean.QstMiddleListBean stMiddle = paperMiddle
                                            .getQstMiddleList().get(j);
                                    // The first question of the first section sets the initial
                                    // favourite label.
                                    if (i == 0 && j == 0) {
                                        if (stMiddle.getFavoritesId() != 0) {
                                            isCollection(true);
                                        } else {
                                            isCollection(false);
                                        }
                                    }
                                    QuestionResult.Entity.Question question = new QuestionResult.Entity.Question();
                                    question.qstContent = stMiddle.getQstContent();
                                    question.paperMiddleId = this.paperMiddle;
                                    question.id = stMiddle.getQstId();
                                    question.isAsr = stMiddle.getIsAsr();
                                    question.optOrder = stMiddle.getOptOrder();
                                    question.pointId = stMiddle.getPointId();
                                    question.qstAnalyze = stMiddle.getQstAnalyze();
                                    question.qstType = stMiddle.getQuestionType();
                                    question.favoritesId = stMiddle.getFavoritesId();

                                    List<QuestionResult.Entity.Option> options = new ArrayList<>();
                                    for (int k = 0; k < stMiddle.getOptionList()
                                            .size(); k++) {
                                        TestContent.EntityBean.PaperMiddleListBean.OptionListBean optionList = stMiddle
                                                .getOptionList().get(k);
                                        QuestionResult.Entity.Option option = new QuestionResult.Entity.Option();
                                        option.optContent = optionList
                                                .getOptContent();
                                        option.optOrder = optionList
                                                .getOptOrder();
                                        option.qstType = optionList.getQstType();
                                        options.add(option);
                                    }
                                    question.options = options;
                                    // Only types 1 to 6 other than 4 are kept, the same filter as
                                    // in the history loader.
                                    if (question.qstType > 0 && question.qstType <= 6 && question.qstType != 4) {

                                        list.add(question);
                                    }

                                }
                            } else if (paperMiddle.getType() == 4) {
                                // 分离综合体试题
                                List<TestContent.EntityBean.PaperMiddleListBean.ComplexListBean> complexList = paperMiddle.getComplexList();
                                for (int j = 0; j < complexList.size(); j++) {

                                    TestContent.EntityBean.PaperMiddleListBean.ComplexListBean complexListBean = complexList.get(j);
                                    String questionStem = complexListBean.getComplexContent();
                                    for (int k = 0; k < complexListBean.getQstMiddleList().size(); k++) {
                                        TestContent.EntityBean.PaperMiddleListBean.ComplexListBean.QueryQstMiddleListBean subQuestion = complexListBean.getQstMiddleList().get(k);

                                        //保存是否收藏
                                        if (i == 0 && j == 0) {
                                            if (subQuestion.getFavoritesId() != 0) {
                                                isCollection(true);
                                            } else {
                                                isCollection(false);
                                            }
                                        }
                                        QuestionResult.Entity.Question question = new QuestionResult.Entity.Question();

                                        // Composite children get the stem prepended with an HTML
                                        // line break, as in the history loader.
                                        question.qstContent = questionStem + "<br>" + subQuestion.getQstContent();
                                        question.paperMiddleId = this.paperMiddle;
                                        question.id = subQuestion.getQstId();
                                        question.isAsr = subQuestion.getIsAsr();
                                        question.optOrder = subQuestion.getOptOrder();
                                        question.pointId = subQuestion.getPointId();
                                        question.qstAnalyze = subQuestion.getQstAnalyze();
                                        question.qstType = subQuestion.getQuestionType();
                                        question.favoritesId = subQuestion.getFavoritesId();
                                        List<QuestionResult.Entity.Option> options = new ArrayList<>();
                                        for (int l = 0; l < subQuestion.getOptionList()
                                                .size(); l++) {
                                            TestContent.EntityBean.PaperMiddleListBean.OptionListBean optionList = subQuestion
                                                    .getOptionList().get(l);
                                            QuestionResult.Entity.Option option = new QuestionResult.Entity.Option();
                                            option.optContent = optionList
                                                    .getOptContent();
                                            option.optOrder = optionList
                                                    .getOptOrder();
                                            option.qstType = optionList.getQstType();
                                            options.add(option);
                                        }
                                        question.options = options;

                                        if (question.qstType > 0 && question.qstType <= 6 && question.qstType != 4) {

                                            list.add(question);
                                        }

                                    }
                                }

                            }
                            // Appending per section keeps questions in section order.
                            questionBank.getQueryQuestionList().addAll(list);
                        }

                        ArrayList<QuestionResult.Entity.Question> queryQuestionList = questionBank.getQueryQuestionList();
                        // No usable question leaves mQuestionList null and shows the empty view.
                        if (queryQuestionList == null || queryQuestionList.isEmpty()) {
                            dismissDialog();

                            mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无试卷");
                            ibCollection.setVisibility(View.GONE);
                            return;
                        }

                        mQuestionList = queryQuestionList;
                        setQuestionDatas();
                    } else {
                        dismissDialog();
                        mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无试卷");
                        ibCollection.setVisibility(View.GONE);
                    }
                } else {
                    dismissDialog();
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无试卷");
                    ibCollection.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A request failure closes the dialog and shows the no-network view.
                dismissDialog();
                showNoNetView();
            }
        });


    }

    /**
     * 收藏该题
     *
     * @param questionID
     */
    private void favoriteQuestion(final int questionID) {

        // On a successful reply the label, the question's isCollection flag and, in modes 1 and 3,
        // its favoritesId are updated on whichever question is current when the reply arrives.
        HttpService.favoriteQuestion(questionID, mSubId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String json) {
                StatusResult model = new Gson().fromJson(json,
                        StatusResult.class);
                if (model.success) {
                    ShowUtils.showMsg(mContext,
                            R.string.exam_question_favorite_success);
                    ibCollection.setText("取消收藏");
                    mQuestionList.get(vpQuestions.getCurrentItem())
                            .setCollection(true);
                    // Modes 1 and 3 read favourite state from favoritesId > 0 in onPageSelected,
                    // so any positive id is stored to make the favourite stick when paging back.
                    if (mExamType == 1 || mExamType == 3) {
                        mQuestionList.get(vpQuestions.getCurrentItem())
                                .setFavoritesId(11111);
                    }
                } else {
                    ShowUtils.showMsg(mContext,
                            R.string.exam_question_favorite_fail);
                }
                isCollection = true;
            }

            @Override
            public void onErrorState(String errMsg) {
                MyApplication.showMsg(errMsg);
                isCollection = false; // 服务器未收藏：恢复点击前的状态
            }
        });

    }

    /**
     * 取消收藏该题
     *
     * @param questionID
     */
    private void cancelFavoriteQuestion(int questionID) {
        // Mirrors favoriteQuestion: a successful reply clears the question's isCollection flag
        // and, in modes 1 and 3, resets favoritesId to 0 so onPageSelected shows it as not
        // favourited.
        HttpService.cancelFavoriteQuestion(questionID, mSubId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String json) {
                StatusResult model = new Gson().fromJson(json,
                        StatusResult.class);
                if (model.success) {
                    ShowUtils.showMsg(mContext,
                            R.string.exam_question_cancel_favorite_success);
                    mQuestionList.get(vpQuestions.getCurrentItem())
                            .setCollection(false);
                    ibCollection.setText("收藏");
                    if (mExamType == 1 || mExamType == 3) {
                        mQuestionList.get(vpQuestions.getCurrentItem())
                                .setFavoritesId(0);
                    }
                } else {
                    ShowUtils.showMsg(mContext,
                            R.string.exam_question_cancel_favorite_fail);
                }
                isCollection = false;
            }

            @Override
            public void onErrorState(String errMsg) {
                MyApplication.showMsg(errMsg);
                isCollection = true; // 服务器未取消：恢复点击前的状态
            }
        });

    }

    /**
     * 模拟考试
     */
    private void examQuestion(int num) {
        // Fetches num questions for the subject and point; the reply's entity list becomes
        // mQuestionList directly with no section flattening.
        HttpService.getExamQuestion(mSubId, mPointId, num, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String json) {
                showEmptyView();
                QuestionResult bean = new Gson().fromJson(json, QuestionResult.class);

                mQuestionList = bean.entity.getQueryQuestionList();
                // A null or empty list shows the empty view and hides the favourite button,
                // leaving navigation inert.
                if (mQuestionList == null || mQuestionList.size() == 0) {
                    dismissDialog();
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无练习");
                    ibCollection.setVisibility(View.GONE);
                    return;
                }

                setQuestionDatas();
                // Calling onPageSelected directly sets the title, buttons and favourite label for
                // page 0 without waiting for the pages, and cannot submit because mPosition is
                // still 0.
                onPageSelected(0);

            }

            @Override
            public void onErrorState(String errMsg) {
                dismissDialog();
                // A stored "user_level" of 1 gets the member-only message instead of the
                // no-network view.
                if (PreferenceUtils.getIntPref("user_level", 0) == 1) {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "此练习为会员专属，请联系客服咨询详情！");
                } else {
                    showNoNetView();

                }
            }
        });
    }

    private void errorQuestion() {
        // Fetches the wrong-question set for the subject using the flag read in getDatas.
        HttpService.getExamQuestion2(mSubId, flag, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String json) {
                showEmptyView();
                QuestionResult bean = new Gson().fromJson(json, QuestionResult.class);
                ArrayList<QuestionResult.Entity.Question> queryQuestionList = bean.entity.getQueryQuestionList();


                // An empty set shows the empty view and leaves mQuestionList null.
                if (queryQuestionList == null || queryQuestionList.size() == 0) {
                    dismissDialog();
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无错题");
                    ibCollection.setVisibility(View.GONE);
                    return;
                }


                mQuestionList = queryQuestionList;
                setQuestionDatas();
                // As in examQuestion, page 0 is set up at once; no submit follows because
                // mPosition is 0.
                onPageSelected(0);
            }

            @Override
            public void onErrorState(String errMsg) {

                dismissDialog();
                showNoNetView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the exit dialog decides.
        showExitDialog();

    }

    @Override
    public void backBtn(View v) {
        showExitDialog();

    }

    /**
     * Confirming submits the current answers and then finishes; the pause that finishing causes
     * submits once more through onPause.
     */
    private void showExitDialog() {
        ShowUtils.showExitExamDilog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                commitQuestion();
                finish();
            }
        });
    }

    @Override
    public int iniLayoutID() {
        // The layout must contain every view id looked up in iniUI and mOnClick.
        return R.layout.activity_new_question;
    }
}
