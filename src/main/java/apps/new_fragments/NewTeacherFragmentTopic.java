/*
 * Shows a paged list of topics for one user ID in a RecyclerView, loading further pages when the
 * user pulls up. The ID comes from the fragment arguments and can be replaced at runtime by a
 * non-zero TeacherEventModel delivered over EventBus, which restarts at page 1 with an empty list.
 * Each response is parsed with Gson and appended to the topics list, which the adapter was also
 * given. The status layout then switches between the empty message, the no-network view and the
 * list. topics is created in iniUI, so getCourseTopicList and getTeacherInfo rely on iniUI having
 * run first.
 */
package apps.new_fragments;

import adapter.newAdapter.NewCourseTopicAdapter;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.NewTopicModel;
import models.TeacherEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;

public class NewTeacherFragmentTopic extends NewBaseFragment {

    private RecyclerView rlvCourseTopic;
    private TwinklingRefreshLayout refreshTeacherTopic;
    private int courseID;
    /**
     * Same list instance handed to the adapter in iniUI; pages are appended to it and it is
     * cleared only when a new user ID arrives by event.
     */
    private List<NewTopicModel.EntityBean.ListBean> topics;
    /**
     * One-based page number sent with each request: incremented before a load-more request and
     * reset to 1 by a new user ID.
     */
    private int topicPage = 1;
    /**
     * Zero means no user is known yet, and getCourseTopicList then sends no request.
     */
    private int teacherUserID = 0;
    private int userID;
    private boolean isTeacherTopic;//是否查看老师简介的话题
    private List<NewTopicModel.EntityBean.ListBean> mNewtopicList = new ArrayList<>();
    private NewCourseTopicAdapter mAdapter;

    /**
     * Stores userId under the "userID" argument key, which iniUI reads back into teacherUserID.
     */
    public static NewTeacherFragmentTopic getInstance(int userId) {
        NewTeacherFragmentTopic fragment = new NewTeacherFragmentTopic();
        Bundle bundle = new Bundle();
        bundle.putInt("userID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread because it touches the list and adapter; an event value of 0 is
     * ignored, and otherwise the value is cast to int and becomes the user ID, e.g. event 25 sets
     * teacherUserID 25, topicPage 1, clears topics and fetches page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTeacherInfo(TeacherEventModel model) {
        if (model.getEvent() == 0) {
            return;
        }
        isTeacherTopic = true;
        topicPage = 1;
        teacherUserID = (int) model.getEvent();
        // Cleared before the fetch so page 1 of the new user is not appended after the previous
        // user's topics.
        topics.clear();
        getCourseTopicList();
    }


    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_topic;
    }

    @Override
    public void iniUI() {
        statusViewLayout.showMsgEmpty("暂无话题，赶紧去发一个吧！");
        topics = new ArrayList<>();
        refreshTeacherTopic = statusViewLayout.findViewById(R.id.refreshTeacherTopic);
        rlvCourseTopic = statusViewLayout.findViewById(R.id.rlvCourseTopic);
        rlvCourseTopic.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvCourseTopic.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter holds the topics list itself, so addAll in the response handler followed by
        // setDatas is how new rows reach the screen.
        mAdapter = new NewCourseTopicAdapter(getContext(), topics);
        rlvCourseTopic.setAdapter(mAdapter);

        Bundle bundle = getArguments();
        teacherUserID = bundle.getInt("userID");
        // Pull-down refresh is turned off; only pull-up load-more is active.
        refreshTeacherTopic.setEnableRefresh(false);
        refreshTeacherTopic.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request so getCourseTopicList asks for the next
                // one.
                topicPage++;
                getCourseTopicList();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment lives, and EventBus throws if the same
        // subscriber registers twice, so registration happens only once.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void iniDatas() {
        getCourseTopicList();
    }

    private void getCourseTopicList() {
        // Skips the request while no user ID is set, e.g. before arguments or an event supply one.
        if (teacherUserID == 0) {
            return;
        }
        HttpService.courseTopicList(0, teacherUserID, topicPage, new NewSimpleStringCallback() {

            @Override
            public void onSuccessful(String result) {

                showEmptyView();
                // Ends the load-more spinner started by onLoadMore whatever the response holds.
                refreshTeacherTopic.finishLoadmore();

                // Gson returns null for an empty result, so bean, its entity and the list are each
                // null-checked before use.
                NewTopicModel bean = new Gson().fromJson(result, NewTopicModel.class);
                List<NewTopicModel.EntityBean.ListBean> beanList =
                        bean == null || bean.getEntity() == null ? null : bean.getEntity().getList();

                if (topicPage == 1 && (bean == null || beanList == null)) {
                    statusViewLayout.showMsgEmpty("暂无话题，赶紧去发一个吧！");
                }

                // Page 1 with no items shows the empty message; any page with items is appended; a
                // later page with none shows an end-reached toast, e.g. page 3 returning 0 items
                // leaves the list unchanged and toasts.
                if (topicPage == 1 && (beanList == null || beanList.size() == 0)) {
                    statusViewLayout.showMsgEmpty("暂无话题，赶紧去发一个吧！");
                } else if (beanList != null && beanList.size() > 0) {
                    topics.addAll(beanList);
                    mAdapter.setDatas(topics);
                }
                if (topicPage > 1 && (beanList == null || beanList.size() == 0)) {
                    ToastUtil.showShortToast("到底了！");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshTeacherTopic.finishLoadmore();
                // On failure, keeps the already loaded rows visible if there are any, and shows
                // the no-network view only when nothing has loaded.
                if (topics.size() > 0) {
                    statusViewLayout.showEmptyNoDatas();
                } else {
                    showNoNetView();
                }
            }
        });
    }
}
