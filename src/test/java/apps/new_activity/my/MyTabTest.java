/*
 * Robolectric tests of the my tab and the screens behind it, run against the stub backend. Each
 * test logs in as a seeded account or as users it adds to the store, opens a screen, waits with
 * Backend.waitFor for the asynchronous loads, then checks labels, visibility, the class of the
 * activity a tap starts, or what the store holds afterwards. The private helpers myTab, tiles and
 * tap build on MyScreens so a tile can be clicked by its label. Robolectric only records started
 * activities, so tests that follow a link build the next screen themselves from the recorded
 * intent. MyApplication.IS_SENCHA is static state that some tests switch on and tearDown switches
 * off.
 */
package apps.new_activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivitySetting;
import apps.ActivityTabs;
import apps.new_activity.course.NewActivityStudents;
import apps.new_activity.course.NewActivityTopic;
import apps.new_activity.main.NewMainMessageActivity;

import com.projectapp.lichen.R;

import models.ChangeProgressModel;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Backend;

import static apps.new_activity.my.MyScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

/** The my tab with its tiles for a student and a teacher, and the screens behind them: topics, classes, income, friends. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() {
        // Gets the stub server before anything else runs, so its store is in place for the logins
        // and seeding the tests do; the returned server is not kept.
        Backend.server();
    }

    @After
    public void tearDown() {
        // IS_SENCHA is static, so a test that switched it on would otherwise leave it on for every
        // later test in the same run.
        MyApplication.IS_SENCHA = false;
    }

    /**
     * Opens the main tabs, selects the user dock entry and waits until the rlcMy list is in the
     * window, since reading tiles before that would find no rows.
     */
    private static ActivityTabs myTab() throws Exception {
        ActivityTabs tabs = Backend.tabs();
        tabs.findViewById(R.id.dock_user_view).performClick();
        Backend.waitFor(() -> tabs.findViewById(R.id.rlcMy) != null);
        return tabs;
    }

    /**
     * Tile labels in display order; each is trimmed because texts ends every TextView's text with
     * a space.
     */
    private static List<String> tiles(Activity a) {
        List<String> labels = new ArrayList<>();
        for (View tile : rows(a, R.id.rlcMy)) labels.add(texts(tile).trim());
        return labels;
    }

    /**
     * Clicks the row at the position of the label in tiles; an unknown label gives indexOf -1,
     * which makes get throw. Returns the class name of the activity the click started, consuming
     * that recorded intent.
     */
    private static String tap(Activity a, String tile) {
        rows(a, R.id.rlcMy).get(tiles(a).indexOf(tile)).performClick();
        return next(a);
    }

    @Test
    public void studentSeesNameAndStudentTiles() throws Exception {
        // The first seeded account is store user 1, which the name check below compares against.
        Backend.login("13800000001", "123456");
        ActivityTabs tabs = myTab();
        assertEquals(store().user(1).get("userName"), text(tabs, R.id.tvUserInfoName));
        // The order of the tiles is asserted, not only which ones appear.
        assertEquals(List.of("我的课程", "我的话题", "成为讲师", "我的消息", "我的校园", "在线客服"), tiles(tabs));
        // Students get no earnings line.
        assertEquals(View.GONE, tabs.findViewById(R.id.tvMyEarnings).getVisibility());
        assertEquals(NewBecomeTeacherActivity.class.getName(), tap(tabs, "成为讲师"));
        assertEquals(NewMainMessageActivity.class.getName(), tap(tabs, "我的消息"));
        tabs.findViewById(R.id.civMyUserHead).performClick();
        assertEquals(NewUserInfoActiviy.class.getName(), next(tabs));
        tabs.findViewById(R.id.ivSetting).performClick();
        assertEquals(ActivitySetting.class.getName(), next(tabs));
    }

    @Test
    public void teacherSeesTeacherTilesAndCountersWhenSencha() throws Exception {
        // Switched on before logging in so the tab is built with the flag already set.
        MyApplication.IS_SENCHA = true;
        Backend.login("13800000002", "123456");
        ActivityTabs tabs = myTab();
        assertEquals(List.of("班级管理", "我的消息", "教师风采", "我的订单", "我的课程", "我的话题", "同学圈", "认证中心"), tiles(tabs));
        // Index 2 of the compound drawables is the right-hand one; the teacher's name must carry
        // an icon there.
        assertNotNull(((TextView) tabs.findViewById(R.id.tvUserInfoName)).getCompoundDrawables()[2]);
        // The earnings text arrives after a request, so it is awaited; the share line is only
        // checked after that wait.
        Backend.waitFor(() -> text(tabs, R.id.tvMyEarnings).contains("累计收益"));
        assertTrue(text(tabs, R.id.tvMyShare).contains("已分享"));
        assertEquals(NewCenterActivity.class.getName(), tap(tabs, "认证中心"));
        assertEquals(NewTeacherCourseActivity.class.getName(), tap(tabs, "我的课程"));
        assertEquals(NewClassManagementActivity.class.getName(), tap(tabs, "班级管理"));
        assertEquals(NewShareFriendActivity.class.getName(), tap(tabs, "同学圈"));
        tabs.findViewById(R.id.tvMyEarnings).performClick();
        assertEquals(NewEarningsActivity.class.getName(), next(tabs));
    }

    @Test
    public void theMyTabStopsItsTickerWhenItGoes() throws Exception {
        Backend.login("13800000001", "123456");
        ActivityTabs tabs = myTab();
        // The fragment is looked up with its class name as the tag.
        apps.new_fragments.NewFragmentMy my = (apps.new_fragments.NewFragmentMy) tabs.getSupportFragmentManager()
                .findFragmentByTag(apps.new_fragments.NewFragmentMy.class.getName());
        assertTrue(my.mThread.isAlive());
        // commitNow removes the fragment synchronously, so it has been taken down before the join
        // starts.
        tabs.getSupportFragmentManager().beginTransaction().remove(my).commitNow();
        // join waits at most 5 seconds; a ticker still running after that makes the next check
        // fail.
        my.mThread.join(5000);
        assertFalse(my.mThread.isAlive());
    }

    /**
     * Native graphics give real text measurement and bitmap decoding, which the button width check
     * and the inline picture need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myTopicOpensItsDetailWithItsPicture() {
        newUser(1, null);
        // The image source is a file the stub server serves, so loading the picture goes through
        // the same backend.
        String picture = Backend.server().url() + "files/app.apk";
        // userId is the newly added user's id, so the topic belongs to the logged-in user and is
        // the only row of the list.
        store().add("courseTopics", map("courseId", 1, "userId", me().get("id"), "title", "我的新话题",
                "content", "<p>怎么复习？</p><img src=\"" + picture + "\" width=\"320\" height=\"240\"/>",
                "createTime", "2024-05-01 08:00:00", "num", 0L));
        NewMyTopicActivity topics = open(NewMyTopicActivity.class);
        Backend.waitFor(() -> rows(topics, R.id.rlvTopic).size() == 1);
        assertTrue(texts(rows(topics, R.id.rlvTopic).get(0)).startsWith("我的新话题"));
        Button publish = topics.findViewById(R.id.btMenu_img);
        assertEquals("发帖", publish.getText().toString());
        // The button must be at least as wide as its measured label, so the text is not clipped.
        assertTrue(publish.getWidth() >= publish.getPaint().measureText("发帖"));
        publish.performClick();
        assertEquals(NewActivityTopic.class.getName(), next(topics));
        rows(topics, R.id.rlvTopic).get(0).performClick();
        // The detail screen is built from the intent the row click recorded.
        NewTopicInfoActivity detail = open(NewTopicInfoActivity.class, started(topics));
        Backend.waitFor(() -> !rows(detail, R.id.rlvTopicComments).isEmpty());
        // The first row of the comments list carries the topic body: the paragraph text, and at
        // child 1 the picture from the img tag.
        ViewGroup body = rows(detail, R.id.rlvTopicComments).get(0).findViewById(R.id.rteTopic);
        assertEquals("怎么复习？", texts(body).trim());
        assertTrue(body.getChildAt(1) instanceof ImageView);
    }

    /** Where prices are shown, the free course (5) shows none and the priced ones show theirs. */
    private static void pricesOnlyForPricedCourses(Activity a) {
        // The free course is recognised by its name in the row text; only the rows laid out by
        // rows are checked.
        for (View row : rows(a, R.id.rlvClassManagement)) {
            boolean free = texts(row).contains("函数专题");
            assertEquals(free ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvClassPrice).getVisibility());
        }
    }

    @Test
    public void teacherCoursesOpenTheClassInfo() {
        // Here the flag is set after login, the reverse order of the teacher tab test.
        Backend.login("13800000002", "123456");
        MyApplication.IS_SENCHA = true;
        NewTeacherCourseActivity courses = open(NewTeacherCourseActivity.class);
        Backend.waitFor(() -> !rows(courses, R.id.rlvClassManagement).isEmpty());
        pricesOnlyForPricedCourses(courses);
        rows(courses, R.id.rlvClassManagement).get(0).performClick();
        Intent intent = started(courses);
        // The name to expect is looked up in the store by the courseId extra the row click put
        // into the intent.
        Object name = store().find("courses", "courseId", intent.getIntExtra("courseId", 0)).get("name");
        NewClassInfoActivity info = open(NewClassInfoActivity.class, intent);
        Backend.waitFor(() -> name.equals(text(info, R.id.tvClassInfoName)));
        info.findViewById(R.id.teacher_layout).performClick();
        // The teacherId from the teacher row must belong to a courseTeachers record of user 2;
        // String.valueOf makes the check independent of the number type the store keeps.
        assertEquals("2", String.valueOf(store().find("courseTeachers", "id", started(info).getIntExtra("teacherId", 0)).get("userId")));
    }

    @Test
    public void classManagementOpensTheClassMembers() {
        Backend.login("13800000002", "123456");
        MyApplication.IS_SENCHA = true;
        NewClassManagementActivity classes = open(NewClassManagementActivity.class);
        Backend.waitFor(() -> !rows(classes, R.id.rlvClassManagement).isEmpty());
        View row = rows(classes, R.id.rlvClassManagement).get(0);
        // Class management rows show a state label.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvClassState).getVisibility());
        pricesOnlyForPricedCourses(classes);
        row.performClick();
        Intent intent = started(classes);
        assertEquals(NewActivityStudents.class.getName(), intent.getComponent().getClassName());
        // getIntExtra returns 0 when an extra is missing, so both values above 0 prove both extras
        // were set.
        assertTrue(intent.getIntExtra("courseId", 0) > 0 && intent.getIntExtra("teacherId", 0) > 0);
    }

    @Test
    public void classAndCourseListsFetchAFailedPageAgain() {
        Backend.login("13800000002", "123456");
        // Eighteen copies of the first course, with courseIds 100 to 117, make each list long
        // enough for a second page.
        for (int i = 0; i < 18; i++) {
            Map<String, Object> copy = new HashMap<>(store().list("courses").get(0));
            copy.put("courseId", 100 + i);
            store().add("courses", copy);
        }
        NewClassManagementActivity classes = open(NewClassManagementActivity.class);
        // Class management shows 10 items after its first load.
        Backend.waitFor(() -> count(classes, R.id.rlvClassManagement) == 10);
        // loadMoreAfterAFailure makes the path answer an error for one pull, waits for the spinner
        // to stop, restores the real handler and pulls again; the count then reaching 20 shows the
        // failed page was asked for again.
        loadMoreAfterAFailure(classes.findViewById(R.id.refreshMyCourse), "webapp/course/queryCourseManageList");
        Backend.waitFor(() -> count(classes, R.id.rlvClassManagement) == 20);
        NewTeacherCourseActivity taught = open(NewTeacherCourseActivity.class);
        Backend.waitFor(() -> count(taught, R.id.rlvClassManagement) == 20);
        loadMoreAfterAFailure(taught.findViewById(R.id.refreshMyCourse), "webapp/course/myCourseList");
        // The teacher course list starts at 20, and the retried page adds the last 2, giving 22.
        Backend.waitFor(() -> count(taught, R.id.rlvClassManagement) == 22);
        NewMyCourseActivity mine = open(NewMyCourseActivity.class);
        Backend.waitFor(() -> count(mine, R.id.rlvMyCourse) == 20);
        loadMoreAfterAFailure(mine.findViewById(R.id.refreshMyCourse), "webapp/course/myCourseList");
        Backend.waitFor(() -> count(mine, R.id.rlvMyCourse) == 22);
        // 学习进度变了：从第一页重新加载
        EventBus.getDefault().post(new ChangeProgressModel(true));
        Backend.waitFor(() -> count(mine, R.id.rlvMyCourse) == 20);
    }

    /** An inviter whose friend paid 200 (settled) and 100 (today) and left 50 unpaid; logged in as the inviter. */
    private static Object inviterWithFriend() {
        // newUser logs in as each user it adds, so after the second call me() is the friend, whose
        // invitationCode is the inviter's mobile.
        String inviter = newUser(1, null);
        newUser(1, inviter);
        Object friend = me().get("id");
        // The current time in the store's timestamp format makes the 100.00 order count as
        // today's.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Each row is status, amount paid and creation time: status 2 for the two paid orders, 1
        // for the unpaid one.
        String[][] orders = {{"2", "200.00", "2020-01-01 10:00:00"}, {"2", "100.00", today}, {"1", "50.00", "2020-01-02 10:00:00"}};
        for (String[] o : orders) {
            store().add("orders", map("userId", friend, "courseId", 1, "status", Integer.valueOf(o[0]), "name", "课程" + o[1],
                    "amountPaid", o[1], "createTime", o[2]));
        }
        // Logs back in as the inviter so the screens show the inviter's side.
        Backend.login(inviter, "123456");
        return friend;
    }

    @Test
    public void earningsAreShownAndEachWithdrawalCheckApplies() {
        inviterWithFriend();
        NewEarningsActivity earnings = open(NewEarningsActivity.class);
        // The asserted figures are a tenth of each paid order: 200 gives 20 already available, 100
        // from today gives 10 not yet available, the unpaid 50 gives nothing; so balance 20.0,
        // total 30.0 and pending 10.0.
        Backend.waitFor(() -> "20.0".equals(text(earnings, R.id.tvBalance)));
        assertTrue(text(earnings, R.id.tvEarnings).startsWith("30.0"));
        assertEquals("含未到账收益 ￥10.0", text(earnings, R.id.tvNoBouns));
        assertTrue(texts(rows(earnings, R.id.rlvRecord).get(0)).contains("+10.0元"));
        // The withdraw button is found by its text; it starts the withdrawal screen for a result
        // and passes the 20.0 balance as income.
        Backend.find(earnings.getWindow().getDecorView(), "提现").performClick();
        Intent request = shadowOf(earnings).getNextStartedActivityForResult().intent;
        assertEquals(20.0, request.getDoubleExtra("income", 0), 0);
        NewWithdrawalActivity cash = open(NewWithdrawalActivity.class, request);
        // Each row is account, amount and the toast expected after submit, walking through the
        // checks one at a time: empty account, empty amount, a lone dot, 20.01 just above the 20.0
        // balance, 0.05 under the minimum, then a valid 12.5.
        String[][] checks = {{"", "", "请输入支付宝账号或手机号！"}, {"a@pay.example", "", "请输入提现金额！"},
                {"a@pay.example", ".", "输入格式错误，请输入正确的金额"}, {"a@pay.example", "20.01", "提现金额超出了当前可提现余额！"},
                {"a@pay.example", "0.05", "提现不能小于0.1元"}, {"a@pay.example", "12.5", "提现成功"}};
        for (String[] c : checks) {
            type(cash, R.id.edAccount, c[0]);
            type(cash, R.id.edAmount, c[1]);
            cash.findViewById(R.id.submit_withdrawal).performClick();
            Backend.waitToast(c[2]);
        }
        // The test hands the withdrawal screen's RESULT_OK back to the earnings screen itself,
        // which reloads and shows 20.0 − 12.5 = 7.5.
        assertEquals(Activity.RESULT_OK, shadowOf(cash).getResultCode());
        shadowOf(earnings).receiveResult(request, Activity.RESULT_OK, null);
        Backend.waitFor(() -> "7.5".equals(text(earnings, R.id.tvBalance)));
    }

    @Test
    public void invitedFriendsAndTheirOrdersAreListed() {
        // The friend's store record gives the name and mobile to look for.
        Map<String, Object> friend = store().user(inviterWithFriend());
        NewShareActivity share = open(NewShareActivity.class);
        Backend.waitFor(() -> rows(share, R.id.rlvShareFriend).size() == 1);
        View row = rows(share, R.id.rlvShareFriend).get(0);
        assertTrue(texts(row).contains(String.valueOf(friend.get("userName"))));
        row.performClick();
        NewShareFriendInfoActivity info = open(NewShareFriendInfoActivity.class, started(share));
        assertEquals(friend.get("mobile"), text(info, R.id.text_phone));
        Backend.waitFor(() -> rows(info, R.id.rlvShareFriendInfo).size() == 2);
        // The friend invited nobody, so the recommended count reads 0.
        assertEquals("0人", text(info, R.id.tvRecommendedNums));
        // The second order row is the 200.00 order, made on the earlier date.
        assertTrue(texts(rows(info, R.id.rlvShareFriendInfo).get(1)).contains("200.00元"));
    }

    @Test
    public void incomeAndFriendOrdersFetchAFailedPageAgain() {
        Object friend = inviterWithFriend();
        // Ten more paid orders of 10.00 bring the friend's paid orders to twelve, two more than
        // the first ten rows.
        for (int i = 0; i < 10; i++) {
            store().add("orders", map("userId", friend, "courseId", 1, "status", 2, "name", "课程" + i, "amountPaid", "10.00",
                    "createTime", "2020-02-01 10:00:00"));
        }
        NewEarningsActivity earnings = open(NewEarningsActivity.class);
        Backend.waitFor(() -> count(earnings, R.id.rlvRecord) == 10);
        // The same failed-then-retried load-more as the course lists, here on the bonus records,
        // which must end at all 12.
        loadMoreAfterAFailure(earnings.findViewById(R.id.refreshEarnings), "webapp/queryMyBonus");
        Backend.waitFor(() -> count(earnings, R.id.rlvRecord) == 12);
        NewShareActivity share = open(NewShareActivity.class);
        Backend.waitFor(() -> rows(share, R.id.rlvShareFriend).size() == 1);
        rows(share, R.id.rlvShareFriend).get(0).performClick();
        NewShareFriendInfoActivity info = open(NewShareFriendInfoActivity.class, started(share));
        Backend.waitFor(() -> count(info, R.id.rlvShareFriendInfo) == 10);
        // The friend detail uses the same refresh layout id as the earnings screen; its order list
        // is retried the same way.
        loadMoreAfterAFailure(info.findViewById(R.id.refreshEarnings), "webapp/queryUserInfo");
        Backend.waitFor(() -> count(info, R.id.rlvShareFriendInfo) == 12);
    }

    @Test
    public void inviteSharesTheLinkAndShowsTheRules() {
        // A fresh user, so the invitation code in the shared text is that user's mobile.
        newUser(1, null);
        NewShareFriendActivity invite = open(NewShareFriendActivity.class);
        invite.findViewById(R.id.btRule).performClick();
        assertEquals(NewRuleActivity.class.getName(), next(invite));
        // The invite button is found by its text; the share starts only after a step the test must
        // wait for, and peek checks for it without consuming the intent.
        Backend.find(invite.getWindow().getDecorView(), "邀请好友").performClick();
        Backend.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        // The recorded intent wraps the actual send intent as EXTRA_INTENT, as a chooser does.
        Intent send = started(invite).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("invitationCode=" + me().get("mobile")));
    }
}
