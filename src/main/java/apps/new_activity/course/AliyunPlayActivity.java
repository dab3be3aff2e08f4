/*
 * Plays a lesson stream from an intent URL and records it in Realm. iniDatas replaces any earlier
 * AliPlay with the same URL by a fresh one, keeps the managed copy in mAliPlay and starts
 * playback. When the player is prepared, the duration is written to that record, so realm stays
 * open until onDestroy.
 */
package apps.new_activity.course;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import io.realm.Realm;

/**
 * 在线播放课时视频（课程目录、直播回放、我的课程进入），并把课时记入"我的课程"（AliPlay）
 */
public class AliyunPlayActivity extends NewBaseActivity {

    private VideoView videoView;
    private Realm realm;
    private AliPlay mAliPlay;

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
        final String title = getIntent().getStringExtra("vedio_title");
        final String teacher = getIntent().getStringExtra("vedio_teacher");
        final String content = getIntent().getStringExtra("vedio_content");
        final String url = getIntent().getStringExtra("url");
        final String childName = getIntent().getStringExtra("childName");
        // 课程目录和我的课程传 imgPath，直播回放传 live_image
        String imgPath = getIntent().getStringExtra("imgPath");
        // imgPath wins when both extras are present.
        final String photo = imgPath != null ? imgPath : getIntent().getStringExtra("live_image");

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvVideoTitle)).setText(childName);
        ((TextView) findViewById(R.id.tvVideoTeacher)).setText("讲师：" + teacher);
        ((TextView) findViewById(R.id.tvVideoContent)).setText(content);

        realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 同一课时只留一条，再次播放时排到最前
                for (AliPlay old : realm.where(AliPlay.class).findAll()) {
                    if (url.equals(old.getUrl())) {
                        old.deleteFromRealm();
                    }
                }
                AliPlay play = new AliPlay();
                // Using the current time as id gives the new record the largest id, which puts it
                // first in the descending list.
                play.setId(System.currentTimeMillis());
                play.setTitle(title);
                play.setChildTitle(childName == null ? "" : childName);
                play.setTeacher(teacher);
                play.setContent(content);
                play.setUrl(url);
                play.setPhoto(photo);
                // copyToRealm returns the managed object; keeping that, rather than play, is what
                // lets the later transaction change the stored row.
                mAliPlay = realm.copyToRealm(play);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                // 视频时长（毫秒），我的课程里显示
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        mAliPlay.setDuration(mp.getDuration());
                    }
                });
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        // The record is written before playback begins, so a video that fails to load is still
        // listed, with duration 0.
        videoView.start();
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback while the page is hidden; nothing in this class resumes it.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        realm.close();
        super.onDestroy();
    }
}
