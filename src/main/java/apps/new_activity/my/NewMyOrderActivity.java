/*
 * Order screen with three tabs, all, to pay and paid, each a fragment in a ViewPager linked to a
 * TabLayout. setupViewPager builds the adapter first and then attaches the tab layout, so the tab
 * titles come from the labels given to addFrag.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewViewPagerAdapter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;
import apps.new_fragments.NewFragmentAllOrder;
import apps.new_fragments.NewFragmentOrderPay;
import apps.new_fragments.NewFragmentOrderToPay;

import com.projectapp.lichen.R;

/**
 * 我的订单
 *
 */
public class NewMyOrderActivity extends NewBaseActivity {

    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.user_my_order));
    }

    @Override
    public void iniDatas() {
        setupViewPager();
    }

    @Override
    public void mOnClick(View v) {
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_my_order;
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.vpOrder);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabOrder);
        // Runs after the adapter is set, so the tabs are created from its pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        NewViewPagerAdapter adapter = new NewViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(NewFragmentAllOrder.getInstance(),"全部");
        adapter.addFrag(NewFragmentOrderToPay.getInstance(),"待支付");
        adapter.addFrag(NewFragmentOrderPay.getInstance(),"已付款");
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the number of fragments, so every tab's fragment stays loaded
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getFragmentSize());
    }
}
