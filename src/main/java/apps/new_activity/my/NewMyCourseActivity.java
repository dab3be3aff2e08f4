/*
 * Lists the user's courses in pages of 20 inside a pull-to-refresh layout. The initial load, a
 * pull-down and a true ChangeProgressModel event from EventBus all reset to page 1 and clear the
 * shared list; a pull-up increments the page. Each successful response appends its rows to
 * myCoureses and hands the list to the adapter. An empty first page shows an empty image instead,
 * and an empty later page shows a toast. The activity registers with EventBus in iniUI and
 * unregisters in onDestroy.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewMyCoureseAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

import models.ChangeProgressModel;
import models.NewMyCourseModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;

/**
 * 我的课程
 *
 */
public class NewMyCourseActivity extends NewBaseActivity {

	private RecyclerView rlvMyCourse;
	private TwinklingRefreshLayout refreshMyCourse;
	
	private int page = 1;
	
	/**
	 * Accumulated rows of every loaded page; the adapter is built with this same list and given it
	 * again after each load.
	 */
	private List<NewMyCourseModel.EntityBean.ListBean> myCoureses;
	private NewMyCoureseAdapter mAdapter;
	
	@Override
	public void iniUI() {
		// Paired with the unregister in onDestroy, so events reach the activity only while it
		// exists.
		EventBus.getDefault().register(this);
		myCoureses = new ArrayList<>();
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText("我的课程");

		refreshMyCourse = findViewById(R.id.refreshMyCourse);

		rlvMyCourse = findViewById(R.id.rlvMyCourse);
		rlvMyCourse.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new NewMyCoureseAdapter(mContext,myCoureses);
		rlvMyCourse.setAdapter(mAdapter);

		refreshMyCourse.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				page = 1;
				myCoureses.clear();
				getDatas();
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				// The page advances before the request; onErrorState steps it back on failure.
				page++;
				getDatas();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdataeDatas(ChangeProgressModel event){
		// Only a true event reloads, from page 1. The list is cleared so the response replaces its
		// contents.
		if (event.getEvent()){
			page = 1;
			myCoureses.clear();
			getDatas();
		}

	}

	@Override
	public void iniDatas() {
		page = 1;
		myCoureses.clear();
		getDatas();
	}
	
	private void getDatas(){
		HttpService.getMyCourse(page, 20, new NewSimpleStringCallback() {

			@Override
			public void onSuccessful(String result) {
				Log.i("getMyCourse", result);
				// Both indicators are stopped whichever gesture started the request.
				refreshMyCourse.finishLoadmore();
				refreshMyCourse.finishRefreshing();	
				showEmptyView();
				NewMyCourseModel model = new Gson().fromJson(result, NewMyCourseModel.class);
				List<NewMyCourseModel.EntityBean.ListBean> list = model.getEntity().getList();
				// An empty first page shows the placeholder; otherwise any rows are appended and
				// the whole list is set on the adapter. For example, page 2 returning 0 rows
				// leaves the list unchanged and triggers the toast below.
				if ((list == null || list.size() <= 0) && page <= 1) {
					mStatusViewLayout.showEmptyImage(R.drawable.no_test,"暂无课程");
				}else {
					if (list != null) {
						myCoureses.addAll(list);
					}
					mAdapter.setDatas(myCoureses);
				}
				if (page > 1 && (list == null || list.size() == 0)) {
					ToastUtil.showShortToast("已加载完毕");
				}
			}
			@Override
			public void onErrorState(String errorContent) {
				showNoNetView();
				refreshMyCourse.finishLoadmore();
				refreshMyCourse.finishRefreshing();
				// A failed load-more is asked for again on the next pull.
				if (page > 1) page--;
			}
		});
	}

	@Override
	public void mOnClick(View v) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public int iniLayoutID() {
		return R.layout.new_layout_a_my_course;
	}

}
