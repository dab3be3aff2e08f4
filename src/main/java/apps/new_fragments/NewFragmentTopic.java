/*
 * Shows a course's discussion topics in a RecyclerView, fetched page by page from
 * HttpService.courseTopicList. iniUI builds the list and the load-more listener, and iniDatas
 * fetches page 1. Each successful response is appended to topics, which is the same list the
 * adapter holds. The page counter grows with each pull-up and goes back to 1 when updateTopic gets
 * event 1001 or updatas switches courses; both of these also clear the list before fetching.
 * EventBus registration lasts from onStart to onDestroy.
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

import models.BaseEventModel;
import models.NewTopicModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;

/**
 * 讨论
 */

public class NewFragmentTopic extends NewBaseFragment {


    private RecyclerView rlvCourseTopic;
    @Override
    public void mOnClick(View v) {

    }

    private NewCourseTopicAdapter mAdapter;
    /**
     * Holds every loaded topic across pages. It is cleared in place on reload rather than
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<NewTopicModel.EntityBean.ListBean> topics;

    private TwinklingRefreshLayout refreshTeacherTopic;

    private int courseID;
    private int teacherUserID;
    private int userID;

    //话题的页码
    private int topicPage = 1;




    /**
     * userId is stored under "userID", and iniUI reads it into teacherUserID, not into the userID
     * field.
     */
    public static NewFragmentTopic getInstance(int courseID, int userId) {
        NewFragmentTopic askFragment = new NewFragmentTopic();
        Bundle bundl = new Bundle();
        bundl.putInt("courseID", courseID);
        bundl.putInt("userID",userId);
        askFragment.setArguments(bundl);
        return askFragment;
    }


    @Override
    public void iniUI() {
        topics = new ArrayList<>();

        refreshTeacherTopic = statusViewLayout.findViewById(R.id.refreshTeacherTopic);
        rlvCourseTopic = statusViewLayout.findViewById(R.id.rlvCourseTopic);
        rlvCourseTopic.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvCourseTopic.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        mAdapter = new NewCourseTopicAdapter(getContext(), topics);

        rlvCourseTopic.setAdapter(mAdapter);

        Bundle arguments = getArguments();
        courseID = arguments.getInt("courseID");
        teacherUserID = arguments.getInt("userID");

        // Pull-down refresh is off, so the only user-driven fetch is load-more. Load-more advances
        // topicPage before requesting: after page 1, a pull-up asks for page 2.
        refreshTeacherTopic.setEnableRefresh(false);

        refreshTeacherTopic.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                NewFragmentTopic.this.topicPage++;
                getCourseTopicList();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an already registered subscriber registers again. onStart can run
        // several times before the single onDestroy, so the repeat is skipped.
        if (EventBus.getDefault().isRegistered(this)){
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTopic(BaseEventModel eventModel) {
        long event = eventModel.getEvent();
        // Only event code 1001 reloads. The page returns to 1 and the list is emptied first, so
        // the page-1 branch refills it instead of appending after old rows.
        if (event == 1001L) {
            topicPage = 1;
            topics.clear();
            getCourseTopicList();
        }
    }


    @Override
    public void iniDatas() {
        getCourseTopicList();
    }

    /*
    * 获取话题
    * */
    private void getCourseTopicList() {
        HttpService.courseTopicList(courseID, teacherUserID, topicPage, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // showEmptyView and finishLoadmore run before parsing, whatever branch follows.
                showEmptyView();
                refreshTeacherTopic.finishLoadmore();
                NewTopicModel newTopicModel = new Gson().fromJson(result, NewTopicModel.class);
                final List<NewTopicModel.EntityBean.ListBean> list = newTopicModel.getEntity().getList();
                //显示话题
                if (topicPage == 1) {
                    //无数据
                    if (list == null || list.size() == 0) {
                        // An empty first page shows this message. An empty later page only toasts
                        // and keeps the rows already shown.
                        statusViewLayout.showMsgEmpty("暂无话题，赶紧去发一个吧！");
                    } else if (list.size() > 0) {
                        //有并显示
                        topics.addAll(list);
                        mAdapter.setDatas(topics);
                    }
                }else if (topicPage > 1) {
                    //上拉刷新
                    if (list == null || list.size() == 0) {
                        // topicPage stays advanced here, so a further pull-up asks for the next
                        // number.
                        ToastUtil.showShortToast("到底了！");
                    } else if (list.size() > 0) {
                        topics.addAll(list);
                        mAdapter.setDatas(topics);
                    }
                }

            }

            @Override
            public void onErrorState(String errorContent) {
                refreshTeacherTopic.finishLoadmore();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (topicPage > 1) topicPage--;
                // Once topics are loaded, a failure shows showEmptyNoDatas. When nothing has
                // loaded, it shows the no-network view.
                if (topics.size() > 0) {
                    statusViewLayout.showEmptyNoDatas();
                }else {
                    showNoNetView();
                }

            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_topic;
    }

    /**
     * Switches course: clears loaded topics, restarts at page 1 and fetches. teacherUserID keeps
     * the value from the arguments.
     */
    public void updatas(int mCourseID) {
        this.courseID = mCourseID;
        if (topics != null && topics.size() > 0) {
            topics.clear();
        }
        topicPage=1;
        getCourseTopicList();

    }
}
