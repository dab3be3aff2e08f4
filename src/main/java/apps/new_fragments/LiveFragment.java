/*
 * Shows a paged list of live sessions and lets the user book one. Pull-to-refresh resets to page 1
 * and load-more advances the page; both call getListData, whose callback appends the parsed rows
 * to the Lives list the adapter shows, or shows an empty or network-error image. Booking requests
 * arrive as BesPokeModel events on the main thread, and a successful booking marks the row and
 * posts a BespokedModel event. The EventBus registration made in iniUI lasts until onDestroy.
 */
package apps.new_fragments;

import adapter.newAdapter.NewLiveListAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import application.MyApplication;

import bean.CommonBean;
import bean.LiveListBean;

import com.google.gson.Gson;
import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.BesPokeModel;
import models.BespokedModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;

//直播状态
public class LiveFragment extends NewBaseFragment {

    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout refreshLive;
    private NewLiveListAdapter mAdapter;
    /**
     * Page number sent to the server, starting at 1; refresh sets it back to 1, load-more adds
     * one, and a failed load-more takes one back.
     */
    private int page=1;
    /**
     * Rows handed to mAdapter at creation and again through setDatas after each fetch; cleared on
     * refresh and appended to on each page.
     */
    private List<LiveListBean.EntityBean.VlListBean> Lives;

    public static LiveFragment getInstance(){
        return new LiveFragment();
    }

    @Override
    public int iniLayoutID() {
        return R.layout.fragment_live;
    }

    @Override
    public void iniUI() {
        // Registered on the first view creation and unregistered in onDestroy; a view created
        // again for the same fragment keeps that registration. onBesPokeDatas is delivered on the
        // main thread.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        Lives=new ArrayList<>();
        mRecyclerView= statusViewLayout.findViewById(R.id.rlvLive);
        refreshLive= statusViewLayout.findViewById(R.id.refreshLive);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter=new NewLiveListAdapter(getContext(),Lives);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void iniDatas() {
        // The progress dialog stays up until a fetch's callback dismisses it, on success or on
        // error.
        showBaseProgressDialog();
        refreshLive.startRefresh();
        // getListData is called only from this listener, so page and the size of Lives change only
        // here and in the fetch callbacks.
        refreshLive.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page=1;
                Lives.clear();
                getListData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getListData();
            }
        });
    }
    //拿取直播数据
    public void getListData(){
        HttpService.vedioLiveList(MyApplication.USER_TOKEN, page, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                // A first page always replaces what the list held, even if it was not cleared
                // before the request.
                if (page == 1) Lives.clear();

                dismissDialog();
                refreshLive.finishRefreshing();
                refreshLive.finishLoadmore();
                showEmptyView();
                LiveListBean bean = new Gson().fromJson(result, LiveListBean.class);
                List<LiveListBean.EntityBean.VlListBean> vlList = bean.getEntity().getVlList();
                // Example: page 1 with no rows shows the empty image; page 2 with no rows still
                // takes the first branch, keeps the rows already shown and, below, toasts that all
                // is loaded.
                if (vlList != null && vlList.size() > 0 || page > 1) {
                    if (vlList != null) Lives.addAll(vlList);
                    mAdapter.setDatas(Lives);
                } else {
                    statusViewLayout.showEmptyImage(R.drawable.no_order, "暂无直播");
                }
                if (page > 1 && (bean.getEntity().getVlList() == null || bean.getEntity().getVlList().size() == 0)) {
                    ToastUtil.showShortToast("已加载完毕");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure both indicators are stopped too, before the network-error image
                // replaces the content. A failed load-more gives its page back.
                if (page > 1) page--;
                dismissDialog();
                refreshLive.finishRefreshing();
                refreshLive.finishLoadmore();
                showNoNetView();
            }
        });
    }
    @Override
    public void mOnClick(View v) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBesPokeDatas(final BesPokeModel event){
        // A liveId of 0 sends no booking request.
        if (event.getLiveId()!=0) {
            // A successful request's answer is parsed as a CommonBean, and its success flag picks
            // between marking the row and a failure toast.
            HttpService.vedioBespoke(event.getLiveId(), new NewSimpleStringCallback() {
                @Override
                public void onSuccessful(String result) {
                    CommonBean bean=new Gson().fromJson(result,CommonBean.class);
                    if (bean.isSuccess()){
                        // Marks the row at the event's position as booked, unless a refresh in
                        // between has dropped or replaced that row.
                        if (event.getPosition() < Lives.size() && Lives.get(event.getPosition()).getId() == event.getLiveId())
                            Lives.get(event.getPosition()).setNum(1);
                        mAdapter.notifyDataSetChanged();
                        // Lets other subscribers know this live id is now booked.
                        EventBus.getDefault().post(new BespokedModel(true,event.getLiveId()));
                    }else{
                        ToastUtil.showShortToast("预约失败，请重试");
                    }
                }
                @Override
                public void onErrorState(String errorContent) {
                    ToastUtil.showShortToast("预约失败，请重试");
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in iniUI; after this no more booking events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
