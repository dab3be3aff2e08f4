/*
 * Shows a teacher's introduction: career text, a three-column grid of subject areas, and a
 * horizontal photo gallery that opens a full-screen viewer. getInstance stores the teacher id, and
 * iniUI finds the views and sets up the gallery adapter over mImageList. iniDatas makes a single
 * request. On success it fills these views, and when the host is NewActivityLecturerInfo it also
 * passes the teacher's picture, name and education to that activity and posts the user id on
 * EventBus. mImageList and mImageUrlList are filled together, so a gallery position indexes the
 * matching URL.
 */
package apps.new_fragments;

import adapter.newAdapter.GalleryAdapter;
import adapter.newAdapter.NewTeacherSubjectAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.new_activity.ImageViewActivity;
import apps.new_activity.course.NewActivityLecturerInfo;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.BaseEventModel;
import models.TeacherEventModel;
import models.TeacherInfo;

import org.greenrobot.eventbus.EventBus;

import util.Address;
import util.BaseRecyclerAdapter;

/**
 * 名师详情 --简介
 */
public class NewLecturerInfoIntroduction extends NewBaseFragment {

    private TextView tvLecturerLntroduce;
    private RecyclerView rlvField;
    //更多教师风采
    private RecyclerView mRlvTeacherInfoMien;
    private Context mContext;
    private int teacherID;
    private List<TeacherInfo.EntityBean.ImgListBean> mImageList = new ArrayList<>();
    private GalleryAdapter mAdapter;
    /**
     * Holds full image URLs in the same order as mImageList, so gallery position pos maps to URL
     * pos in the viewer.
     */
    private ArrayList<String> mImageUrlList = new ArrayList<>();

    //判断是否显示
    private LinearLayout mRlvLayout;
    private LinearLayout mTeacherInfoMien;


    public static NewLecturerInfoIntroduction getInstance(int teacherId) {
        NewLecturerInfoIntroduction fragment = new NewLecturerInfoIntroduction();
        Bundle bundle = new Bundle();
        bundle.putInt("teacherID", teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_lecturer_introduction;
    }

    @Override
    public void iniUI() {
        mContext = NewLecturerInfoIntroduction.this.getContext();
        teacherID = getArguments().getInt("teacherID");
        rlvField = statusViewLayout.findViewById(R.id.rlvField);
        tvLecturerLntroduce = statusViewLayout.findViewById(R.id.tvLecturerLntroduce);
        // These layouts wrap the subject grid and the photo gallery. Each is made visible only
        // when the response has entries for it.
        mRlvLayout = statusViewLayout.findViewById(R.id.rlvField_layout);
        mTeacherInfoMien = statusViewLayout.findViewById(R.id.tvTeacherInfoMien_layout);
        rlvField.setLayoutManager(new GridLayoutManager(getContext(), 3));  //九宫格的布局管理器
        //更多教师风采的RecyclerView
        mRlvTeacherInfoMien = statusViewLayout.findViewById(R.id.rlvTeacherInfoMien);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlvTeacherInfoMien.setLayoutManager(layoutManager);
        mAdapter = new GalleryAdapter(getActivity(), mImageList);

        //实现图片的点击事件 --查看图片
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The viewer receives the whole URL list plus the tapped index. For example,
                // tapping the third photo sends clickedIndex 2.
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                intent.putStringArrayListExtra("images", mImageUrlList);
                intent.putExtra("clickedIndex", pos);
                mContext.startActivity(intent);
            }
        });
        mRlvTeacherInfoMien.setAdapter(mAdapter);

    }

    @Override
    public void iniDatas() {
        //获取简介,领域,照片
        getTeacherInfo();
    }

    /**
     * 获取简介,领域,照片
     */

    private void getTeacherInfo() {

        HttpService.getTeacherInfo(teacherID, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                Gson gson = new Gson();
                TeacherInfo teacherInfo = gson.fromJson(result, TeacherInfo.class);
                TeacherInfo.EntityBean.TeacherInfoBean teacherInfoBean = teacherInfo.getEntity().getTeacherInfo();
                // With no teacherInfo in the response, none of the page's views are updated,
                // though showEmptyView has already run.
                if (teacherInfoBean != null) {
                    //教师简介
                    tvLecturerLntroduce.setText(teacherInfoBean.getCareer());
                    //教师领域
                    List<String> subjectList = teacherInfo.getEntity().getSubjectList();
                    //教师风采
                    List<TeacherInfo.EntityBean.ImgListBean> imgList = teacherInfo.getEntity().getImgList();

                    // mContext is the host from getContext(). The header data and the event are
                    // sent only when that host is NewActivityLecturerInfo.
                    if (mContext instanceof NewActivityLecturerInfo) {
                        ((NewActivityLecturerInfo) mContext).setTeacherDatas(teacherInfoBean.getPicPath(), teacherInfoBean.getName(), teacherInfoBean.getEducation());
                        // The isEmpty check skips a null or empty user id. Long.valueOf throws on
                        // any id that is not a number.
                        if (!TextUtils.isEmpty(teacherInfoBean.getUserId())) {
                            EventBus.getDefault().post(new TeacherEventModel(Long.valueOf(teacherInfoBean.getUserId())));
                        }
                    }

                    // The subject grid is shown only when there is at least one subject, and is
                    // set to GONE otherwise.
                    if (subjectList != null && subjectList.size() > 0) {
                        mRlvLayout.setVisibility(View.VISIBLE);
                        rlvField.setAdapter(new NewTeacherSubjectAdapter(mContext, subjectList));
                    }else{
                        mRlvLayout.setVisibility(View.GONE);
                    }
                    // The heading shows the photo count, so four images give 教师风采(4). Both lists
                    // are cleared before being refilled so they stay the same length and order.
                    // With no photos, the gallery section's visibility is left as it was.
                    if (imgList != null && imgList.size() > 0) {
                        TextView tvTeacherInfoMien = statusViewLayout.findViewById(R.id.tvTeacherInfoMien);
                        tvTeacherInfoMien.setText("教师风采("+imgList.size()+")");
                        //更新适配器
                        mImageList.clear();
                        mImageUrlList.clear();
                        mImageList.addAll(imgList);
                        for (TeacherInfo.EntityBean.ImgListBean imgListBean : imgList) {
                            // Each viewer URL is the Address.IMAGE_NET prefix followed by the
                            // image path from the response.
                            mImageUrlList.add(Address.IMAGE_NET + imgListBean.getImg());
                        }
                        mTeacherInfoMien.setVisibility(View.VISIBLE);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
            @Override
            public void onErrorState(String errorContent) {
                // On failure, only the network-error image is shown, and none of the content views
                // are filled.
                statusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");
            }
        });
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * After the base class tears down the view, the host context is unregistered from the default
     * EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(mContext);
    }

    public void onEventMainThread(BaseEventModel o) {

    }
}
