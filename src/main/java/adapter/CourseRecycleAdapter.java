/*
 * Binds a paged list of courses to row holders created through BaseRecycleAdapter, plus a footer
 * row for the load state. setDataNone replaces the item list, records its size in mCurNum and sets
 * the state to none. getItemNum adds one row whenever the state is anything else, and bindData
 * skips that extra position. Each course row gets its cover image, title, price, subject and
 * teacher text, and the course object as its click tag.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.CourseListResult;

import util.Address;

import viewholder.AbsItemHolder;
import viewholder.CourseItemViewHolder;

public class CourseRecycleAdapter extends BaseRecycleAdapter {

    /**
     * Number of real course rows; positions at or beyond it belong to the footer.
     */
    private int mCurNum;
    private View.OnClickListener mItemClickListener;

    /**
     * Crops the cover while the image loads and stretches it to fill the view once the bitmap
     * arrives.
     */
    private ImageLoadingListener animateFirstListener = new ImageLoadingListener() {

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

    public CourseRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    public void reset() {
        if (null != mItems) {
            mItems.clear();
        }
        // Zeroing the count keeps getItemNum and bindData consistent with the emptied list.
        mCurNum = 0;
    }

    @Override
    public AbsItemHolder bindViewHolder() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_view, null);

        return new CourseItemViewHolder(view);
    }

    @Override
    public void bindData(AbsItemHolder holder, int position) {
        // The footer position has no course behind it; for example, with ten courses loaded,
        // position 10 returns here.
        if (position >= mCurNum) {
            return;
        }
        CourseListResult.EntityBean.CourseListBean course = (CourseListResult.EntityBean.CourseListBean) mItems.get(position);
        CourseItemViewHolder courseItemViewHolder = (CourseItemViewHolder) holder;

        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + course.getLogo(), courseItemViewHolder.mCoverView, MyApplication.DISPLAY_IMAGE_OPTIONS, animateFirstListener);
        courseItemViewHolder.mTitleView.setText(course.getName());

        //设置价格
        double price = Double.valueOf("" + course.getCurrentPrice());
        // The price passes through a string and back to a double before display, so a current
        // price of 99 shows as "￥99.0".
        courseItemViewHolder.priceView.setText("￥" + price);

        // Click listeners read the clicked course from the row's tag. The listener is attached
        // only when one has been set.
        courseItemViewHolder.mItemView.setTag(course);
        if (null != mItemClickListener) {
            courseItemViewHolder.mItemView.setOnClickListener(mItemClickListener);
        }
        setSubjectView(courseItemViewHolder.mTypeView, course.getSubjectList());
        setTeacherView(courseItemViewHolder.mTeacherView, course.getTeacherList());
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
    public void setDataNone(ArrayList<Object> courses, boolean hasMore) {
        mItems = courses;
        // getItemNum and bindData rely on this captured size rather than on mItems directly.
        mCurNum = courses.size();
        mHasMore = hasMore;
        mState = STATE_NONE;
        notifyDataSetChanged();
    }

    private void setTeacherView(TextView teacherView, List<String> teachers) {
        // Names are joined with no separator, so ["A","B"] becomes "AB" before it is placed into
        // the course_teacher format string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < teachers.size(); i++) {
            builder.append(teachers.get(i));
        }
        teacherView.setText(String.format(mContext.getString(R.string.course_teacher), builder));
    }

    private void setSubjectView(TextView subjectView, List<String> subjects) {
        // Joined the same way as the teacher names, then placed into the course_subject format
        // string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < subjects.size(); i++) {
            builder.append(subjects.get(i));
        }
        subjectView.setText(String.format(mContext.getString(R.string.course_subject), builder));
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }


    @Override
    public boolean hasHeadView() {
        return false;
    }
}
