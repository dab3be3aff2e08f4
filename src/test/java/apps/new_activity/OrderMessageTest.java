/*
 * Robolectric tests that drive the order lists, the payment screen, the message centre, system
 * notices and one-to-one or class chat against the in-process server reached through Backend. Each
 * test seeds users, orders or messages straight into the shared Store, opens an activity, waits
 * until the screen reflects that data, then acts through clicks or editor actions. Checks cover
 * both what is drawn, collected by the texts/shows tree walk, and what the Store holds afterwards.
 * A map already handed to the Store is changed under synchronized(store), the same lock the
 * helpers take when reading lists. The static PHONE counter makes each user distinct, and tearDown
 * resets the IS_SENCHA flag that one test turns on.
 */
package apps.new_activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.main.NewMainMessageActivity;
import apps.new_activity.main.NewMainMsgSysDetailActivity;
import apps.new_activity.main.NewMainMsgUserDetailActivity;
import apps.new_activity.my.NewMyOrderActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.projectapp.lichen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import models.JoinClassModel;

import stubserver.Store;
import support.Backend;
import util.ConstUtils;
import util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and payment, the message centre, system notices and chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderMessageTest {
    /**
     * Shared by every test in the class and incremented before use, so the first user() call
     * builds "139" + 900001 + "00" = "13990000100", and later calls never repeat a number.
     */
    private static final AtomicInteger PHONE = new AtomicInteger(900000);
    /**
     * Fetched again in setUp for each test; it is the same Store the server answers from, so rows
     * added here are served to the screens.
     */
    private Store store;

    /** Stands in for Alipay taking the payment (and telling the server so); used by one test only. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            Store st = Backend.server().store();
            synchronized (st) {
                // The regex replaces the whole order string with the digits after out_trade_no=,
                // so "...&out_trade_no=42&..." becomes "42". That order then gets status 2, the
                // state the paid list shows. The edit is made under the Store lock, like the
                // test's other edits to stored maps.
                st.find("orders", "id", orderInfo.replaceAll(".*out_trade_no=(\\d+).*", "$1")).put("status", 2);
            }
            // The reply wraps the original order string in result={...};
            // aPaidAnswerShowsSuccessAndReloadsTheLists expects the success toast to follow from
            // this reply.
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    @Before
    public void setUp() {
        // Fresh reference per test, used by the seeding helpers below.
        store = Backend.server().store();
    }

    @After
    public void tearDown() {
        // IS_SENCHA is static, so without this reset the value set by
        // orderTileOpensMyOrdersWhileSencha would carry into later tests in the same JVM.
        MyApplication.IS_SENCHA = false;
    }

    /** A new user (own orders and messages), logged in when login is set; returns its id. */
    private Object user(String name, int type, boolean login) {
        // A new phone for every call, so logins never collide with an earlier user.
        String phone = "139" + PHONE.incrementAndGet() + "00";
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("mobile", phone);
        u.put("password", "123456");
        u.put("userName", name);
        u.put("userType", type);
        u.put("avatar", "");
        // The id returned at the end is read back from this map after store.add, which fills it
        // in.
        store.add("users", u);
        // Users created with login false, such as teachers writing to a student, exist without
        // taking over the session.
        if (login) Backend.login(phone, "123456");
        return u.get("id");
    }

    /**
     * Seeds an order for course 1 with a fixed amount of "99.00", which payFromList later checks
     * as "￥99.00". The tests use status 1 for unpaid, 2 for paid and 4 for cancelled. The stored
     * map is returned so tests can read it or change it later.
     */
    private Map<String, Object> order(Object userId, int status, String name) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("userId", userId);
        o.put("courseId", 1);
        o.put("status", status);
        o.put("name", name);
        o.put("tname", "王老师");
        o.put("amountPaid", "99.00");
        o.put("createTime", "2019-10-08 14:30:00");
        o.put("logo", "");
        return store.add("orders", o);
    }

    /**
     * Depth-first, parent before children, so the list keeps on-screen order and tests can compare
     * indexOf positions. isShown drops hidden views and any view under a hidden ancestor.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v.isShown() && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Matches a whole text exactly; a label that only contains the text does not count.
     */
    private static boolean shows(View v, String text) {
        return texts(v, new ArrayList<>()).contains(text);
    }

    /**
     * Index i is the fragment's position in the fragment manager. The assertions below treat 0 as
     * all orders, 1 as to pay and 2 as paid.
     */
    private static View tab(NewMyOrderActivity a, int i) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(i);
        return f.getView();
    }


    private NewMyOrderActivity orders() {
        // setup() runs create, start, resume and visible, so the lists start loading before this
        // returns.
        return Robolectric.buildActivity(NewMyOrderActivity.class).setup().get();
    }

    @Test
    public void orderTileOpensMyOrdersWhileSencha() throws Exception {
        // Reset in tearDown.
        MyApplication.IS_SENCHA = true;
        user("订单学生", 1, true);
        apps.ActivityTabs tabs = Backend.tabs();
        // Opens the user tab; the grid fills asynchronously, hence the wait on its child count.
        tabs.findViewById(R.id.dock_user_view).performClick();
        Backend.waitFor(() -> tabs.findViewById(R.id.rlcMy) != null && ((RecyclerView) tabs.findViewById(R.id.rlcMy)).getChildCount() > 0);
        RecyclerView grid = tabs.findViewById(R.id.rlcMy);
        View tile = null;
        // Keeps the last grid cell whose subtree shows "我的订单" exactly.
        for (int i = 0; i < grid.getChildCount(); i++) if (shows(grid.getChildAt(i), "我的订单")) tile = grid.getChildAt(i);
        tile.performClick();
        // Only the start request is checked; the orders screen itself is not built.
        assertEquals(NewMyOrderActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theThreeListsShowEachOrderByItsState() {
        Object me = user("订单学生", 1, true);
        // One order in each of three states, so each list can be checked for what it must and must
        // not contain.
        order(me, 1, "初中物理基础");
        order(me, 2, "高考数学冲刺班");
        order(me, 4, "高中化学精讲");
        NewMyOrderActivity a = orders();
        Backend.waitFor(() -> shows(tab(a, 0), "高中化学精讲") && shows(tab(a, 1), "初中物理基础") && shows(tab(a, 2), "高考数学冲刺班"));
        // The all-orders tab shows each order with its state label: 待付款 for status 1, 已付款 for
        // status 2 and 已取消 for status 4.
        assertTrue(shows(tab(a, 0), "待付款") && shows(tab(a, 0), "已付款") && shows(tab(a, 0), "已取消"));
        // The paid order stays out of the to-pay list, and the unpaid one stays out of the paid
        // list.
        assertFalse(shows(tab(a, 1), "高考数学冲刺班") || shows(tab(a, 2), "初中物理基础"));
        // Only unpaid rows carry pay and cancel buttons; the paid tab has no pay button.
        assertTrue(shows(tab(a, 1), "去支付") && shows(tab(a, 1), "取消订单"));
        assertFalse(shows(tab(a, 2), "去支付"));
    }

    @Test
    public void aCancelledOrderLeavesTheToPayList() {
        Object me = user("订单学生", 1, true);
        order(me, 1, "初中物理基础");
        order(me, 1, "高中化学精讲");
        NewMyOrderActivity a = orders();
        Backend.waitFor(() -> shows(tab(a, 1), "初中物理基础") && shows(tab(a, 1), "高中化学精讲"));
        // findViewById returns the first cancel button in the tab's tree, so exactly one of the
        // two orders is cancelled.
        tab(a, 1).findViewById(R.id.btCancelOrder).performClick();
        Backend.waitToast("订单已取消");
        Backend.waitFor(() -> shows(tab(a, 0), "已取消"));
        // 一次取消只重新加载一次：等两次加载都来得及到达后，剩下的订单各出现一次
        Backend.settle(500);
        // Two unpaid orders minus the cancelled one leave one row. A doubled reload after the
        // cancel would show up here as extra rows.
        assertEquals(1, ((RecyclerView) tab(a, 1).findViewById(R.id.rlvOrderState)).getAdapter().getItemCount());
        // The all-orders tab still lists both orders; one now reads 已取消.
        assertEquals(2, ((RecyclerView) tab(a, 0).findViewById(R.id.rlvOrderState)).getAdapter().getItemCount());
    }

    private static int rows(NewMyOrderActivity a, int i) {
        // Row count of list i taken from the adapter, so rows scrolled off screen still count.
        return ((RecyclerView) tab(a, i).findViewById(R.id.rlvOrderState)).getAdapter().getItemCount();
    }

    /** Scrolls list i to its end and pulls it up. */
    private static void loadMore(NewMyOrderActivity a, int i) {
        RecyclerView list = tab(a, i).findViewById(R.id.rlvOrderState);
        // The pull only asks for more once the list sits at its last row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the pending layout so the scroll has taken effect before the pull.
        ShadowLooper.idleMainLooper();
        // A negative distance pulls upward, the load-more gesture; the refresh test below pulls
        // with +300.
        HomeListsTest.pull(tab(a, i).findViewById(R.id.refreshOrder), -300);
    }

    @Test
    public void theListsOutliveARebuiltViewAndReloadFromPageOne() {
        Object me = user("订单学生", 1, true);
        // Twelve unpaid and twelve paid orders: all-orders holds 24, and each state list holds 12.
        for (int i = 0; i < 12; i++) {
            order(me, 1, "待付" + i);
            order(me, 2, "已付" + i);
        }
        NewMyOrderActivity a = orders();
        // A first page carries 10 rows, so each list stops at 10.
        Backend.waitFor(() -> rows(a, 0) == 10 && rows(a, 1) == 10 && rows(a, 2) == 10);
        // 页面的视图被拿掉再建（碎片本身还在）后照常加载
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Detaching and reattaching destroys and rebuilds each fragment's view while keeping
            // the fragment, so tab() now returns the new view.
            a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        Backend.waitFor(() -> rows(a, 0) == 10 && rows(a, 1) == 10 && rows(a, 2) == 10);
        // Second page: all-orders goes from 10 to 20, and each state list from 10 to 12, its last
        // 2 orders.
        for (int i = 0; i < 3; i++) loadMore(a, i);
        Backend.waitFor(() -> rows(a, 0) == 20 && rows(a, 1) == 12 && rows(a, 2) == 12);
        // A third page brings all-orders from 20 to its full 24.
        loadMore(a, 0);
        Backend.waitFor(() -> rows(a, 0) == 24);
        // 加载过第二页后取消一单：三个列表都从第一页重新加载
        tab(a, 1).findViewById(R.id.btCancelOrder).performClick();
        Backend.waitToast("订单已取消");
        Backend.settle(500);
        // After the cancel, every list reloads its first page: 10 each. The unpaid list now holds
        // 11 orders, still a full first page.
        assertEquals("10 10 10", rows(a, 0) + " " + rows(a, 1) + " " + rows(a, 2));
        // 后一页的回答里没有订单列表：已加载的订单照常显示
        Backend.answer("webapp/queryOrderList", r -> stubserver.StubServer.ok(stubserver.StubServer.map()));
        for (int i = 1; i < 3; i++) loadMore(a, i);
        Backend.settle(500);
        // The lists stay visible with their rows instead of switching to an empty or error view.
        for (int i = 1; i < 3; i++) assertTrue(tab(a, i).findViewById(R.id.rlvOrderState).isShown());
    }

    private PayActivity payFromList(Map<String, Object> o) {
        NewMyOrderActivity a = orders();
        // The list loads asynchronously; the pay button only exists once the row is drawn.
        Backend.waitFor(() -> shows(tab(a, 1), (String) o.get("name")));
        tab(a, 1).findViewById(R.id.btPay).performClick();
        // The pay screen is built from the exact intent the list started, so its extras are the
        // ones the list sends.
        Intent pay = shadowOf(a).getNextStartedActivity();
        PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // The amount comes from the order's amountPaid "99.00".
        assertTrue(shows(p.getWindow().getDecorView(), "￥99.00"));
        return p;
    }

    private static void tapPay(Activity p) {
        ArrayList<View> buttons = new ArrayList<>();
        // Finds views by their visible text and taps the first match.
        p.getWindow().getDecorView().findViewsWithText(buttons, "立即支付", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    @Test
    public void anUnpaidAnswerKeepsTheOrderUnpaid() {
        Object me = user("订单学生", 1, true);
        Map<String, Object> o = order(me, 1, "初中物理基础");
        PayActivity p = payFromList(o);
        // With PayTask not shadowed, the test expects the failure toast.
        tapPay(p);
        Backend.waitToast("支付失败");
        // A failed payment keeps the pay screen open.
        assertFalse(p.isFinishing());
        // Read through Number.longValue so the check does not depend on which numeric type the
        // Store keeps.
        assertEquals(1L, ((Number) o.get("status")).longValue());
    }

    @Test
    public void payingForACourseOrdersItAndItStaysToPay() {
        Object me = user("订单学生", 1, true);
        JoinClassModel.EntityBean course = new Gson().fromJson("{\"cname\":\"初中物理基础\",\"tname\":\"王老师\",\"currentPrice\":\"99\"}",
                JoinClassModel.EntityBean.class);
        // Started with a course and no order, the path taken when paying straight from a course
        // page.
        PayActivity p = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("payCourse", course).putExtra("courseId", 2)).setup().get();
        tapPay(p);
        Backend.waitToast("支付失败");
        Map<String, Object> o = store.find("orders", "userId", me);
        // The order is created from the course: name from cname, price "99" stored as "99.00",
        // status 1. The failed payment leaves it at 1.
        assertEquals("初中物理基础 99.00 1", o.get("name") + " " + o.get("amountPaid") + " " + o.get("status"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidAnswerShowsSuccessAndReloadsTheLists() {
        Object me = user("订单学生", 1, true);
        Map<String, Object> o = order(me, 1, "初中物理基础");
        // Opened before paying so the test can watch these lists react to the payment.
        NewMyOrderActivity lists = orders();
        PayActivity p = payFromList(o);
        tapPay(p);
        Backend.waitToast("支付成功");
        // Success closes the pay screen.
        assertTrue(p.isFinishing());
        // The order moves to the paid tab, and the to-pay tab shows its empty text.
        Backend.waitFor(() -> shows(tab(lists, 2), "初中物理基础") && shows(tab(lists, 1), "暂无订单"));
    }

    @Test
    public void anOrderNoLongerToPayIsRefused() {
        Object me = user("订单学生", 1, true);
        Map<String, Object> o = order(me, 1, "初中物理基础");
        PayActivity p = payFromList(o);
        // Changes the order after the pay screen has loaded it but before the tap; the map lives
        // in the Store, hence the lock.
        synchronized (store) {
            o.put("status", 4);
        }
        tapPay(p);
        // The server no longer sees the order as unpaid, so the payment is refused with this
        // toast.
        Backend.waitToast("不能重复提交订单");
    }

    private void message(Object from, Object to, String content, int isRead) {
        // businessId is the sender and receiveUserId the receiver; isRead 0 marks the message
        // unread.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("businessId", from);
        m.put("receiveUserId", to);
        m.put("content", content);
        m.put("img", "");
        m.put("createDate", "2019-10-10 19:00:00");
        m.put("isRead", isRead);
        store.add("messages", m);
    }

    /**
     * All messages from one user to another, in Store order. Ids are compared as strings because
     * the chat passes receiver ids as text, such as "" + t.
     */
    private List<Map<String, Object>> sent(Object from, Object to) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Held while iterating, since the server may add messages to this list at the same time.
        synchronized (store) {
            for (Map<String, Object> m : store.list("messages")) {
                if (String.valueOf(m.get("businessId")).equals(String.valueOf(from)) && String.valueOf(m.get("receiveUserId")).equals(String.valueOf(to))) out.add(m);
            }
        }
        return out;
    }

    /** Opens the message centre, waits for the writer's row and taps it: the chat screen it starts. */
    private NewMainMsgUserDetailActivity chatFromCentre(String lastText) {
        // The message centre loads its rows asynchronously; the wait below covers that.
        NewMainMessageActivity c = Robolectric.buildActivity(NewMainMessageActivity.class).setup().get();
        RecyclerView rows = c.findViewById(R.id.rlvMessageList);
        Backend.waitFor(() -> shows(rows, lastText));
        // The first row is the writer's conversation; each test here seeds a single writer.
        rows.getChildAt(0).performClick();
        Intent chat = shadowOf(c).getNextStartedActivity();
        return Robolectric.buildActivity(NewMainMsgUserDetailActivity.class, chat).setup().get();
    }

    @Test
    public void messageCentreShowsWritersAndTheLatestNoticeAndClearsTheBadge() {
        Object t = user("李老师", 2, false);
        Object me = user("消息学生", 1, true);
        message(t, me, "周末复习第三章", 0);
        // Raises the unread-message badge so the test can check that opening the centre clears it.
        PreferenceUtils.setIntPref(ConstUtils.MESSAG_NUM, ConstUtils.HAVE_MESSAGE);
        NewMainMessageActivity c = Robolectric.buildActivity(NewMainMessageActivity.class).setup().get();
        View root = c.getWindow().getDecorView();
        // Notices are already in the Store; the newest is taken to be the last entry.
        List<Map<String, Object>> notices = store.list("notices");
        Backend.waitFor(() -> shows(root, "周末复习第三章") && shows(root, (String) notices.get(notices.size() - 1).get("content")));
        assertTrue(shows(root, "李老师"));
        RecyclerView rows = c.findViewById(R.id.rlvMessageList);
        // The seeded message has isRead 0, so its row shows the unread mark.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.message_is_read).getVisibility());
        // Opening the centre resets the badge to 0; the default of -1 would show if the value were
        // missing.
        assertEquals(0, PreferenceUtils.getIntPref(ConstUtils.MESSAG_NUM, -1));
        // The system notice entry opens the notice detail screen.
        c.findViewById(R.id.sys_item).performClick();
        assertEquals(NewMainMsgSysDetailActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemNoticesShowNewestFirstAndAreThenRead() {
        Object me = user("消息学生", 1, true);
        NewMainMsgSysDetailActivity d = Robolectric.buildActivity(NewMainMsgSysDetailActivity.class).setup().get();
        List<Map<String, Object>> notices = store.list("notices");
        // Store order runs oldest first, from index 0 to the end.
        String newest = (String) notices.get(notices.size() - 1).get("content"), oldest = (String) notices.get(0).get("content");
        Backend.waitFor(() -> shows(d.findViewById(R.id.rlvMessageList), oldest));
        List<String> shown = texts(d.findViewById(R.id.rlvMessageList), new ArrayList<>());
        // The screen reverses that order: the newest notice is drawn above the oldest.
        assertTrue(shown.indexOf(newest) < shown.indexOf(oldest));
        // Each notice shows only the first 10 characters of its createDate, the date part.
        assertTrue(shown.contains(((String) notices.get(0).get("createDate")).substring(0, 10)));
        // Opening the list records this user in the oldest notice's readBy.
        assertTrue(String.valueOf(notices.get(0).get("readBy")).contains(String.valueOf(me)));
    }

    @Test
    public void systemNoticesRetryAfterAFailedRefreshAndEndWithoutAList() {
        user("消息学生", 1, true);
        // The returned switch makes the notice endpoint fail while it is true; the other two
        // arguments are passed as HomeListsTest.flaky expects.
        AtomicBoolean down = HomeListsTest.flaky("message/messageList", "page.currentPage", new java.util.Vector<>());
        NewMainMsgSysDetailActivity d = Robolectric.buildActivity(NewMainMsgSysDetailActivity.class).setup().get();
        View list = d.findViewById(R.id.rlvMessageList), refresh = d.findViewById(R.id.refreshLayout);
        String oldest = (String) store.list("notices").get(0).get("content");
        Backend.waitFor(() -> shows(list, oldest));
        down.set(true);
        // A downward pull refreshes; with the endpoint down, the no-network view appears.
        HomeListsTest.pull(refresh, 300);
        Backend.waitFor(() -> d.mStatusViewLayout.getNotNetView() != null && d.mStatusViewLayout.getNotNetView().isShown());
        down.set(false);
        // Tapping the no-network view retries; the endpoint is back, so the oldest notice shows
        // again.
        d.mStatusViewLayout.getNotNetView().performClick();
        Backend.waitFor(() -> shows(list, oldest));
        // 下一页的回答里没有列表：显示到底了
        HomeListsTest.pull(refresh, -300);
        Backend.waitFor(() -> shows(d.mStatusViewLayout, "暂无数据"));
    }

    @Test
    public void aPhotoTakenWhileTheChatIsRecreatedIsStillSent() throws Exception {
        Object t = user("李老师", 2, false);
        Object me = user("消息学生", 1, true);
        // FROM 3 with a single receiver id opens a one-to-one chat.
        Intent intent = new Intent().putExtra(ConstUtils.FROM, 3).putExtra(ConstUtils.NAME, "李老师").putExtra(ConstUtils.RECEIVE_ID, "" + t);
        ActivityController<NewMainMsgUserDetailActivity> chat = Robolectric.buildActivity(NewMainMsgUserDetailActivity.class, intent).setup();
        chat.get().findViewById(R.id.camera).performClick();
        // The camera intent names the file the photo must be written to.
        Uri out = shadowOf(chat.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(util.FolderManager.getPhotoFolder(), out.getLastPathSegment());
        // Writes a small JPEG where the camera would have saved it.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        // Destroys and rebuilds the activity, so the new instance must still know where the photo
        // was saved.
        chat.recreate();
        // The result reaches the rebuilt instance, not the one that started the camera.
        chat.get().onActivityResult(4369, Activity.RESULT_OK, null);
        // The photo counts as sent once any message from me to the teacher appears in the Store.
        Backend.waitFor(() -> !sent(me, t).isEmpty());
    }

    @Test
    public void chatShowsTheHistoryInOrderAndSendsText() {
        Object t = user("李老师", 2, false);
        Object me = user("消息学生", 1, true);
        message(t, me, "同学你好", 1);
        message(me, t, "老师好", 1);
        message(t, me, "周末复习第三章", 0);
        NewMainMsgUserDetailActivity chat = chatFromCentre("周末复习第三章");
        RecyclerView rows = chat.findViewById(R.id.rlvMessageList);
        // Three history rows, one per seeded message.
        Backend.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("李老师", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        List<String> shown = texts(rows, new ArrayList<>());
        // Messages from both sides are shown in the order they were stored.
        assertTrue(shown.indexOf("同学你好") < shown.indexOf("老师好") && shown.indexOf("老师好") < shown.indexOf("周末复习第三章"));
        // Index 1 of the teacher's messages is "周末复习第三章", seeded unread; opening the chat marks it
        // read.
        assertEquals(1L, ((Number) sent(t, me).get(1).get("isRead")).longValue());
        EditText input = chat.findViewById(R.id.editText);
        input.setText("收到，谢谢老师");
        // The IME send action sends the text without a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The input is cleared once the send succeeds.
        Backend.waitFor(() -> input.getText().length() == 0);
        // Index 0 is the earlier "老师好", so the new text is at index 1.
        assertEquals("收到，谢谢老师", sent(me, t).get(1).get("content"));
        assertTrue(shows(rows, "收到，谢谢老师"));
    }

    @Test
    public void chatSendsAPickedImageThroughTheUpload() throws Exception {
        Object t = user("李老师", 2, false);
        Object me = user("消息学生", 1, true);
        message(t, me, "发张图看看", 0);
        NewMainMsgUserDetailActivity chat = chatFromCentre("发张图看看");
        File png = File.createTempFile("pick", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        // Delivers a picked file URI, as the system picker would.
        chat.onActivityResult(17, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Backend.waitFor(() -> !sent(me, t).isEmpty());
        String img = (String) sent(me, t).get(0).get("img");
        // The message's img is a "files/" path, and stripping those 6 characters gives a file that
        // exists in the server's files folder.
        assertTrue(img.startsWith("files/") && Files.exists(Backend.server().filesDir().resolve(img.substring(6))));
    }

    @Test
    public void chatRefusesEmptyTextAndSeveralImages() {
        Object t = user("李老师", 2, false);
        Object me = user("消息学生", 1, true);
        message(t, me, "你好", 0);
        NewMainMsgUserDetailActivity chat = chatFromCentre("你好");
        ((EditText) chat.findViewById(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Intent two = new Intent();
        // Two clip items model picking two images at once, which the chat refuses.
        two.setClipData(ClipData.newRawUri("", Uri.parse("file:///a.png")));
        two.getClipData().addItem(new ClipData.Item(Uri.parse("file:///b.png")));
        chat.onActivityResult(17, Activity.RESULT_OK, two);
        assertEquals("请选择单张图片！", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores a message.
        assertTrue(sent(me, t).isEmpty());
    }

    @Test
    public void aRefusedSendKeepsTheTextAndMarksTheMessageFailed() {
        user("消息学生", 1, true);
        // Receiver id 99999 belongs to no seeded user, so the server refuses the send.
        Intent nobody = new Intent().putExtra(ConstUtils.FROM, 3).putExtra(ConstUtils.NAME, "无此人").putExtra(ConstUtils.RECEIVE_ID, "99999");
        NewMainMsgUserDetailActivity chat = Robolectric.buildActivity(NewMainMsgUserDetailActivity.class, nobody).setup().get();
        EditText input = chat.findViewById(R.id.editText);
        input.setText("在吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The failure shows as a still send_msg_ing view, shown and no longer animating.
        Backend.waitFor(() -> chat.findViewById(R.id.send_msg_ing) != null && chat.findViewById(R.id.send_msg_ing).isShown()
                && chat.findViewById(R.id.send_msg_ing).getAnimation() == null);
        // The unsent text stays in the input for another try.
        assertEquals("在吗", input.getText().toString());
    }

    @Test
    public void aTeacherWritesToAWholeClass() {
        Object s1 = user("学生甲", 1, false), s2 = user("学生乙", 1, false);
        Object me = user("班主任", 2, true);
        // FROM 2 with comma-joined receiver ids sends one text to each student.
        Intent mass = new Intent().putExtra(ConstUtils.FROM, 2).putExtra(ConstUtils.NAME, "群发")
                .putExtra(ConstUtils.RECEIVE_ID, s1 + "," + s2);
        NewMainMsgUserDetailActivity chat = Robolectric.buildActivity(NewMainMsgUserDetailActivity.class, mass).setup().get();
        EditText input = chat.findViewById(R.id.editText);
        input.setText("明天上午九点上课");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.waitFor(() -> input.getText().length() == 0);
        // Each student gets a separate stored message with the same content.
        assertEquals("明天上午九点上课", sent(me, s1).get(0).get("content"));
        assertEquals("明天上午九点上课", sent(me, s2).get(0).get("content"));
    }
}
