/*
 * Lists exam papers labelled by their 1-based position. A tap by a level-1 user on a paper with
 * isfree 1 shows a membership dialog whose button opens the online consult page. Any other tap
 * caches the whole paper list under "questionList", builds a NewIntentQuestionModel from the row
 * and opens the question screen in "mold" mode.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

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

/**
 * 真题模拟列表适配器
 */
public class NewMoldTextAdapter extends BaseRecyclerAdapter<Paper.EntityBean.PaperListBean> {

    /**
     * Set when the adapter is created, so later changes to the stored level are not seen by this
     * adapter.
     */
    final int userLevel = PreferenceUtils.getIntPref("user_level", 0);

    public NewMoldTextAdapter(Context context, List<Paper.EntityBean.PaperListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_a_real_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final Paper.EntityBean.PaperListBean item) {
        // The label comes from the row index, not from the paper: row 0 shows "卷1".
        holder.setText(R.id.tvRealLable, "卷" + (position + 1));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the pair level 1 and isfree 1 leads to the dialog; every other pair opens
                // the paper.
                if (userLevel == 1 && item.getIsfree() == 1) {

                    ShowUtils.showIsFreeDilog(
                            mContext,
                            "只有成为会员才能进一步操作，详情请咨询客服",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mContext.startActivity(new Intent(mContext, ActivityWeb.class)
                                            .putExtra("url", Address.ONLINE_CONSULT_URL)
                                            .putExtra("bannerTitle", "咨询"));
                                }
                            });
                } else {
                    // Stores the full list, not just this paper; the cast requires mItems to be an
                    // ArrayList, and the position put in the model below is this row's index in
                    // that cached list.
                    ACache.get(mContext).put("questionList", (ArrayList<Paper.EntityBean.PaperListBean>) mItems);
                    NewIntentQuestionModel questionModel = new NewIntentQuestionModel();
                    questionModel.setSubName(item.getName());
                    questionModel.setPosition(position);
                    questionModel.setSubID(item.getSubjectId());
                    questionModel.setPointId(item.getId());
                    questionModel.setTypeChapter(2);
                    questionModel.setExamType(2);

                    Intent intent = new Intent();

                    intent.setClass(mContext, NewActivityQuestion.class);
                    intent.putExtra("questionModel", questionModel);
                    intent.putExtra("questionrType", "mold");
                    intent.putExtra("show_next", true);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
