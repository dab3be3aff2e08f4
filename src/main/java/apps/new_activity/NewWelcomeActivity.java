/*
 * Plays a video from the app's raw resources and reveals the login and register buttons once
 * playback reaches 17 seconds. A Runnable posted on a main-thread Handler checks the position and
 * re-posts itself every 3 seconds until finish removes it. Either button opens its screen and
 * closes this one.
 */
package apps.new_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import apps.ActivityUserLogin;
import apps.ActivityUserRegister;

import com.projectapp.lichen.R;

import widget.CustomVideoView;

/**
 * 播放引导视频，每3秒检查一次播放进度，播放到17秒后显示登录和注册按钮
 */
public class NewWelcomeActivity extends Activity implements View.OnClickListener {
    private CustomVideoView videoview;
    private Handler handler = new Handler();
    private Button btn_login, btn_regist;

    /**
     * The poll keeps re-posting itself even after the buttons are shown; only finish stops it.
     */
    private Runnable run = new Runnable() {
        int currentPosition;
        int duration;
        int buffer;

        @Override
        public void run() {
            currentPosition = videoview.getCurrentPosition();
            Log.i("time:", "" + videoview.getCurrentPosition());

            // Integer division drops the milliseconds, so 16999 ms gives 16 and 17000 ms gives 17.
            // With checks at 0, 3, 6 and so on, the buttons usually appear at the 18-second check.
            int currentSeconds = currentPosition / 1000;
            if (currentSeconds >= 17) {
                btn_login.setVisibility(View.VISIBLE);
                btn_regist.setVisibility(View.VISIBLE);
                Log.i("time: currentSeconds", "" + currentSeconds);
            }
            handler.postDelayed(run, 3000);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_welcome);
        initView();
    }

    private void initView() {
        btn_login = findViewById(R.id.btn_login);
        btn_regist = findViewById(R.id.btn_regist);

        btn_login.setOnClickListener(this);
        btn_regist.setOnClickListener(this);

        videoview = findViewById(R.id.videoview);

        // The video URI is built from the package name and the raw resource id.
        videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.qdyd));
        videoview.start();
        // The first check runs right away, and every later one runs 3 seconds after the one
        // before.
        handler.post(run);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(this, ActivityUserLogin.class));
                finish();
                break;
            case R.id.btn_regist:
                startActivity(new Intent(this, ActivityUserRegister.class));
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Removing the pending callback here stops the repeating check whichever path closes the
        // screen.
        handler.removeCallbacks(run);
        super.finish();
    }
}
