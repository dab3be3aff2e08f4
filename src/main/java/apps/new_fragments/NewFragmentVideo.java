/*
 * Loads a course's video catalog each time the fragment becomes visible or updatas is called;
 * iniDatas loads nothing. A successful response is first checked for a fixed no-permission
 * message, which leads to a not-purchased dialog. Otherwise Gson parses the flat entity list and
 * hands it to setCourseDatas. setCourseDatas groups the entries under their title entries and
 * records each attached child in CurseVideoDao. It then puts the groups into a new
 * NewCourseVideoAdapter on the expandable list, along with the course image taken from the host
 * activity's intent.
 */
package apps.new_fragments;

import adapter.newAdapter.NewCourseVideoAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import application.MyApplication;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import db.mycurse.CurseVideoBean;
import db.mycurse.CurseVideoDao;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.CourseTreeResult;
import models.NewCourseListModel;
import models.NewCourseModel;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import util.ShowUtils;
import util.Utils;

import view.CustomExpandableListView;

/**
 * 视频
 */

public class NewFragmentVideo extends NewBaseFragment {

    private int courseId;
    private SparseArray mChildCourseListMap;
    private List<CourseTreeResult.Course> mDataList = new ArrayList<>();
    private Context mContext;
    private CustomExpandableListView elvVideo;//试听课程的ELV
    /**
     * Read from the host activity's "courseImage" extra in iniUI. getStringExtra gives null when
     * that extra is missing, and the value is passed to the adapter as it is.
     */
    private String courseImage;

    @Override
    public void mOnClick(View v) {

    }



    /**
     * The id is stored under "courseId" and read back in iniUI.
     */
    public static NewFragmentVideo getInstance(int courseId) {
        NewFragmentVideo askFragment = new NewFragmentVideo();
        Bundle bundl = new Bundle();
        bundl.putInt("courseId", courseId);
        askFragment.setArguments(bundl);
        return askFragment;
    }


    @Override
    public void iniUI() {
        mContext=this.getContext();
        mChildCourseListMap = new SparseArray();
        Bundle arguments = getArguments();
        courseId = arguments.getInt("courseId");
        elvVideo = statusViewLayout.findViewById(R.id.elvVideo);
        courseImage = getActivity().getIntent().getStringExtra("courseImage");


    }

    /**
     * Fetches on every switch to visible, so returning to this page reloads the whole catalog.
     * Becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            getVideoDatas();
    }

    /**
     * 获取中试视频
     */
    private void getVideoDatas() {
        HttpService.getCourseVideo(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {

                try {
                    // If the body is not valid JSON or has no "message" key, JSONException is
                    // thrown here. It is printed and the callback ends with no list and no empty
                    // view.
                    JSONObject object = new JSONObject(result);
                    String message = object.getString("message");

                    // Only an exact match of this text counts as no permission. Any other message
                    // goes on to Gson parsing.
                    if (message.equals("没有视频观看权限，详情请咨询客服！")) {//中试视频
                        showEmptyView();
                        ShowUtils.showNotBuyDialog(mContext, "您还未购买，无法观看!");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                showEmptyView();
                NewCourseModel courseModel = new Gson().fromJson(result, NewCourseModel.class);
                List<NewCourseModel.EntityBean> entity = courseModel.getEntity();
                setCourseDatas(entity);

            }

            @Override
            public void onErrorState(String errorContent) {
                showNoNetView();
            }
        }, courseId);

    }

    /**
     * Writes one CurseVideoBean per course id and item id pair, tagged with MyApplication.USER_ID.
     * A pair that isVideoExist already finds is skipped, so reloading the catalog does not add it
     * twice.
     */
    private void addVideoBean(NewCourseModel.EntityBean mCourseChild) {
        CurseVideoDao curseVideoDao = CurseVideoDao.getInstance();
        if (curseVideoDao.isVideoExist(mCourseChild.getCourseId(),mCourseChild.getId())) {
            return;
        }
        CurseVideoBean curseVideoBean = new CurseVideoBean();
        curseVideoBean.beanId = mCourseChild.getId();
        curseVideoBean.courseId = mCourseChild.getCourseId();
        curseVideoBean.userId = MyApplication.USER_ID;
        curseVideoDao.addCurseVideoBean(curseVideoBean);

    }

    /**
     * The grouping and the database writes happen inside the map step, before Utils.io_main() is
     * applied. onNext only builds and sets the adapter.
     */
    private void setCourseDatas(final List<NewCourseModel.EntityBean> entity) {

        Observable.just(entity)
                .map(new Func1<List<NewCourseModel.EntityBean>, List<NewCourseListModel>>() {
                    @Override
                    public List<NewCourseListModel> call(List<NewCourseModel.EntityBean> entity) {
                        List<NewCourseModel.EntityBean> courseParent = new ArrayList<>();//课程名称
                        List<NewCourseModel.EntityBean> courseChild = new ArrayList<>();//课程类型
                        List<NewCourseListModel> courseTreeResults = new ArrayList<>();//建立好树结构的数据
                        // Type 1 entries become group titles; every other type is a candidate
                        // child. Both lists keep the server's order.
                        for (NewCourseModel.EntityBean course : entity) {
                            if (course.getType() == 1) {//课程名称
                                courseParent.add(course);
                            } else {//课程类型
                                courseChild.add(course);
                            }
                        }
                        for (final NewCourseModel.EntityBean parent : courseParent) {
                            NewCourseListModel newCourseListModel = new NewCourseListModel();
                            List<NewCourseModel.EntityBean> chilfList = new ArrayList<>();
                            newCourseListModel.setCourseTitle(parent);
                            // Each parent scans all children and keeps those whose parentId equals
                            // its id. A child with no matching type-1 parent is dropped. Example:
                            // a parent with id 5 and children with parentIds 5 and 9 gives one
                            // group holding only the first child.
                            for (NewCourseModel.EntityBean child : courseChild) {
                                if (parent.getId() == child.getParentId()) {
                                    // Only children attached to some parent are written to the
                                    // database.
                                    addVideoBean(child);
                                    chilfList.add(child);
                                }
                            }
                            newCourseListModel.setCourseChildList(chilfList);
                            courseTreeResults.add(newCourseListModel);
                        }
                        return courseTreeResults;
                    }
                })
                .compose(Utils.<List<NewCourseListModel>>io_main())
                .subscribe(new Subscriber<List<NewCourseListModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<NewCourseListModel> newCourseListModels) {
                        // Each delivery builds a fresh adapter over the new groups, replacing the
                        // one set before.
                        NewCourseVideoAdapter adapter = new NewCourseVideoAdapter(mContext, newCourseListModels);
                        adapter.setVideoImg(courseImage);
                        elvVideo.setAdapter(adapter);
                    }
                });

    }


    /**
     * No loading starts here; setUserVisibleHint and updatas start every request.
     */
    @Override
    public void iniDatas() {


    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_video;
    }

    /**
     * Changes the course id and refetches at once, whether or not the fragment is visible.
     */
    public void updatas(int mCourseID) {
        this.courseId = mCourseID;
        getVideoDatas();

    }
}
