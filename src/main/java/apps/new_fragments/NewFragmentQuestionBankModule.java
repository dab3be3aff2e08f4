/*
 * Shows a question bank's home page. It reads the bank id and name from its arguments, fetches
 * progress statistics to fill three tiles, and opens an activity for each tile tapped, passing the
 * bank id and, for some tiles, the name and a practice type. iniUI registers with EventBus and
 * wires every click before iniDatas sends the first statistics request. A ChangeBankModel event
 * with a true flag repeats that request, and onDestroy unregisters. Daily practice first requests
 * a page URL, and wrong-answer practice first asks for order or random in a dialog.
 */
package apps.new_fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apps.ActivityTabs;
import apps.ActivityWeb;
import apps.new_activity.question_bank.NewActivityEntireChapter;
import apps.new_activity.question_bank.NewActivityQuestion;
import apps.new_activity.question_bank.NewActivitySpecial;
import apps.new_activity.question_bank.NewAllErrorActivity;
import apps.new_activity.question_bank.NewChapterPracticeActivity;
import apps.new_activity.question_bank.NewCollectionActivity;
import apps.new_activity.question_bank.NewMoldTextActivity;
import apps.new_activity.question_bank.NewPracticeHistoryActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import global.Constant;

import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import models.ChangeBankModel;
import models.GuideEventModel;
import models.NewDayilyPracticeModel;
import models.NewIntentQuestionModel;
import models.StatisticalModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.PreferenceUtils;
import util.ShowUtils;
import util.SpannableStringUtils;
import util.StatusBarUtil;

public class NewFragmentQuestionBankModule extends NewBaseFragment {
    private TextView tvChapterPractice, tvChapterTest, tvMoldTest, tvSpecialTesting;
    private int questionBankID;
    private String subName;
    /**
     * Working buffer shared by the three tile setters. Each setter clears it before appending, so
     * one tile's text never carries into another.
     */
    private SpannableStringBuilder spUtils = new SpannableStringUtils.Builder().create();

    private Button btQuestionMenu;
    private Context mContext;

    /**
     * The "sub_name" and "sub_id" keys must match the reads in iniUI. A bundle without "sub_id"
     * makes the bank id fall back to 0 there.
     */
    public static NewFragmentQuestionBankModule getInstance(String subName, int id) {
        NewFragmentQuestionBankModule fragment = new NewFragmentQuestionBankModule();
        Bundle arg = new Bundle();
        arg.putString("sub_name", subName);
        arg.putInt("sub_id", id);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_questionbankmodule;
    }

    @Override
    public void iniUI() {
        // Registers before any request is sent so a ChangeBankModel posted later reaches
        // onUpdataeDatas; onDestroy undoes this.
        EventBus.getDefault().register(this);
        mContext = getContext();
        StatusBarUtil.setStatusBarTranslusent(getActivity(), statusViewLayout);

        tvChapterPractice = statusViewLayout.findViewById(R.id.tvChapterPractice);
        tvChapterTest = statusViewLayout.findViewById(R.id.tvChapterTest);
        tvMoldTest = statusViewLayout.findViewById(R.id.tvMoldTest);
        tvSpecialTesting = statusViewLayout.findViewById(R.id.tvSpecialTesting);

        // The statistic texts inside the chapter tiles get listeners too, and mOnClick sends them
        // to the same case as their tile.
        tvChapterPractice.setOnClickListener(this);
        tvChapterTest.setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutChapterPractice).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutChapterTest).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutMoldTest).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutDailyPractice).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutSpecial).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutError).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutErrorList).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutCollection).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layoutHistory).setOnClickListener(this);

        btQuestionMenu = statusViewLayout.findViewById(R.id.btQuestionMenu);
        btQuestionMenu.setVisibility(View.VISIBLE);
        btQuestionMenu.setOnClickListener(this);
        btQuestionMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_menu));
        // The base back button is hidden here, and the menu button made visible above is the only
        // header action wired.
        statusViewLayout.findViewById(R.id.btBaseBack).setVisibility(View.GONE);
        // A missing id becomes 0, and that value goes unchanged to every request and every
        // launched activity.
        questionBankID = getArguments().getInt("sub_id", 0);
        subName = getArguments().getString("sub_name");
        ((TextView) statusViewLayout.findViewById(R.id.tvTitle)).setText(subName);
        // Show the guide image only the first time this page is opened
        if (PreferenceUtils.getBooleanPref("NewFragmentQuestionBankModule", true)) {
            // The flag is cleared right after posting, so the guide image is requested only while
            // the stored preference still reads true, which is its default.
            EventBus.getDefault().post(new GuideEventModel(true, R.drawable.new_guide_exam));
            PreferenceUtils.setBooleanPref("NewFragmentQuestionBankModule", false);
        }
    }

    @Override
    public void iniDatas() {
        getDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeBankModel event) {
        // A false flag is ignored, so only events carrying true reload the statistics.
        if (event.getEvent()) {
            getDatas();
        }
    }


    @Override
    public void mOnClick(View v) {
        // Dispatches on the tapped view's id; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.btQuestionMenu: //题库菜单
                // Switching to the bank list needs the host to be ActivityTabs; under any other
                // host the menu tap has no effect.
                if (mContext instanceof ActivityTabs) {
                    ((ActivityTabs) mContext).switchFragment(new NewFragmentQuestionBank(), false, null);
                }
                break;
            case R.id.tvChapterPractice: // 磁贴上的统计文字也有点击监听，按整块磁贴处理
            case R.id.layoutChapterPractice: //章节练习
                // The examType values passed here are 3 for chapter practice, 1 for whole-chapter
                // test and 2 for mock exam, sent as the "examType" extra together with the tile
                // title.
                startToEntireChapter(NewActivityEntireChapter.class, "章节练习", 3);
                break;
            case R.id.tvChapterTest:
            case R.id.layoutChapterTest: //整章测试
                startToEntireChapter(NewChapterPracticeActivity.class, "整章测试", 1);
                break;
            case R.id.layoutMoldTest: //真题模考
                startToEntireChapter(NewMoldTextActivity.class, "真题模考", 2);
                break;
            case R.id.layoutDailyPractice: //每日一练
                getDailyPracticeDatas();
                break;
            case R.id.layoutSpecial: //专项练习
                // Unlike the chapter tiles, this launch carries no examType or title_name extra.
                startActivity(new Intent().putExtra("subId", questionBankID).putExtra("sub_name", subName)
                        .setClass(mContext, NewActivitySpecial.class));

                break;
            case R.id.layoutError: //错题智能练习
                textError();
                break;
            case R.id.layoutErrorList: //错题管理
                startActivity(new Intent(mContext, NewAllErrorActivity.class).putExtra("subId", questionBankID));
                break;
            case R.id.layoutCollection: //我的收藏
                startActivity(new Intent(mContext, NewCollectionActivity.class).putExtra("subId", questionBankID));
                break;
            case R.id.layoutHistory: //历史记录
                startActivity(new Intent(mContext, NewPracticeHistoryActivity.class).putExtra("subId", questionBankID));
                break;
        }
    }

    //错题智能练习
    private void textError() {
        // The dialog's single listener handles all its buttons: tvOrder selects FLAG_ORDER and any
        // other button selects FLAG_RANDOM.
        ShowUtils.showPracticeDialog(mContext, R.layout.new_layout_dialog_practice, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewIntentQuestionModel model = new NewIntentQuestionModel();
                model.setExamType(3);
                Intent intent = new Intent();
                if (view.getId() == R.id.tvOrder) {
                    // The extra key is spelled "falg", and the receiving activity must read that
                    // exact key.
                    intent.putExtra("falg", Constant.FLAG_ORDER);
                } else {
                    intent.putExtra("falg", Constant.FLAG_RANDOM);
                }
                model.setSubID(questionBankID);
                model.setSubName(subName);
                intent.setClass(mContext, NewActivityQuestion.class);
                intent.putExtra("questionModel", model);
                intent.putExtra("exam_name", "错题智能练习");
                // Opens the question screen first and only then closes the dialog.
                mContext.startActivity(intent);
                ShowUtils.dismissDialog();
            }
        });
    }


    //页面跳转
    private void startToEntireChapter(Class clz, String titleName, int examType) {
        // Packs the four extras each chapter-style screen receives: bank id, exam type, bank name
        // and title.
        startActivity(new Intent().putExtra("subId", questionBankID)
                .putExtra("examType", examType).putExtra("sub_name", subName).putExtra("title_name", titleName)
                .setClass(mContext, clz));
    }


    private void getDatas() {

        HttpService.getStatistical(questionBankID, new SimpleStringCallback() {
            @Override
            public void onSuccess(String response) {
                // Runs first on every successful reply, before the empty check below can switch to
                // the no-data state.
                showEmptyView();
                if (!TextUtils.isEmpty(response)) {
                    // Parsing assumes the reply has an entity; the three sections read from it may
                    // each be null, and each setter skips a null section.
                    StatisticalModel statisticalModel = new Gson().fromJson(response, StatisticalModel.class);
                    StatisticalModel.EntityBean.SectionExrecises exrecises = statisticalModel.getEntity().getSectionExercises();
                    StatisticalModel.EntityBean.WholeChapterTest chapterTest = statisticalModel.getEntity().getWholeChapterTest();
                    StatisticalModel.EntityBean.Simulation simulation = statisticalModel.getEntity().getSimulation();

                    // The bank's total question count, not a per-section figure, is the accuracy
                    // denominator.
                    setSectionExrecises(exrecises, statisticalModel.getEntity().getQstNum());
                    setWholeChapterTest(chapterTest);
                    setSimulation(simulation);
                } else {
                    statusViewLayout.showEmptyNoDatas();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure switches the page to the no-network view, whatever the
                // cause.
                showNoNetView();
            }
        });
    }

    private void setSectionExrecises(StatisticalModel.EntityBean.SectionExrecises excrecises, int qstNum) {
        if (excrecises != null) {
            // Both the shared buffer and the TextView are emptied so that append adds only the new
            // line.
            spUtils.clear();
            tvChapterPractice.setText("");
            int whole = excrecises.getCorrectNum();
            int ratio = 0;
            if (qstNum > 0) {
                // Integer division truncates: 7 correct out of 30 gives 700/30 = 23, shown as
                // "7/30正确率23%". With qstNum 0 the ratio stays 0 instead of dividing by zero.
                ratio = whole * 100 / qstNum;
            }
            tvChapterPractice.append(spUtils
                    .append(whole + "/" + qstNum + "正确率" + ratio + "%"));
        }
    }


    private void setWholeChapterTest(StatisticalModel.EntityBean.WholeChapterTest chapterTest) {
        if (chapterTest != null) {
            spUtils.clear();
            tvChapterTest.setText("");
            int totalNumber = chapterTest.getTotalNumber();
            int doNumber = chapterTest.getDoNumber();

            // For 12 chapters with 5 done this reads "共12章,已做5章". Here setText is used instead of
            // append, so the earlier clear is not needed for the result.
            tvChapterTest.setText(spUtils
                    .append(("共" + totalNumber + "章"
                            + ",已做" + doNumber + "章")));
        }
    }

    private void setSimulation(StatisticalModel.EntityBean.Simulation simulation) {
        if (simulation != null) {
            spUtils.clear();
            tvMoldTest.setText("");
            int totalNumber = simulation.getTotalNumber();
            int doNumber = simulation.getDoNumber();
            // For 4 papers with 1 done this reads "共4卷,已做1卷".
            tvMoldTest.append(spUtils
                    .append(("共" + totalNumber + "卷"
                            + ",已做" + doNumber + "卷")));
        }
    }


    private void getDailyPracticeDatas() {
        // Nothing is opened until the server returns the article URL. On error the callback does
        // nothing, so the tap shows no response.
        HttpService.getDailyPractice(questionBankID, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // The page may have been left while the request was on its way.
                if (!isAdded()) return;
                // Assumes a parsable reply with an entity; the URL is passed to the web page as it
                // is.
                String artUrl = new Gson().fromJson(result, NewDayilyPracticeModel.class).getEntity().getArtUrl();
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("bannerTitle", "每日一练")
                        .putExtra("url", artUrl));
            }

            @Override
            public void onErrorState(String errorContent) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in iniUI.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
