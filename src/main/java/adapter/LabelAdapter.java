/*
 * Shows subject labels as checkbox rows and keeps the checked state in a map keyed by label id,
 * not in the views. setmCheckList marks the given ids as checked. onBindViewHolder copies the map
 * into each checkbox and adds a false entry for any id not seen before, and each checkbox change
 * writes back to the map. getmCheckMap hands the caller that same map so it can read the
 * selections.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bean.Label;

import com.projectapp.lichen.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelAdapter extends RecyclerView.Adapter {

    private List<Label.EntityBean.ListBean> mDataList;
    /**
     * An id missing from the map counts as unchecked. An id enters the map once it is preselected
     * or bound.
     */
    private Map<Integer, Boolean> mCheckMap;
    private Context mContext;

    public LabelAdapter(Context context, List<Label.EntityBean.ListBean> list) {
        mDataList = list;
        mCheckMap = new HashMap<>();
        mContext = context;
    }

    /**
     * Only adds true entries and never clears others, so repeated calls accumulate checks.
     * Integer.valueOf throws NumberFormatException for an entry that is not a whole number: "7"
     * marks id 7, but "x" throws.
     */
    public void setmCheckList(List<String> mCheckList) {
        for (int i = 0; i < mCheckList.size(); i++) {
            int id = Integer.valueOf(mCheckList.get(i));
            mCheckMap.put(id, true);
        }
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getmCheckMap() {
        return mCheckMap;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        final LabelHolder holder = (LabelHolder) baseHolder;
        holder.mCheckBox.setTag(position + "");
        holder.mTextView.setText(mDataList.get(position).getSubjectName());
        int id = mDataList.get(position).getId();
        Boolean isCheck = mCheckMap.get(id);
        if (isCheck == null) {
            isCheck = false;
        }
        holder.mCheckBox.setChecked(isCheck);
        // Writing the default back means the map ends up holding an entry for every label that has
        // been displayed.
        mCheckMap.put(id, isCheck);

        // This listener is attached after setChecked above, so setting the initial state does not
        // trigger it. The position is captured at bind time.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mCheckMap.put(mDataList.get(position).getId(), isChecked);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row toggles the checkbox, which in turn fires the
                // listener above.
                holder.mCheckBox.performClick();
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LabelHolder labelHolder = new LabelHolder(View.inflate(mContext, R.layout.item_label_child_view, null));
        // Keeps the holder out of the recycled view pool, so it is not handed to another label.
        labelHolder.setIsRecyclable(false);
        return labelHolder;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public class LabelHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private CheckBox mCheckBox;

        public LabelHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.text_view);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
