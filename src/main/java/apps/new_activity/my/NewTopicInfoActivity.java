/*
 * Shows one topic's details and its paged comments, lets the user post a comment, and resizes the
 * comment box as the soft keyboard opens and closes. iniUI binds the views and listeners. iniDatas
 * then reads the topic from the intent, fires a read-count request and loads page 1. Each
 * load-more increments topicPage and appends the next page to topicCommentsList, the same list the
 * adapter holds. Posting a comment resets to page 1, clears the list and reloads. While the input
 * has focus, layout changes on mStatusViewLayout switch the box between a collapsed state and an
 * expanded one that shows the send button and character counter.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewTopicInfoAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.BaseEventModel;
import models.NewTopicCommentsModel;
import models.NewTopicModel;

import org.greenrobot.eventbus.EventBus;

import util.ScreenUtil;
import util.ToastUtil;
import util.Utils;

/**
 * Use:话题详情
 */
public class NewTopicInfoActivity extends NewBaseActivity implements View.OnLayoutChangeListener{
    private Button btComments;
    private EditText etComments;
    private RecyclerView rlvTopicComments;
    private TwinklingRefreshLayout refreshTopic;
    private RelativeLayout mTopicLayout;
    private NewTopicInfoAdapter topicInfoAdapter;
    private NewTopicModel.EntityBean.ListBean topicModel;
    /**
     * Comments from every page loaded so far; the same instance is handed to the adapter on page
     * 1, so clearing or appending here changes what the adapter shows.
     */
    private List<NewTopicCommentsModel.EntityBean.ListBean> topicCommentsList;
    /**
     * One-based page number sent to the server; page 1 also rebuilds the adapter in
     * topicCommentsList.
     */
    private int topicPage = 1;
    private InputMethodManager mImm;
    private TextView tvEdNum;
    /**
     * Maximum comment length for the counter, which shows ED_SIZE minus the typed length, e.g. 150
     * after 10 characters.
     */
    private final int ED_SIZE = 160;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_topic_info;
    }

    @Override
    public void iniUI() {
        topicCommentsList = new ArrayList<>();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("话题详情");
        tvEdNum = findViewById(R.id.tvEdNum);
        etComments = findViewById(R.id.etComments);
        refreshTopic = findViewById(R.id.refreshTopic);
        rlvTopicComments = findViewById(R.id.rlvTopicComments);
        mTopicLayout = findViewById(R.id.topic_layout);

        rlvTopicComments.setLayoutManager(new LinearLayoutManager(mContext));
        btComments = findViewById(R.id.btComments);
        btComments.setOnClickListener(this);

        etComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int count =  ED_SIZE - charSequence.length();
                // Negative remainders are not shown, so past the limit the counter keeps its last
                // value, e.g. 0 after the 160th character.
                if(count >= 0){
                    tvEdNum.setText(String.valueOf(count));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The layout listener is attached only while the input has focus, so
                // keyboard-driven layout changes resize the box only during editing.
                if(hasFocus){
                    mStatusViewLayout.addOnLayoutChangeListener(NewTopicInfoActivity.this);
                }else{
                    mStatusViewLayout.removeOnLayoutChangeListener(NewTopicInfoActivity.this);
                }
            }
        });
    }

    @Override
    public void iniDatas() {
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
        // Pull-down refresh is off; only load-more at the bottom requests further pages.
        refreshTopic.setEnableRefresh(false);

        // The extra named "topicId" carries the whole parcelable topic entry, and its getId()
        // feeds every request here, so the extra must be present.
        topicModel = getIntent().getParcelableExtra("topicId");
        addReadNum();

        refreshTopic.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                topicPage++;
                topicCommentsList();
            }
        });

        topicCommentsList();
    }

    /**
     * 增加阅读数
     */
    private void addReadNum(){
        // Both callbacks are empty, so neither the response nor a failure changes the screen.
        HttpService.topicInfo(topicModel.getId(), new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.btComments:
                // The box collapses before validation, so it shrinks even when an empty comment is
                // rejected.
                updateEdit(View.GONE, 30, Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Trimming makes whitespace-only input count as empty.
                String comment = etComments.getText().toString().trim();
                if(TextUtils.isEmpty(comment)){
                    MyApplication.showMsg("请输入评论内容!");
                }else{
                    addTopicComments(comment);
                }
                break;
        }
    }

    /**
     * 评论列表
     */
    private void topicCommentsList(){
        HttpService.topicCommentsList(topicModel.getId(), topicPage, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // The load-more footer is finished first on both success and error, so it never
                // stays spinning.
                refreshTopic.finishLoadmore();
                List<NewTopicCommentsModel.EntityBean.ListBean> tmpList = new Gson().fromJson(result,NewTopicCommentsModel.class)
                        .getEntity().getList();
                if(topicPage == 1){
                    // A fresh adapter is attached for page 1, including after a post resets the
                    // page, so it starts from the cleared list.
                    topicInfoAdapter = new NewTopicInfoAdapter(mContext, topicModel, topicCommentsList);
                    rlvTopicComments.setAdapter(topicInfoAdapter);
                }

                if(tmpList != null && tmpList.size() > 0){
                    topicCommentsList.addAll(tmpList);
                    topicInfoAdapter.setDatas(topicCommentsList);
                }

                // An empty later page means the end was reached; topicPage stays incremented, so
                // if page 3 comes back empty, the next pull asks for page 4.
                if(topicPage > 1 && (tmpList == null || tmpList.size() == 0)){
                    ToastUtil.showShortToast("到底了！");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshTopic.finishLoadmore();
            }
        });
    }

    /**
     * 添加评论
     */
    private void addTopicComments(String comment){
        // The keyboard is hidden before the request is sent, whatever its result.
        Utils.hiddenSoftKeyBoard(this);
        HttpService.addTopicComments(topicModel.getId(), comment, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                MyApplication.showMsg("评论成功!");
                // Notifies EventBus subscribers with a BaseEventModel carrying 1001L.
                EventBus.getDefault().post(new BaseEventModel(1001L));
                etComments.setText("");
                // The list is cleared and reloaded from page 1 after a post, so the new comment
                // appears in server order with no duplicates.
                topicPage = 1;
                topicCommentsList.clear();
                topicCommentsList();
            }

            @Override
            public void onErrorState(String errorContent) {
                MyApplication.showMsg("评论失败!");
            }
        });
    }

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度
    private boolean isShowKeyboard = false;
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(mImm == null) mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow returns true only if the keyboard was showing, and the keyboard
        // is then reshown at once, so the call works as a probe. With the keyboard up, the box
        // expands to 100dp with top gravity and shows the button and counter. With it down, the
        // box collapses to 30dp, centered. The visibility checks skip reapplying a layout that is
        // already in place.
        if (mImm.hideSoftInputFromWindow(etComments.getWindowToken(), 0)) {
            mImm.showSoftInput(etComments, 0);
            if(btComments.getVisibility() == View.GONE){
                updateEdit(View.VISIBLE, 100, Gravity.TOP | Gravity.LEFT);
            }
        } else {
            if(btComments.getVisibility() == View.VISIBLE){
                updateEdit(View.GONE, 30, Gravity.CENTER_VERTICAL | Gravity.LEFT);
                btComments.clearFocus();
            }
        }
    }

    @Override
    protected void onPause() {
        // Removed on pause so keyboard layout callbacks stop while the screen is not in the
        // foreground.
        mStatusViewLayout.removeOnLayoutChangeListener(this);
        super.onPause();
    }

    /**
     * visibility applies to both the button and the counter. size is in dp and converted to
     * pixels. gravity is the text gravity. The box's parent must be a RelativeLayout or the cast
     * fails.
     */
    private void updateEdit(int visibility, float size, int gravity){
        btComments.setVisibility(visibility);
        tvEdNum.setVisibility(visibility);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) etComments.getLayoutParams();
        layoutParams.height = ScreenUtil.dip2px(size);
        etComments.setLayoutParams(layoutParams);
        etComments.setGravity(gravity);
    }
}
