/*
 * Builds the message centre: a pinned row for the latest system message above a list of user
 * messages. Each load runs through GetMessageTask. The task starts the user-message request first
 * and the system-message request after it, and both callbacks share page, the two lists and the
 * adapter. Opening a user message sets isRefresh, so onResume pulls a refresh when the user comes
 * back. Every resume also resets the stored unread count to 0 and posts a zero-count event.
 */
package apps.new_activity.main;

import adapter.newAdapter.NewMessageAdapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import models.MessageEventModel;
import models.NewMainSysMsgListModel;
import models.NewMainUserMsgListModel;

import org.greenrobot.eventbus.EventBus;

import util.ConstUtils;
import util.PreferenceUtils;
import util.StatusBarUtil;

/**
 * Description:消息中心Activity
 * -------------------
 */
public class NewMainMessageActivity extends NewBaseActivity {

    private String TAG = NewMainMessageActivity.class.getSimpleName();
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView mRlvMessage;
    private NewMessageAdapter mAdapter;
    /**
     * Holds at most one entry, the latest system message, because it is cleared and refilled on
     * each system response.
     */
    private ArrayList<NewMainSysMsgListModel.EntityBean.EduMessageBean> mSysMsgList;
    /**
     * Backing list for the user-message rows: cleared on page 1, appended to, and handed to the
     * adapter by the system callback.
     */
    private ArrayList<NewMainUserMsgListModel.EntityBean.UserListBean> mUserMsgList;
    private TextView mSysName, mSysTime, mSysContent, mIsRead;
    private ImageView mSysImage;
    private LinearLayout mSysLayout;
    /**
     * Every load resets this to 1, and no code in this class increases it.
     */
    private int page = 1;
    private boolean mIsLoadMore;
    //CountDownLatch 作为计数器，初始化多少次，计数器的值就是多少，可以被其他任务使用，直到计算器为0，并且
   // 在完成之前计数器不可重置。
    private CountDownLatch mLatch;
    /**
     * A new task is created for every load because an AsyncTask instance can be executed only
     * once.
     */
    private GetMessageTask mMessageTask;
    /**
     * Set when a user message is opened and cleared when the system message is opened; onResume
     * reads it to decide whether to refresh.
     */
    private boolean isRefresh = false;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_main_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        StatusBarUtil.ClearFlag(this);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        // isRefresh starts false, so a refresh only starts here when the user returns from a
        // user-message detail screen.
        if (isRefresh){
            refreshLayout.startRefresh();//从用户消息详情返回时刷新
        }
        //更新角标数量
        PreferenceUtils.setIntPref(ConstUtils.MESSAG_NUM, 0);
        EventBus.getDefault().post(new MessageEventModel(0));//通知订阅者消息数为0
        super.onResume();
    }

    @Override
    public void iniUI() {
        mContext = this;
        mSysMsgList = new ArrayList<>();
        mUserMsgList = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        ((TextView) findViewById(R.id.tvTitle)).setText("消息中心");
        mRlvMessage = findViewById(R.id.rlvMessageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRlvMessage.setLayoutManager(layoutManager);
        mSysImage = findViewById(R.id.ivLecturer);
        mSysName = findViewById(R.id.tvLecturerName);
        mSysTime = findViewById(R.id.tvTime);
        mSysContent = findViewById(R.id.tvLecturerIntroduce);
        mSysLayout = findViewById(R.id.sys_item);
        mIsRead = findViewById(R.id.message_is_read);
        mAdapter = new NewMessageAdapter(mContext, mUserMsgList);
        mRlvMessage.setAdapter(mAdapter);
        mLatch = new CountDownLatch(2);

        refreshLayout.setEnableLoadmore(false);//关闭上拉加载更多

        //用户消息点击事件
        mAdapter.setOnItemClickLitener(new NewMessageAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, NewMessageAdapter.ViewHolder holder, int position) {
                // Makes onResume restart the refresh, so both lists are reloaded once the detail
                // screen closes.
                isRefresh = true;
                // The unread marker on the tapped row is hidden at once, without waiting for the
                // reload.
                holder.mIsRead.setVisibility(View.GONE);
                Intent intent = new Intent(NewMainMessageActivity.this, NewMainMsgUserDetailActivity.class);
                NewMainUserMsgListModel.EntityBean.UserListBean bean = mUserMsgList.get(position);
                Bundle bundle = new Bundle();
                // The bean goes into the bundle as a Serializable, and FROM is set to 1 next to it
                // in the intent.
                bundle.putSerializable(ConstUtils.BEAN, bean);//传递bean
                intent.putExtra(ConstUtils.FROM,1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //系统消息点击事件
        mSysLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the system detail does not trigger a reload on return; only the local
                // unread dot is hidden.
                isRefresh = false;
                mIsRead.setVisibility(View.GONE);
                Intent intent = new Intent(NewMainMessageActivity.this, NewMainMsgSysDetailActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A pull-to-refresh starts again from page 1 with a fresh task, so both lists are
                // fetched again.
                page=1;
                mMessageTask = null;
                mMessageTask = new GetMessageTask();
                mMessageTask.execute();
            }
        });
    }

    @Override
    public void iniDatas() {
        page = 1;
        mMessageTask = null;
        mMessageTask = new GetMessageTask();
        mMessageTask.execute();
        // The dialog is shown after the task starts; each success or error callback dismisses it.
        showBaseProgressDialog();
    }

    /**
     * Requests the current page of user messages; the result replaces the list on page 1 and is
     * appended on any other page.
     */
    private void getUserMessages() {

        HttpService.getMainUserMessageList(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String returnStr) {
                dismissDialog();
                showEmptyView();
                Gson gson = new Gson();
                NewMainUserMsgListModel userMessageModel = gson.fromJson(returnStr, NewMainUserMsgListModel.class);
                List<NewMainUserMsgListModel.EntityBean.UserListBean> list = userMessageModel.getEntity().getUserList();
                //第一页时清空旧数据
                if (page == 1 && mUserMsgList.size() > 0) {
                    mUserMsgList.clear();
                }
                //说明数据到底
                if (list == null || list.size() == 0) {
                    // The cleared list is redrawn at once, as the system-message callback may
                    // already have rebound it.
                    mAdapter.notifyDataSetChanged();
                    // No empty state is shown here; the system-message callback decides that by
                    // checking both lists.
                    return;
                }
                //添加数据
                mUserMsgList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorState(String error) {
                dismissDialog();
                // If no user rows are loaded, a failure shows the no-message image; otherwise the
                // no-network view appears over the existing rows.
                if (mUserMsgList.size() == 0) {
                    mStatusViewLayout.showEmptyImage(R.drawable.ic_empty_message, "暂无消息");
                } else {
                    showNoNetView();
                }
            }
        });
    }

    /**
     * Requests the system messages for the current page. It is the only path that stops the
     * refresh animation, and it decides the empty state for the whole screen.
     */
    private void getSysMessages() {
        HttpService.getMainMessageList(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String returnStr) {
                dismissDialog();
                showEmptyView();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Gson gson = new Gson();
                NewMainSysMsgListModel listModel = gson.fromJson(returnStr, NewMainSysMsgListModel.class);
                NewMainSysMsgListModel.EntityBean entityBean = listModel.getEntity();
                NewMainSysMsgListModel.EntityBean.EduMessageBean eduMessageBean =
                        entityBean.getEduMessage();
                //只显示最新的系统消息
                mSysMsgList.clear();
                if (eduMessageBean != null) {
                    mSysMsgList.add(eduMessageBean);
                    mAdapter.setSysEntityBean(entityBean);
                }

                // For example, if there is no system message and no user rows are loaded yet, the
                // empty image is shown and the adapter is not rebound; the result depends on which
                // user rows exist when this response arrives.
                if (mSysMsgList.size() == 0 && mUserMsgList.size() == 0) {
                    mStatusViewLayout.showEmptyImage(R.drawable.ic_empty_message, "暂无消息");
                    return;
                }
                if (mSysMsgList.size() > 0 && entityBean != null) {
                    setSysView(entityBean);
                }
                // Rebinding here with mUserMsgList also shows any user rows that arrived before
                // this response.
                mAdapter.setDatas(mUserMsgList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorState(String error) {
                dismissDialog();
                // Unlike the user callback, this failure always shows the no-network view,
                // whatever rows are loaded.
                showNoNetView();
            }
        });
    }

    /**
     * Fills the pinned row from the one entry in mSysMsgList, so the caller must ensure that list
     * is not empty; the sender name comes from the entity, and the time and content come from the
     * message.
     */
    private void setSysView(NewMainSysMsgListModel.EntityBean entityBean) {
        mSysLayout.setVisibility(View.VISIBLE);
        // An isRead value of 0 shows the unread dot; any other value hides it.
        if (mSysMsgList.get(0).getIsRead() == 0) {
            mIsRead.setVisibility(View.VISIBLE);
        } else {
            mIsRead.setVisibility(View.GONE);
        }
        mSysName.setText(entityBean.getName());
        mSysTime.setText(mSysMsgList.get(0).getCreateDate());
        mSysContent.setText(mSysMsgList.get(0).getContent());
        mSysImage.setBackgroundResource(R.drawable.ic_sys_image);
    }



    @Override
    public void mOnClick(View v) {

    }
    /**
     * doInBackground only starts the user request, and onPostExecute then starts the system
     * request on the main thread. The requests are therefore issued in that order, though their
     * responses may come back in either order.
     */
    private class GetMessageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            getUserMessages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            getSysMessages();
            super.onPostExecute(aVoid);
        }
    }


}
