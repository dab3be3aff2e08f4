/*
 * Shows one question, chosen by index from a list passed in the arguments. It renders the stem,
 * options and analysis, and records the user's choice on that question object. iniUI reads the
 * arguments and finds the views, then iniDatas picks the question, labels its type and picks rich
 * or plain rendering by type. The option adapter reports taps back through QuestionsListener,
 * whose two methods store the answer and echo it. The analysis panel opens from its button or from
 * an AnalyzeEvent received while the fragment is registered, from iniUI until onDestroyView.
 */
package apps.new_fragments;

import adapter.newAdapter.NewQuestionsChildAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.new_activity.question_bank.AnalyzeEvent;

import cn.droidlover.xrichtext.ImageLoader;
import cn.droidlover.xrichtext.XRichText;

import com.projectapp.lichen.R;

import global.Constant;

import interfaces.QuestionsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.BaseEventModel;
import models.QuestionResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.UILKit;

public class NewFragmentQuestions extends NewBaseFragment implements QuestionsListener {
    private TextView tvTopicType, tvCorrect, tvEroor;
    private XRichText tvTopicLable;
    private XRichText tvParsing;
    private RecyclerView rlvChild;
    private Button btParsing;
    private FrameLayout frameLayoutParsing;
    private RelativeLayout rlParsing;

    private Context mContext;

    private NewQuestionsChildAdapter mNewQuestionsChildAdapter;

    /**
     * The list element being shown; singleAnswers and moreAnswers write the user's answers onto
     * it, and showAnswer reads them back.
     */
    private QuestionResult.Entity.Question mQuestion;

    private int mPosition;

    private ArrayList<QuestionResult.Entity.Question> mQuestionList;

    /**
     * The position is used unchecked in iniDatas, so it must be a valid index into the list.
     */
    public static NewFragmentQuestions getInstance(int position, ArrayList<QuestionResult.Entity.Question> list) {
        NewFragmentQuestions fragment = new NewFragmentQuestions();
        Bundle arg = new Bundle();
        arg.putParcelableArrayList("questionList", list);
        arg.putInt("mPosition", position);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void iniUI() {
        // Registration here is undone in onDestroyView, which limits AnalyzeEvent delivery to the
        // lifetime of the view.
        EventBus.getDefault().register(this);
        mContext = getContext();

        mQuestionList = getArguments().getParcelableArrayList("questionList");
        mPosition = getArguments().getInt("mPosition");

        tvTopicType = statusViewLayout.findViewById(R.id.tvTopicType);
        tvTopicLable = statusViewLayout.findViewById(R.id.tvTopicLable);
        tvCorrect = statusViewLayout.findViewById(R.id.tvCorrect);
        tvEroor = statusViewLayout.findViewById(R.id.tvEroor);
        tvParsing = statusViewLayout.findViewById(R.id.tvParsing);
        rlvChild = statusViewLayout.findViewById(R.id.rlvChild);
        rlParsing = statusViewLayout.findViewById(R.id.rlParsing);
        frameLayoutParsing = statusViewLayout.findViewById(R.id.frameLayoutParsing);

        btParsing = statusViewLayout.findViewById(R.id.btParsing);
        btParsing.setOnClickListener(new View.OnClickListener() { //解析
            @Override
            public void onClick(View view) {
                showAnswer();
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_text_choose;
    }


    @Override
    public void iniDatas() {
        // An index outside the list throws here, since the position is not checked.
        mQuestion = mQuestionList.get(mPosition);
        int type = mQuestion.getQstType();
        // A type outside these five constants leaves the type label as the layout set it.
        switch (type) {
            case Constant.TYPE_SINGLE_CHOOSE:
                tvTopicType.setText(mContext.getResources().getString(R.string.question_type_single_selection));
                break;
            case Constant.TYPE_MORE_CHOOSE:
                tvTopicType.setText(mContext.getResources().getString(R.string.question_type_multi_selection));
                break;
            case Constant.TYPE_JUDGE_CHOOSE:
                tvTopicType.setText(mContext.getResources().getString(R.string.question_type_judge));
                break;
            case Constant.TYPE_INDEFINITE_CHOOSE:
                tvTopicType.setText(mContext.getResources().getString(R.string.question_indefinite_selection));
                break;
            case Constant.TYPE_SUBJECT_CHOOSE:
                tvTopicType.setText(mContext.getResources().getString(R.string.question_subject_selection));
                break;
        }

        // tvCorrect shows the stored correct answer as it is, while tvEroor shows the user's own
        // answer, set by the listener methods.
        tvCorrect.setText(mQuestion.getIsAsr());
        // Subjective and indefinite questions render stem and analysis as rich text. Images are
        // centred, sized to the stem view's width minus 20 and a fixed height of 500, and fetched
        // through UILKit's synchronous loader.
        if (type == Constant.TYPE_SUBJECT_CHOOSE || type == Constant.TYPE_INDEFINITE_CHOOSE) {
            tvTopicLable.callback(new XRichText.BaseClickCallback() {
                @Override
                public void onFix(XRichText.ImageHolder holder) {
                    super.onFix(holder);
                    holder.setStyle(XRichText.Style.CENTER);
                    holder.setWidth(tvTopicLable.getWidth() - 20);
                    holder.setHeight(500);
                }

                @Override
                public boolean onLinkClick(String url) {
                    // Link taps get true and are not acted on further here.
                    return true;
                }

                @Override
                public void onImageClick(List<String> imageUrls, int position) {
                    super.onImageClick(imageUrls, position);
                }

            }).imageDownloader(new ImageLoader() {
                @Override
                public Bitmap getBitmap(String url) {
                    return UILKit.getLoader().loadImageSync(url);
                }
            }).text(mQuestion.getQstContent());

            tvParsing.callback(new XRichText.BaseClickCallback() {
                @Override
                public void onFix(XRichText.ImageHolder holder) {
                    super.onFix(holder);
                    holder.setStyle(XRichText.Style.CENTER);
                    // Width is taken from the stem view, not the analysis view, so images in both
                    // are sized the same.
                    holder.setWidth(tvTopicLable.getWidth() - 20);
                    holder.setHeight(500);
                }

                @Override
                public boolean onLinkClick(String url) {
                    return true;
                }

                @Override
                public void onImageClick(List<String> imageUrls, int position) {
                    super.onImageClick(imageUrls, position);
                }

            }).imageDownloader(new ImageLoader() {
                @Override
                public Bitmap getBitmap(String url) {
                    return UILKit.getLoader().loadImageSync(url);
                }
            }).text(mQuestion.getQstAnalyze());
            // Only subjective questions hide the options list. Indefinite ones keep whatever
            // visibility the layout gives it.
            if (type == Constant.TYPE_SUBJECT_CHOOSE) {
                rlvChild.setVisibility(View.GONE);
            }
        } else {
            // All other types show the options and set stem and analysis as plain text, so markup
            // in them is not rendered.
            rlvChild.setVisibility(View.VISIBLE);
            tvParsing.setText(mQuestion.getQstAnalyze());
            tvTopicLable.setText(mQuestion.getQstContent());
        }

        rlvChild.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is built for every type, even when its list is hidden, and starts from the
        // question's stored userAnswer.
        mNewQuestionsChildAdapter = new NewQuestionsChildAdapter(mContext, mQuestion.getOptions(), mQuestion.userAnswer);
        mNewQuestionsChildAdapter.setQuestionListener(this);
        rlvChild.setAdapter(mNewQuestionsChildAdapter);

        // A positive favourites id marks the question as collected and posts a BaseEventModel
        // carrying 100L.
        if (mQuestion.getFavoritesId() > 0) {
            mQuestion.setCollection(true);
            EventBus.getDefault().post(new BaseEventModel(100L));
        }
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * 单选
     */
    @Override
    public void singleAnswers(String optOrder) {
        // Stored even when empty; an empty choice shows "未作答" rather than a blank.
        mQuestion.setSingleAnswer(optOrder);

        if (TextUtils.isEmpty(optOrder)) {
            tvEroor.setText("未作答");
        } else {
            tvEroor.setText(optOrder);
        }
    }


    /**
     * 多选
     */
    @Override
    public void moreAnswers(int posotion, boolean isSelected, String optOrder) {

        // The first multiple-choice tap finds no list, so a new one is made and stored back at the
        // end.
        ArrayList<String> moreAnswerList = mQuestion.getMoreAnswerList();
        if (moreAnswerList == null) {
            moreAnswerList = new ArrayList<>();
        }

        if (isSelected) {
            moreAnswerList.add(optOrder);
        } else {
            moreAnswerList.remove(optOrder);
        }
        // Sorting keeps the joined answer in option order: choosing C then A gives [A, C] and
        // shows "AC".
        Collections.sort(moreAnswerList);

        String userAnswer = "";
        for (String answer : moreAnswerList) {
            userAnswer += answer;
        }
        if (TextUtils.isEmpty(userAnswer)) {
            tvEroor.setText("未作答");
        } else {
            tvEroor.setText(userAnswer);
        }
        mQuestion.setMoreAnswerList(moreAnswerList);
    }

    /**
     * 查看解析
     */
    private void showAnswer() {
        // A non-empty single answer wins. Otherwise the stored multiple-choice list is joined in
        // order, so [B, D] shows "BD", and with neither the text reads "未作答".
        List<String> moreAnswerList = mQuestion.getMoreAnswerList();
        String userAnswer = mQuestion.getSingleAnswer();
        if (TextUtils.isEmpty(userAnswer)) {
            if (moreAnswerList != null && moreAnswerList.size() > 0) {
                userAnswer = "";
                for (String answer : moreAnswerList) {
                    userAnswer += answer;
                }
            } else {
                userAnswer = "未作答";
            }
        }
        tvEroor.setText(userAnswer);

        // Re-renders the analysis as rich text for every type, including those iniDatas set as
        // plain text.
        tvParsing.callback(new XRichText.BaseClickCallback() {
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

            @Override
            public void onImageClick(List<String> imageUrls, int position) {
                super.onImageClick(imageUrls, position);
            }

        }).imageDownloader(new ImageLoader() {
            @Override
            public Bitmap getBitmap(String url) {
                return UILKit.getLoader().loadImageSync(url);
            }
        }).text(mQuestion.getQstAnalyze());
        // Reveals the analysis panel and hides frameLayoutParsing.
        rlParsing.setVisibility(View.VISIBLE);
        frameLayoutParsing.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnalyzeEvent event) {
        // A false event hides only the analysis panel; frameLayoutParsing is not shown again.
        if (event.isShow()) {
            showAnswer();
        } else {
            rlParsing.setVisibility(View.GONE);
        }

    }
}
