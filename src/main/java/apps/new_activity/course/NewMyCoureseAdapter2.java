/*
 * Binds AliPlay records to course rows in a RecyclerView, where each row shows the titles, an
 * mm:ss duration, a cover image, the teacher and a checkbox that appears only in edit mode. Each
 * checkbox change updates the adapter's set of checked urls and is posted on EventBus as a
 * CheckEvent, so a subscriber can collect the chosen items. A tap on the row opens
 * AliyunPlayActivity with the item's fields as extras. setShowOrHideEdit switches edit mode and
 * rebinds every row.
 */
package apps.new_activity.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewMyCoureseAdapter2 extends BaseRecyclerAdapter<AliPlay> {
    /**
     * Edit-mode flag, read on each bind; while false the checkbox is GONE.
     */
    private boolean isShow;
    /**
     * Urls of the checked rows, so that a reused holder shows the state of the item it now holds.
     */
    private List<String> checkedUrls = new ArrayList<>();

    public NewMyCoureseAdapter2(Context context, List<AliPlay> lists) {
        super(context, lists);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_mycourse_item1;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, int position, final AliPlay item) {
        final TextView titleView = holder.getTextView(R.id.tvMyCourseTitle);
        final CheckBox checkBox = holder.getCheckBox(R.id.cbCheck);
        // Title and child title are joined with "-"; a null part shows as the text "null" through
        // string concatenation.
        titleView.setText(item.getTitle() + "-" + item.getChildTitle());
        ImageView imgCover = holder.getImageView(R.id.ivMyCourse);
        TextView timeView = holder.getTextView(R.id.tvCourseTime);
        timeView.setText(timeParse(item.getDuration()));
        MyApplication.showImage(holder.itemView.getContext(), item.getPhoto(), imgCover);
        // The listener is set again on every bind so that it captures the item currently bound to
        // this holder. The old one is dropped first, so restoring the item's state posts nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedUrls.contains(item.getUrl()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the state the box already has does not fire the listener again, so this
                // causes no recursion.
                checkBox.setChecked(isChecked);
                if (isChecked) {
                    checkedUrls.add(item.getUrl());
                } else {
                    checkedUrls.remove(item.getUrl());
                }
                // The position is read when the box changes, not when it was bound, so it follows
                // any later move of the row.
                EventBus.getDefault().post(new CheckEvent(isChecked, holder.getAdapterPosition(), item.getUrl()));
            }
        });
        holder.setText(R.id.tvCourseTeacher, item.getTeacher());
        checkBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        LinearLayout rootView = holder.getView(R.id.rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are keyed by plain strings, so the receiving activity has to read these
                // exact spellings.
                Intent intent = new Intent(mContext, AliyunPlayActivity.class);
                intent.putExtra("vedio_title", item.getTitle());
                intent.putExtra("vedio_teacher", item.getTeacher());
                intent.putExtra("vedio_content", item.getContent());
                intent.putExtra("url",item.getUrl());
                intent.putExtra("childName",item.getChildTitle());
                intent.putExtra("imgPath",item.getPhoto());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 编辑
     */
    void setShowOrHideEdit(boolean isShow) {
        // notifyDataSetChanged rebinds every row so each checkbox picks up the new visibility;
        // checkedUrls is kept, so boxes stay checked across toggles.
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Posted on each checkbox change; index is the holder's adapter position at that moment and
     * url identifies the item.
     */
    public class CheckEvent {
        private boolean isChecked;
        private String url;
        private int index;

        CheckEvent(boolean isChecked, int index, String url) {
            this.isChecked = isChecked;
            this.index = index;
            this.url = url;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    // Formats a duration in milliseconds as mm:ss
    private String timeParse(long duration) {
        // Example: 125400 ms gives minute 2 and remainder 5400, and 5.4 s rounds to 5, giving
        // "02:05". Minutes are not wrapped into hours, so 3600000 ms gives "60:00".
        long minute = duration / 60000;
        long second = Math.round(duration % 60000 / 1000.0F);
        String time = (minute < 10 ? "0" : "") + minute + ":";
        return (second < 10 ? time + "0" : time) + second;
    }
}
