/*
 * Shows course subjects in a two-column grid and loads them with HttpService.getCourseSearchList.
 * Tapping a subject calls ShowUtils.showAllCourse, and the child subject id it returns switches
 * the hosting ActivityTabs to a NewFragmentCourseChild for that id. iniUI creates datasList and
 * mCourseAdapter, so it must run before iniDatas, which attaches the item listener to them and
 * starts the first load. The list is loaded again on mOnClick and when a ChangeTokenModel event
 * reports a change.
 */
package apps.new_fragments;

import adapter.newAdapter.NewCourseAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import application.MyApplication;

import apps.ActivityTabs;

import bean.FindCourseBean;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import interfaces.CourseChildListener;

import java.util.ArrayList;
import java.util.List;

import models.ChangeTokenModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.BaseRecyclerAdapter;
import util.ShowUtils;
import util.StatusBarUtil;
import util.StatusViewLayout;

@Deprecated
public class NewFragmentCourse extends NewBaseFragment {

    private RecyclerView rlvCourse;
    private NewCourseAdapter mCourseAdapter;
    /**
     * The same list instance is handed to the adapter and refilled in place, and click positions
     * index into it, so it must stay in step with what the grid shows.
     */
    private List<FindCourseBean.EntityBean> datasList;
    private Context mContext;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_course;
    }

    @Override
    public void iniUI() {
        StatusBarUtil.setStatusBarTranslusent(getActivity(), statusViewLayout);
        mContext = getContext();
        datasList = new ArrayList<>();
        rlvCourse = statusViewLayout.findViewById(R.id.rlvCourse);
        // The span count of 2 puts two subjects on each row.
        rlvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        mCourseAdapter = new NewCourseAdapter(mContext, datasList);
        rlvCourse.setAdapter(mCourseAdapter);
    }

    /**
     * Sets the statusBarView height to the status bar height that StatusBarUtil reports for the
     * activity.
     */
    private void setStatusBarHight(StatusViewLayout statusViewLayout) {
        View viewStatus = statusViewLayout.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams params = viewStatus.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(getActivity());
        viewStatus.setLayoutParams(params);
    }

    @Override
    public void mOnClick(View v) {
        // Any click routed here requests the subject list again.
        getCourseData();
    }

    @Override
    public void iniDatas() {
        mCourseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // This is final so the inner CourseChildListener can read the subject name when a
                // child id arrives.
                final FindCourseBean.EntityBean entityBean = datasList.get(pos);
                ShowUtils.showAllCourse(mContext, entityBean, new CourseChildListener() {
                    @Override
                    public void getCourseChildID(int subjectId) {
                        // A selection only switches when the context is an ActivityTabs; otherwise
                        // it does nothing. The tag joins the prefix and the id, so subject 7 gives
                        // "NewFragmentCourseChild7".
                        if (mContext instanceof ActivityTabs) {
                            ((ActivityTabs) mContext).switchFragment(NewFragmentCourseChild.getInstance(entityBean.getSubjectName(), subjectId), true, "NewFragmentCourseChild" + subjectId);
                        }
                    }
                });
            }
        });
        getCourseData();
    }

    /**
     * 当Token改变时
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeTokenModel event) {
        if (event.isChange()) {
            getCourseData();
        }
    }


    private void getCourseData() {
        HttpService.getCourseSearchList(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // This is called before parsing, so it runs whether or not the payload holds any
                // subjects.
                showEmptyView();
                FindCourseBean courseBean = new Gson().fromJson(result, FindCourseBean.class);
                // A null result, a null entity list or an empty entity list all show the error
                // state. A reload replaces the subjects already listed.
                if (courseBean != null && courseBean.getEntity() != null && !courseBean.getEntity().isEmpty()) {
                    datasList.clear();
                    datasList.addAll(courseBean.getEntity());
                    mCourseAdapter.setDatas(datasList);
                } else {
                    statusViewLayout.showError();
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                // With no subjects on screen, a failure shows the full no-network image. Otherwise
                // the loaded grid stays and only a short message is shown.
                if (datasList == null || datasList.size() <= 0) {
                    statusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");
                } else {
                    MyApplication.showMsg("系统繁忙");
                }
            }
        });
    }
}
