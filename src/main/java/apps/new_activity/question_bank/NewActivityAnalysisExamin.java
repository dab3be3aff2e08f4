/*
 * Shows the analysis of one answered question: its type, stem, answer text, the isAsr field, the
 * explanation and the option list. iniUI binds the views and reads a Parcelable question from the
 * intent. iniDatas then either renders that question directly or, when none was passed, requests
 * it by qstId and renders the parsed response. showAnalysis is the single rendering path for both
 * cases: it fills the labels according to the question type and loads the stem and the explanation
 * as rich text, with images fetched synchronously.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewTopicShowAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import cn.droidlover.xrichtext.ImageLoader;
import cn.droidlover.xrichtext.XRichText;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import global.Constant;
import http.HttpService;
import http.NewSimpleStringCallback;

import java.io.IOException;
import java.util.List;

import models.QuestionResult;

import util.AnswerUtils;
import util.ToastUtil;
import util.UILKit;

/**
 * 提交报告分析界面
 */
public class NewActivityAnalysisExamin extends NewBaseActivity {
    private Context mContext;
    private TextView tvTopicType, tvCorrect, tvEroor;
    private XRichText tvTopicLable;
    private XRichText tvParsing;
    private RecyclerView rlvChild;
    private QuestionResult.Entity.Question mMQuestion;//上个页面传递过来的问题数据

    @Override
    public void iniUI() {
        mContext = this;
        // The question arrives as a Parcelable extra under "Question"; when the extra is absent
        // this stays null and iniDatas fetches the question from the server instead.
        mMQuestion = getIntent().getParcelableExtra("Question");
        ((TextView) findViewById(R.id.tvTitle)).setText("问题分析");
        tvTopicType = findViewById(R.id.tvTopicType);
        tvTopicLable = findViewById(R.id.tvTopicLable);
        tvCorrect = findViewById(R.id.tvCorrect);
        tvEroor = findViewById(R.id.tvEroor);
        tvParsing = findViewById(R.id.tvParsing);
        rlvChild = findViewById(R.id.rlvChild);
        // This screen always opens with the rlParsing block shown and frameLayoutParsing hidden.
        findViewById(R.id.rlParsing).setVisibility(View.VISIBLE);
        findViewById(R.id.frameLayoutParsing).setVisibility(View.GONE);
    }

    @Override
    public void iniDatas() {
        if (mMQuestion == null) {
            getErrorQuestionAnalysis();
        } else {
            showAnalysis(mMQuestion);
        }
    }

    /**
     * 获取错题分析
     */
    private void getErrorQuestionAnalysis() {
        showBaseProgressDialog();
        // A missing qstId extra falls back to 0, and that value is still sent in the request.
        int qstId = getIntent().getIntExtra("qstId", 0);
        HttpService.getErrorQuestionAnalysis(qstId, new NewSimpleStringCallback() {

            @Override
            public void onSuccessful(String result) {
                // The progress dialog is dismissed first on both outcomes. The whole response is
                // parsed into QuestionResult, and only entity.getQueryQuestion() is displayed.
                dismissDialog();
                QuestionResult questionResult = new Gson().fromJson(result, QuestionResult.class);
                QuestionResult.Entity.Question question = questionResult.entity.getQueryQuestion();
                showAnalysis(question);
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                ToastUtil.showShortToast("获取失败，请检查网络");
            }
        });
    }

    /**
     * 设置问题显示
     */
    private void showAnalysis(QuestionResult.Entity.Question mQuestion) {

        //问题类型：1单选,2多选,3判断,5不定项,6主观
        int mQuestionType = mQuestion.qstType;
        // The list is reset to visible on each call because only the subjective branch hides it.
        rlvChild.setVisibility(View.VISIBLE);
        String originAsk = null;

        // Each branch sets the type label and picks the answer text. Single, judge and subjective
        // questions read one answer string, while multi and indefinite questions join the answer
        // list through AnswerUtils.getMoreChooseAsr. A type outside these five leaves the label
        // unchanged and originAsk null.
        switch (mQuestionType) {
            case Constant.TYPE_SINGLE_CHOOSE://单选
                tvTopicType.setText(mContext.getResources().getString(R.string.question_type_single_selection));
                originAsk = mQuestion.getSingleAnswer();
                break;
            case Constant.TYPE_MORE_CHOOSE://多选
                originAsk = AnswerUtils.getMoreChooseAsr(mQuestion.getMoreAnswerList());
                tvTopicType.setText(mContext.getResources().getString(R.string.question_type_multi_selection));
                break;
            case Constant.TYPE_JUDGE_CHOOSE://判断
                originAsk = mQuestion.getSingleAnswer();
                tvTopicType.setText(mContext.getResources().getString(R.string.question_type_judge));
                break;
            case Constant.TYPE_INDEFINITE_CHOOSE://不定项
                originAsk = AnswerUtils.getMoreChooseAsr(mQuestion.getMoreAnswerList());
                tvTopicType.setText(mContext.getResources().getString(R.string.question_indefinite_selection));
                break;
            case Constant.TYPE_SUBJECT_CHOOSE://主观

                originAsk = mQuestion.getSingleAnswer();
                rlvChild.setVisibility(View.GONE);
                tvTopicType.setText(mContext.getResources().getString(R.string.question_subject_selection));
                break;
        }
        // A null or empty answer, including the unmatched-type case, is shown as "未作答".
        if (TextUtils.isEmpty(originAsk)) {
            originAsk = "未作答";
        }
        tvEroor.setText(originAsk);
        // isAsr is shown as it is, then replaced by "见解析" when it is null or empty.
        tvCorrect.setText(mQuestion.isAsr);
        if (TextUtils.isEmpty(mQuestion.isAsr)) tvCorrect.setText("见解析");
        //设置解析
        tvParsing.callback(new XRichText.BaseClickCallback() {
            @Override
            public void onImageClick(List<String> urlList, int position) {
                super.onImageClick(urlList, position);
            }

            @Override
            public void onFix(XRichText.ImageHolder holder) {
                super.onFix(holder);
                // Explanation images are centered, with their width taken from the stem view's
                // width minus 20 px and a fixed height of 500 px; the stem callback below uses the
                // same sizing.
                holder.setStyle(XRichText.Style.CENTER);
                holder.setWidth(tvTopicLable.getWidth() - 20);
                holder.setHeight(500);
            }

            @Override
            public boolean onLinkClick(String url) {
                return true;
            }

        }).imageDownloader(new cn.droidlover.xrichtext.ImageLoader() {
            @Override
            public Bitmap getBitmap(String url) throws IOException {
                // The bitmap is loaded synchronously through the shared UILKit loader.
                return UILKit.getLoader().loadImageSync(url);
            }
        }).text(mQuestion.qstAnalyze);

        //设置题干
        tvTopicLable.callback(new XRichText.BaseClickCallback() {
            @Override
            public void onImageClick(List<String> urlList, int position) {
                super.onImageClick(urlList, position);
            }

            @Override
            public void onFix(XRichText.ImageHolder holder) {
                super.onFix(holder);
                holder.setStyle(XRichText.Style.CENTER);
                holder.setWidth(tvTopicLable.getWidth() - 20);
                holder.setHeight(500);
            }

            @Override
            public boolean onLinkClick(String url) {
                return true;
            }

        }).imageDownloader(new cn.droidlover.xrichtext.ImageLoader() {
            @Override
            public Bitmap getBitmap(String url) throws IOException {
                return UILKit.getLoader().loadImageSync(url);
            }
        }).text(mQuestion.qstContent);
        // A new adapter is bound on each call. For subjective questions it is still bound, but the
        // list stays hidden.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rlvChild.setLayoutManager(linearLayoutManager);
        NewTopicShowAdapter newTopicShowAdapter = new NewTopicShowAdapter(mContext, mQuestion.options);
        rlvChild.setAdapter(newTopicShowAdapter);
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_text_choose;
    }

    @Override
    public void mOnClick(View view) {

    }
}
