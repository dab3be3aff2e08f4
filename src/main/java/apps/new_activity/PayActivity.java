/*
 * Shows the course or order being paid for and runs an Alipay payment for it. iniDatas reads
 * either a "payCourse" or a "payOrderCourse" extra, fills the views and sets mCourseId and
 * mOrderId. btPay sends those ids to the server and passes the order string from a successful
 * reply to payV2. payV2 runs the SDK on a worker thread and sends the outcome to mHandler, which
 * on status 9000 posts success events over EventBus and closes the screen.
 */
package apps.new_activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import bean.OrderPayBean;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import java.util.Map;

import models.ChangeOrderModel;
import models.JoinClassModel;
import models.NewOrderModel;
import models.PayCourseResultModel;

import org.greenrobot.eventbus.EventBus;

import util.AuthResult;
import util.PayResult;
import util.ToastUtil;

public class PayActivity extends NewBaseActivity {

    private TextView tvPayCourseName;
    private TextView tvPayCourseTName;
    private TextView tvPayCoursePrice;
    private ImageView ivPayCourse;
    private int mCourseId;
    private int mOrderId;
    private TextView tvNeedPayPrice;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Two events are posted, one for the course payment result and one for the
                        // order change, so that listeners elsewhere can refresh before this screen
                        // finishes.
                        EventBus.getDefault().post(new PayCourseResultModel(true));
                        EventBus.getDefault().post(new ChangeOrderModel(true));
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        // Any status other than 9000, including a null one, is reported as a
                        // failure, and the screen stays open.
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();


                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }


    };

    public void btPay(View v) {
        // mOrderId is still 0 when the screen was opened from course sign-up, because only the
        // order path sets it.
        HttpService.orderPayInfo(mCourseId, mOrderId, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                OrderPayBean orderPayBean = new Gson().fromJson(result, OrderPayBean.class);
                // A reply that is not successful is always reported as a duplicate order, whatever
                // the server's reason.
                if (orderPayBean.isSuccess()) {
                    OrderPayBean.EntityBean entityBean = orderPayBean.getEntity();
                    payV2(entityBean);
                } else {
                    ToastUtil.showShortToast("不能重复提交订单");

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showShortToast(ex.getMessage());
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param entityBean 订单支付信息
     */
    public void payV2(OrderPayBean.EntityBean entityBean) {


        final String payInfo = entityBean.getResultStr();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // PayTask.pay blocks until the payment flow returns, which is why it runs on its
                // own thread and hands its result string back through a Message.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void iniUI() {
        ((TextView) findViewById(R.id.tvTitle)).setText("在线支付");

        ivPayCourse = findViewById(R.id.ivPayCourse);

        tvPayCourseName = findViewById(R.id.tvPayCourseName);
        tvPayCourseTName = findViewById(R.id.tvPayCourseTName);
        tvPayCoursePrice = findViewById(R.id.tvPayCoursePrice);

        tvNeedPayPrice = findViewById(R.id.tvNeedPayPrice);

    }

    @Override
    public void iniDatas() {
        // Get exists data.
        JoinClassModel.EntityBean payCourse = getIntent().getParcelableExtra("payCourse");
        NewOrderModel.EntityBean.OrderListBean payOrderCourse = getIntent().getParcelableExtra("payOrderCourse");
        // The course id defaults to 0 when the extra is absent, and it is overwritten on the order
        // path.
        mCourseId = getIntent().getIntExtra("courseId", 0);

        // 如果是报名课程进入支付页面
        if (payCourse != null) {
            // Update UI.
            tvPayCourseName.setText(payCourse.getCname());
            tvPayCourseTName.setText(payCourse.getTname());
            // The course path shows the current price, while the order path shows the amount
            // recorded on the order.
            tvPayCoursePrice.setText(payCourse.getCurrentPrice() + "");
            tvNeedPayPrice.setText("￥" + payCourse.getCurrentPrice());
            MyApplication.showImage(mContext, payCourse.getCouresImage(), ivPayCourse);
        }
        // 如果是从订单进入支付页面
        else if (payOrderCourse != null) {
            mCourseId = payOrderCourse.getCourseId();
            // Update UI.
            tvPayCourseName.setText(payOrderCourse.getName());
            tvPayCourseTName.setText(payOrderCourse.getTname());
            tvPayCoursePrice.setText(payOrderCourse.getAmountPaid() + "");
            mOrderId = payOrderCourse.getId();
            tvNeedPayPrice.setText("￥" + payOrderCourse.getAmountPaid());
            MyApplication.showImage(mContext, payOrderCourse.getLogo(), ivPayCourse);
        }

    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_pay;
    }

    @Override
    public void mOnClick(View v) {

    }
}
