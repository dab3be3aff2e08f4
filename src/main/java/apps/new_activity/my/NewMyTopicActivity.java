/*
 * Lists topics fetched page by page from HttpService.topicList into a RecyclerView inside a
 * TwinklingRefreshLayout. The topics list and the topicPage field tie the flows together.
 * Pull-to-refresh and iniDatas reset the page to 1 and clear the list, while load-more moves on
 * one page. getTopicList appends each fetched page and hands the whole list to the adapter. The
 * menu button opens NewActivityTopic for a result, and a result code of 1 reloads from page 1.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewTopicListAdapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;
import apps.new_activity.course.NewActivityTopic;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.NewTopicModel;

public class NewMyTopicActivity extends NewBaseActivity {

    /**
     * Holds every page loaded since the last reset; the adapter is built over this same list and
     * is handed it again after each append.
     */
    private List<NewTopicModel.EntityBean.ListBean> topics;
    /**
     * Page number sent to the server, starting at 1; it is reset to 1 before a full reload and
     * raised by one on each load-more.
     */
    private int topicPage = 1;
    private RecyclerView rlvTopic;
    private TwinklingRefreshLayout refreshMyTopic;
    private NewTopicListAdapter topicAdapter;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_my_topic;
    }

    @Override
    public void iniUI() {
        topics = new ArrayList<>();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("我的话题");

        Button btMenu = findViewById(R.id.btMenu_img);
        Drawable drawableButton = getResources().getDrawable(R.drawable.ic_add_my_topic);
        btMenu.setBackground(drawableButton);
        btMenu.setVisibility(View.VISIBLE);

        refreshMyTopic = findViewById(R.id.refreshMyTopic);
        rlvTopic = findViewById(R.id.rlvTopic);
        rlvTopic.setLayoutManager(new LinearLayoutManager(mContext));
        topicAdapter = new NewTopicListAdapter(mContext, topics);
        rlvTopic.setAdapter(topicAdapter);

        refreshMyTopic.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Page and list are reset together, so the reload starts over instead of appending
                // page 1 after the older pages.
                topicPage = 1;
                topics.clear();
                getTopicList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with pages 1 and 2 shown, load-more sets topicPage to 3, and that
                // page's items are appended after the existing ones.
                topicPage += 1;
                getTopicList();
            }
        });
    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * Request code 0 is passed, but onActivityResult looks only at the result code.
     */
    public void btBaseMenu(View v) {
        startActivityForResult(new Intent(this, NewActivityTopic.class), 0);
    }

    @Override
    public void iniDatas() {
        topicPage = 1;
        topics.clear();
        getTopicList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 from the launched screen reloads from page 1; any other code leaves
        // the list as it is.
        if (resultCode == 1) {
            iniDatas();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getTopicList() {
        HttpService.topicList(topicPage, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                // Both indicators are stopped whichever gesture started the request, since this
                // one callback serves both refresh and load-more.
                refreshMyTopic.finishLoadmore();
                refreshMyTopic.finishRefreshing();
                Gson gson = new Gson();
                List<NewTopicModel.EntityBean.ListBean> list = gson.fromJson(result, NewTopicModel.class).getEntity().getList();
                // A null list shows the empty image even after a load-more, and the items already
                // in topics stay in the list.
                if (list != null) {
                    topics.addAll(list);
                    topicAdapter.setDatas(topics);
                } else {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无话题");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                // Stops both refresh indicators and switches to the no-network view; topics keeps
                // whatever it already held.
                refreshMyTopic.finishLoadmore();
                refreshMyTopic.finishRefreshing();
                showNoNetView();
            }
        });
    }

}
