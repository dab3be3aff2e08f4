/*
 * Shows a list of prebuilt Views as ViewPager pages. instantiateItem attaches the view at a
 * position and returns that view as the page key, and isViewFromObject matches on that same
 * object. getItemPosition lets notifyDataSetChanged keep, move or drop each page by looking its
 * view up in the current list.
 */
package adapter.newAdapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 课程翻页适配器：每门课程一页，页面是调用方先生成好的 View
 */
public class NewCoursePageAdapter extends PagerAdapter {

    private List<View> mCourseInfoList;

    public NewCoursePageAdapter(List<View> courseInfoList) {
        mCourseInfoList = courseInfoList;
    }

    /**
     * 换成新的页面列表（或同一列表内容变了）后刷新
     */
    public void setCourseInfoList(List<View> courseInfoList) {
        mCourseInfoList = courseInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be built before the views exist.
        return mCourseInfoList == null ? 0 : mCourseInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mCourseInfoList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 列表可能已被清空重建，按对象移除而不是按位置取
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新后已不在列表里的旧页面要移除，其余页面按新位置摆放
        int index = mCourseInfoList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
