/*
 * Builds the course home screen: a category list and a list of free courses fetched in one
 * request, plus a fixed feature block. iniUI binds views through ButterKnife before iniDatas
 * starts getData, whose callback fills the category RecyclerView and adds one inflated card per
 * free course to mLnCourseFree, or hides the free-course frame when there are none. onDestroyView
 * unbinds and clears the bound fields, which the callback checks before touching them. A
 * ChangeTokenModel event with its flag set fetches the data again.
 */
package apps.new_fragments;

import adapter.CourseCategoryAdapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.ActivityWeb;
import apps.CourseFreeActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.List;

import models.ChangeTokenModel;
import models.CourseModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.Address;
import util.StatusBarUtil;

public class NewCourseFragment extends NewBaseFragment {
    /**
     * Bound by NewCourseFragment_ViewBinding; null after onDestroyView.
     */
    RecyclerView mRvCourseCategory;
    LinearLayout mLnCourseFeature;
    LinearLayout mLnCourseFree;
    FrameLayout flCourseFree;
    /**
     * Set in iniUI; unbinding it twice throws, so each bind must be matched by exactly one unbind.
     */
    Unbinder unbinder;

    @Override
    public int iniLayoutID() {
        return R.layout.fragment_new_course;
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniUI() {
        unbinder = ButterKnife.bind(this, statusViewLayout);
        StatusBarUtil.setStatusBarTranslusent(getActivity(), statusViewLayout);
        // Runs after binding, since it adds to mLnCourseFeature.
        addCourseFeature();

    }


    /**
     * Appends one card per course to mLnCourseFree without removing cards already there.
     */
    private void addCourseFree(List<CourseModel.EntityBean.CourseListBean> courseListBeans) {
        for (final CourseModel.EntityBean.CourseListBean courseListBean : courseListBeans) {
            // Inflated with attachToRoot false so the parent's layout params apply, then added
            // explicitly below.
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.view_examination, mLnCourseFree, false);
            RoundedImageView ivExamination = mView.findViewById(R.id.ivExamination);
            TextView tvExaminationTitle = mView.findViewById(R.id.tvExaminationTitle);
            TextView tvExaminationContent = mView.findViewById(R.id.tvExaminationContent);
            TextView tvExaminationTime = mView.findViewById(R.id.tvExaminationTime);
            LinearLayout rootExamination = mView.findViewById(R.id.rootExamination);
            mLnCourseFree.addView(mView);

            // The logo path is appended to Address.IMAGE_EX; the default image stands in while
            // loading and on failure.
            Glide.with(getContext()).load(Address.IMAGE_EX+courseListBean.getLogo()).asBitmap().placeholder(R.drawable.defult_big_image).error(R.drawable.defult_big_image).into(ivExamination);
            tvExaminationTitle.setText(courseListBean.getListenName());
            tvExaminationContent.setText(courseListBean.getTitle());
            // Only the first teacher is shown, so two teachers show the first one's text; an empty
            // or missing list shows the unknown label.
            if (courseListBean.getTeacherList()!=null&&courseListBean.getTeacherList().size()>0){
                tvExaminationTime.setText(String.format("讲师：%s", courseListBean.getTeacherList().get(0)));
            }else{
                tvExaminationTime.setText("讲师：未知");
            }
            rootExamination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ActivityWeb.class);
                    // The opened page reads the course link from the url extra.
                    intent.putExtra("url", courseListBean.getUrl());
                    startActivity(intent);
                }

            });
        }

    }

    private void addCourseFeature() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.view_course_feature, mLnCourseFeature, false);
        mLnCourseFeature.addView(mView);
    }

    /**
     * Click target for lnCourseMore, wired by the generated binding.
     */
    protected void courseFreeMore() {
        Intent mIntent = new Intent(getActivity(), CourseFreeActivity.class);
        startActivity(mIntent);

    }


    @Override
    public void iniDatas() {
        getData();
    }

    private void getData() {
        //加载课程列表
        HttpService.getNewCourse(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // Closes a progress dialog if one was shown; this fragment itself opens none.
                dismissDialog();
                CourseModel courseModel = new Gson().fromJson(result, CourseModel.class);
                // Gson returns null for an empty body, and then nothing is shown; nor once the view
                // is gone and its bindings are cleared.
                if (null == courseModel || mRvCourseCategory == null) return;
                List<CourseModel.EntityBean.ListBean> courseClassBeen = courseModel.getEntity().getList();
                List<CourseModel.EntityBean.CourseListBean> courseListBeans= courseModel.getEntity().getCourseList();
                mRvCourseCategory.setAdapter(new CourseCategoryAdapter(getActivity(), courseClassBeen));
                // A null or empty course list hides the whole free-course frame.
                if (courseListBeans!=null&&courseListBeans.size()>0)
                    addCourseFree(courseListBeans);
                else
                    flCourseFree.setVisibility(View.GONE);
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                showNoNetView();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeTokenModel event) {
        if (event.isChange()) {
            getData();
        }
    }

}
