/*
 * Lists the user's wrong-answer questions; each row shows a blue question-type tag followed by the
 * question text taken from HTML. setDeleteState switches between two modes: normally a row tap
 * opens the analysis screen for that question, while in delete mode each row shows a checkbox
 * whose taps toggle the item's checked flag and its error-question id in iDs. getErrorQuestionIds
 * then joins the collected ids for the caller. The checked flag is stored on the data item, so it
 * outlives row reuse.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import apps.new_activity.question_bank.NewActivityAnalysisExamin;
import apps.new_activity.question_bank.NewAllErrorActivity;

import com.projectapp.lichen.R;

import global.Constant;

import java.util.ArrayList;
import java.util.List;

import models.NewAllErrorModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;
import util.SpannableStringUtils;

public class NewAllErrorAdapter extends BaseRecyclerAdapter<NewAllErrorModel.EntityBean.QueryQuestionListBean> {

    private Context mContext;
    /**
     * A field, not a local, so a row whose type matches no case keeps the label left by the
     * previously bound row, and shows null if none came before.
     */
    private String qstTypeName;
    /**
     * Created on the first checkbox tap; null means no question has ever been checked.
     */
    private List<String> iDs;
    private boolean isDelete;

    public NewAllErrorAdapter(Context ctx, List<NewAllErrorModel.EntityBean.QueryQuestionListBean> list) {
        super(ctx, list);
        mContext = ctx;
    }


    @Override
    protected void bindData(RecyclerViewHolder holder, final int position,
                            final NewAllErrorModel.EntityBean.QueryQuestionListBean item) {

        TextView tvErorQuestiongName = holder.getTextView(R.id.tvErorQuestiongName);
        final CheckBox cbDeleteQuestion = holder.getView(R.id.cbDeleteQuestion);


        switch (item.getQstType()) {
            case Constant.TYPE_SINGLE_CHOOSE: // 单选题
                qstTypeName = "单项选择题";
                break;
            case Constant.TYPE_MORE_CHOOSE: // 多选题
                qstTypeName = "多项选择题";
                break;
            case Constant.TYPE_JUDGE_CHOOSE: // 是非题
                qstTypeName = "判断题";
                break;
            case Constant.TYPE_INDEFINITE_CHOOSE: // 不定项
                qstTypeName = "不定项";
                break;
            case Constant.TYPE_SUBJECT_CHOOSE: // 主观题
                qstTypeName = "主观题";
                break;
            default:
                break;
        }

        // The text is cleared before appending because the row view may be reused and append would
        // add to its old text.
        tvErorQuestiongName.setLines(2);
        // 1 先清空数据
        if (!TextUtils.isEmpty(tvErorQuestiongName.getText().toString().trim())) {
            tvErorQuestiongName.setText("");
        }

        // 2 拼接问题类型和题目并设置

        Spanned fromHtml = Html.fromHtml(item.getQstContent());

        // Concatenating fromHtml with a space turns it into a plain String, so only the HTML's
        // text, not its styling, follows the blue type tag.
        tvErorQuestiongName.append(new SpannableStringUtils.Builder().append("【" + qstTypeName + "】").
                setForegroundColor(mContext.getResources().getColor(R.color.colo_main_blue)).
                append(" " + fromHtml).create());

        showCB(cbDeleteQuestion, item);

        cbDeleteQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is told about the tap before the id list and checked flag change.
                if (mContext instanceof NewAllErrorActivity) {
                    ((NewAllErrorActivity) mContext).setDeleteState();
                }
                String id = String.valueOf(item.getErrorQuestionId());
                if (iDs == null) {
                    iDs = new ArrayList<>();
                }
                // Item flag and id list change together, so an id is added only while unchecked
                // and removed on uncheck; remove drops one matching entry.
                if (item.getChecked()) {
                    cbDeleteQuestion.setChecked(false);
                    item.setChecked(false);
                    iDs.remove(id);
                } else {
                    iDs.add(id);
                    cbDeleteQuestion.setChecked(true);
                    item.setChecked(true);
                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode row taps do nothing, so selecting questions never opens the
                // analysis screen.
                if (!isDelete) {
                    mContext.startActivity(new Intent(mContext, NewActivityAnalysisExamin.class).putExtra("qstId",
                            item.getId()));
                }

            }
        });


    }

    private void showCB(final CheckBox cb, NewAllErrorModel.EntityBean.QueryQuestionListBean item) {
        // Restores the checkbox from the item's flag because a reused row may still show another
        // item's state.
        if (isDelete) {
            cb.setVisibility(View.VISIBLE);
            if (item.getChecked()) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }

        } else {
            cb.setVisibility(View.GONE);
        }
    }

    public void setDeleteState(boolean isDelete) {
        this.isDelete = isDelete;
        // Rebinding every row is what shows or hides the checkboxes in the visible rows.
        notifyDataSetChanged();
    }

    /**
     * Ids 12 and 40 give "12,40," with a trailing comma; a list emptied by unchecking gives an
     * empty builder and returns "".
     */
    public String getErrorQuestionIds() {
        // 还没有勾选过任何题目
        if (iDs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String s :
                iDs) {
            builder.append(s).append(",");
        }
        if (TextUtils.isEmpty(builder.toString())) {
            return "";
        }
        return builder.toString();
    }

    private int dp(int dp) {
        // Multiplies by screen density and rounds up, so 10 dp at density 2.75 gives 27.5,
        // returned as 28 pixels.
        return (int) Math.ceil(mContext.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_all_error_item;
    }
}
