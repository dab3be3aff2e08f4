/*
 * Shows course records stored in Realm as AliPlay objects, newest id first, and lets the user
 * delete chosen ones. The Realm instance opened in iniUI serves every query and delete and is
 * closed in onDestroy. onResume and pull-to-refresh both re-query and set a new adapter.
 * CheckEvents from NewMyCoureseAdapter2 keep editResult as the urls of checked rows; the edit
 * button's first tap shows the checkboxes and its second removes the matching records.
 */
package apps.new_activity.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.lichen.refreshlayout.RefreshListenerAdapter;
import com.lichen.refreshlayout.TwinklingRefreshLayout;
import com.projectapp.lichen.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMyCourseActivity2 extends NewBaseActivity {
    private RecyclerView rlvMyCourse;
    private NewMyCoureseAdapter2 adapter;
    /**
     * Realm results are live, so objects deleted from the database drop out of this list and of
     * the adapter built on it.
     */
    private RealmResults<AliPlay> results;
    private TwinklingRefreshLayout refreshLayout;
    private TextView tvEditVideo;
    private List<String> editResult = new ArrayList<>();
    private Realm realm;

    @Override
    public void iniDatas() {

    }

    @Override
    public void iniUI() {
        EventBus.getDefault().register(this);
        TextView title = findViewById(R.id.tvTitle);
        title.setText("我的课程");
        tvEditVideo = findViewById(R.id.btEditVideo);
        tvEditVideo.setVisibility(View.VISIBLE);
        tvEditVideo.setOnClickListener(this);
        rlvMyCourse = findViewById(R.id.rlvMyCourse);
        rlvMyCourse.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refreshMyCourse);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getVideoData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        // Only refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadmore(false);
        // getVideoData and deleteVideo both go through this field, so it has to be set before the
        // first query.
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getVideoData();
    }

    private void getVideoData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Ends the refresh animation whether the query came from a pull or from onResume.
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
                results = realm.where(AliPlay.class).findAll();
                if (results == null) {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无课程");
                    return;
                }
                // An empty result shows the empty image but still falls through to set an adapter,
                // so the edit button has one to call.
                if (results.size() == 0) {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无课程");
                }

                // sort returns a new results view ordered by id, highest first, and the adapter is
                // built on that view rather than the unsorted one.
                results = results.sort("id", Sort.DESCENDING);
                adapter = new NewMyCoureseAdapter2(NewMyCourseActivity2.this, results);
                rlvMyCourse.setAdapter(adapter);
            }
        });

    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_my_course;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (!realm.isClosed()) {
            realm.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMyCoureseAdapter2.CheckEvent event) {
        if (!event.isChecked()) {
            for (int i = 0; i < editResult.size(); i++) {
                // Only the first matching url is removed on uncheck.
                if (editResult.get(i).equals(event.getUrl())) {
                    editResult.remove(i);
                    break;
                }
            }
        } else {
            editResult.add(event.getUrl());
        }
    }

    @Override
    public void mOnClick(View v) {
        if (v.getId() == R.id.btEditVideo) {
            if (tvEditVideo.getText().equals("编辑")) {
                //编辑
                tvEditVideo.setText("删除");
                adapter.setShowOrHideEdit(true);
            } else {
                //删除
                tvEditVideo.setText("编辑");
                deleteVideo();
            }
        }
    }

    private void deleteVideo() {
        // For each checked url, every record with that url is deleted, each in its own
        // transaction.
        for (String s : editResult) {
            for (final AliPlay result : results) {
                if (result.getUrl().equals(s)) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            result.deleteFromRealm();
                        }
                    });
                }
            }
        }
        // Leaves edit mode and rebinds the rows, which now show the records left after the
        // deletes.
        adapter.setShowOrHideEdit(false);
    }
}
