/*
 * Lists downloaded .mp4 files from the li_chen_video folder on external storage, using a stored
 * value under each file's key to show a name and teacher, and lets the user delete chosen files.
 * iniUI registers with EventBus and starts a background scan, whose rows are added to the list on
 * the UI thread, where a new adapter is built. CheckEvents from the adapter keep editResult as the
 * chosen file paths. The edit button's first tap shows the checkboxes, and its second tap deletes
 * those paths and rescans. The registration in iniUI is paired with unregister in onDestroy.
 */
package apps.new_activity.course;

import adapter.NewMyCoureseAdapter1;

import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;

public class NewMyCourseActivity1 extends NewBaseActivity {
    private RecyclerView rlvMyCourse;
    private NewMyCoureseAdapter1 adapter;
    /**
     * Backing list handed to the adapter; it is only changed on the UI thread and is cleared
     * before each rescan so rows are not added twice.
     */
    private List<VideoInfo> results = new ArrayList<>();
    private TextView tvEditVideo;
    /**
     * Absolute paths of checked files, built only from CheckEvents, in the order they were
     * checked.
     */
    private List<String> editResult = new ArrayList<>();

    @Override
    public void iniDatas() {

    }

    @Override
    public void iniUI() {
        EventBus.getDefault().register(this);
        TextView title = findViewById(R.id.tvTitle);
        title.setText("我的课程");
        tvEditVideo = findViewById(R.id.btEditVideo);
        tvEditVideo.setVisibility(View.VISIBLE);
        tvEditVideo.setOnClickListener(this);
        rlvMyCourse = findViewById(R.id.rlvMyCourse);
        rlvMyCourse.setLayoutManager(new LinearLayoutManager(this));
        TwinklingRefreshLayout refreshLayout = findViewById(R.id.refreshMyCourse);
        // Pull-to-refresh is off; the list reloads only after a delete.
        refreshLayout.setEnableRefresh(false);
        getVideoData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMyCoureseAdapter1.CheckEvent event) {
        // On uncheck, only the first matching path is removed; a path that is not in the list
        // leaves it unchanged.
        if (!event.isChecked()) {
            for (int i = 0; i < editResult.size(); i++) {
                if (editResult.get(i).equals(event.getFilePath())) {
                    editResult.remove(i);
                    break;
                }
            }
        } else {
            editResult.add(event.getFilePath());
        }
    }

    /**
     * One row per found file; filePath is the absolute path that check events carry and that
     * deletion uses.
     */
    public class VideoInfo {
        public String videoPath;
        public String fileName;
        public String filePath;
        public String teacher;
        public boolean checked;
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_my_course;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getVideoData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled here and handed to results on the UI thread, so the shown list is never
                // changed from this thread.
                final List<VideoInfo> found = new ArrayList<>();
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/li_chen_video/");
                if (!file.exists()) {
                    ToastUtil.showLongToast("暂无视频");
                    // Returning here skips the UI-thread post, so no adapter is set and mOnClick
                    // ignores the edit button.
                    return;
                }
                File[] files = file.listFiles();
                // listFiles gives null when the path is not a directory or cannot be read; that
                // also ends the scan without setting an adapter.
                if (files == null)
                    return;
                for (File f : files) {
                    if (!f.canRead()) {
                        ToastUtil.showLongToast("文件不可读");
                    } else {
                        if (f.exists() && f.getName().endsWith(".mp4")) {
                            VideoInfo info = new VideoInfo();
                            // The lookup key is the name before "_LD_m3u8.mp4", so
                            // "abc_LD_m3u8.mp4" gives the key "abc". A name without it is its own key.
                            int end = f.getName().lastIndexOf("_LD_m3u8.mp4");
                            String hashCode = end < 0 ? f.getName() : f.getName().substring(0, end);
                            String storedInfo = SPUtils.getValue(NewMyCourseActivity1.this, hashCode);
                            // Stored value: fields separated by "####" (name, teacher, video path)
                            if (storedInfo.contains(f.getName().replace("_LD_m3u8","")) && storedInfo.split("####").length == 4) {
                                if (storedInfo.split("####")[1] != null) {
                                    info.fileName = storedInfo.split("####")[1];
                                } else {
                                    info.fileName = storedInfo;
                                }
                                if (storedInfo.split("####")[2] != null) {
                                    info.teacher = "讲师：" + storedInfo.split("####")[2];
                                } else {
                                    info.fileName = "未知讲师";
                                }
                                if (storedInfo.split("####")[3] != null) {
                                    info.videoPath = storedInfo.split("####")[3];
                                } else {
                                    info.videoPath = "";
                                }
                            } else {
                                // Fallback row: raw file name, unknown teacher and no video path.
                                info.fileName = f.getName();
                                info.teacher = "未知讲师";
                                info.videoPath = "";
                            }
                            info.filePath = f.getAbsolutePath();
                            found.add(info);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        results.addAll(found);
                        // With no files the empty image is shown, but an adapter over the empty
                        // list is still set, so the edit button works.
                        if (results.size() == 0) {
                            mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无离线视频");
                        }
                        adapter = new NewMyCoureseAdapter1(NewMyCourseActivity1.this, results);
                        rlvMyCourse.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }

    @Override
    public void mOnClick(View v) {
        // Without an adapter (no folder, or the scan still running) there is nothing to edit yet.
        if (v.getId() == R.id.btEditVideo && adapter != null) {
            // The button text doubles as the mode state: "编辑" means edit mode is off.
            if (tvEditVideo.getText().equals("编辑")) {
                tvEditVideo.setText("删除");
                adapter.setShowOrHideEdit(true);
            } else {
                removeVideo();
            }
        }
    }

    private void removeVideo() {
        showProgressDialog("视频删除中...");
        // Deletion runs on the UI thread between showing and dismissing the dialog; a file whose
        // delete fails is still present and shows again after the rescan.
        for (int i = 0; i < editResult.size(); i++) {
            File file = new File(editResult.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
        dismissDialog();
        tvEditVideo.setText("编辑");
        adapter.setShowOrHideEdit(false);
        // Clearing and notifying empties the list right away; getVideoData then fills results
        // again and sets a new adapter.
        results.clear();
        adapter.notifyDataSetChanged();
        getVideoData();
    }
}
