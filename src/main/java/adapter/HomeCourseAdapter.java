/*
 * Feeds course rows to a view-based list through BaseStateAdapter, with one trailing state row
 * whose type is the current load state. setDataNone stores the courses, their count and the
 * more-data flag, then sets the state to none. getItemNum and getItemViewType use that count and
 * state to place the state row after the courses. getItemView reuses convertView through a
 * ViewHolder kept in its tag and fills the title, teacher and subject text and the cover image.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.projectapp.lichen.R;

import java.util.List;

import models.CourseListResult;

import util.Address;

public class HomeCourseAdapter extends BaseStateAdapter {

    /**
     * Count of course rows; getItemObject returns null for any position at or past it.
     */
    private int mCurNum;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Crops the cover while the image loads and stretches it to fill the view once the bitmap
     * arrives.
     */
    private ImageLoadingListener mImageLoadingListener =new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String uri, View view) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        @Override
        public void onLoadingCancelled(String uri, View view) {
        }

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);

        }

        @Override
        public void onLoadingFailed(String uri, View view, FailReason failReason) {
        }
    };

    public HomeCourseAdapter(Context context, int emptyResId) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);

        // Resource id of the text that BaseStateAdapter shows when there are no items.
        setEmptyText(emptyResId);

    }

    /**
     * Caches the row's child views in convertView's tag, so findViewById runs only when a row is
     * first inflated.
     */
    private class ViewHolder {
        ImageView coverView;
        TextView teacherView;
        TextView titleView;
        TextView subjectView;
    }

    private void setTeacherView(TextView teacherView, List<String> teachers) {
        StringBuilder builder = new StringBuilder();
        // Each name is followed by a space, so ["A","B"] becomes "A B " before formatting.
        for (int i = 0; i < teachers.size(); i++) {
            builder.append(teachers.get(i));
            builder.append(" ");
        }
        teacherView.setText(String.format(mContext.getString(R.string.course_teacher), builder));
    }

    private void setSubjectView(TextView subjectView, List<String> subjects) {
        StringBuilder builder = new StringBuilder();
        // Subjects are joined with no separator, unlike the teacher names above.
        for (int i = 0; i < subjects.size(); i++) {
            builder.append(subjects.get(i));
        }
        subjectView.setText(String.format(mContext.getString(R.string.course_subject), builder));
    }

    @Override
    public int getItemNum() {
        // one extra row for the footer unless the state is none
        if (mState == STATE_NONE) {
            return mCurNum;
        } else {
            return mCurNum + 1;
        }
    }

    @Override
    public Object getItemObject(int position) {
        // Guards both an unset list and the footer position; for example, position 5 with five
        // courses returns null.
        if (null != mItems) {
            if (position < mCurNum) {
                return mItems.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // While loading more, position 1 is reported as an ordinary row. When exactly one course
        // is loaded, position 1 is the last row, so it gets STATE_NONE instead of the loading-more
        // type.
        if (position == 1 && getItemNum() > 1) {
            if (mState == STATE_LOADING_MORE) {
                return STATE_NONE;
            }
        }
        // Only the last row, the state row, returns mState, and only when the state is non-zero.
        if (position == (getItemNum() - 1) && mState != STATE_NONE) {
            return mState;
        }
        return STATE_NONE;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row, so the layout is inflated and its views are
        // cached. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_course_view, null);
            viewHolder = new ViewHolder();
            viewHolder.coverView = convertView.findViewById(R.id.cover_view);
            viewHolder.teacherView = convertView.findViewById(R.id.teacher_view);
            viewHolder.titleView = convertView.findViewById(R.id.title_view);
            viewHolder.subjectView = convertView.findViewById(R.id.subject_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem comes from BaseStateAdapter; the cast assumes this position holds a course row.
        CourseListResult.EntityBean.CourseListBean course = (CourseListResult.EntityBean.CourseListBean) getItem(position);

        viewHolder.titleView.setText(course.getName());
        setTeacherView(viewHolder.teacherView, course.getTeacherList());
        setSubjectView(viewHolder.subjectView, course.getSubjectList());

        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + course.getLogo(), viewHolder.coverView, MyApplication.DISPLAY_IMAGE_OPTIONS, mImageLoadingListener);

        return convertView;
    }

    /**
     * Does nothing here, so the stored list and count stay as they are.
     */
    @Override
    public void reset() {
    }

    @Override
    public void setDataNone(List<Object> courses, boolean hasMore) {
        mItems = courses;
        mCurNum = courses.size();
        mHasMore = hasMore;
        setState(STATE_NONE);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not follow an item when the list changes.
        return position;
    }
}
