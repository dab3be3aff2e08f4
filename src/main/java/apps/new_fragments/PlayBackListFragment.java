/*
 * Shows a paged list of playback entries fetched with the logged-in user's token. Pull-down resets
 * to page 1 and clears the list; pull-up moves to the next page. Each response is parsed with Gson
 * and appended to the Lives list that the adapter also holds. The status layout shows an empty
 * image when there is nothing to show, and a no-network view on request failure.
 */
package apps.new_fragments;

import adapter.newAdapter.NewLiveBackAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import application.MyApplication;

import bean.VedioBackPlayBean;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtil;

public class PlayBackListFragment extends NewBaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Same list instance passed to the adapter; pages accumulate here and are cleared when page 1
     * is loaded.
     */
    private List<VedioBackPlayBean.EntityBean.VlListBean> Lives;
    private TwinklingRefreshLayout refreshVedio;
    private NewLiveBackAdapter mAdapter;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    public static PlayBackListFragment getInstance() {
        return new PlayBackListFragment();
    }


    @Override
    public int iniLayoutID() {
        return R.layout.fragment_play_back_list;
    }

    @Override
    public void iniUI() {
        Lives = new ArrayList<>();
        mRecyclerView = statusViewLayout.findViewById(R.id.rlvVedio);
        refreshVedio = statusViewLayout.findViewById(R.id.refreshVedio);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewLiveBackAdapter(getContext(), Lives);
        mRecyclerView.setAdapter(mAdapter);
        refreshVedio.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh starts over: page 1 and an emptied list before the request.
                page = 1;
                Lives.clear();
                getListData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request so getListData fetches the next one.
                page++;
                getListData();
            }
        });
    }

    @Override
    public void iniDatas() {
        getListData();
    }

    @Override
    public void mOnClick(View v) {
    }


    public void getListData() {
        HttpService.vedioBackList(MyApplication.USER_TOKEN, page, new NewSimpleStringCallback() {

            @Override
            public void onSuccessful(String result) {

                // Page 1 replaces rather than appends, so the first load and any refresh never
                // stack on older items.
                if (page == 1) {
                    Lives.clear();
                }

                // One callback serves both refresh and load-more, so both spinners are stopped
                // whichever one started the request.
                refreshVedio.finishRefreshing();
                refreshVedio.finishLoadmore();
                showEmptyView();
                VedioBackPlayBean bean = new Gson().fromJson(result, VedioBackPlayBean.class);

                // 请求失败
                if (!bean.isSuccess() || bean.getEntity() == null) {
                    statusViewLayout.showEmptyImage(R.drawable.no_order, "暂无回放");
                } else {
                    List<VedioBackPlayBean.EntityBean.VlListBean> vlList = bean.getEntity().getVlList();
                    // A later page with no items still refreshes the adapter, keeping the earlier
                    // rows instead of showing the empty image; e.g. page 2 returning 0 items keeps
                    // page 1's rows and shows the "已加载完毕" toast below.
                    if ((vlList != null && vlList.size() > 0) || (page > 1)) {
                        if (vlList != null) {
                            Lives.addAll(vlList);
                        }
                        mAdapter.setDatas(Lives);
                    } else {
                        statusViewLayout.showEmptyImage(R.drawable.no_order, "暂无回放");
                    }
                }

                // Only pages after the first toast the end-of-list message; an empty first page
                // has already shown the empty image above.
                if (page > 1 && (bean.getEntity() == null || bean.getEntity().getVlList() == null
                        || bean.getEntity().getVlList().size() == 0)) {
                    ToastUtil.showShortToast("已加载完毕");
                }

            }

            @Override
            public void onErrorState(String errorContent) {
                // A failed load-more gives its page back.
                if (page > 1) page--;
                dismissDialog();
                refreshVedio.finishRefreshing();
                refreshVedio.finishLoadmore();
                // Failure always ends with the no-network view, whatever rows were loaded before.
                showNoNetView();
            }
        });
    }

}
