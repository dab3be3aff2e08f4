/*
 * Lists a subject's special-test exam points in an expandable list grouped by point, and starts a
 * question session for a tapped point. Data comes from one request keyed by the user id and the
 * subId extra; pull-to-refresh clears the list and repeats it, while load-more fetches nothing and
 * only stops its footer after one second. Tapping a child shows either a membership prompt or a
 * dialog choosing 15 or 30 questions. Starting a session caches the whole point list and passes
 * the group and child positions that index into it.
 */
package apps.new_activity.question_bank;

import adapter.newAdapter.NewChapterSpecialAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivityWeb;
import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.NewIntentQuestionModel;
import models.QuestionListResult;

import util.ACache;
import util.Address;
import util.PreferenceUtils;
import util.ShowUtils;

/**
 * 专项测验
 */

public class NewActivitySpecial extends NewBaseActivity {

    private ExpandableListView elvSpecial;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Backs the adapter; the same list instance is handed to the adapter's constructor and to
     * setDatas, and its indexes are what group and child positions refer to.
     */
    private List<QuestionListResult.EntityBean.PointListBean> mPointList;
    private NewChapterSpecialAdapter adapter;
    private int subID;
    private Context mContext;
    private String mSubName;
    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_special;
    }

    @Override
    public void mOnClick(View v) {
        // Reloads without clearing mPointList, so the response is appended to the entries already
        // listed.
        getDatas();
    }

    @Override
    public void iniUI() {
        mContext=this;
        mPointList=new ArrayList<>();
        // Captured once as final so the click listener below can read it; a later change to the
        // stored preference is not seen until iniUI runs again.
        final int userLevel= PreferenceUtils.getIntPref("user_level",0);
        refreshLayout= findViewById(R.id.refreshLayout);
        ((TextView)findViewById(R.id.tvTitle)).setText("专项测验");
        mSubName = getIntent().getStringExtra("sub_name");
        elvSpecial= findViewById(R.id.elvSpecial);
        elvSpecial.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        final int groupPosition, final int childPosition, long id) {
                final QuestionListResult.EntityBean.PointListBean.ExamPointListBean examPoint=mPointList.get(groupPosition)
                        .getExamPointList().get(childPosition);
                // A user level of 1 together with an isfree value of 1 on the tapped point routes
                // to the membership prompt, whose button opens the online consultation page.
                if(userLevel==1&&examPoint.getIsfree()==1){
                    ShowUtils.showIsFreeDilog(NewActivitySpecial.this, "只有成为会员才能进一步操作，详情请咨询客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mContext.startActivity(new Intent(mContext, ActivityWeb.class)
                                    .putExtra("url",Address.ONLINE_CONSULT_URL).putExtra("bannerTitle","咨询"));
                        }
                    });
                }else {
                    ShowUtils.showSpecialDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tvSpecialRandomLess asks for 15 questions; any other view in the
                            // dialog asks for 30.
                            if(v.getId()==R.id.tvSpecialRandomLess){
                                startToQuestionsActivity(groupPosition,childPosition,examPoint,15);
                            }else {
                                startToQuestionsActivity(groupPosition,childPosition,examPoint,30);
                            }

                            ShowUtils.dismissDialog();
                        }
                    });
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
        subID=getIntent().getIntExtra("subId",0);
        adapter=new NewChapterSpecialAdapter(this,mPointList);
        elvSpecial.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Clearing before the request keeps a refresh from duplicating points, because
                // getDatas appends.
                mPointList.clear();
                getDatas();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Nothing is fetched on load-more; the footer is just closed after 1000 ms.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                },1000);
            }
        });
    }

    @Override
    public void iniDatas() {
        // The progress dialog opened here is closed by dismissDialog in either callback.
        showBaseProgressDialog();
        getDatas();
    }
    private void getDatas(){
        HttpService.getExamQuestionListBySubId(MyApplication.USER_ID, subID, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                showEmptyView();
                // Both callbacks stop the refresh and load-more indicators so neither stays
                // spinning.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                QuestionListResult questionListResult=new Gson().fromJson(result,QuestionListResult.class);
                // A missing entity, a missing list or an empty list all fall to the empty image;
                // otherwise the points are appended and the first group is expanded.
                if(questionListResult.getEntity()!=null&&questionListResult.getEntity().getPointList()!=null
                        &&questionListResult.getEntity().getPointList().size()>0){
                    List<QuestionListResult.EntityBean.PointListBean> questionBeenList=questionListResult.getEntity().getPointList();
                    mPointList.addAll(questionBeenList);
                    adapter.setDatas(mPointList);
                    // Group 0 exists here because the list just received at least one point.
                    elvSpecial.expandGroup(0);
                }else {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test,"暂无测试");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                showNoNetView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void startToQuestionsActivity(int groupPosition,int childPosition,QuestionListResult.EntityBean.PointListBean.ExamPointListBean examPoint,int num){
        // Stores the full point list in ACache under specialQuestionList before launching; the
        // group and child positions set below refer to this list's order.
        ACache.get(mContext).put("specialQuestionList", (ArrayList) mPointList);
        NewIntentQuestionModel questionModel=new NewIntentQuestionModel();
        questionModel.setGroupPosition(groupPosition);
        questionModel.setChildPosition(childPosition);
        questionModel.setSpecialTitleNum(num);
        questionModel.setExamType(1);
        // The subject id comes from the tapped exam point rather than this screen's subId extra;
        // examType is 1 and specialTitleNum is the 15 or 30 chosen in the dialog.
        questionModel.setSubID(examPoint.getSubjectId());
        questionModel.setPointId(examPoint.getId());
        questionModel.setSubName(mSubName);
        Intent intent=new Intent();
        intent.setClass(mContext,NewActivityQuestion.class);
        intent.putExtra("questionModel",questionModel);
        intent.putExtra("exam_name","专项智能练习");
        startActivity(intent);
    }
}
