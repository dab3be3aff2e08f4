/*
 * Shows one course's details: the course id, subject id, header image URL and price come from the
 * launching Intent, and the rest comes from a course-introduction request keyed by that course id.
 * iniDatas shows the price and the header image, then starts the request, and setClassInfo fills
 * in the name, rating, introduction, first teacher and student avatars. teacherID and mTeacherList
 * are written only by setClassInfo and read by the two click handlers, so a tap before the
 * response arrives passes 0 and null. iniDatas writes into views bound in iniUI, so iniUI has to
 * run first.
 */
package apps.new_activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;
import apps.new_activity.course.NewActivityLecturerInfo;
import apps.new_activity.course.NewActivityStudents;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.NewCourseIntroductionModel;
import models.TeacherUserIDModel;

import org.greenrobot.eventbus.EventBus;

import util.ScreenUtil;
import util.SpannableStringUtils;

import view.CircleImageView;

public class NewClassInfoActivity extends NewBaseActivity {

    /**
     * Read from the "courseId" extra, defaulting to 0; it is both the request key and the extra
     * passed to the students screen.
     */
    private int courseId;
    private int teacherID, subjectID;
    private Button btClass;
    private ScrollView sllClass;
    private RatingBar rbClassInfo;
    private ImageView ivClassInfoHead;
    private CircleImageView civClassInfoTeacher;
    private LinearLayout layout_classInfostudents;
    private TextView tvClassInfoName, tvClassInfoEvaluation, tvClassInfoTeacherName,
            tvClassInfoStudents, tvClassInfoTeacherIntroduce, tvClassInfoIntroduction, mPrice;

    /**
     * Starts as null; setClassInfo replaces it with the server's teacher list.
     */
    private List<NewCourseIntroductionModel.EntityBean.CourseBean.TeacherListBean> mTeacherList;
    private LinearLayout mTeacherLayout;
    private LinearLayout mStudentLayout;
    private int imageHeight;

    /**
     * Opens the lecturer screen for the first listed teacher's id and the subject id from the
     * Intent; teacherID stays 0 until a non-empty teacher list has been loaded.
     */
    public void classInfoTeacher(View view) {
        startActivity(new Intent(mContext, NewActivityLecturerInfo.class).putExtra("teacherId", teacherID).putExtra("subjectId", subjectID));
    }

    /**
     * Passes the course id and the whole teacher list under the "teacherImageUrl" key; the raw
     * ArrayList cast has to succeed for the list to travel as a parcelable extra.
     */
    public void classInfoStudent(View view) {
        startActivity(new Intent(mContext, NewActivityStudents.class)
                .putExtra("courseId", courseId)
                .putParcelableArrayListExtra("teacherImageUrl", (ArrayList) mTeacherList));
    }

    @Override
    public void mOnClick(View view) {

    }

    @Override
    public void iniUI() {
        ((TextView) findViewById(R.id.tvTitle)).setText("班级详情");

        sllClass = findViewById(R.id.sllClass);
        rbClassInfo = findViewById(R.id.rbClassInfo);
        ivClassInfoHead = findViewById(R.id.ivClassInfoHead);
        civClassInfoTeacher = findViewById(R.id.civClassInfoTeacher);
        tvClassInfoName = findViewById(R.id.tvClassInfoName);
        tvClassInfoEvaluation = findViewById(R.id.tvClassInfoEvaluation);
        tvClassInfoIntroduction = findViewById(R.id.tvClassInfoIntroduction);
        tvClassInfoTeacherName = findViewById(R.id.tvClassInfoTeacherName);
        tvClassInfoTeacherIntroduce = findViewById(R.id.tvClassInfoTeacherIntroduce);
        tvClassInfoStudents = findViewById(R.id.tvClassInfoStudents);
        layout_classInfostudents = findViewById(R.id.layout_classInfostudents);

        mTeacherLayout = findViewById(R.id.teacher_layout);
        mStudentLayout = findViewById(R.id.student_layout);

        mPrice = findViewById(R.id.tvClassInfoPrice);

    }

    @Override
    public void iniDatas() {
        // Missing extras read as 0, and that 0 is forwarded as-is to the course request and the
        // lecturer screen.
        subjectID = getIntent().getIntExtra("subjectId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);

        String img = getIntent().getStringExtra("courseTitleImageUrl");
        String price = getIntent().getStringExtra("course_price");

        // The price shows only when it is non-empty, the IS_SENCHA flag is set and it parses to a
        // non-zero number; "199" shows "￥ 199", while "0.00" (parses to 0.0) and "abc" (throws,
        // caught below) both hide the view.
        try {
            if (!TextUtils.isEmpty(price) && MyApplication.IS_SENCHA && (Double.parseDouble(price) != 0)) {
                mPrice.setText("￥ " + price);
                mPrice.setVisibility(View.VISIBLE);
            } else
                mPrice.setVisibility(View.GONE);
        } catch (Exception e) {
            mPrice.setVisibility(View.GONE);
        }

        MyApplication.showImage(mContext, img, ivClassInfoHead);

        // The progress dialog is dismissed in both callbacks, so every response path closes it.
        showBaseProgressDialog();
        HttpService.getCourseIntroduce(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                // A null model leaves the screen as it was, with only the Intent-driven price and
                // image filled in.
                NewCourseIntroductionModel model = new Gson().fromJson(result, NewCourseIntroductionModel.class);
                if (model != null) {
                    setClassInfo(model);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg(errorContent);
            }
        }, courseId);
    }

    /**
     * Assumes the model has a non-null entity and course. The teacher block and the student block
     * are each hidden when their list is null or empty.
     */
    private void setClassInfo(NewCourseIntroductionModel model) {
        NewCourseIntroductionModel.EntityBean.CourseBean courseBean = model.getEntity().getCourse();
        mTeacherList = courseBean.getTeacherList();
        List<NewCourseIntroductionModel.EntityBean.StuListBean> stuList = model.getEntity().getStuList();
        tvClassInfoName.setText(courseBean.getName());
        // The average level is narrowed to float and shown both as stars and as text, so 4.5 gives
        // four and a half stars and "4.5".
        float rating = (float) courseBean.getAvgLevel();
        rbClassInfo.setRating(rating);
        tvClassInfoEvaluation.setText(String.valueOf(rating));
        // Appends after whatever text the view already holds, separated by a newline, rather than
        // replacing it.
        tvClassInfoIntroduction.append("\n" + new SpannableStringUtils.Builder().append(courseBean.getTitle()).create());

        if (mTeacherList != null && mTeacherList.size() > 0) {

            mTeacherLayout.setVisibility(View.VISIBLE);
            // 教师用户ID
            NewCourseIntroductionModel.EntityBean.CourseBean.TeacherListBean bean = mTeacherList.get(0);
            // Only the first teacher is shown, and its id becomes the target of classInfoTeacher.
            teacherID = bean.getId();
            tvClassInfoTeacherName.setText(bean.getName());
            tvClassInfoTeacherIntroduce.setText(bean.getCareer());
            MyApplication.showDrawableImage(mContext, bean.getPicPath(), civClassInfoTeacher, R.drawable.ic_user_head);

            try {
                // Posts the teacher's user id on the default EventBus. A uId that is not an
                // integer string makes Integer.valueOf throw, and that is only logged, so nothing
                // is posted and the rest of the screen still fills in.
                EventBus.getDefault().post(new TeacherUserIDModel(Integer.valueOf(bean.getuId())));
            } catch (Exception e) {
                Log.e("NewClassInfoActivity", e.getMessage());
            }
        } else
            mTeacherLayout.setVisibility(View.GONE);

        if (stuList != null && stuList.size() > 0) {
            mStudentLayout.setVisibility(View.VISIBLE);
            // The displayed count is the course's userNum, not the size of stuList, so it can
            // differ from the number of avatars drawn below.
            int num = model.getEntity().getCourse().getUserNum();
            tvClassInfoStudents.setText(String.valueOf(num));
            // Each student adds one avatar view, appended after any views already in the
            // container.
            for (NewCourseIntroductionModel.EntityBean.StuListBean bean : stuList) {
                setImageView(bean.getAvatar());
            }
        } else
            mStudentLayout.setVisibility(View.GONE);

    }

    /**
     * Inflates one avatar item without a parent, which is why its layout params are set by hand
     * before it is added.
     */
    private void setImageView(String url) {
        LinearLayout view = (LinearLayout) LayoutInflater
                .from(mContext)
                .inflate(R.layout.new_layout_circle_imageview, null);
        CircleImageView ivStudent = view.findViewById(R.id.ivStudents);
        // Fixes each avatar at 40dp by 40dp with a 15dp right margin, with dip2px converting dp to
        // pixels for the device density.
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ScreenUtil
                .getInstance(mContext)
                .dip2px(40), ScreenUtil.getInstance(mContext).dip2px(40));
        params.rightMargin = ScreenUtil.getInstance(mContext).dip2px(15);
        view.setLayoutParams(params);
        MyApplication.showDrawableImage(mContext, url, ivStudent, R.drawable.ic_user_head);
        layout_classInfostudents.addView(view);
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_class_info;
    }
}
