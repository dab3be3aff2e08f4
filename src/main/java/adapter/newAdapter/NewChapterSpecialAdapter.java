package adapter.newAdapter;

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

/**
 * 专项测验：组是知识点分类，子项是该分类下的考点（点击由 NewActivitySpecial 的 OnChildClickListener 处理）
 */
public class NewChapterSpecialAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<QuestionListResult.EntityBean.PointListBean> mPointList;

    public NewChapterSpecialAdapter(Context context, List<QuestionListResult.EntityBean.PointListBean> pointList) {
        mInflater = LayoutInflater.from(context);
        mPointList = pointList;
    }

    /**
     * 换成新列表并刷新（调用方传入的可能就是当前列表，所以不清空）
     */
    public void setDatas(List<QuestionListResult.EntityBean.PointListBean> pointList) {
        mPointList = pointList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mPointList == null ? 0 : mPointList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QuestionListResult.EntityBean.PointListBean.ExamPointListBean> children = mPointList.get(groupPosition).getExamPointList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPointList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPointList.get(groupPosition).getExamPointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_special_group_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_title)).setText(mPointList.get(groupPosition).getName());
        // 展开/收起箭头
        ((ImageView) convertView.findViewById(R.id.expand_icon))
                .setImageResource(isExpanded ? R.mipmap.special_expand_2 : R.mipmap.special_expand);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_question_list_view, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title_view))
                .setText(mPointList.get(groupPosition).getExamPointList().get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子项要可选，OnChildClickListener 才会收到点击
        return true;
    }
}
