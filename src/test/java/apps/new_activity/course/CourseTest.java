/*
 * Robolectric tests for the courses tab, course detail (join, pay, collect, review, lessons), the
 * player and both "my course" lists, the lecturer page, class members and course topics. Each test
 * creates a fresh student, seeds the shared Store or replaces endpoint answers through Backend,
 * opens an activity through its intent, waits for texts, then checks the screen and the Store. The
 * local-video tests work on a folder in external storage and on Realm, and noVideoFolder clears
 * the folder between tests. Screens a login starts are drained from the application's start queue,
 * so next() only sees the start a test causes.
 */
package apps.new_activity.course;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import apps.ActivityTabs;
import apps.NotBuyDialog;
import apps.new_activity.ImageViewActivity;
import apps.new_activity.PayActivity;
import apps.new_activity.my.NewTopicInfoActivity;

import com.projectapp.lichen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

import stubserver.StubServer;

/** Courses tab, course detail (join, pay, collect, review, lessons), player and "my course", lecturer, members, topics. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Incremented before use, so the first student gets phone "136" + 500001 + "00" =
     * "13650000100".
     */
    private static final AtomicInteger PHONE = new AtomicInteger(500000);
    /**
     * Set per test; it is the Store the server answers from.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store();
    }

    /** A new student (no classes), logged in unless login is false; returns its id. */
    private Object student(boolean login) {
        String phone = "136" + PHONE.incrementAndGet() + "00";
        // map takes alternating keys and values.
        Map<String, Object> u = map("mobile", phone, "password", "123456", "userType", 1, "avatar", "");
        // The name needs the id, which store.add assigns, so it is added afterwards; id 7 gives
        // "学员7".
        store.add("users", u).put("userName", "学员" + u.get("id"));
        if (login) login(phone);
        return u.get("id");
    }

    /** Logs in; the screens the login started are left out of later checks. */
    private static void login(String phone) {
        // Followed by a loop that drains every start the login queued.
        Backend.login(phone, "123456");
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private void join(Object userId, int courseId) {
        // Appended straight to the member list with gag 0, so the student is a member and not
        // banned.
        store.list("courseMembers").add(map("courseId", courseId, "userId", userId, "gag", 0));
    }

    /**
     * Returns this user's membership in the course, or null. Ids are compared as strings, so
     * stored numbers and text ids both match.
     */
    private Map<String, Object> member(Object userId, int courseId) {
        // The server may change this list at the same time, so it is read under the Store lock.
        synchronized (store) {
            for (Map<String, Object> m : store.list("courseMembers")) {
                if (String.valueOf(m.get("userId")).equals(String.valueOf(userId)) && String.valueOf(m.get("courseId")).equals("" + courseId)) return m;
            }
            return null;
        }
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create to visible, so its loads have started when it
        // returns.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static NewActivityCourseInfo course(int courseId) {
        // Every course page is opened with subjectId 11.
        return open(NewActivityCourseInfo.class, new Intent().putExtra("courseId", courseId).putExtra("subjectId", 11));
    }




    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The ancestor of v (or v) whose parent is a RecyclerView: the row a user taps. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // Climbs from the found text view to the direct child of the RecyclerView, the view that
        // takes the row's click.
        return v;
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Takes the next queued start and asserts its target class.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static TextView menu(Activity a) {
        // Its text tracks membership: "加入班级" before joining and "评价课程" after.
        return (TextView) a.findViewById(R.id.btClassMenu);
    }

    private static void settle() {
        // Runs the main looper 500 ms ahead, then passes once through Backend.waitFor with a
        // condition that is already true.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Backend.waitFor(() -> true);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }

    /** The courses tab's pager of 高中化学 (subject 12), reached through its category as a user does. */
    private static View chemistry(ActivityTabs tabs) {
        // Opens the courses tab.
        tabs.findViewById(R.id.dock_study_view).performClick();
        // 首页也有“高中”分类：只在课程页的分类列表里找
        Backend.waitFor(() -> tabs.findViewById(R.id.rvCourseCategory) != null && tabs.findViewById(R.id.rvCourseCategory).isShown());
        // Returns the view whose text is "高中"; the loop below climbs to the category cell that
        // handles the click.
        View category = Backend.waitText(tabs.findViewById(R.id.rvCourseCategory), "高中");
        while (category.getId() != R.id.rootCategory) category = (View) category.getParent();
        category.performClick();
        // The category tap opens a subject dialog.
        Dialog subjects = ShadowDialog.getLatestDialog();
        // 每个科目一行：第二个科目也排得出来、点得到
        row(Backend.waitText(subjects.getWindow().getDecorView(), "高中化学")).performClick();
        // The pager fragment for subject 12 is added under this tag.
        Backend.waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("NewFragmentCourseChild12") != null);
        return tabs.getSupportFragmentManager().findFragmentByTag("NewFragmentCourseChild12").getView();
    }

    @Test
    public void coursesTabLeadsThroughSubjectToCourse() {
        student(true);
        ActivityTabs tabs = Backend.tabs();
        View pager = chemistry(tabs);
        // "1/1" is the pager's page indicator: one course on one page.
        Backend.waitText(pager, "1/1");
        View page = Backend.waitText(pager, "高中化学精讲");
        while (page.getId() != R.id.layoutCourseChild) page = (View) page.getParent();
        // Each page's click target is the layoutCourseChild ancestor reached by the loop above.
        page.performClick();
        // The chemistry course opens with courseId 3.
        assertEquals(3, next(tabs, NewActivityCourseInfo.class).getIntExtra("courseId", 0));
    }

    /** n more courses like course id, numbered from 100. */
    private void copies(int id, int n) {
        for (int i = 0; i < n; i++) {
            // A copy of the stored course map, so the original course keeps its id and name.
            Map<String, Object> c = new java.util.LinkedHashMap<>(store.find("courses", "courseId", id));
            // Ids run from 100: copies(3, 10) gives 100 to 109, and with course 3 the subject
            // holds 11 courses.
            c.put("courseId", 100 + i);
            c.put("name", "练习课" + i);
            store.list("courses").add(c);
        }
    }

    private static void swipe(View v, int dx) {
        // DOWN, MOVE and UP at y 100 within 60 ms; a negative dx drags from right to left.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 400, 100, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 400 + dx, 100, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 400 + dx, 100, 0));
    }

    @Test
    public void aFailedSwipeForMoreEndsAndTheNextAsksForTheSamePage() {
        student(true);
        copies(3, 10);
        // The real handler, kept so the endpoint can be put back after the failure.
        stubserver.Api real = Backend.real("webapp/appalltypecourselist");
        ActivityTabs tabs = Backend.tabs();
        View pager = chemistry(tabs);
        // Course 3 plus its 10 copies make 11, and the indicator counts them all.
        Backend.waitText(pager, "1/11");
        // The pager itself holds only the loaded courses.
        ViewPager courses = (ViewPager) pager.findViewById(R.id.vpCourse);
        // Item 9 is the last of a first page of 10, where a further swipe asks for more.
        courses.setCurrentItem(9, false);
        View refresh = pager.findViewById(R.id.refresh);
        Backend.fail("webapp/appalltypecourselist");
        swipe(refresh, -300);
        // The failed request ends with the busy toast.
        Backend.waitToast("系统繁忙");
        // The refresh layout is back to one child once the failed load has ended.
        assertEquals(1, ((android.view.ViewGroup) refresh).getChildCount());
        Backend.server().on("webapp/appalltypecourselist", real);
        swipe(refresh, -300);
        // The retry asks for the same second page and gains the eleventh course.
        Backend.waitFor(() -> courses.getAdapter().getCount() == 11);
        // 换 token 后从第一页重新加载
        ((apps.new_fragments.NewFragmentCourseChild) tabs.getSupportFragmentManager().findFragmentByTag("NewFragmentCourseChild12"))
                .onUpdataeDatas(new models.ChangeTokenModel(true));
        // The token change reloads from page one, so the pager leaves 11.
        Backend.waitFor(() -> courses.getAdapter().getCount() != 11);
        // A first page holds 10 courses.
        assertEquals(10, courses.getAdapter().getCount());
    }

    @Test
    public void legacyCoursesTabReloadsItsSubjectsInPlace() {
        student(true);
        AtomicInteger served = new AtomicInteger();
        // Each call returns one more subject than the last, i from 0 to n: the first call gives 2
        // and the second 3.
        Backend.answer("webapp/querySubjectByType", r -> {
            List<Object> subjects = new java.util.ArrayList<>();
            for (int i = 0, n = served.incrementAndGet(); i <= n; i++) subjects.add(map("subjectName", "科目" + i, "childSubjectList", List.of()));
            return StubServer.ok(subjects);
        });
        ActivityTabs tabs = Backend.tabs();
        // Built directly and switched in, not reached through the dock.
        apps.new_fragments.NewFragmentCourse subjects = new apps.new_fragments.NewFragmentCourse();
        tabs.switchFragment(subjects, false, null);
        ShadowLooper.idleMainLooper();
        // The grid holds one cell per subject.
        RecyclerView grid = (RecyclerView) subjects.getView().findViewById(R.id.rlvCourse);
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // A click on the grid reloads the subjects in the same fragment, giving 3 in place of 2.
        subjects.onClick(grid);
        Backend.waitFor(() -> grid.getAdapter().getItemCount() != 2);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void lecturerCoursesStayWhenMoreFailsAndTheNextAsksForTheSamePage() {
        student(true);
        copies(1, 10);
        stubserver.Api real = Backend.real("webapp/appalltypecourselist");
        int[] later = {0}; // 第二页起：0 照常，1 出错，2 不带课程列表
        Backend.answer("webapp/appalltypecourselist", r -> {
            // The first page, and any later page in step 0, gets the real answer.
            if (r.intParam("currentPage", 1) == 1 || later[0] == 0) return real.handle(r);
            // Step 1 makes the load-more request fail.
            if (later[0] == 1) throw new IllegalStateException("down");
            // Step 2 answers ok with a total but no course list.
            return StubServer.ok(map("sum", 14));
        });
        NewActivityLecturerInfo info = open(NewActivityLecturerInfo.class, new Intent().putExtra("teacherId", 1).putExtra("typeMainTeacher", 1));
        RecyclerView list = (RecyclerView) info.findViewById(R.id.rlvLecturerInfcourse);
        // The first page holds 10 courses.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        android.view.ViewGroup more = (android.view.ViewGroup) info.findViewById(R.id.refreshTeacherCourse);
        // The failure comes first, so the following step 0 must ask again for the page that
        // failed.
        for (int step : new int[]{1, 0, 2}) {
            later[0] = step;
            // Counted before each pull, so only toasts raised by this step are compared.
            int toasts = ShadowToast.shownToastCount();
            // Lays out every row, so the list stands at its end and the pull asks for more.
            apps.new_activity.HomeListsTest.row(list, 0); // 全部排开：列表已到底
            apps.new_activity.HomeListsTest.pull(more, -300);
            // Waits until the load-more spinner stops, whatever the answer was.
            Backend.waitFor(() -> !apps.new_activity.HomeListsTest.spinning(more));
            // The list stays on screen after each outcome.
            assertTrue(list.isShown());
            // Only the failed page adds a toast; the list-less answer ends quietly.
            assertEquals(step == 1 ? toasts + 1 : toasts, ShadowToast.shownToastCount());
        }
        // Only step 0 added rows.
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void notJoinedJoinsFirstThenPlaysLessonIntoMyCourse() {
        Object me = student(true);
        // A review by another user, so the count label shows one review before joining.
        store.add("courseReviews", map("courseId", 5, "userId", 2, "content", "例题讲得细", "level", 4, "replyTime", "2024-03-05 08:00:00.0"));
        NewActivityCourseInfo info = course(5);
        // The student has not joined course 5 yet.
        Backend.waitFor(() -> "加入班级".contentEquals(menu(info).getText()));
        Backend.waitText(root(info), "评价(1个人评价)");
        ((ViewPager) info.findViewById(R.id.vpCourseInfo)).setCurrentItem(1);
        // Moving to the second page while not a member shows NotBuyDialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotBuyDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Course 5 joins directly; the priced course in another test goes to payment instead.
        menu(info).performClick();
        Backend.waitFor(() -> "评价课程".contentEquals(menu(info).getText()));
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());
        // Joining writes a membership to the Store.
        assertNotNull(member(me, 5));
        // 加入后评价只加载一次，不重复
        RecyclerView replies = (RecyclerView) info.findViewById(R.id.rlvCourseReply);
        Backend.waitFor(() -> replies.getAdapter().getItemCount() > 0);
        // Gives a second review load time to arrive before counting rows.
        settle();
        assertEquals(1, replies.getAdapter().getItemCount());
        ExpandableListView lessons = (ExpandableListView) info.findViewById(R.id.elvVideo);
        Backend.waitFor(() -> lessons.getExpandableListAdapter() != null);
        // The view for lesson 0 of chapter 0 is built through the adapter and tapped.
        lessons.getExpandableListAdapter().getChildView(0, 0, false, null, lessons).performClick();
        Intent play = next(info, AliyunPlayActivity.class);
        // The play URL is the server's base URL followed by the lesson's video path.
        assertEquals(Backend.server().url() + "videos/course5/1-1.mp4", play.getStringExtra("url"));

        AliyunPlayActivity player = open(AliyunPlayActivity.class, play);
        // Title and teacher line come from the lesson and the course's teachers.
        assertEquals("1.1 什么是函数", ((TextView) player.findViewById(R.id.tvVideoTitle)).getText().toString());
        assertEquals("讲师：王老师 李老师", ((TextView) player.findViewById(R.id.tvVideoTeacher)).getText().toString());
        NewMyCourseActivity2 mine = open(NewMyCourseActivity2.class, new Intent());
        // The lesson played above now appears in the played-lesson list under "course - lesson",
        // and tapping it starts the same video.
        row(Backend.waitText(root(mine), "高中数学：函数专题-1.1 什么是函数")).performClick();
        assertEquals(play.getStringExtra("url"), next(mine, AliyunPlayActivity.class).getStringExtra("url"));
        // The first tap enters edit mode; after ticking the row, the second tap deletes the ticked
        // rows.
        mine.findViewById(R.id.btEditVideo).performClick();
        row(Backend.find(root(mine), "高中数学：函数专题-1.1 什么是函数")).findViewById(R.id.cbCheck).performClick();
        mine.findViewById(R.id.btEditVideo).performClick();
        // Opening a new instance shows that the deletion was stored, not only removed from the
        // screen.
        mine = open(NewMyCourseActivity2.class, new Intent());
        settle();
        assertNull(Backend.find(root(mine), "高中数学：函数专题-1.1 什么是函数"));
    }

    /** The video list laid out 200 px high and scrolled by dy; its rows on screen. */
    private static List<View> scrolled(RecyclerView list, int dy) {
        // An exact 320 x 200 size fits only a few rows, so scrolling reuses row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 200);
        // Very large distances scroll as far as the list allows, to either end.
        list.scrollBy(0, dy);
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The local video folder, taken away with what an earlier test left in it. */
    private static File noVideoFolder() {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "li_chen_video");
        // Deletes the files first, because a non-empty folder cannot be deleted.
        if (dir.exists()) for (File f : dir.listFiles()) f.delete();
        dir.delete();
        // The folder no longer exists when returned; callers create it again when they need it.
        return dir;
    }

    @Test
    public void localVideosWithoutADurationListAndKeepTheirTicksWhileScrolling() throws Exception {
        File dir = noVideoFolder();
        dir.mkdirs();
        // Twelve 1-byte files with no duration metadata; they are still listed.
        for (int i = 0; i < 12; i++) Files.write(new File(dir, "v" + i + "_LD_m3u8.mp4").toPath(), new byte[1]);
        NewMyCourseActivity1 mine = open(NewMyCourseActivity1.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.rlvMyCourse);
        Backend.waitFor(() -> list.getAdapter() != null);
        mine.findViewById(R.id.btEditVideo).performClick();
        // The first row on screen at the top of the list.
        View first = scrolled(list, 0).get(0);
        String name = ((TextView) first.findViewById(R.id.tvMyCourseTitle)).getText().toString();
        // Ticks that row's checkbox.
        first.findViewById(R.id.cbCheck).performClick();
        // At the bottom, rows reused from the top do not carry the tick.
        for (View row : scrolled(list, 100000)) assertFalse(((CheckBox) row.findViewById(R.id.cbCheck)).isChecked());
        // Back at the top, the first row is still ticked.
        assertTrue(((CheckBox) scrolled(list, -100000).get(0).findViewById(R.id.cbCheck)).isChecked());
        // The second tap of the edit button deletes the ticked file.
        mine.findViewById(R.id.btEditVideo).performClick();
        // 12 files minus the deleted one leave 11.
        assertEquals(11, dir.list().length);
        // The file deleted is the one named in the ticked row.
        assertFalse(new File(dir, name).exists());
    }

    @Test
    public void localVideosListAnyMp4AndEditWaitsForTheList() throws Exception {
        student(true);
        // 还没有视频文件夹：点编辑什么也不做
        File dir = noVideoFolder();
        // Opened while the folder does not exist.
        NewMyCourseActivity1 none = open(NewMyCourseActivity1.class, new Intent());
        settle();
        none.findViewById(R.id.btEditVideo).performClick();
        // With no list, tapping edit leaves the button text as "编辑".
        assertEquals("编辑", ((TextView) none.findViewById(R.id.btEditVideo)).getText().toString());
        dir.mkdirs();
        File video = new File(dir, "lesson.mp4");
        video.createNewFile();
        // Gives the file a duration for the shadowed media retriever.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        NewMyCourseActivity1 mine = open(NewMyCourseActivity1.class, new Intent());
        // A plain .mp4 name without the LD marker is listed too.
        Backend.waitText(root(mine), "lesson.mp4");
    }

    @Test
    public void aReusedLessonRowShowsItsOwnCheck() {
        student(true);
        // Writes two played lessons, ids 901 and 902, straight to Realm.
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> {
            for (int i = 1; i <= 2; i++) {
                AliPlay p = new AliPlay();
                p.setId(900 + i);
                p.setTitle("复用" + i);
                p.setUrl("videos/reuse" + i + ".mp4");
                p.setTeacher("王老师");
                p.setPhoto("");
                realm.copyToRealm(p);
            }
        });
        NewMyCourseActivity2 mine = open(NewMyCourseActivity2.class, new Intent());
        mine.findViewById(R.id.btEditVideo).performClick();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rlvMyCourse);
        settle();
        // The holder for the first lesson.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        android.widget.CheckBox check = (android.widget.CheckBox) holder.itemView.findViewById(R.id.cbCheck);
        check.performClick();
        // 行被另一课复用时不带勾，回到原课时勾还在
        list.getAdapter().bindViewHolder(holder, 1);
        assertFalse(check.isChecked());
        // Binding back to position 0 restores the tick.
        list.getAdapter().bindViewHolder(holder, 0);
        assertTrue(check.isChecked());
    }

    @Test
    public void pricedCourseGoesToPaymentAndDoesNotJoin() {
        Object me = student(true);
        // Course 2 has a price, so joining goes through payment.
        NewActivityCourseInfo info = course(2);
        Backend.waitFor(() -> "加入班级".contentEquals(menu(info).getText()));
        menu(info).performClick();
        // The start is queued asynchronously, after the join request returns.
        Backend.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent pay = next(info, PayActivity.class);
        // The pay screen gets the course as a parcelable with its name.
        assertEquals("初中物理基础", ((models.JoinClassModel.EntityBean) pay.getParcelableExtra("payCourse")).getCname());
        // No membership is written before payment.
        assertNull(member(me, 2));
    }

    @Test
    public void collectThenUncollect() {
        Object me = student(true);
        NewActivityCourseInfo info = course(1);
        TextView collect = (TextView) info.findViewById(R.id.tvCollect);
        // Lets the current favourite state load before the first tap.
        settle();
        collect.performClick();
        Backend.waitFor(() -> "已收藏".contentEquals(collect.getText()));
        // A second page for the same course reads the collected state from the server.
        TextView again = (TextView) course(1).findViewById(R.id.tvCollect);
        Backend.waitFor(() -> "已收藏".contentEquals(again.getText()));
        collect.performClick();
        Backend.waitFor(() -> "收藏".contentEquals(collect.getText()));
        // Checks favourites for every course, so this student has none left anywhere.
        assertTrue(store.list("courseFavorites").stream().noneMatch(f -> String.valueOf(f.get("userId")).equals("" + me)));
    }

    @Test
    public void reviewNeedsContent() {
        Object me = student(true);
        // Joined beforehand, so the menu offers a review.
        join(me, 5);
        NewActivityCourseInfo info = course(5);
        Backend.waitFor(() -> "评价课程".contentEquals(menu(info).getText()));
        menu(info).performClick();
        // Confirming an empty review gives a prompt and saves nothing.
        confirm();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        menu(info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etEvaluation)).setText("老师讲得很好");
        // Confirming with text posts the review, which then appears on the page.
        confirm();
        Backend.waitText(root(info), "老师讲得很好");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.list("courseReviews").stream().anyMatch(v -> String.valueOf(v.get("userId")).equals("" + me)
                && "老师讲得很好".equals(v.get("content"))));
    }

    @Test
    public void lecturerShowsGalleryCoursesAndTopics() {
        student(true);
        NewActivityLecturerInfo info = open(NewActivityLecturerInfo.class, new Intent().putExtra("teacherId", 1).putExtra("typeMainTeacher", 1));
        Backend.waitText(root(info), "王老师");
        // The gallery label counts two teacher images.
        Backend.waitText(root(info), "教师风采(2)");
        RecyclerView gallery = (RecyclerView) info.findViewById(R.id.rlvTeacherInfoMien);
        Backend.waitFor(() -> gallery.getChildCount() == 2);
        gallery.getChildAt(1).performClick();
        Intent images = next(info, ImageViewActivity.class);
        // The tapped index and the image list go to the viewer.
        assertEquals(1, images.getIntExtra("clickedIndex", -1));
        assertTrue(images.getStringArrayListExtra("images").get(1).endsWith("images/teacher/1-2.jpg"));
        Backend.waitText(root(info), "第一章作业讨论");
        row(Backend.waitText(root(info), "初中物理基础")).performClick();
        // The lecturer's course row opens course 2.
        assertEquals(2, next(info, NewActivityCourseInfo.class).getIntExtra("courseId", 0));
    }

    @Test
    public void teacherBansThenUnbansTheChosenStudent() {
        // Two students join course 3 without logging in.
        Object a = student(false), b = student(false);
        join(a, 3);
        join(b, 3);
        // Switches the session to this seeded account; the ban bar appearing below shows it may
        // ban members.
        login("13800000002");
        NewActivityStudents page = open(NewActivityStudents.class, new Intent().putExtra("courseId", 3).putExtra("teacherId", 1));
        View banBar = page.findViewById(R.id.gad_linearlayout);
        Backend.waitText(root(page), "学员" + b);
        Backend.waitFor(() -> banBar.isShown());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rlvStudents);
        // Enters ban mode, in which rows can be chosen.
        Backend.find(root(page), "禁言").performClick();
        settle();
        // Chooses the first row, which the checks below show is student a.
        list.getChildAt(0).findViewById(R.id.civState).performClick();
        page.findViewById(R.id.btMenu).performClick();
        // Confirming bans only the chosen student.
        confirm();
        Backend.waitFor(() -> "1".equals(String.valueOf(member(a, 3).get("gag"))));
        assertEquals("0", String.valueOf(member(b, 3).get("gag")));
        Backend.waitFor(() -> banBar.isShown() && Backend.find(root(page), "学员" + b) != null);
        // 选了"禁言"又取消，再解除禁言：发出的是解除
        Backend.find(root(page), "禁言").performClick();
        page.findViewById(R.id.btMenu).performClick();
        Backend.find(root(page), "解除禁言").performClick();
        settle();
        // Unban mode lists only the one banned student.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.civState).performClick();
        page.findViewById(R.id.btMenu).performClick();
        confirm();
        // The request sent is the unban: a goes back to 0, and b stays 0.
        Backend.waitFor(() -> "0".equals(String.valueOf(member(a, 3).get("gag"))));
        assertEquals("0", String.valueOf(member(b, 3).get("gag")));
    }

    @Test
    public void publishTopicWithImageToAPickedCourse() throws Exception {
        Object me = student(true);
        join(me, 5);
        NewActivityTopic topic = open(NewActivityTopic.class, new Intent());
        topic.findViewById(R.id.btEdit).performClick();
        // Publishing without a title stops with a prompt.
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) topic.findViewById(R.id.edTopicLable)).setText("求助：数列求和");
        richeditor.RichTextEditor editor = (richeditor.RichTextEditor) topic.findViewById(R.id.rich_editor);
        ((EditText) editor.getChildAt(0)).setText("错位相减怎么用？");
        File png = File.createTempFile("topic", ".png");
        // Writes the embedded bytes to the temp file used as the picked picture.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg=="));
        // The picked file goes into the rich editor and is uploaded.
        topic.onActivityResult(0x11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload is done once the editor's HTML refers to a "files/" path.
        Backend.waitFor(() -> editor.getHtmlContent().contains("files/"));
        topic.findViewById(R.id.btEdit).performClick();
        // Publishing asks for a course; the student's joined course 5 is picked by name.
        row(Backend.waitText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高中数学：函数专题")).performClick();
        Backend.waitFor(topic::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // The screen closes with result code 1.
        assertEquals(1, shadowOf(topic).getResultCode());
        Map<String, Object> t = store.find("courseTopics", "title", "求助：数列求和");
        // The stored topic belongs to the picked course and keeps the body text.
        assertEquals("5", String.valueOf(t.get("courseId")));
        assertTrue(String.valueOf(t.get("content")).contains("错位相减怎么用？"));
    }

    @Test
    public void readTopicAndComment() {
        Object me = student(true);
        join(me, 1);
        NewActivityCourseInfo info = course(1);
        ((ViewPager) info.findViewById(R.id.vpCourseInfo)).setCurrentItem(2);
        // The third page lists the course's topics; tapping one starts the topic screen.
        row(Backend.waitText(root(info), "第一章作业讨论")).performClick();
        NewTopicInfoActivity topic = open(NewTopicInfoActivity.class, next(info, NewTopicInfoActivity.class));
        Backend.waitText(root(topic), "含参数的那题还不太懂。");
        topic.findViewById(R.id.btComments).performClick();
        // An empty comment is refused with a prompt.
        assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) topic.findViewById(R.id.etComments)).setText("我也想问这题");
        topic.findViewById(R.id.btComments).performClick();
        Backend.waitFor(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView comments = (RecyclerView) topic.findViewById(R.id.rlvTopicComments);
        // The new comment is drawn after a reload, bringing the list to 3 rows.
        Backend.waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertNotNull(store.find("courseTopicReplies", "content", "我也想问这题"));
    }
}
