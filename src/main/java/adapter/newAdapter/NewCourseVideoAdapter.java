/*
 * Feeds an ExpandableListView whose groups are course chapters and whose children are lessons,
 * both read from the list given to the constructor. Group rows show the chapter name and an up or
 * down arrow for the expanded state. Child rows show the lesson name. A tap on a lesson marks it
 * read in CurseVideoDao and posts a progress-change event when a row was updated. It then opens
 * either the player for a direct video or the web screen for an outside link. setVideoImg supplies
 * the cover path passed to the player and should be called before lessons are tapped.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.ActivityWeb;
import apps.new_activity.course.AliyunPlayActivity;

import com.projectapp.lichen.R;

import db.mycurse.CurseVideoDao;

import java.util.List;

import models.ChangeProgressModel;
import models.NewCourseListModel;
import models.NewCourseModel;

import org.greenrobot.eventbus.EventBus;

public class NewCourseVideoAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<NewCourseListModel> exCourselist;
    /**
     * Cover image path handed to the player as imgPath; it stays null until setVideoImg is called.
     */
    private String videoImg;

    public NewCourseVideoAdapter(Context context, List<NewCourseListModel> exCourselist) {
        this.context = context;
        this.exCourselist = exCourselist;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    @Override
    public int getGroupCount() {
        return exCourselist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null, since its size is read directly.
        return exCourselist.get(groupPosition).getCourseChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return exCourselist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return exCourselist.get(groupPosition).getCourseChildList().get(childPosition);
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A null convertView means there is nothing to recycle, so a row is inflated and its views
        // are cached in a holder kept as the view tag. Recycled rows reuse that holder instead of
        // searching the view tree again.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_layout_course_expandable, null);
            holder.tvCourseExTitle = convertView.findViewById(R.id.tvCourseExTitle);
            holder.arrow_view = convertView.findViewById(R.id.arrow_view);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvCourseExTitle.setText(exCourselist.get(groupPosition).getCourseTitle().getName());
        // The arrow is set on every bind, since a recycled group view may still carry the other
        // arrow from its previous group.
        if (isExpanded)
            holder.arrow_view.setBackgroundResource(R.drawable.arrow_gray_up);
        else
            holder.arrow_view.setBackgroundResource(R.drawable.arrow_gray_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childHolder;
        if (convertView == null) {

            childHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_layout_course_child_expandable, null);
            childHolder.tvtvCourseChildExTitle = convertView.findViewById(R.id.tvtvCourseChildExTitle);

            convertView.setTag(childHolder);
        } else {

            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // Children must be NewCourseModel.EntityBean instances; the cast fails for any other type
        // in the child list.
        final NewCourseModel.EntityBean entityBean = (NewCourseModel.EntityBean) exCourselist.get(groupPosition).getCourseChildList().get(childPosition);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ChangeProgressModel event is posted only when updateRead returns a positive
                // updated-row count; a count of zero skips it.
                if (CurseVideoDao.getInstance().updateRead(entityBean.getCourseId(), entityBean.getId()) > 0) {
                    EventBus.getDefault().post(new ChangeProgressModel(true));
                }
                Intent intent;
                // bfType must be a numeric string, because parseInt throws on anything else. A
                // type of 2 with a non-empty video URL opens the player. Any other type, or type 2
                // with an empty URL, falls back to the web screen with the outside link.
                if (Integer.parseInt(entityBean.getBfType()) == 2 && !TextUtils.isEmpty(entityBean.getVideourl())) {
                    intent = new Intent(context, AliyunPlayActivity.class);
                    intent.putExtra("vedio_title", entityBean.getCourseName());
                    intent.putExtra("vedio_teacher", entityBean.getTeacherName());
                    intent.putExtra("vedio_content", entityBean.getTitle());
                    intent.putExtra("url", entityBean.getVideourl());
                    intent.putExtra("childName", entityBean.getName());
                    intent.putExtra("imgPath", videoImg);
                } else {
                    intent = new Intent(context, ActivityWeb.class);
                    intent.putExtra("url", entityBean.getOutlink());
                    intent.putExtra("bannerTitle", entityBean.getName());
                    intent.putExtra("Urltype", "video");
                }
                context.startActivity(intent);
            }
        });
        childHolder.tvtvCourseChildExTitle.setText(entityBean.getName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Holds the group row's title and arrow views so recycled rows skip findViewById.
     */
    private class GroupViewHolder {
        private TextView tvCourseExTitle;
        private ImageView arrow_view;
    }

    private class ChildViewHolder {
        private TextView tvtvCourseChildExTitle;

    }
}
