/*
 * Lists test papers in a RecyclerView on top of BaseListAdapter, whose mDataList supplies each
 * paper; a row shows the paper's name and its answer time in minutes.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.Paper;

import com.projectapp.lichen.R;

public class TestPaperAdapter extends BaseListAdapter<Paper.EntityBean.PaperListBean>{
    private LayoutInflater inflater;
    public TestPaperAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_test_paper_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder  holder = (ViewHolder) baseHolder;
        Paper.EntityBean.PaperListBean paperBean = mDataList.get(position);
        holder.paperView.setText(paperBean.getName());
        // The label joins the exam-time prefix, getReplyTime() and the minutes suffix, so a reply
        // time of 90 ends in 90 分钟.
        holder.timeView.setText("考试时间:"+paperBean.getReplyTime()+ "分钟");
    }

    private  class ViewHolder extends BaseRecyclerViewHolder{
        private TextView timeView;
        private TextView paperView;
        public ViewHolder(View itemView) {
            super(itemView);
           paperView= itemView.findViewById(R.id.paper_textview);
            timeView= itemView.findViewById(R.id.time_textview);
        }

    }

    @Override
    public int getItemCount() {

        // The row count comes unchanged from BaseListAdapter.
        return super.getItemCount();
    }
}
