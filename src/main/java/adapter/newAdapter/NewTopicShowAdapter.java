/*
 * Shows a question's answer options as rows, each with a checkbox labelled with the option order
 * and the option text, styled by question type.
 */
package adapter.newAdapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.projectapp.lichen.R;

import global.Constant;

import java.util.List;

import models.QuestionResult;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewTopicShowAdapter  extends BaseRecyclerAdapter<QuestionResult.Entity.Option>{

    public NewTopicShowAdapter(Context mContext,List<QuestionResult.Entity.Option> mItems)
    {
        super(mContext, mItems);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_choose_item;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final QuestionResult.Entity.Option item) {
        String optOrder = item.optOrder;
        int qstType =item.qstType;
        holder.setText(R.id.tvMoreChoose,item.optContent);
        // The background selector depends on the option's qstType; any type other than the three
        // handled constants keeps the checkbox's default background.
        final CheckBox cbMoreChoose = holder.getView(R.id.cbMoreChoose);
        // 1 and 3 are single-choice types, 2 is multiple choice
        switch (qstType)
        {
            case Constant.TYPE_SINGLE_CHOOSE:
            case Constant.TYPE_JUDGE_CHOOSE:
                cbMoreChoose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_single_choose));
                break;
            case Constant.TYPE_MORE_CHOOSE:
                cbMoreChoose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_more_choose));
                break;
        }
        cbMoreChoose.setText(optOrder);

        // The checkbox toggles itself before this listener runs, and the listener then forces it
        // back to unchecked, so a tap never leaves an option ticked in this list.
        cbMoreChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbMoreChoose.setChecked(false);
            }
        });
    }
}
