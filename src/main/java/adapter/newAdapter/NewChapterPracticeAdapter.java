/*
 * Lists chapter practice papers, each with a progress bar and a line giving the correct count, the
 * total and the accuracy, and opens the question screen for a tapped paper. When the stored
 * user_level is 1 and the paper's isfree flag is 1, a tap shows a dialog linking to the online
 * consultation page instead. Otherwise the whole paper list is saved in ACache under questionList,
 * and a NewIntentQuestionModel describing the paper travels in the intent.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import apps.ActivityWeb;
import apps.new_activity.question_bank.NewActivityQuestion;

import bean.Paper;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewIntentQuestionModel;

import util.ACache;
import util.Address;
import util.BaseRecyclerAdapter;
import util.PreferenceUtils;
import util.RecyclerViewHolder;
import util.ShowUtils;

public class NewChapterPracticeAdapter extends
        BaseRecyclerAdapter<Paper.EntityBean.PaperListBean> {
    /**
     * Read once when the adapter is built, so a later level change shows only in a new adapter; 0
     * when nothing is stored.
     */
    final int userLevel = PreferenceUtils.getIntPref("user_level", 0);

    public NewChapterPracticeAdapter(Context context, List<Paper.EntityBean.PaperListBean>
            mCacheList) {
        super(context, mCacheList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_chapter_practice_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position,  final Paper
            .EntityBean.PaperListBean paperListBean) {

        int qstNum = paperListBean.getQstNum();
        int correctNum = paperListBean.getCorrectNum();
        double accuracy = paperListBean.getAccuracy();
        // The percentage is truncated, not rounded: an accuracy of 0.856 gives 85.
        int rightRate = (int) (accuracy * 100);

        ProgressBar progressBar = holder.getView(R.id.pbChapterPractice);
        // The bar spans the question count and fills to the correct count, e.g. 7 of 20 fills 35%.
        progressBar.setMax(qstNum);
        progressBar.setProgress(correctNum);
        holder.setText(R.id.tvChapterPracticeName, paperListBean.getName());
        // Reads like "7/20  正确率35%" for 7 correct of 20 and an accuracy of 0.35.
        holder.setText(R.id.tvChapterPracticeChild, correctNum + "/"+qstNum+"  正确率"+rightRate+"%");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userLevel == 1) {
                    if (paperListBean.getIsfree() == 1) {
                        ShowUtils.showIsFreeDilog(mContext, "只有成为会员才能进一步操作，详情请咨询客服", new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mContext.startActivity(new Intent(mContext, ActivityWeb.class).putExtra
                                                ("url", Address.ONLINE_CONSULT_URL).putExtra("bannerTitle", "咨询"));
                                    }
                                });
                    } else {
                        // Caches the whole list, not just this paper, and position marks this
                        // paper within it; the cast needs mItems to be an ArrayList.
                        ACache.get(mContext).put("questionList", (ArrayList) mItems);

                        NewIntentQuestionModel newIntentQuestionModel = new NewIntentQuestionModel();
                        newIntentQuestionModel.setSubName(paperListBean.getName());
                        newIntentQuestionModel.setPosition(position);
                        newIntentQuestionModel.setSubID(paperListBean.getSubjectId());
                        newIntentQuestionModel.setPointId(paperListBean.getId());
                        newIntentQuestionModel.setTypeChapter(1);

                        Intent intent = new Intent();
                        intent.setClass(mContext, NewActivityQuestion.class);
                        // A chapter practice launch is marked with typeChapter 1 and examType 2,
                        // and show_next is sent as true.
                        newIntentQuestionModel.setExamType(2);
                        intent.putExtra("questionModel", newIntentQuestionModel);
                        intent.putExtra("show_next", true);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Same launch as the branch above, taken for any user_level other than 1.
                    ACache.get(mContext).put("questionList", (ArrayList) mItems);

                    NewIntentQuestionModel newIntentQuestionModel = new NewIntentQuestionModel();
                    newIntentQuestionModel.setSubName(paperListBean.getName());
                    newIntentQuestionModel.setPosition(position);
                    newIntentQuestionModel.setSubID(paperListBean.getSubjectId());
                    newIntentQuestionModel.setPointId(paperListBean.getId());
                    newIntentQuestionModel.setTypeChapter(1);

                    Intent intent = new Intent();
                    intent.setClass(mContext, NewActivityQuestion.class);
                    newIntentQuestionModel.setExamType(2);
                    intent.putExtra("questionModel", newIntentQuestionModel);
                    intent.putExtra("show_next", true);
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
