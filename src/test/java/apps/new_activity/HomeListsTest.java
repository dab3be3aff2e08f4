/*
 * Robolectric tests of the screens reached from the home tab, each run after Backend.login in
 * setUp. Screens are opened through open(), which records their controllers in the static OPENED
 * list; tearDown calls closeAll() to destroy them, so a test leaves no live screen behind. Helpers
 * lay out RecyclerViews, read text, count adapter rows, fake finger drags on refresh layouts and
 * look for spinners. flaky() swaps a backend route for one that records each requested page and
 * can be made to fail, and aFailedPageIsAskedAgain uses it on teacher-style list screens. Expected
 * row counts come from the backend store through count().
 */
package apps.new_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apps.ActivityWeb;
import apps.NotBuyDialog;
import apps.new_activity.course.AliyunPlayActivity;
import apps.new_activity.course.NewActivityCourseInfo;
import apps.new_activity.course.NewActivityLecturerInfo;
import apps.new_activity.main.NewMainCourseActivity;
import apps.new_activity.main.NewMainSearchActivity;
import apps.new_activity.main.NewMainTeacherListActivity;
import apps.new_fragments.LiveFragment;
import apps.new_fragments.PlayBackListFragment;

import com.projectapp.lichen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import support.Backend;
import util.Address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reached from the home tab: live list, category courses, course search, teacher list. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Before
    public void setUp() {
        // Every test here runs logged in, unlike the launch tests.
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Static and shared by the public helpers, so it is emptied only by closeAll.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts a screen; closeAll() destroys it again, so it leaves no EventBus subscriber behind. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the screen before it is recorded.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    public static void closeAll() {
        // Controllers are taken down in lifecycle order, pause, stop, then destroy.
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        // Clearing keeps controllers destroyed in this test from being destroyed again after the
        // next one.
        OPENED.clear();
    }

    /** Lays the list out and gives its row i. */
    public static View row(RecyclerView list, int i) {
        // An exact 480 by 4000 pixel pass lays out as many rows as fit; getChildAt(i) counts
        // laid-out children, so it is null when row i is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(i);
    }

    public static String text(Object parent, int id) {
        // Activities, dialogs and views are searched each their own way; any other parent is cast
        // to View and throws.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof android.app.Dialog ? ((android.app.Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    public static int rows(RecyclerView list) {
        // A missing adapter counts as 0 rows, so waitFor conditions can be polled before the list
        // is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A finger drag on a refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    public static void pull(View refresh, int dy) {
        // All three events share the down time t; with dy of -300 the finger goes from y 1000 to
        // 700 between t and t+60.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 1000 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 1000 + dy, 0));
    }

    /** True while a refresh layout shows its refresh or load-more spinner. */
    public static boolean spinning(View refresh) {
        // Only direct children of the refresh layout are searched for a visible ProgressBar.
        for (int i = 0; i < ((android.view.ViewGroup) refresh).getChildCount(); i++) {
            View v = ((android.view.ViewGroup) refresh).getChildAt(i);
            if (v instanceof android.widget.ProgressBar && v.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /**
     * Until the next test, path fails while the flag it gives is set; otherwise page 1 answers as before and
     * later pages with an entity that has no list. Each request's page (the pageParam) goes into asked.
     */
    public static AtomicBoolean flaky(String path, String pageParam, List<String> asked) {
        // The flag starts false, so the route answers until the test sets it.
        AtomicBoolean down = new AtomicBoolean();
        // The route's current handler is kept so page 1 can still be answered by it.
        stubserver.Api before = Backend.real(path);
        Backend.answer(path, r -> {
            // The page is recorded before the failure check, so failed requests are counted too.
            asked.add(r.param(pageParam));
            if (down.get()) throw new IllegalStateException("down");
            // Any page other than "1" gets an ok answer with an empty map.
            return "1".equals(r.param(pageParam)) ? before.handle(r) : stubserver.StubServer.ok(stubserver.StubServer.map());
        });
        return down;
    }

    /** On a list screen: a failed load-more stops its spinner, and the next pull asks that page again. */
    public static void aFailedPageIsAskedAgain(Class<? extends Activity> type, String path) {
        // Synchronized since the route's handler adds to it while the test polls it.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        AtomicBoolean down = flaky(path, "currentPage", asked);
        Activity a = open(type, null);
        // Works only for screens whose list and refresh layout use these ids.
        RecyclerView list = a.findViewById(R.id.rlvTeacherList);
        View refresh = a.findViewById(R.id.refreshLayout);
        // The first load has asked for page "1" once rows appear.
        Backend.waitFor(() -> rows(list) > 0);
        down.set(true);
        // With the route down, a pull up asks for page "2" and fails.
        pull(refresh, -300);
        // Waiting for two requests and no spinner shows the failure stopped the load-more.
        Backend.waitFor(() -> asked.size() == 2 && !spinning(refresh));
        down.set(false);
        pull(refresh, -300);
        // The retried page "2" gets the empty answer, which ends the list; asked is then 1, 2, 2.
        Backend.waitToast("已加载完毕");
        assertEquals(Arrays.asList("1", "2", "2"), asked);
    }

    static String opened(Activity a, View v) {
        v.performClick();
        // Throws if the click started nothing.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getClassName();
    }


    private static int count(String key, String field, Object value) {
        int n = 0;
        for (Map<String, Object> m : Backend.server().store().list(key)) {
            String v = String.valueOf(m.get(field));
            // The name field matches by substring and other fields by equal string form, so a
            // stored 1 matches value 1.
            if (field.equals("name") ? v.contains(String.valueOf(value)) : v.equals(String.valueOf(value))) n++;
        }
        return n;
    }

    private static Fragment page(LiveListActivity a, Class<?> type) {
        // The first fragment of the type is taken; none fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void liveListBooksAnUpcomingLiveAndPlaysBackThePastOnes() {
        LiveListActivity a = open(LiveListActivity.class, null);
        // Running queued tasks lets the pager build its fragments and their views.
        ShadowLooper.idleMainLooper();
        RecyclerView upcoming = page(a, LiveFragment.class).getView().findViewById(R.id.rlvLive);
        RecyclerView past = page(a, PlayBackListFragment.class).getView().findViewById(R.id.rlvVedio);
        // The backend holds three upcoming lives and two past ones.
        Backend.waitFor(() -> rows(upcoming) == 3 && rows(past) == 2);
        TextView book = row(upcoming, 0).findViewById(R.id.bespoke);
        book.performClick();
        Backend.waitFor(() -> "已预约".equals(text(row(upcoming, 0), R.id.bespoke)));
        // The first booking is stored with liveId 1 as a Long.
        assertEquals(1L, Backend.server().store().list("homeLiveBookings").get(0).get("liveId"));
        // The third upcoming live is not bought, so booking it shows NotBuyDialog instead of
        // booking.
        row(upcoming, 2).findViewById(R.id.bespoke).performClick();
        assertEquals("您未购买，无法预约！",
                text(ShadowDialog.getLatestDialog(), R.id.tvContent));
        assertEquals(NotBuyDialog.class, ShadowDialog.getLatestDialog().getClass());
        // The first past row plays in the player screen and the second opens in the web screen.
        assertEquals(AliyunPlayActivity.class.getName(), opened(a, row(past, 0)));
        assertEquals(ActivityWeb.class.getName(), opened(a, row(past, 1)));
    }

    @Test
    public void theLiveListOutlivesARebuiltViewAndABookingAnsweredAfterARefresh() {
        LiveListActivity a = open(LiveListActivity.class, null);
        ShadowLooper.idleMainLooper();
        Fragment live = page(a, LiveFragment.class);
        Backend.waitFor(() -> rows(live.getView().findViewById(R.id.rlvLive)) == 3);
        // The pager may take the page's view away and build it again while keeping the fragment.
        a.getSupportFragmentManager().beginTransaction().detach(live).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(live).commitNow();
        RecyclerView upcoming = live.getView().findViewById(R.id.rlvLive);
        Backend.waitFor(() -> rows(upcoming) == 3);
        // The booking is answered after a pull-down whose answer has no lives left.
        Backend.answer("webapp/addVideoLiveApplyNew", r -> {
            // The half-second delay makes the booking answer arrive after the refresh answer.
            Thread.sleep(500);
            return stubserver.StubServer.ok("预约成功");
        });
        // The refresh answer has an empty vlList, so no lives are left.
        Backend.answer("webapp/queryVedioLiveList", r -> stubserver.StubServer.ok(stubserver.StubServer.map("vlList", new ArrayList<>())));
        row(upcoming, 0).findViewById(R.id.bespoke).performClick();
        pull(live.getView().findViewById(R.id.refreshLive), 300);
        // 1500 ms covers the delayed booking answer as well as the refresh.
        Backend.settle(1500);
        assertEquals(0, rows(upcoming));
        // A booking answered after its row is gone must not be shown as a failure.
        assertNotEquals("预约失败，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLiveListShowsTheErrorView() {
        String url = Address.VEDIO_LIST;
        // The static live list URL is pointed at a path the backend does not serve.
        Address.VEDIO_LIST = Backend.server().url() + "no/such/page";
        try {
            LiveListActivity a = open(LiveListActivity.class, null);
            ShadowLooper.idleMainLooper();
            LiveFragment live = (LiveFragment) page(a, LiveFragment.class);
            // The error view exists only once the failed load has been handled.
            Backend.waitFor(() -> live.statusViewLayout.getNotNetView() != null);
            assertEquals(View.VISIBLE, live.statusViewLayout.getNotNetView().getVisibility());
        } finally {
            // Restored in finally so later tests see the real URL even when this one fails.
            Address.VEDIO_LIST = url;
        }
    }

    @Test
    public void categoryShowsItsSubjectTabsAndTheirCourses() {
        // The first subject under parent 1 is expected as the first tab.
        Map<String, Object> first = Backend.server().store().find("courseSubjects", "parentId", 1);
        Intent intent = new Intent().putExtra("subId", 1).putExtra("mainCourseName", "高中");
        NewMainCourseActivity a = open(NewMainCourseActivity.class, intent);
        android.support.design.widget.TabLayout tabs = a.findViewById(R.id.tabMainCourse);
        // One tab per subject whose parentId is 1.
        Backend.waitFor(() -> tabs.getTabCount() == count("courseSubjects", "parentId", 1));
        assertEquals("高中", text(a, R.id.tvTitle));
        assertEquals(first.get("subjectName"), tabs.getTabAt(0).getText().toString());
        ShadowLooper.idleMainLooper();
        // Fragment 0 is the first tab's page.
        RecyclerView courses = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rlvMyCourse);
        Backend.waitFor(() -> rows(courses) == count("courses", "subjectId", first.get("subjectId")));
        row(courses, 0).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(NewActivityCourseInfo.class.getName(), info.getComponent().getClassName());
        // The course screen gets the subject of the tab it was opened from.
        assertEquals(((Number) first.get("subjectId")).intValue(), info.getIntExtra("subjectId", 0));
    }

    @Test
    public void scrollingACategoryWhileItRefreshesReadsNoGoneRows() {
        Map<String, Object> course = Backend.server().store().find("courses", "courseId", 1);
        // Ten copies of course 1, with ids 100 to 109, give the list enough rows to scroll.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> c = new java.util.LinkedHashMap<>(course);
            c.put("courseId", 100 + i);
            Backend.server().store().list("courses").add(c);
        }
        NewMainCourseActivity a = open(NewMainCourseActivity.class, new Intent().putExtra("subId", 1).putExtra("mainCourseName", "高中"));
        Backend.waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty()
                && a.getSupportFragmentManager().getFragments().get(0).getView() != null);
        View page = a.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView courses = page.findViewById(R.id.rlvMyCourse);
        Backend.waitFor(() -> rows(courses) == 10);
        // A 300 pixel tall layout leaves rows below the edge, so the scroll during refresh has
        // rows to bring in.
        courses.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        courses.layout(0, 0, 480, 300);
        pull(page.findViewById(R.id.refreshMyCourse), 300);
        courses.scrollBy(0, 600);
        // The test passes if scrolling while the refresh replaces the rows throws nothing and the
        // list ends up with 10 rows.
        Backend.waitFor(() -> rows(courses) == 10);
    }

    private static void search(NewMainSearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.etSearchCourse)).setText(text);
        // Only an Enter key down on the field starts a search.
        a.findViewById(R.id.etSearchCourse).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchFindsCoursesByNameAndStartsAgainForANewWord() {
        NewMainSearchActivity a = open(NewMainSearchActivity.class, null);
        RecyclerView found = a.findViewById(R.id.rlvMainSearchCourse);
        // A blank word gives a prompt toast instead of a search.
        search(a, " ");
        Backend.waitToast("请输入您感兴趣的内容!");
        search(a, "数学");
        // Rows equal the courses whose name contains the word.
        Backend.waitFor(() -> rows(found) == count("courses", "name", "数学"));
        pull(a.findViewById(R.id.refreshTeacherTopic), -300);
        // Loading more after the only page ends with the end toast.
        Backend.waitToast("已加载完毕");
        // A new word starts again from the first page, showing only its own matches.
        search(a, "英语");
        Backend.waitFor(() -> rows(found) == count("courses", "name", "英语"));
        assertEquals(NewActivityCourseInfo.class.getName(), opened(a, row(found, 0)));
        search(a, "没有这门课");
        // With no match the empty view shows and the refresh layout is hidden.
        Backend.waitFor(() -> a.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.refreshTeacherTopic).getVisibility());
    }

    @Test
    public void searchAsksOncePerEnterAndRecoversFromAFailedRefresh() {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        AtomicBoolean down = flaky("webapp/appalltypecourselist", "currentPage", asked);
        NewMainSearchActivity a = open(NewMainSearchActivity.class, null);
        RecyclerView found = a.findViewById(R.id.rlvMainSearchCourse);
        View refresh = a.findViewById(R.id.refreshTeacherTopic);
        search(a, "数学");
        // The key up of the same Enter must not ask again, so page "1" is asked once for the
        // search.
        a.findViewById(R.id.etSearchCourse).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Backend.waitFor(() -> rows(found) > 0);
        down.set(true);
        // With the route down, a pull down asks page "1" again and fails, making asked 1, 1.
        pull(refresh, 300);
        Backend.waitFor(() -> a.mStatusViewLayout.getNotNetView() != null && a.mStatusViewLayout.getNotNetView().isShown());
        assertEquals(Arrays.asList("1", "1"), asked);
        assertFalse(spinning(refresh));
        down.set(false);
        // Clicking the error view retries with the route back up.
        a.mStatusViewLayout.getNotNetView().performClick();
        Backend.waitFor(() -> refresh.isShown() && rows(found) > 0);
        // 下一页的回答里没有课程列表
        pull(refresh, -300);
        Backend.waitToast("已加载完毕");
        assertTrue(refresh.isShown());
    }

    @Test
    public void aFailedTeacherPageIsAskedAgain() {
        // The teacher list uses the ids the shared helper expects.
        aFailedPageIsAskedAgain(NewMainTeacherListActivity.class, "webapp/teacherList");
    }

    @Test
    public void teacherListLoadsMoreUntilTheEndAndOpensALecturer() {
        NewMainTeacherListActivity a = open(NewMainTeacherListActivity.class, null);
        RecyclerView teachers = a.findViewById(R.id.rlvTeacherList);
        List<Map<String, Object>> all = Backend.server().store().list("courseTeachers");
        // The first load brings in every stored teacher.
        Backend.waitFor(() -> rows(teachers) == all.size());
        pull(a.findViewById(R.id.refreshLayout), -300);
        Backend.waitToast("已加载完毕");
        // A pull down after reaching the end reloads the same full list.
        pull(a.findViewById(R.id.refreshLayout), 300);
        ShadowLooper.idleMainLooper();
        Backend.waitFor(() -> rows(teachers) == all.size());
        View first = row(teachers, 0);
        assertEquals(all.get(0).get("name"), text(first, R.id.tvLecturerName));
        first.performClick();
        Intent lecturer = shadowOf(a).getNextStartedActivity();
        assertEquals(NewActivityLecturerInfo.class.getName(), lecturer.getComponent().getClassName());
        // The lecturer screen gets the id of the first stored teacher.
        assertEquals(((Number) all.get(0).get("id")).intValue(), lecturer.getIntExtra("teacherId", 0));
    }
}
