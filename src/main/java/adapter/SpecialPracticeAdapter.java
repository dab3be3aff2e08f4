/*
 * Feeds an expandable list with two levels: each group is one point-list entry showing its name
 * and an arrow icon, and each child is one entry of that group's exam point list showing its name.
 * Counts come straight from the backing list, with a null list or a null child list counted as
 * empty. Group and child rows are inflated new on every call rather than reused from convertView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.projectapp.lichen.R;

import java.util.List;

import models.QuestionListResult;

public class SpecialPracticeAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Kept as passed in, not copied, and may be null, which getGroupCount reports as zero groups.
     */
    private List<QuestionListResult.EntityBean.PointListBean> mDataList;


    public SpecialPracticeAdapter(List<QuestionListResult.EntityBean.PointListBean> mDataList,
                                  Context context) {
        inflater = LayoutInflater.from(context);
        this.mDataList = mDataList;
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose exam point list is null reports zero children, so expanding it shows
        // nothing.
        List<QuestionListResult.EntityBean.PointListBean.ExamPointListBean> examPointListBeen = mDataList.get(groupPosition).getExamPointList();
        return examPointListBeen == null ? 0 : examPointListBeen.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList.get(groupPosition).getExamPointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in every group, so they are unique only within one group;
        // hasStableIds returns false, so the view does not treat ids as stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
       View view = inflater.inflate(R.layout.item_special_group_layout, parent, false);
        TextView group_title = view.findViewById(R.id.group_title);
        ImageView expand_icon = view.findViewById(R.id.expand_icon);
        group_title.setText(mDataList.get(groupPosition).getName());
        // The arrow swaps between two mipmaps by expanded state, and the group row is rebuilt on
        // expand or collapse.
        if(isExpanded) {
            expand_icon.setImageResource(R.mipmap.special_expand_2);
        } else {
            expand_icon.setImageResource(R.mipmap.special_expand);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view =   inflater.inflate(R.layout.item_question_list_view, parent, false);
        TextView title_view = view.findViewById(R.id.title_view);
        title_view.setText(mDataList.get(groupPosition).getExamPointList().get(childPosition).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child click listeners on the list receive taps.
        return true;
    }

}
