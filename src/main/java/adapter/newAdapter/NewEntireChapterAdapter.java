/*
 * Binds chapter practice rows with a progress bar and a correct-count caption. A tap either shows
 * a membership dialog or opens the question screen. Before opening, the whole row list is stored
 * in ACache under questionList. A NewIntentQuestionModel then carries the row's name, position,
 * subject and point ids, along with fixed chapter and exam types.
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

public class NewEntireChapterAdapter extends BaseRecyclerAdapter<Paper.EntityBean.PaperListBean> {

    /**
     * Read once when the adapter is built; a later change to user_level is not seen by this
     * instance.
     */
    final int userLevel = PreferenceUtils.getIntPref("user_level", 0);
    Context mContext;

    public NewEntireChapterAdapter(Context ctx, List<Paper.EntityBean.PaperListBean> list) {
        super(ctx, list);
        mContext = ctx;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final Paper.EntityBean.PaperListBean item) {

        int count = item.getQstNum();
        int finish = item.getCorrectNum();
        // Accuracy is scaled and truncated, so 0.857 becomes 85 and the caption reads, for
        // example, 6/7  正确率85%.
        int rightRate = (int) (item.getAccuracy() * 100.0);

        ProgressBar pb = holder.getView(R.id.pbSpecialChild);
        // The bar's maximum is the question count and its progress the correct count, so 6 of 7
        // fills about 86 percent of the bar.
        pb.setMax(count);
        pb.setProgress(finish);
        holder.setText(R.id.tvSpecialChildLable, item.getName());
        holder.setText(R.id.tvChild, finish + "/" + count + "  正确率" + rightRate + "%");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only user level 1 on a row with isfree 1 is blocked; the dialog's button opens
                // the online consult page instead.
                if (userLevel == 1 && item.getIsfree() == 1) {
                    ShowUtils.showIsFreeDilog(mContext, "只有成为会员才能进一步操作，详情请咨询客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mContext.startActivity(new Intent(mContext, ActivityWeb.class)
                                    .putExtra("url", Address.ONLINE_CONSULT_URL)
                                    .putExtra("bannerTitle", "咨询"));
                        }
                    });

                } else {
                    // mItems must be an ArrayList at runtime for this cast. The list is cached
                    // before the intent starts, and position is this row's bind-time index into
                    // it.
                    ACache.get(mContext).put("questionList", (ArrayList) mItems);
                    NewIntentQuestionModel model = new NewIntentQuestionModel();
                    model.setSubName(item.getName());
                    model.setPosition(position);
                    model.setSubID(item.getSubjectId());
                    model.setPointId(item.getId());
                    model.setTypeChapter(3);
                    model.setExamType(2);
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewActivityQuestion.class);
                    intent.putExtra("questionModel", model);
                    intent.putExtra("show_next", true);

                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_entire_chapter_item;
    }
}
