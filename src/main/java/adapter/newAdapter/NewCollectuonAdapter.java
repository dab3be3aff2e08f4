/*
 * Lists questions from a question-list result, rendering each question's content as HTML. A tap
 * opens NewActivityAnalysisExamin with that question's id.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.question_bank.NewActivityAnalysisExamin;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewQuestionListResult;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewCollectuonAdapter extends BaseRecyclerAdapter<NewQuestionListResult
        .EntityBean.QueryQuestionListBean> {
    public NewCollectuonAdapter(Context context, List<NewQuestionListResult
            .EntityBean.QueryQuestionListBean> mCacheList) {
        super(context, mCacheList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_all_error_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewQuestionListResult
            .EntityBean.QueryQuestionListBean item) {
        TextView tvErorQuestiongName = holder.getTextView(R.id.tvErorQuestiongName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the question id is put in the intent; nothing else about the question is
                // passed.
                mContext.startActivity(new Intent(mContext, NewActivityAnalysisExamin.class)
                        .putExtra("qstId", item.getId()));
            }
        });
        // Html.fromHtml turns the stored markup into styled text, so tags in qstContent are not
        // shown literally.
        tvErorQuestiongName.setText(Html.fromHtml(item.getQstContent()));
    }
}
