/*
 * Lists lecturer evaluations for one course in an AutoLoadRecyclerView backed by
 * NewEvaluationAdapter and the shared mReplyList. getInstance stores courseID in the arguments and
 * iniUI reads it back and builds the list. iniDatas then puts the status layout into its loading
 * state before calling getEvaluationDatas.
 */
package apps.new_fragments;

import adapter.newAdapter.NewEvaluationAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewEvaluationModel;

import view.AutoLoadRecyclerView;

/**
 * 讲师评价
 */
public class NewFragmentLecturerEvaluation extends NewBaseFragment {

    private int courseID;
    private NewEvaluationAdapter adapter;
    private List<NewEvaluationModel.EntityBean.ReplyListBean> mReplyList;
    private Context mContext;
    private AutoLoadRecyclerView rlvLecturerEvaluation;
    /**
     * The "courseID" key must match the one iniUI reads.
     */
    public static NewFragmentLecturerEvaluation getInstance(int courseID) {
        NewFragmentLecturerEvaluation fragment = new NewFragmentLecturerEvaluation();
        Bundle bundle = new Bundle();
        bundle.putInt("courseID", courseID);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_lecturerevaluation;
    }


    @Override
    public void iniUI() {
        mContext = getContext();
        // The adapter receives this same list instance.
        mReplyList = new ArrayList<>();
        courseID = getArguments().getInt("courseID");
        rlvLecturerEvaluation = statusViewLayout.findViewById(R.id.rlvLecturerEvaluation);
        rlvLecturerEvaluation.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewEvaluationAdapter(mContext, mReplyList);
        rlvLecturerEvaluation.setAdapter(adapter);
    }


    @Override
    public void iniDatas() {
        statusViewLayout.showLoading();
        getEvaluationDatas();
    }

    private void getEvaluationDatas() {
    }

    @Override
    public void mOnClick(View v) {

    }
}
