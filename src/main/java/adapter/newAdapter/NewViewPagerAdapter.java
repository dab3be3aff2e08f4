/*
 * Holds fragments and their tab titles in two lists that addFrag keeps at the same length and
 * order, so position i gives both the page's fragment and its title.
 */
package adapter.newAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的Fragment页面适配器（TabLayout + ViewPager）
 */
public class NewViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();

    public NewViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Add every page before handing the adapter to a ViewPager; a count that changes later must be
     * followed by notifyDataSetChanged, or ViewPager throws.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
    }

    public int getFragmentSize() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
