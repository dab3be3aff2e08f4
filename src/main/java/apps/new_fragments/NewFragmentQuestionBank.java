/*
 * Loads the exam subjects into a vertical list. iniDatas shows the loading state and then requests
 * them, and mOnClick repeats the request. On success the status layout shows content or, for an
 * empty result, the no-data view; on failure it shows the network-error image.
 */
package apps.new_fragments;

import adapter.newAdapter.NewSubjectsAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.List;

import models.NewSubjectListModel;

import util.StatusBarUtil;

/**
 *
 * 新版题库 首页 页面
 */

public class NewFragmentQuestionBank extends NewBaseFragment {
    private RecyclerView rlvSubjects;

    public void iniUI() {
        // Makes the status bar translucent over this screen's status layout before the views are
        // bound.
        StatusBarUtil.setStatusBarTranslusent(getActivity(), statusViewLayout);
        rlvSubjects = statusViewLayout.findViewById(R.id.rlvSubjects);
        rlvSubjects.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void iniDatas() {
        statusViewLayout.showLoading();
        getExamSub();
    }

    /**
     * Any click that reaches here retries without an id check and without showing the loading
     * state first.
     */
    public void mOnClick(View view) {
        getExamSub();
    }


    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_subjects;
    }

    private void getExamSub() {
        HttpService.getExamSub(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                statusViewLayout.showContent();
                showEmptyView();
                List<NewSubjectListModel.EntityBean> entity = new Gson().fromJson(result, NewSubjectListModel.class).getEntity();
                // A null or empty entity list shows the no-data view; otherwise a new adapter
                // replaces the previous one on every success.
                if (entity == null || entity.size() == 0) {
                    statusViewLayout.showEmptyNoDatas();
                } else {
                    NewSubjectsAdapter subjectsAdapter = new NewSubjectsAdapter(getContext(), entity);
                    rlvSubjects.setAdapter(subjectsAdapter);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                // After a failure the list keeps any adapter set by an earlier success, behind the
                // error image.
                statusViewLayout.showEmptyImage(R.drawable.no_net_view, "网络错误");
            }
        });
    }
}
