/*
 * Shows a subject's question-bank hub: the subject id and name arrive as intent extras, a
 * statistics request fills three summary labels, and public handlers taking a View open the
 * practice, test, error, history, special and daily-practice screens with that id. getDatas runs
 * on load and again whenever a BaseEventModel is posted on EventBus, so the labels refresh after
 * other screens post that event. The activity registers itself with EventBus in iniUI and
 * unregisters in onDestroy, and the two calls must stay paired. All three label setters share one
 * SpannableStringBuilder and clear it before each use.
 */
package apps.new_activity.question_bank;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivityWeb;
import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import global.Constant;
import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import models.BaseEventModel;
import models.NewDayilyPracticeModel;
import models.NewIntentQuestionModel;
import models.StatisticalModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.Address;
import util.ShowUtils;
import util.SpannableStringUtils;

public class NewActivityQuestionBankModule extends NewBaseActivity implements View.OnClickListener {

    private Button btQuestionMenu;
    private Context mContext;
    private TextView tvChapterPractice;
    private TextView tvChapterTest;
    private TextView tvMoldTest;
    private TextView tvSpecialTesting;
    private String subName;
    private int questionBankID;
    /**
     * Shared scratch builder for the three label setters; each one clears it first, so text from a
     * previous label never carries over into the next.
     */
    private SpannableStringBuilder spanBuilder= new SpannableStringUtils.Builder().create();
    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_questionbankmodule;
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * Closes this screen; iniUI shows this menu button and hides the base back button, so this is
     * the way out from the top bar.
     */
    public void btQuestionMenu(View v){
        finish();
    }
    /**
     * Each section entry passes its target screen, a title and an examType code (3, 1 and 2 here),
     * which the target screen receives in the intent.
     */
    public void layoutChapterPractice(View v){
        startToEntireChapter(NewActivityEntireChapter.class,"章节练习",3);
    }
    public void layoutChapterTest(View v){
        startToEntireChapter(NewChapterPracticeActivity.class,"整章测试",1);
    }
    public void layoutMoldTest(View v){
        startToEntireChapter(NewMoldTextActivity.class,"真题模考",2);
    }

    @Override
    public void iniUI() {

        mContext=this;
        tvChapterPractice= findViewById(R.id.tvChapterPractice);
        tvChapterTest= findViewById(R.id.tvChapterTest);
        tvMoldTest= findViewById(R.id.tvMoldTest);
        tvSpecialTesting= findViewById(R.id.tvSpecialTesting);
        tvChapterPractice.setOnClickListener(this);
        tvChapterTest.setOnClickListener(this);
        btQuestionMenu= findViewById(R.id.btQuestionMenu);
        btQuestionMenu.setVisibility(View.VISIBLE);
        btQuestionMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_menu));
        findViewById(R.id.btBaseBack).setVisibility(View.GONE);
        // Registers for the BaseEventModel subscription below; onDestroy unregisters the same
        // object, so the bus holds no reference after the activity ends.
        EventBus.getDefault().register(mContext);
    }

    @Override
    public void iniDatas() {
        // Defaults to 0 when the caller passes no sub_id; the same id is forwarded to every screen
        // opened from here.
        questionBankID=getIntent().getIntExtra("sub_id",0);
        subName=getIntent().getStringExtra("sub_name");
        ((TextView)(findViewById(R.id.tvTitle))).setText(subName);
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * Delivered on the main thread, so getDatas and the label updates it leads to run where views
     * may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(BaseEventModel message){
        getDatas();
    }



    @Override
    public void onClick(View v) {


    }
    public void btErrorList(View v){
        startActivity(new Intent(mContext, NewAllErrorActivity.class).putExtra("subId",questionBankID));
    }
    public void btCollection(View v){
        staticToActivity(NewCollectionActivity.class);
    }

    public void btHistory(View v){
        startActivity(new Intent(mContext, NewPracticeHistoryActivity.class).putExtra("subId",questionBankID));
    }
    /**
     * Opens a dialog to choose ordered or random wrong-question practice; examType 3 marks the
     * request, and a click on any view other than tvOrder is treated as random.
     */
    public void Error(View v){
        ShowUtils.showPracticeDialog(this, R.layout.new_layout_dialog_practice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewIntentQuestionModel questionModel=new NewIntentQuestionModel();
                questionModel.setExamType(3);
                Intent intent=new Intent();
                if(v.getId()==R.id.tvOrder){
                    intent.putExtra("falg",Constant.FLAG_ORDER);
                }else {
                    intent.putExtra("falg",Constant.FLAG_RANDOM);
                }
                questionModel.setSubID(questionBankID);
                questionModel.setSubName(subName);
                intent.setClass(mContext,NewActivityQuestion.class);
                intent.putExtra("questionModel",questionModel);
                mContext.startActivity(intent);
                ShowUtils.dismissDialog();
            }
        });
    }
    public void Special(View v){
     startActivity(new Intent().putExtra("subId",questionBankID).putExtra("sub_name",subName).setClass(this,NewActivitySpecial.class));
    }
    public void everyday(View v){
        getDailyPracticeDatas();
    }

    /**
     * Builds the intent shared by the three section entries, carrying subId, examType, sub_name
     * and title_name.
     */
    private void startToEntireChapter(Class clz,String titleName,int examType){
        startActivity(new Intent().putExtra("subId",questionBankID).putExtra("examType",examType)
                .putExtra("sub_name",subName).putExtra("title_name",titleName).setClass(this,clz));
    }

    /**
     * Fetches statistics for questionBankID; an empty body shows the no-data state, a failure
     * shows the error state, and otherwise each section label is filled from its part of the
     * parsed entity.
     */
    private void getDatas(){
        HttpService.getStatistical(questionBankID, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    StatisticalModel statisticalModel=new Gson().fromJson(result,StatisticalModel.class);
                    StatisticalModel.EntityBean.SectionExrecises sectionExrecises=statisticalModel.getEntity().getSectionExercises();
                    StatisticalModel.EntityBean.WholeChapterTest wholeChapterTest=statisticalModel.getEntity().getWholeChapterTest();
                    StatisticalModel.EntityBean.Simulation simulation=statisticalModel.getEntity().getSimulation();
                    // The section-practice rate is taken against the overall qstNum from the
                    // entity, not a count inside sectionExercises.
                    setSectionExrecises(sectionExrecises,statisticalModel.getEntity().getQstNum());
                    setWholeChapterTest(wholeChapterTest);
                    setSimulation(simulation);
                }else {
                    mStatusViewLayout.showEmptyNoDatas();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mStatusViewLayout.showError();
            }
        });
    }

    /**
     * 章节练习
     * @param sectionExrecises
     */
    private void setSectionExrecises(StatisticalModel.EntityBean.SectionExrecises sectionExrecises,int qstNum) {
        if(sectionExrecises!=null){
            spanBuilder.clear();
            tvChapterPractice.setText("");
            int correctNum=sectionExrecises.getCorrectNum();
            // Integer percentage, truncated, and 0 when there are no questions so nothing divides
            // by zero; e.g. 7 correct of 30 gives 700/30 = 23, shown as 7/30正确率23%.
            int rightRate=qstNum>0?correctNum*100/qstNum:0;
            tvChapterPractice.append(spanBuilder.append(correctNum+"/"+qstNum+"正确率"+rightRate+"%"));
        }

    }

    /**
     * 整章测试
     * @param wholeChapterTest
     */
    private void setWholeChapterTest(StatisticalModel.EntityBean.WholeChapterTest wholeChapterTest){
        if(wholeChapterTest!=null){
            spanBuilder.clear();
            // Cleared first so repeated refreshes don't stack text; this label uses setText with
            // the built text while the other two labels append it.
            tvChapterTest.setText("");
            int total_num=wholeChapterTest.getTotalNumber();
            int do_num=wholeChapterTest.getDoNumber();
            tvChapterTest.setText(spanBuilder.append("共"+total_num+"章,"+"已做"+do_num+"章"));
        }
    }

    /**
     * 真题模考
     */
    private void setSimulation(StatisticalModel.EntityBean.Simulation simulation){
        // Skipped when the response has no simulation part, which leaves the previous text in
        // place.
        if(simulation!=null){

            spanBuilder.clear();
            tvMoldTest.setText("");
            int total_num=simulation.getTotalNumber();
            int do_num=simulation.getDoNumber();
            tvMoldTest.append(spanBuilder.append("共"+total_num+"卷,"+"已做"+do_num+"卷"));
        }
    }

    /**
     * Looks up the daily article for the subject and opens it in the web screen, prefixing the
     * returned path with Address.HOST; an error text from the callback is passed to
     * MyApplication.showMsg.
     */
    private void getDailyPracticeDatas(){
        HttpService.getDailyPractice(questionBankID, new NewSimpleStringCallback() {

            @Override
            public void onSuccessful(String result) {
                NewDayilyPracticeModel practiceModel=new Gson().fromJson(result,NewDayilyPracticeModel.class);
                String url=practiceModel.getEntity().getArtUrl();
                startActivity(new Intent(mContext,ActivityWeb.class).putExtra("bannerTitle","每日一练").putExtra("url", Address.HOST+url));
            }

            @Override
            public void onErrorState(String errorContent) {
                MyApplication.showMsg(errorContent);
            }
        });
    }
}
