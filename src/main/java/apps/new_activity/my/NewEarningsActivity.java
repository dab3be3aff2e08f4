/*
 * Shows the user's earnings: a header with total income, withdrawable balance and not-yet-credited
 * earnings, above a paged order list that supports load-more but not pull-to-refresh.
 * getMyEarnings fetches the current page; only page-1 replies rewrite the header, and every reply
 * appends its orders to the shared orders list. The withdrawal button opens NewWithdrawalActivity
 * with the balance, and a RESULT_OK return reloads everything from page 1.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewEarningsAdapter;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

import models.MyEarningsModel;

import util.SpannableStringUtils;
import util.ToastUtil;

public class NewEarningsActivity extends NewBaseActivity {

    private RecyclerView rlvRecord;

    private int page = 1;
    private TextView tvBalance, tvNoBouns, tvEarnings;
    /**
     * Both are set only from page-1 responses; mCanWithDrawal is the balance that gates and seeds
     * a withdrawal.
     */
    private double income, mCanWithDrawal;
    private NewEarningsAdapter earningsAdapter;
    private TwinklingRefreshLayout refreshEarnings;

    private List<MyEarningsModel.EntityBean.OrderListBean> orders;
    private Button payInfo;

    /**
     * With a balance of 0, or before the first page has loaded, the value is still 0 and only the
     * "not enough balance" toast is shown.
     */
    public void btWithdrawal(View view) {
        if (mCanWithDrawal > 0) {
            Intent intent = new Intent(mContext, NewWithdrawalActivity.class);
            // The balance goes to the withdrawal screen as a double extra under "income", even
            // though the field it comes from is the balance.
            intent.putExtra("income", mCanWithDrawal);
            startActivityForResult(intent, 0);
        } else
            ToastUtil.showShortToast("没有足够的余额可以提现");
    }

    @Override
    public void mOnClick(View view) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a withdrawal reports RESULT_OK, the order list and the summary header are fetched
        // again from page 1.
        if (resultCode == RESULT_OK) {
            page = 1;
            orders.clear();
            getMyEarnings();
        }
        // The reload is only started here; its results arrive later through getMyEarnings.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void iniUI() {
        orders = new ArrayList<>();
        refreshEarnings = findViewById(R.id.refreshEarnings);
        payInfo = findViewById(R.id.btMenu);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的收益");
        tvEarnings = findViewById(R.id.tvEarnings);
        tvBalance = findViewById(R.id.tvBalance);
        tvNoBouns = findViewById(R.id.tvNoBouns);

        rlvRecord = findViewById(R.id.rlvRecord);
        rlvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rlvRecord.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        earningsAdapter = new NewEarningsAdapter(mContext, orders);
        rlvRecord.setAdapter(earningsAdapter);
    }

    @Override
    public void iniDatas() {
        // Pull-to-refresh is switched off, so new data comes only from load-more and the reload
        // after a withdrawal.
        refreshEarnings.setEnableRefresh(false);
        refreshEarnings.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page += 1;
                getMyEarnings();
            }
        });
        // The first request is made directly, not through the refresh layout.
        getMyEarnings();
    }

    /**
     * Only the load-more indicator needs finishing here, since refresh is disabled.
     */
    private void getMyEarnings() {
        HttpService.getMyEarnings(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                refreshEarnings.finishLoadmore();
                MyEarningsModel model = new Gson().fromJson(result, MyEarningsModel.class);
                MyEarningsModel.EntityBean entity = model.getEntity();
                // The header is rewritten only on page-1 responses, so loading later pages leaves
                // the summary figures unchanged.
                if (page == 1 && entity != null) {
                    tvEarnings.setText("");
                    income = entity.getIncome();
                    // The income is written in enlarged, colored text followed by "元"; an income
                    // of 12.5 shows as "12.5元".
                    tvEarnings.append(new SpannableStringUtils
                            .Builder()
                            .append(String.valueOf(income))
                            .setFontSize(120)
                            .setForegroundColor(getResources().getColor(R.color.color_primary_dark_2))
                            .append("元")
                            .create());
                    // The balance shown here is the same value btWithdrawal checks and forwards.
                    mCanWithDrawal = entity.getBalance();
                    tvBalance.setText("" + mCanWithDrawal);
                    tvNoBouns.setText("含未到账收益 ￥" + String.valueOf(entity.getNoBouns()));
                }
                // A missing entity is treated like an empty page: nothing is appended.
                List<MyEarningsModel.EntityBean.OrderListBean> list = entity == null ? null : entity.getOrderList();
                if (list != null && list.size() > 0) {
                    orders.addAll(list);
                    earningsAdapter.setDatas(orders);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                refreshEarnings.finishLoadmore();
                // A failed load-more is asked for again on the next pull.
                if (page > 1) page--;
            }
        });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_earnings;
    }
}
