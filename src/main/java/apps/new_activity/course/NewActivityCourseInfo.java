/*
 * Course detail screen with three tabs (introduction, catalogue, discussion) built from fragments
 * that this activity keeps and refreshes directly. The collected state comes from
 * HttpService.isCollect and toggles through collectCourse, while the introduction fragment shows
 * and labels the join/evaluate button by calling isJoinClass. joinClass either sends the user to
 * PayActivity or reports success and refreshes the tabs. A successful payment comes back as
 * PayCourseResultModel on EventBus and retries the join.
 */
package apps.new_activity.course;

import adapter.newAdapter.NewViewPagerAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;
import apps.new_activity.PayActivity;
import apps.new_fragments.NewFragmentCourseIntroduction;
import apps.new_fragments.NewFragmentTopic;
import apps.new_fragments.NewFragmentVideo;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import interfaces.EvaluationListener;

import models.CollectCourseResult;
import models.JoinClassEventModel;
import models.JoinClassModel;
import models.PayCourseResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

import util.Address;
import util.ToastUtil;

/**
 * 课程详情：简介、目录、讨论三页；收藏、加入班级（收费课程先去支付）、评价课程、发话题
 */
public class NewActivityCourseInfo extends NewBaseActivity implements EvaluationListener {

    /**
     * Both default to 0 when the intent lacks them and are passed unchanged to the fragments and
     * requests.
     */
    private int mCourseId, mSubjectId;
    /**
     * Decides what the button does; written only by isJoinClass.
     */
    private boolean mIsJoin;
    /**
     * Picks the cancel or collect URL in collectCourse and is flipped only after a successful
     * reply.
     */
    private boolean mIsCollect;
    private TextView tvCollect;
    private Button btClassMenu;
    private NewFragmentCourseIntroduction mIntroductionFragment;
    private NewFragmentVideo mVideoFragment;
    private NewFragmentTopic mTopicFragment;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_course_info;
    }

    @Override
    public void iniUI() {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("课程详情");
        mCourseId = getIntent().getIntExtra("courseId", 0);
        mSubjectId = getIntent().getIntExtra("subjectId", 0);
        MyApplication.showImage(mContext, getIntent().getStringExtra("courseImage"), (ImageView) findViewById(R.id.ivCourseInfo));
        tvCollect = findViewById(R.id.tvCollect);
        tvCollect.setOnClickListener(this);
        btClassMenu = findViewById(R.id.btClassMenu);
        btClassMenu.setOnClickListener(this);
        findViewById(R.id.btTopic).setOnClickListener(this);

        // The fragments are created here because the activity later calls refresh methods on these
        // same instances.
        mIntroductionFragment = NewFragmentCourseIntroduction.getInstance(mSubjectId, mCourseId);
        mVideoFragment = NewFragmentVideo.getInstance(mCourseId);
        mTopicFragment = NewFragmentTopic.getInstance(mCourseId, 0);
        NewViewPagerAdapter adapter = new NewViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(mIntroductionFragment, "简介");
        adapter.addFrag(mVideoFragment, "目录");
        adapter.addFrag(mTopicFragment, "讨论");
        ViewPager vpCourseInfo = findViewById(R.id.vpCourseInfo);
        vpCourseInfo.setAdapter(adapter);
        // The limit equals the page count of 3, so none of the three is torn down while the user
        // switches tabs, and the direct refresh calls below reach live pages.
        vpCourseInfo.setOffscreenPageLimit(adapter.getFragmentSize());
        ((TabLayout) findViewById(R.id.tabCourseInfo)).setupWithViewPager(vpCourseInfo);
    }

    @Override
    public void iniDatas() {
        // 是否已收藏：success 为 true 表示已收藏
        HttpService.isCollect(MyApplication.USER_ID, String.valueOf(mCourseId), new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                CollectCourseResult collect = JSON.parseObject(result, CollectCourseResult.class);
                // A reply that cannot be parsed counts as not collected.
                setCollectState(collect != null && collect.success);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    @Override
    public void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.tvCollect:
                collectCourse();
                break;
            case R.id.btClassMenu:
                // 未进班先加入班级，已进班则评价课程
                if (mIsJoin) {
                    showEvaluationDialog();
                } else {
                    joinClass();
                }
                break;
            case R.id.btTopic:
                // 从课程内发话题，直接发到本课程
                startActivityForResult(new Intent(mContext, NewActivityTopic.class).putExtra("courseId", mCourseId), 0);
                break;
        }
    }

    /**
     * 简介页拿到课程详情后告诉本页是否已加入班级
     */
    public void isJoinClass(boolean exist) {
        mIsJoin = exist;
        btClassMenu.setText(exist ? "评价课程" : "加入班级");
        btClassMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载课程详情前先隐藏进班/评价按钮，等 isJoinClass 再显示
     */
    public void goneClassMenuState() {
        btClassMenu.setVisibility(View.GONE);
    }

    /**
     * This is the only place where the flag or the label changes, so the two stay in step.
     */
    private void setCollectState(boolean isCollect) {
        mIsCollect = isCollect;
        tvCollect.setText(isCollect ? "已收藏" : "收藏");
    }

    /**
     * 收藏 / 取消收藏
     */
    private void collectCourse() {
        // The URL is chosen from the state before the request, so each tap inverts the current
        // state on the server.
        RequestParams params = new RequestParams(mIsCollect ? Address.CANCEL_COLLECT_COURSE_URL : Address.COLLECT_COURSE_URL);
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("courseId", String.valueOf(mCourseId));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                CollectCourseResult collect = JSON.parseObject(result, CollectCourseResult.class);
                if (collect != null && collect.success) {
                    setCollectState(!mIsCollect);
                    // mIsCollect is read after the flip, so a course that was not collected shows
                    // 收藏成功 and one that was shows 已取消收藏.
                    ToastUtil.showShortToast(mIsCollect ? "收藏成功" : "已取消收藏");
                } else {
                    // Falls back to 操作失败 when the reply does not parse or carries an empty
                    // message.
                    ToastUtil.showShortToast(collect == null || TextUtils.isEmpty(collect.message) ? "操作失败" : collect.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showShortToast("操作失败,请检查网络");
            }
        });
    }

    /**
     * 加入班级：免费课程直接进班；收费课程服务器返回课程信息，去支付页
     */
    private void joinClass() {
        showBaseProgressDialog();
        HttpService.joinClass(mCourseId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                dismissDialog();
                // A non-null entity means the course must be paid for first; it is passed whole to
                // PayActivity together with the course id.
                JoinClassModel.EntityBean payCourse = new Gson().fromJson(result, JoinClassModel.class).getEntity();
                if (payCourse != null) {
                    startActivity(new Intent(mContext, PayActivity.class)
                            .putExtra("payCourse", payCourse)
                            .putExtra("courseId", mCourseId));
                    // Nothing else happens here; the join is retried from onPayCourseResult once
                    // payment succeeds.
                    return;
                }
                ToastUtil.showShortToast("加入班级成功");
                // 简介页收到后重新加载（isJoinClass 随之更新），目录重新拉取观看权限
                EventBus.getDefault().post(new JoinClassEventModel(true));
                mVideoFragment.updatas(mCourseId);
            }

            @Override
            public void onErrorState(String errorContent) {
                // Errors are shown as the callback reports them, and mIsJoin is left unchanged.
                dismissDialog();
                ToastUtil.showShortToast(errorContent);
            }
        });
    }

    /**
     * 支付成功后再进班
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCourseResult(PayCourseResultModel event) {
        // A false event is ignored, and nothing is retried.
        if (event.getEvent()) {
            joinClass();
        }
    }

    private void showEvaluationDialog() {
        // Inflated once per dialog; the submit handler reads the text and rating from this view at
        // click time.
        final View view = View.inflate(mContext, R.layout.new_layout_dialog_evaluation, null);
        new AlertDialog.Builder(mContext)
                .setTitle("评价课程")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = ((EditText) view.findViewById(R.id.etEvaluation)).getText().toString().trim();
                        // The rating is passed as is; the layout's RatingBar decides its range and
                        // step.
                        float level = ((RatingBar) view.findViewById(R.id.rbEvaluation)).getRating();
                        submitCourseEvaluation(content, level);
                    }
                })
                .show();
    }

    @Override
    public void submitCourseEvaluation(String evaluation, float assess) {
        if (TextUtils.isEmpty(evaluation)) {
            ToastUtil.showShortToast("请输入评价内容");
            return;
        }
        HttpService.submitCourseEvaluation(mCourseId, evaluation, assess, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                ToastUtil.showShortToast("评价成功");
                // After a successful review, the introduction fragment is asked to reload its
                // reply data.
                mIntroductionFragment.updateReplyDatas();
            }

            @Override
            public void onErrorState(String errorContent) {
                ToastUtil.showShortToast(errorContent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NewActivityTopic 发布成功返回 1，刷新讨论页
        if (resultCode == 1) {
            mTopicFragment.updatas(mCourseId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super pairs with the register in iniUI, so payment events stop
        // reaching this page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
