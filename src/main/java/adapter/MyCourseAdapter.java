/*
 * Binds course entries into list rows that show the name, the teachers, the subjects and a cover
 * image loaded from a URL. ListBaseAdapter supplies mDataList and mContext, and the constructor
 * stores the context because both text helpers format their output through string resources. Every
 * row shares one click listener, which is read from a field during each bind, and the row's view
 * carries the bound bean as its tag. Setting the listener before the rows bind means each row gets
 * it; rows bound earlier keep a null listener until they are bound again.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.MyApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.projectapp.lichen.R;

import java.util.List;

import models.CourseListResult;

import util.Address;

public class MyCourseAdapter extends ListBaseAdapter<CourseListResult.EntityBean.CourseListBean> {

    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mItemClickListener;

    public MyCourseAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_my_course_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes mDataList directly, so the list must not shrink between a data
        // change and the notify that rebinds the rows.
        CourseListResult.EntityBean.CourseListBean bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // 设置显示信息
        setTeacherView(viewHolder.mTeacherView, bean.getTeacherList());
        setSubjectView(viewHolder.mSubjectView, bean.getSubjectList());
        viewHolder.mTitleView.setText(bean.getName());
        viewHolder.mCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The shared listener has no position argument, so it recovers the clicked course with
        // getTag on the view it receives.
        viewHolder.mItemView.setTag(bean);
        viewHolder.mItemView.setOnClickListener(mItemClickListener);

        // ImageLoader显示图片
        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + bean.getLogo(), viewHolder.mCoverView, MyApplication.DISPLAY_IMAGE_OPTIONS);
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        mItemClickListener = onClickListener;
    }

    /**
     * 设置授课老师
     *
     * @param textView
     * @param list
     */
    private void setTeacherView(TextView textView, List<String> list) {
        // A null list clears the text, so a recycled row shows no earlier course's teachers.
        if (list == null) {
            textView.setText("");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each teacher is followed by a space, so ["A", "B"] becomes "A B ", with a trailing
        // space.
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i));
            stringBuilder.append(" ");
        }
        // The builder is passed as the format argument to the course_teacher resource string.
        textView.setText(String.format(mContext.getString(R.string.course_teacher), stringBuilder));
    }

    /**
     * 设置科目
     *
     * @param textView
     * @param list
     */
    private void setSubjectView(TextView textView, List<String> list) {
        // A null list clears the row's text, as it does for teachers.
        if (list == null) {
            textView.setText("");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Subjects are joined with no separator, so ["x", "y"] becomes "xy".
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i));
        }
        textView.setText(String.format(mContext.getString(R.string.course_subject), stringBuilder));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mItemView;
        private ImageView mCoverView;
        private TextView mTitleView;
        private TextView mSubjectView;
        private TextView mTeacherView;

        public ViewHolder(View itemView) {
            super(itemView);
            // This cast requires the root of item_my_course_view to be a RelativeLayout; any other
            // root type throws ClassCastException here.
            mItemView = (RelativeLayout) itemView;
            mCoverView = itemView.findViewById(R.id.cover_view);
            mTitleView = itemView.findViewById(R.id.title_view);
            mSubjectView = itemView.findViewById(R.id.subtitle_view);
            mTeacherView = itemView.findViewById(R.id.teacher_view);
        }
    }
}
