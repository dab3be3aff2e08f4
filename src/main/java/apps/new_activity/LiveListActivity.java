/*
 * Shows a live-streaming screen with two swipeable tabs, one for recent live sessions and one for
 * replays. The base class calls iniUI to find the title, tab and pager views, then calls iniDatas
 * to fill the pager.
 */
package apps.new_activity;

import adapter.newAdapter.NewViewPagerAdapter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import apps.new_fragments.LiveFragment;
import apps.new_fragments.PlayBackListFragment;

import com.projectapp.lichen.R;

/**
 * 直播列表页面
 */
public class LiveListActivity extends NewBaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public void iniUI() {

        ((TextView) findViewById(R.id.tvTitle)).setText("直播");

        mTabLayout = findViewById(R.id.tabLecturer);

        mViewPager = findViewById(R.id.vpLecture);

    }

    @Override
    public void iniDatas() {

        NewViewPagerAdapter adapter = new NewViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(LiveFragment.getInstance(), "近期直播");
        adapter.addFrag(PlayBackListFragment.getInstance(), "直播回放");

        mViewPager.setAdapter(adapter);
        // The off-screen limit equals the fragment count, which is 2 here, so both pages stay
        // alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(adapter.getFragmentSize());
        // Tab labels come from the titles given to addFrag, so the tab order matches the order in
        // which the fragments were added.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public int iniLayoutID() {
        return R.layout.activity_live_list;
    }

    @Override
    public void mOnClick(View v) {

    }
}
