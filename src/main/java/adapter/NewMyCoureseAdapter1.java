/*
 * Lists local video files. Each row shows the name, the teacher, a thumbnail and a duration read
 * from the file itself. A checkbox appears only in edit mode, which setShowOrHideEdit switches on
 * and off by rebinding every row. Each check change is stored on the item and posted on the
 * default EventBus as a CheckEvent carrying the file path. Tapping the row opens
 * LocalVideoPlayActivity with the item's fields as extras.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.course.LocalVideoPlayActivity;
import apps.new_activity.course.NewMyCourseActivity1;

import com.projectapp.lichen.R;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewMyCoureseAdapter1 extends BaseRecyclerAdapter<NewMyCourseActivity1.VideoInfo> {
    /**
     * This flag is read during each bind; it changes only through setShowOrHideEdit, which also
     * rebinds every row so all checkboxes follow it.
     */
    private boolean isShow;

    public NewMyCoureseAdapter1(Context context, List<NewMyCourseActivity1.VideoInfo> data) {
        super(context, data);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final NewMyCourseActivity1.VideoInfo item) {
        TextView tvMyCourseTitle = holder.getTextView(R.id.tvMyCourseTitle);
        final CheckBox checkBox = holder.getCheckBox(R.id.cbCheck);
        tvMyCourseTitle.setText(item.fileName);
        ImageView ivCourse = holder.getImageView(R.id.ivMyCourse);
        TextView tvCourseTime = holder.getTextView(R.id.tvCourseTime);
        // The duration is read from the file every time this row is bound, not stored on the item.
        getVideoInfo(item.filePath, tvCourseTime);
        // The thumbnail is loaded from item.videoPath, while item.filePath is the video that gets
        // played and measured.
        MyApplication.showImage(holder.itemView.getContext(), item.videoPath, ivCourse);
        // The old listener is taken off before the box shows this item's own state, so a recycled
        // checkbox neither reports nor shows the previous item; the new one reports this file path.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setChecked(isChecked);
                item.checked = isChecked;
                // Subscribers receive the new state along with filePath, which identifies which
                // file was checked or unchecked.
                EventBus.getDefault().post(new CheckEvent(isChecked, item.filePath));
            }
        });
        holder.setText(R.id.tvCourseTeacher,item.teacher);
        checkBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        LinearLayout llPlay = holder.getView(R.id.rootView);
        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocalVideoPlayActivity.class);
                // The video to play is filePath, sent under the "videoPath" key; item.videoPath,
                // the thumbnail source, goes under "videoImg".
                intent.putExtra("videoPath", item.filePath);
                intent.putExtra("videoTitle", item.fileName);
                intent.putExtra("videoImg", item.videoPath);
                intent.putExtra("videoTeacher", item.teacher);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * METADATA_KEY_DURATION is returned as a string of milliseconds. A file that can't be read or
     * has no duration shows no time; the retriever is released after each read.
     */
    private void getVideoInfo(String videoPath, TextView mTvTime) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mTvTime.setText("");
        try {
            mmr.setDataSource(videoPath);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Long.valueOf throws NumberFormatException on text that is not a number; being a
            // RuntimeException, it is caught below and the time stays blank.
            if (duration != null) mTvTime.setText(timeParse(Long.valueOf(duration)));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 控制checkbox显示
     *
     * @param isEdit
     */
    public void setShowOrHideEdit(boolean isEdit) {
        isShow = isEdit;
        notifyDataSetChanged();
    }

    private String timeParse(long duration) {
        // Worked example: 125400 ms gives 2 minutes and a remainder of 5400 ms, which rounds to 5
        // seconds, so the result is "02:05". Minutes are padded only to two digits, so 6000000 ms
        // shows as "100:00".
        long minute = duration / 60000;
        long seconds = Math.round((duration % 60000) / 1000f);
        String time = "";

        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";

        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_mycourse_item1;
    }

    /**
     * Posted on each checkbox change; isChecked is the box's new state and filePath names the file
     * it belongs to.
     */
    public class CheckEvent {
        private boolean isChecked;
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        CheckEvent(boolean isChecked, String filePath) {
            this.isChecked = isChecked;
            this.filePath = filePath;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
