/*
 * Plays a video file from the videoPath extra in the same layout as online playback, showing the
 * title and teacher from the intent but writing no Realm record.
 */
package apps.new_activity.course;

import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

/**
 * 播放本地（离线）视频文件
 */
public class LocalVideoPlayActivity extends NewBaseActivity {

    private VideoView videoView;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_video_play;
    }

    @Override
    public void iniUI() {
        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void iniDatas() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("videoTitle"));
        ((TextView) findViewById(R.id.tvVideoTeacher)).setText("讲师：" + getIntent().getStringExtra("videoTeacher"));
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        videoView.start();
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing in onPause stops playback in the background; stopPlayback in onDestroy releases
        // the player before the activity goes.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
