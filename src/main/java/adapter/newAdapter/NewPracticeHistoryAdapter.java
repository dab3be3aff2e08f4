/*
 * Lists the user's practice-paper records, showing the name and time of each. A tap either shows a
 * membership prompt or opens NewActivityQuestion in history mode. Before the question screen
 * starts, the whole record list is stored in ACache under "questionHistoryList", and a
 * NewIntentQuestionModel carries this row's position and paper ids in the intent.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import apps.ActivityWeb;
import apps.new_activity.question_bank.NewActivityQuestion;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewIntentQuestionModel;
import models.NewPracticeHistoryModel;

import util.ACache;
import util.Address;
import util.BaseRecyclerAdapter;
import util.PreferenceUtils;
import util.RecyclerViewHolder;
import util.ShowUtils;

public class NewPracticeHistoryAdapter extends BaseRecyclerAdapter<NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean> {

    public NewPracticeHistoryAdapter(Context context, List<NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean> models) {
        super(context, models);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_practice_history_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean model) {
        holder.setText(R.id.tvHistoryQuestionName, model.getPaperName());
        holder.setText(R.id.tvHistoryQuestionTime, model.getAddTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not bind time, so a level change stored in preferences
                // applies without a rebind; 0 is used when no level is stored.
                int user_level = PreferenceUtils.getIntPref("user_level", 0);
                // The prompt appears only when both the level and the paper's isFree flag equal 1;
                // any other pair opens the questions. The dialog's button opens ActivityWeb on the
                // online-consult URL with the title "咨询".
                if (user_level == 1 && model.getIsFree() == 1) {
                    ShowUtils.showIsFreeDilog(mContext, "只有成为会员才能进一步操作，详情请咨询客服",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转在线咨询的地方
                                    mContext.startActivity(new Intent(mContext, ActivityWeb.class).putExtra("url", Address.ONLINE_CONSULT_URL)
                                            .putExtra("bannerTitle", "咨询"));
                                }
                            });

                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewActivityQuestion.class);
                    // Every record is cached, not only this one, and this row's position is set on
                    // the model below. The cast requires mItems to be an ArrayList at run time;
                    // otherwise the click throws ClassCastException.
                    ACache.get(mContext).put("questionHistoryList", (ArrayList<NewPracticeHistoryModel.EntityBean.QueryPaperRecordListBean>) mItems);
                    NewIntentQuestionModel questionModel = new NewIntentQuestionModel();
                    questionModel.setSubName(model.getPaperName());
                    questionModel.setPosition(position);
                    questionModel.setSubID(model.getSubjectId());
                    questionModel.setPointId(model.getEpId());
                    // Chapter type 1, exam type 4 and the history flag are fixed values for every
                    // record opened from this list; only the name, position, subject and point ids
                    // vary.
                    questionModel.setTypeChapter(1);
                    questionModel.setExamType(4);
                    questionModel.setHistory(true);
                    intent.putExtra("questionModel", questionModel);
                    //显示上一题下一题按钮
                    intent.putExtra("show_next", true);
                    // The record id travels as its own extra, beside the question model.
                    intent.putExtra("questionId", model.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
