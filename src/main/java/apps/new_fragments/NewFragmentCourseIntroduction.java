/*
 * Shows a course's introduction and its paged reviews inside the course detail screen. The
 * introduction is requested first. Its response is parsed, stamped with the fragment's subjectID
 * and bound into the header, and binding the header clears the review list and requests review
 * page 1. Further review pages are appended when the refresh layout's load-more fires, and
 * replyPage and courseReplyList are shared between those requests and the adapter. updatas,
 * updateReplyDatas and a true JoinClassEventModel reset that state and reload, and the host must
 * be NewActivityCourseInfo because the header binding and updatas cast the context to it.
 */
package apps.new_fragments;

import adapter.newAdapter.NewCourseReplyAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.course.NewActivityCourseInfo;
import apps.new_activity.course.NewActivityLecturerInfo;
import apps.new_activity.course.NewActivityStudents;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import models.JoinClassEventModel;
import models.NewCourseIntroductionModel;
import models.NewEvaluationModel;
import models.TeacherUserIDModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

import util.ScreenUtil;
import util.Utils;

import view.CircleImageView;
import view.MyLinearLayoutManager;

/**
 * 课程简介
 */
public class NewFragmentCourseIntroduction extends NewBaseFragment {
    private NewCourseIntroductionModel model;
    private RecyclerView rlvCourseReply;
    private TwinklingRefreshLayout refreshLayout;
    private List<NewEvaluationModel.EntityBean.ReplyListBean> courseReplyList;
    private NewCourseReplyAdapter replyAdapter;
    /**
     * 1-based page of the next reply request; load-more raises it before calling getCourseReply,
     * and every reset puts it back to 1 so the list is cleared first.
     */
    private int replyPage = 1;
    /**
     * Count of replies currently held, e.g. 10 after a page of 10 replies and 20 after a second
     * page of 10.
     */
    private int replyNum;
    private int subjectID, courseId;
    private TextView tvevaluationNum;
    private Context mContext;
    private LinearLayout layoutCourseTeacherList, layoutStudents;

    /**
     * The keys stored here must match the ones iniUI reads back from the arguments.
     */
    public static NewFragmentCourseIntroduction getInstance(int subjectID, int courseId) {
        NewFragmentCourseIntroduction fragment = new NewFragmentCourseIntroduction();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectID", subjectID);
        bundle.putInt("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_courseintroduction;
    }


    @Override
    public void iniUI() {
        // Paired with the unregister in onDestroy; this registration is what lets onUpdataeDatas
        // receive join events.
        EventBus.getDefault().register(this);
        mContext = getContext();
        courseReplyList = new ArrayList<>();
        subjectID = getArguments().getInt("subjectID");
        courseId = getArguments().getInt("courseId");
        refreshLayout = statusViewLayout.findViewById(R.id.refreshLayout);
        rlvCourseReply = statusViewLayout.findViewById(R.id.rlvCourseReply);
        tvevaluationNum = statusViewLayout.findViewById(R.id.tvevaluationNum);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rlvCourseReply.setHasFixedSize(true);
        rlvCourseReply.setNestedScrollingEnabled(false);
        rlvCourseReply.setLayoutManager(linearLayoutManager);
        replyAdapter = new NewCourseReplyAdapter(mContext, courseReplyList);
        rlvCourseReply.setAdapter(replyAdapter);
        // Pull-to-refresh and overscroll are turned off, so load-more is the only gesture that
        // fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
    }

    @Override
    public void iniDatas() {
        // Only the introduction is fetched here; replies are requested after its header has been
        // bound.
        getCourseIntroduce();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request, so the first load-more asks for page 2.
                replyPage += 1;
                getCourseReply();
            }
        });
    }

    //获取课程详情
    private void getCourseIntroduce() {
        HttpService.getCourseIntroduce(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                model = new Gson().fromJson(result, NewCourseIntroductionModel.class);
                // The fragment's subjectID is written into the course because the lecturer click
                // handler reads it back through course.getSubjectID().
                model.getEntity().getCourse().setSubjectID(subjectID);
                setHeadDatas(model);
            }

            @Override
            public void onErrorState(String errorContent) {
                // After a failed introduction no replies are requested, since replies are only
                // requested from the header binding.
                showNoNetView();
            }
        }, courseId);
    }

    /**
     * Restarts the reply list from page 1 without fetching the introduction again.
     */
    public void updateReplyDatas() {
        replyPage = 1;
        courseReplyList.clear();
        getCourseReply();
    }

    //课程评论
    private void getCourseReply() {
        // Page 1 starts from an empty list, so a reload does not append to replies from an earlier
        // load.
        if (replyPage == 1) {
            courseReplyList.clear();
        }
        HttpService.getCourseEvaluation(courseId, replyPage, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // Load-more is finished first so the footer stops on every successful response,
                // including one with no replies.
                refreshLayout.finishLoadmore();
                NewEvaluationModel model = new Gson().fromJson(result, NewEvaluationModel.class);
                List<NewEvaluationModel.EntityBean.ReplyListBean> replyList = model.getEntity().getReplyList();
                NewEvaluationModel.EntityBean.PageBean page = model.getEntity().getPage();
                // An empty or missing reply page changes nothing: the list, the count text and the
                // adapter keep their previous state.
                if (replyList != null && replyList.size() > 0) {
                    courseReplyList.addAll(replyList);
                    replyNum = courseReplyList.size();
                    // tvevaluationNum is looked up in iniUI, so replies may arrive before the header.
                    tvevaluationNum.setText("评价(" + page.getTotalResultSize() + "个人评价)");
                    // The whole accumulated list goes to the adapter, e.g. page 2 adds 10 replies
                    // to 10 and the adapter gets 20.
                    replyAdapter.setDatas(courseReplyList);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                // On failure only the load-more indicator is stopped and the list is left as it
                // was.
                refreshLayout.finishLoadmore();
            }
        });
    }

    //     每个课程详情页的数据需要更新
    public void updatas(int subID, int mCourseId) {
        this.subjectID = subID;
        this.courseId = mCourseId;
        replyPage = 1;
        replyNum = 0;
        if (courseReplyList.size() > 0) {
            courseReplyList.clear();
        }
        LinearLayout headLayout = statusViewLayout.findViewById(R.id.layoutCourseHead);

        headLayout.removeAllViews();
        ((NewActivityCourseInfo) mContext).goneClassMenuState();
        getCourseIntroduce();
    }

    private void setHeadDatas(NewCourseIntroductionModel model) {
        // Wraps the parsed model in an Observable and passes it through Utils.io_main() before
        // binding. onError and onCompleted are empty, so an error that reaches the subscriber
        // leaves the header unchanged.
        Observable.just(model)
                .compose(Utils.io_main())
                .subscribe(new Subscriber<NewCourseIntroductionModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NewCourseIntroductionModel result) {
                        if (result != null) {
                            iniHeadDatas(result);
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(JoinClassEventModel event) {
        // Only a true event reloads. The introduction reload requests page 1 of the replies once its
        // header is bound.
        if (event.getEvent()) {
            replyPage = 1;
            getCourseIntroduce();
        }
    }


    private void iniHeadDatas(NewCourseIntroductionModel model) {
        RatingBar ratingBar = statusViewLayout.findViewById(R.id.rbCourseEvaluation);
        TextView tvCourseInfoName = statusViewLayout.findViewById(R.id.tvCourseInfoName);
        // Reassigns the field that getCourseReply uses for the review count text.
        tvevaluationNum = statusViewLayout.findViewById(R.id.tvevaluationNum);
        TextView tvTeacherListName = statusViewLayout.findViewById(R.id.tvTeacherListName);
        TextView tvCourseInfoEvaluation = statusViewLayout.findViewById(R.id.tvCourseInfoevaluation);
        ExpandableTextView expandTextView = statusViewLayout.findViewById(R.id.expand_text_view);
        TextView tvCourseInfoPrice = statusViewLayout.findViewById(R.id.tvCourseInfoPrice);
        TextView tvStudentListName = statusViewLayout.findViewById(R.id.tvStudentListName);
        LinearLayout studentLayout = statusViewLayout.findViewById(R.id.student_layout);
        TextView tvStudentsNum = statusViewLayout.findViewById(R.id.tvStudentsNum);

        layoutCourseTeacherList = statusViewLayout.findViewById(R.id.layoutCourseTeacherList);
        layoutStudents = statusViewLayout.findViewById(R.id.layout_students);
        // The price label is shown only when MyApplication.IS_SENCHA is true.
        if (MyApplication.IS_SENCHA) {
            tvCourseInfoPrice.setVisibility(View.VISIBLE);
        } else {
            tvCourseInfoPrice.setVisibility(View.GONE);
        }
        NewCourseIntroductionModel.EntityBean.CourseBean course = model.getEntity().getCourse();
        ArrayList<NewCourseIntroductionModel.EntityBean.CourseBean.TeacherListBean> teacherList = course.getTeacherList();
        List<NewCourseIntroductionModel.EntityBean.StuListBean> stuList = model.getEntity().getStuList();
        tvCourseInfoName.setText(course.getName());
        tvCourseInfoPrice.setText("￥" + course.getCurrentPrice());
        float avgLevel =((float)course.getAvgLevel());
        ratingBar.setRating(avgLevel);
        // One decimal place followed by the learner count, e.g. avgLevel 4 and userNum 12 give
        // "4.0  12人学过".
        tvCourseInfoEvaluation.setText(new DecimalFormat("#0.0").format(avgLevel)+"  "+course.getUserNum() + "人学过");
        expandTextView.setText(course.getTitle());
        ((NewActivityCourseInfo) mContext).isJoinClass(course.getExist());

        //填充课程讲师
        if (teacherList != null && teacherList.size() > 0) {
            // Old teacher rows are removed first so a reload does not duplicate them.
            layoutCourseTeacherList.removeAllViews();
            tvTeacherListName.setText("讲师");
            try {
                // Only the first teacher's uId is posted. A uId that Integer.valueOf cannot parse
                // is logged, and the teacher rows are still built.
                EventBus.getDefault().post(new TeacherUserIDModel(Integer.valueOf(teacherList.get(0).getuId())));
            } catch (Exception e) {
                Log.e("NewFragmentCourseIntroduction", e.getMessage());
            }
            for (NewCourseIntroductionModel.EntityBean.CourseBean.TeacherListBean teacherBean : teacherList) {
                View teacherView = LayoutInflater.from(mContext).inflate(R.layout.new_layout_teacher_item, null);
                TextView tvLecturerName = teacherView.findViewById(R.id.tvLecturerName);
                tvLecturerName.setText(teacherBean.getName());
                TextView tvLecturerIntroduce = teacherView.findViewById(R.id.tvLecturerIntroduce);
                tvLecturerIntroduce.setText(teacherBean.getCareer());
                CircleImageView ivLecturer = teacherView.findViewById(R.id.ivLecturer);
                MyApplication.showDrawableImage(mContext, teacherBean.getPicPath(), ivLecturer, R.drawable.if_teacher_info_base_image);
                teacherView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each row's listener captures its own teacherBean, so a click opens that
                        // teacher with the current course and subject ids.
                        mContext.startActivity(new Intent(mContext, NewActivityLecturerInfo.class)
                                .putExtra("courseId", course.getCourseId())
                                .putExtra("teacherId", teacherBean.getId())
                                .putExtra("subjectId", course.getSubjectID()));
                    }
                });
                layoutCourseTeacherList.addView(teacherView);
            }
        }
        //填充课程学生
        if (stuList != null && stuList.size() > 0) {

            layoutStudents.removeAllViews();
            studentLayout.setVisibility(View.VISIBLE);
            tvStudentListName.setText("学员");
            // The count shown is the course's userNum, not the number of avatars in stuList.
            tvStudentsNum.setText("" + model.getEntity().getCourse().getUserNum());
            for (NewCourseIntroductionModel.EntityBean.StuListBean bean : stuList) {

                LinearLayout itemLayout = setImageView(bean.getAvatar());
                layoutStudents.addView(itemLayout);
            }
            studentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full teacher list is passed under the "teacherImageUrl" key along with
                    // the course id.
                    mContext.startActivity(new Intent(mContext, NewActivityStudents.class)
                            .putExtra("teacherImageUrl", teacherList)
                            .putExtra("courseId", course.getCourseId()));
                }
            });
        } else {
            // With no students the whole student section is hidden.
            studentLayout.setVisibility(View.GONE);
        }

        // Replies load once the header is bound.
        courseReplyList.clear();
        getCourseReply();

    }

    private LinearLayout setImageView(final String imageUrl) {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.new_layout_circle_imageview, null);
        CircleImageView ivStudents = itemLayout.findViewById(R.id.ivStudents);
        // Each avatar item is dip2px(40) square with a dip2px(15) right margin, and ic_user_head
        // is passed as the drawable argument for the image load.
        int width = ScreenUtil.getInstance(getContext()).dip2px(40);
        int height = ScreenUtil.getInstance(getContext()).dip2px(40);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, height);
        layoutParam.rightMargin = ScreenUtil.getInstance(getContext()).dip2px(15);
        itemLayout.setLayoutParams(layoutParam);
        MyApplication.showDrawableImage(mContext, imageUrl, ivStudents, R.drawable.ic_user_head);
        return itemLayout;
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Ends the subscription started in iniUI, so the bus stops delivering events to this
        // fragment after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
