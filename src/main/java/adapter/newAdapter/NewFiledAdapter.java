/*
 * Shows a checkable list of subject labels and keeps the user's choices in a map from the subject
 * id, as text, to the subject name. Each bind first restores the box from that map, then adds any
 * id found in the label's preset check list, and only then attaches a listener that keeps the map
 * and the preset list in step with taps. getSubjectIDs and getFlieds read the same map back as
 * comma-joined ids or names.
 */
package adapter.newAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import bean.Label;

import com.projectapp.lichen.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

/**
 * 领域适配器
 */
public class NewFiledAdapter extends BaseRecyclerAdapter<Label.EntityBean.ListBean> {

    /**
     * Ids to tick when rows first appear, taken from the label; it stays null with the
     * two-argument constructor, and the bind checks for that.
     */
    private List<String> checkList;

    /**
     * Maps subject id (as text) to subject name for every checked item.
     */
    private HashMap<String, String> flieds;


    public NewFiledAdapter(Context context, List<Label.EntityBean.ListBean> dataList) {
        super(context, dataList);
        flieds = new HashMap<>();
    }
    public NewFiledAdapter(Context context, List<Label.EntityBean.ListBean> dataList, Label label) {
        super(context, dataList);
        checkList = label.getEntity().getCheckList();
        flieds = new HashMap<>();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_label_child_view;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final Label.EntityBean.ListBean item) {
        holder.setText(R.id.text_view, item.getSubjectName());
        final CheckBox view = holder.getView(R.id.checkbox);
        // A recycled box drops the previous item's listener, then shows this item's own state.
        view.setOnCheckedChangeListener(null);
        view.setChecked(flieds.containsKey(String.valueOf(item.getId())));

        // Preset ids are merged into the map, so a preset subject counts as chosen without any
        // tap; for example, preset "7" and item id 7 store "7" -> that subject's name and tick the
        // box.
        if (checkList != null && checkList.size()>0){
            for (String checkD : checkList) {
                final String itemid= String.valueOf(item.getId());
                if (checkD.equals(itemid)){
                    String name = item.getSubjectName();
                    flieds.put(itemid,name);
                    view.setChecked(true);
                }
            }
        }
        // The listener is attached only after both setChecked calls, so restoring the state never
        // fires it and never writes to the map.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                String itemid= String.valueOf(item.getId());
                if (isChecked){
                    String subName = item.getSubjectName();
                    flieds.put(itemid,subName);
                }else {
                    flieds.remove(itemid);
                    // so that a rebind doesn't tick the label's preset again
                    if (checkList != null) checkList.remove(itemid);
                }
            }
        });

    }

    /**
     * Joins the map's keys with commas and cuts off the last comma; keys 3 and 7 give "3,7" or
     * "7,3", following the map's iteration order.
     */
    public String getSubjectIDs(){
        StringBuilder builder= new StringBuilder();
        for (Map.Entry<String,String> mapEntry: flieds.entrySet()){
            builder.append(mapEntry.getKey()).append(",");
        }
        // With no choices the builder is empty, and this early return avoids substring(0, -1).
        if (TextUtils.isEmpty(builder.toString())){
            return "";
        }
        return builder.substring(0,builder.length() - 1);
    }
    /**
     * Same join as getSubjectIDs but over the names; if the map is not changed between the two
     * calls, both strings list their entries in the same order.
     */
    public String getFlieds(){
        StringBuilder builder= new StringBuilder();
        for (Map.Entry<String,String> mapEntry: flieds.entrySet()){
            builder.append(mapEntry.getValue()).append(",");
        }
        if (TextUtils.isEmpty(builder.toString())){
            return "";
        }
        return builder.substring(0,builder.length() - 1);
    }


}
