/*
 * Binds each question to a row with its type label, its text, an analysis block that can be
 * hidden, and a nested list of its options. The options are shown by a NewQuestionsChildAdapter. A
 * new adapter and layout manager are created for the options on every bind, so option state lives
 * only in the Option objects.
 */
package adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.projectapp.lichen.R;

import global.Constant;

import java.util.List;

import models.QuestionResult;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewQuestionsAdapter extends BaseRecyclerAdapter<QuestionResult.Entity.Question> {
    public NewQuestionsAdapter(Context context, List<QuestionResult.Entity.Question> models) {
        super(context, models);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_text_choose;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position,
                            QuestionResult.Entity.Question datas) {
        // Stays null when qstType matches none of the three cases below, and null is then passed
        // to the label. This switch has no case for TYPE_INDEFINITE_CHOOSE, though the child
        // adapter styles that type.
        String tvTopicType = null;

        int type = datas.qstType;
        switch (type) {
            case Constant.TYPE_SINGLE_CHOOSE:
                tvTopicType = mContext.getResources().getString(R.string.question_type_single_selection);
                break;
            case Constant.TYPE_MORE_CHOOSE:
                tvTopicType = mContext.getResources().getString(R.string.question_type_multi_selection);
                break;
            case Constant.TYPE_JUDGE_CHOOSE:
                tvTopicType = mContext.getResources().getString(R.string.question_type_judge);
                break;
        }
        holder.setText(R.id.tvTopicType, tvTopicType);
        holder.setText(R.id.tvTopicLable, datas.qstContent);

        View rl = holder.getView(R.id.rlParsing);
        // The block is set to GONE in the else branch so that a recycled row does not keep the
        // analysis of the question it showed before.
        if (datas.isAnalyze()) {
            rl.setVisibility(View.VISIBLE);
            holder.setText(R.id.tvParsing, datas.qstAnalyze);
            // The correct-answer field shows the question's isAsr value as it is stored.
            holder.setText(R.id.tvCorrect, datas.isAsr);
        } else {
            rl.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.rlvChild);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // An empty user answer keeps the child adapter off its preset-answer branch, which calls
        // its listener, and no listener is set here; taps in the child then only update the Option
        // check flags.
        NewQuestionsChildAdapter newQuestionsChildAdapter = new NewQuestionsChildAdapter(mContext, datas.options, "");
        recyclerView.setAdapter(newQuestionsChildAdapter);
    }

    private void addChildView(final int type, QuestionResult.Entity.Question datas, final LinearLayout lin) {
        LayoutInflater inflter = null;
        View view = null;
        List<QuestionResult.Entity.Option> options = datas.options;
        for (int i = 0; i < options.size(); i++) {
            inflter = LayoutInflater.from(mContext);
            view = inflter.inflate(R.layout.new_layout_choose_item, null);
            final CheckBox cb = view.findViewById(R.id.cbMoreChoose);
            cb.setText(options.get(i).optContent + options.get(i).optOrder);
            cb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            lin.addView(view);
        }
    }


}
