package adapter.newAdapter;

import android.content.Context;
import android.widget.TextView;

import application.MyApplication;

import bean.FindCourseBean;

import com.projectapp.lichen.R;

import java.util.List;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

/**
 * Course subject tiles: an image, with ic_gray_bg as the placeholder, and the subject name.
 */
public class NewCourseAdapter extends BaseRecyclerAdapter<FindCourseBean.EntityBean> {
    private final int BASE_LENGTH = 6;
    private final int BASE_INTERCEPTION_LENGTH = 2;

    public NewCourseAdapter(Context context, List<FindCourseBean.EntityBean> mCacheList) {
        super(context, mCacheList);

        this.context = context;

    }

    private Context context;

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_activity_course_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, FindCourseBean.EntityBean entityBean) {
        TextView tvCoureName = holder.getTextView(R.id.tvCourseLable);
        TextView tvCourseContent = holder.getTextView(R.id.tvCourseContent);
        String subjectName = entityBean.getSubjectName();
        MyApplication.showDrawableImage(context, entityBean.getImage(),
                holder.getImageView(R.id.image_choose), R.drawable.ic_gray_bg);
        // Names of six or more characters are split into a two-character label plus the rest, e.g.
        // an 8-character name gives 2 and 6. Shorter names go whole into tvCourseName. A null name
        // throws here. Each branch clears the views the other one fills, for recycled tiles.
        if (subjectName.length() >= BASE_LENGTH) {
            String sub = subjectName.substring(0, BASE_INTERCEPTION_LENGTH);
            tvCoureName.setText(sub);
            tvCourseContent.setText(subjectName.substring(sub.length(), subjectName.length()));
            holder.setText(R.id.tvCourseName, "");
        } else {
            holder.setText(R.id.tvCourseName, subjectName);
            tvCoureName.setText("");
            tvCourseContent.setText("");
        }

    }
}
