/*
 * Shows a lecturer's profile screen: a header with avatar, name and education, above a tab bar and
 * pager holding introduction, course and topic fragments built from the intent's extras. It
 * registers with EventBus in iniUI so that onTeacherUserID can store the lecturer's user id from a
 * TeacherEventModel, and it exposes that id through getTeacherUserID. setTeacherDatas fills the
 * header whenever a caller has the lecturer's details.
 */
package apps.new_activity.course;

import adapter.newAdapter.NewViewPagerAdapter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;
import apps.new_fragments.NewLecturerInfoCourse;
import apps.new_fragments.NewLecturerInfoIntroduction;
import apps.new_fragments.NewTeacherFragmentTopic;

import com.projectapp.lichen.R;

import models.TeacherEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.CircleImageView;

/**
 * 讲师详情：头像、姓名、学历，下面简介、课程、话题三页
 */
public class NewActivityLecturerInfo extends NewBaseActivity {

    /**
     * 讲师的用户ID，简介页取到讲师信息后通过 TeacherEventModel 传来
     */
    private int mTeacherUserID;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_lecturer_info;
    }

    @Override
    public void iniUI() {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("讲师详情");
    }

    @Override
    public void iniDatas() {
        // A missing extra reads as 0, so each fragment is then built with id 0 rather than
        // failing.
        int teacherId = getIntent().getIntExtra("teacherId", 0);
        int subjectId = getIntent().getIntExtra("subjectId", 0);
        int typeMainTeacher = getIntent().getIntExtra("typeMainTeacher", 0);

        NewViewPagerAdapter adapter = new NewViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(NewLecturerInfoIntroduction.getInstance(teacherId), "简介");
        adapter.addFrag(NewLecturerInfoCourse.getInstance(subjectId, teacherId, typeMainTeacher), "课程");
        // mTeacherUserID is read once here, so this fragment gets 0 unless a TeacherEventModel
        // arrived before iniDatas ran; later ids update only the field.
        adapter.addFrag(NewTeacherFragmentTopic.getInstance(mTeacherUserID), "话题");
        ViewPager vpLecture = findViewById(R.id.vpLecture);
        vpLecture.setAdapter(adapter);
        // 三页同时创建，话题页才能收到简介页发出的 TeacherEventModel
        vpLecture.setOffscreenPageLimit(adapter.getFragmentSize());
        ((TabLayout) findViewById(R.id.tabLecturer)).setupWithViewPager(vpLecture);
    }

    /**
     * 简介页取到讲师信息后填充头部
     */
    public void setTeacherDatas(String picPath, String name, String education) {
        MyApplication.showDrawableImage(mContext, picPath, (CircleImageView) findViewById(R.id.civLecturer), R.drawable.if_teacher_info_base_image);
        ((TextView) findViewById(R.id.tvLecturerName)).setText(name);
        ((TextView) findViewById(R.id.tvLecturerEducation)).setText(education);
    }

    public int getTeacherUserID() {
        return mTeacherUserID;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeacherUserID(TeacherEventModel event) {
        // Runs on the main thread because of ThreadMode.MAIN; each event overwrites the stored id,
        // so the latest one wins.
        mTeacherUserID = (int) event.getEvent();
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // 简介页销毁时可能已替本页注销过
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering before super.onDestroy stops the bus from delivering events to a
            // destroyed activity.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
