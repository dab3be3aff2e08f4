/*
 * Exercises the main tab shell and its home page through Robolectric against Backend's server:
 * each test logs in, builds ActivityTabs through Backend.tabs, waits for asynchronous answers with
 * Backend.waitFor, then checks views, dialogs, toasts, notifications and the intents that screens
 * start. Several tests change the server's store or its per-path answers (Backend.answer, without)
 * before building a screen, and most put shared store data back in finally blocks so later tests
 * see the seeded values. Helpers from HomeListsTest open list screens and count RecyclerView rows,
 * and tearDown runs its closeAll after every test. started pops the next started intent, so every
 * check of a started screen consumes one.
 */
package apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.new_activity.main.NewMainMessageActivity;
import apps.new_activity.main.NewMainSearchActivity;
import apps.new_activity.main.NewMainTeacherListActivity;
import apps.new_activity.LiveListActivity;
import apps.new_fragments.NewBaseFragment;
import apps.new_fragments.NewCourseFragment;
import apps.new_fragments.NewFragmentMain;
import apps.new_fragments.NewFragmentMy;
import apps.new_fragments.NewFragmentQuestionBank;
import apps.new_fragments.NewHomeFragment;

import com.igexin.sdk.PushManager;
import com.projectapp.lichen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import models.ChangeTokenModel;

import org.greenrobot.eventbus.EventBus;

import service.DownloadService;
import support.Backend;
import util.Address;
import util.ConstUtils;
import util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static apps.new_activity.HomeListsTest.aFailedPageIsAskedAgain;
import static apps.new_activity.HomeListsTest.closeAll;
import static apps.new_activity.HomeListsTest.open;
import static apps.new_activity.HomeListsTest.row;
import static apps.new_activity.HomeListsTest.rows;
import static apps.new_activity.HomeListsTest.text;

/** The main shell and the home tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        // Every test here starts with a saved session for this account.
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        closeAll();
    }

    /** The tabs with the home page loaded. */
    private static ActivityTabs home() {
        // The exam-news row getting children is taken as the sign the home answer was rendered;
        // callers needing another section wait for it themselves.
        ActivityTabs a = Backend.tabs();
        LinearLayout exams = a.findViewById(R.id.lnExamination);
        Backend.waitFor(() -> exams.getChildCount() > 0);
        return a;
    }

    private static Fragment shown(ActivityTabs a) {
        // Idling first applies the fragment transaction a dock click queued; the first visible
        // NewBaseFragment is returned, or null if none is visible.
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f instanceof NewBaseFragment) return f;
        }
        return null;
    }

    /** The last shown dialog of exactly this class, or null. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        // Every shown dialog is scanned in order, so the last exact match wins; a subclass of type
        // does not count because classes are compared with ==.
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getClass() == type) found = type.cast(d);
        return found;
    }

    private static List<Map<String, Object>> topSubjects() {
        // Copied so removing children leaves the store list intact; top-level subjects have
        // parentId 0, so a subject with parentId 5 is dropped.
        List<Map<String, Object>> list = new java.util.ArrayList<>(Backend.server().store().list("courseSubjects"));
        list.removeIf(s -> ((Number) s.get("parentId")).intValue() != 0);
        return list;
    }

    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void opens(Activity a, Class<?> screen, View v) {
        // Idles first so earlier clicks settle; a click that starts nothing fails with a
        // NullPointerException on the missing intent.
        ShadowLooper.idleMainLooper();
        v.performClick();
        assertEquals(screen.getName(), started(a).getComponent().getClassName());
    }

    private static View child(Activity a, int id, int index) {
        // The view at position index inside the container with this id, or null past its end.
        return ((ViewGroup) a.findViewById(id)).getChildAt(index);
    }

    @Test
    public void dockSwitchesTabsAndBackTwiceLeaves() {
        ActivityTabs a = home();
        // Each dock button must show its own fragment, checked after the looper has applied the
        // switch.
        a.findViewById(R.id.dock_study_view).performClick();
        assertTrue(shown(a) instanceof NewCourseFragment);
        a.findViewById(R.id.dock_chat_view).performClick();
        assertTrue(shown(a) instanceof NewFragmentQuestionBank);
        a.findViewById(R.id.dock_user_view).performClick();
        assertTrue(shown(a) instanceof NewFragmentMy);
        a.findViewById(R.id.dock_home_view).performClick();
        assertTrue(shown(a) instanceof NewHomeFragment);
        // The article dock entry stays hidden on this build of the tabs.
        assertEquals(View.GONE, a.findViewById(R.id.dock_article_view).getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast; the second press with the same event
        // finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(a.getString(R.string.exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    /** A device where the app holds no permission yet (Robolectric grants its own package every permission). */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class NoPermissionYet extends ShadowApplicationPackageManager {
        /**
         * Denies every permission for every package, so the app behaves as on a first start and
         * shows its tip dialog.
         */
        @Implementation
        protected int checkPermission(String permName, String pkgName) {
            return PackageManager.PERMISSION_DENIED;
        }
    }

    @Test
    @Config(shadows = NoPermissionYet.class)
    public void permissionTipAsksThenStartsPush() {
        // An empty CID is the starting state; it gets filled once all permissions are granted.
        PreferenceUtils.setStringPref(ConstUtils.CID, "");
        ActivityTabs a = Backend.tabs();
        dialog(PermissionTipDialog.class).findViewById(R.id.tvKnow).performClick();
        // Tapping the tip's button requests the permissions with request code 2017, and the
        // results below are replayed with that code.
        assertEquals(2017, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // The first of the three requested permissions denied shows the storage toast and leaves
        // the CID empty; all granted (0 is PERMISSION_GRANTED) then fills it.
        a.onRequestPermissionsResult(2017, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("请到设置打开存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.getStringPref(ConstUtils.CID, ""));
        a.onRequestPermissionsResult(2017, asked, new int[]{0, 0, 0});
        assertFalse(PreferenceUtils.getStringPref(ConstUtils.CID, "").isEmpty());
    }

    @Test
    public void pushMessageRaisesTheNotificationAndTheDots() {
        ActivityTabs a = home();
        // The push call must return true; the message must turn both red dots visible, set the
        // message-count preference to HAVE_MESSAGE and post notification 1.
        assertTrue(PushManager.getInstance().sendMessage(a, "您有一条新消息!".getBytes()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.message_is_read).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewMessage).getVisibility());
        assertEquals(ConstUtils.HAVE_MESSAGE, PreferenceUtils.getIntPref(ConstUtils.MESSAG_NUM, 0));
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content text has the trailing exclamation mark replaced by a space, and the
        // notification's content intent opens the message screen.
        assertEquals("您有一条新消息 ", shadowOf(shadowOf(nm).getNotification(1)).getContentText());
        assertEquals(NewMainMessageActivity.class.getName(),
                shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
        // Reset so the message state does not carry into later tests.
        PreferenceUtils.setIntPref(ConstUtils.MESSAG_NUM, 0);
    }

    @Test
    public void updateDownloadsTheApkFromTheServer() {
        Map<String, Object> version = (Map<String, Object>) Backend.server().store().data().get("version");
        // Version 2 makes the tabs screen offer an update as soon as it starts; the finally block
        // restores 1 so other tests see no update.
        version.put("version", "2");
        version.put("content", "下载速度提升 50%");
        try {
            ActivityTabs a = Backend.tabs();
            Backend.waitFor(() -> dialog(AlertDialog.class) != null);
            dialog(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Accepting the dialog starts DownloadService with the APK address on this server.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(Backend.server().url() + "files/app.apk", download.getStringExtra("download_url"));
            // The service is built and started by hand with the captured intent, as Robolectric
            // only records started services.
            DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
            TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.loading_tip);
            // The download is real, from this server, so the test waits until the tip shows the
            // install prompt.
            Backend.waitFor(() -> "请点击安装最新版本！".equals(tip.getText().toString()));
            // from Android 8 a foreground notification needs a channel of the app
            NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
            String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
            assertNotNull(channel);
            assertNotNull(nm.getNotificationChannel(channel));
            ((View) tip.getParent()).performClick();
            // With installs not yet allowed, tapping the tip opens the unknown-app-sources
            // settings first.
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started(a).getAction());
            // 其他请求的结果不提示；设置页返回"取消"但已允许安装时照样安装
            int toasts = ShadowToast.shownToastCount();
            // Request code 5 is not the install request, so no toast may follow its result.
            a.onActivityResult(5, Activity.RESULT_OK, null);
            ShadowLooper.idleMainLooper();
            assertEquals(toasts, ShadowToast.shownToastCount());
            shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
            // Request code 1000 is the install-settings request; its cancelled result must still
            // start the APK install once installs are allowed.
            a.onActivityResult(1000, Activity.RESULT_CANCELED, null);
            assertEquals("application/vnd.android.package-archive", started(a).getType());
        } finally {
            // Restored even when an assertion fails, because the version map is shared store data.
            version.put("version", "1");
        }
    }

    @Test
    public void homeShowsItsSectionsAndOpensTheirPages() {
        ActivityTabs a = home();
        int courses = Backend.server().store().list("courses").size();
        // One category per top-level subject, three live rows and three exam rows are expected.
        assertEquals(topSubjects().size(), ((ViewGroup) a.findViewById(R.id.flCategory)).getChildCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.lnLive)).getChildCount());
        // Hot courses are capped at 4: with 6 courses the row holds 4, with 2 it holds 2.
        assertEquals(Math.min(4, courses), ((ViewGroup) a.findViewById(R.id.flHotCourse)).getChildCount());
        assertEquals(Backend.server().store().list("courseTeachers").size(), rows(a.findViewById(R.id.rvTeacher)));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.lnExamination)).getChildCount());
        // The banner's first child is its ViewPager; page 1 is instantiated straight from the
        // adapter and clicked, opening a web page with that banner's title and address.
        ViewPager banners = (ViewPager) ((ViewGroup) a.findViewById(R.id.mainBanner)).getChildAt(0);
        ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
        Intent web = started(a);
        assertEquals("教师资格考试冲刺", web.getStringExtra("bannerTitle"));
        assertEquals(Backend.server().url() + "activity/teacher", web.getStringExtra("url"));
        // The second category opens the course list with the second top subject's id and name.
        child(a, R.id.flCategory, 1).performClick();
        Intent category = started(a);
        assertEquals(((Number) topSubjects().get(1).get("subjectId")).intValue(), category.getIntExtra("subId", 0));
        assertEquals(topSubjects().get(1).get("subjectName"), category.getStringExtra("mainCourseName"));
        // The first exam row opens news article 2 on this server.
        child(a, R.id.lnExamination, 0).performClick();
        assertEquals(Backend.server().url() + "news/2", started(a).getStringExtra("url"));
        a.findViewById(R.id.ivApplyBanner).performClick();
        assertEquals(Backend.server().url() + "apply", started(a).getStringExtra("url"));
        // Each "more" link, the search bar and the message icon must open their own screens.
        opens(a, NewMainSearchActivity.class, a.findViewById(R.id.lnHomeSearch));
        opens(a, LiveListActivity.class, a.findViewById(R.id.lnLiveMore));
        opens(a, NewMainTeacherListActivity.class, a.findViewById(R.id.lnTeacherMore));
        opens(a, ExaminationActivity.class, a.findViewById(R.id.lnExaminationMore));
        opens(a, NewMainMessageActivity.class, a.findViewById(R.id.ivMessage));
    }

    @Test
    public void homeBooksAnOpenLiveAndStopsTheOthers() {
        ActivityTabs a = home();
        // The first live row is open for booking and starts with the book label.
        TextView open = child(a, R.id.lnLive, 0).findViewById(R.id.tvReservation);
        assertEquals("预约", open.getText().toString());
        open.performClick();
        Backend.waitFor(() -> "已预约".equals(open.getText().toString()));
        // The booking is stored with liveId 1 as a Long, and the label changes once the server
        // answers.
        assertEquals(1L, Backend.server().store().list("homeLiveBookings").get(0).get("liveId"));
        open.performClick();
        // A second tap books nothing new and only shows the already-booked toast.
        Backend.waitFor(() -> "已经预约过了哦".equals(ShadowToast.getTextOfLatestToast()));
        // 直播列表里又约了第二场：首页重建直播行，两场都显示已预约
        org.greenrobot.eventbus.EventBus.getDefault().post(new models.BespokedModel(true, 2));
        // BespokedModel(true, 2) reports live 2 as booked; the rebuilt rows for the first two must
        // both read booked.
        for (int i = 0; i < 2; i++) {
            assertEquals("已预约", text(child(a, R.id.lnLive, i), R.id.tvReservation));
        }
        // 第二场属于已加入的班级，可进直播间；第三场的课程未购买
        child(a, R.id.lnLive, 1).performClick();
        // The second live's row opens live room 2 on this server.
        assertEquals(Backend.server().url() + "live/room/2", started(a).getStringExtra("url"));
        // The third live's button shows NotBuyDialog and the store keeps its single booking.
        child(a, R.id.lnLive, 2).findViewById(R.id.tvReservation).performClick();
        assertEquals("您未购买，无法预约！", text(dialog(NotBuyDialog.class), R.id.tvContent));
        assertEquals(1, Backend.server().store().list("homeLiveBookings").size());
    }

    /** Until the next test, path answers as it does, less the entity's field key. */
    private static void without(String path, String key) {
        // Backend.real gives the server's normal handler for the path, so the replacement answer
        // differs only by the removed key.
        stubserver.Api real = Backend.real(path);
        Backend.answer(path, r -> {
            // The normal answer must be a map holding an entity map, or these casts fail.
            Map<String, Object> m = (Map<String, Object>) real.handle(r);
            ((Map<String, Object>) m.get("entity")).remove(key);
            return m;
        });
    }

    @Test
    public void homeWithoutALiveListShowsTheOtherSections() {
        // Without vedioList in the home answer the live frame is hidden while the teacher list
        // still fills.
        without("webapp/queryIndexDataNew", "vedioList");
        ActivityTabs a = home();
        assertEquals(View.GONE, a.findViewById(R.id.flLive).getVisibility());
        assertEquals(Backend.server().store().list("courseTeachers").size(), rows(a.findViewById(R.id.rvTeacher)));
    }

    /** Page of a banner view (com.zhouwei.mzbanner.MZBannerView). */
    private static View banner(View mz, int page) {
        // Instantiating the page through the adapter gives its view without scrolling the pager.
        ViewPager banners = (ViewPager) ((ViewGroup) mz).getChildAt(0);
        return (View) banners.getAdapter().instantiateItem(banners, page);
    }

    private static int pages(View mz) {
        android.support.v4.view.PagerAdapter pages = ((ViewPager) ((ViewGroup) mz).getChildAt(0)).getAdapter();
        // 0 while the pager has no adapter yet, so waits can start before the first answer.
        return pages == null ? 0 : pages.getCount();
    }

    @Test
    public void aTokenChangeReloadsTheHomeInPlaceOfItsRows() {
        ActivityTabs a = home();
        // One banner and live 1 are removed from the store before the token change, so the reload
        // has visibly fewer items.
        Backend.server().store().list("homeBanners").remove(0);
        Backend.server().store().list("homeLives").removeIf(l -> ((Number) l.get("id")).intValue() == 1);
        // ChangeTokenModel(true) makes the home ask the server again.
        EventBus.getDefault().post(new ChangeTokenModel(true));
        View mz = a.findViewById(R.id.mainBanner);
        Backend.waitFor(() -> pages(mz) == 1);
        // The remaining banner is the one that was page 1 earlier, so it opens with the same
        // title.
        banner(mz, 0).performClick();
        assertEquals("教师资格考试冲刺", started(a).getStringExtra("bannerTitle"));
        ViewGroup lives = a.findViewById(R.id.lnLive);
        // Waits for the live count to leave 3 and then requires 2: the rows are replaced, not
        // added to the old ones.
        Backend.waitFor(() -> lives.getChildCount() != 3);
        assertEquals(2, lives.getChildCount());
        // Categories and exam rows keep their counts, so they are not doubled by the reload.
        assertEquals(topSubjects().size(), ((ViewGroup) a.findViewById(R.id.flCategory)).getChildCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.lnExamination)).getChildCount());
    }

    @Test
    public void aHomeAnswerArrivingAfterTheHomeIsGoneShowsNothing() {
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        // 服务器线程不碰 Backend：下一个测试的 setUp 会在持锁时等它
        List<Map<String, Object>> banners = Backend.server().store().list("homeBanners");
        // The banner answer is held 3 seconds on the server thread, and the home fragment is
        // removed meanwhile; the late answer must raise no toast.
        Backend.answer("webapp/queryindexbanner", r -> {
            Thread.sleep(3000);
            answered.set(true);
            return ok(map("indexCenterBanner", banners));
        });
        ActivityTabs a = Backend.tabs();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // commitNow removes the fragment at once, before the held answer arrives.
            if (f instanceof NewHomeFragment) a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        int toasts = ShadowToast.shownToastCount();
        Backend.waitFor(answered::get);
        // After the answer, 1.5 seconds are allowed for any late callback to run before the toast
        // count is compared.
        Backend.settle(1500);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The view of this id right in the legacy home's layout (its rows hold views of the same ids). */
    private static ViewGroup legacy(NewFragmentMain main, int id) {
        // The fragment root's first child holds the sections; id must be among its direct
        // children, since nested rows reuse the same ids.
        ViewGroup top = (ViewGroup) ((ViewGroup) main.getView()).getChildAt(0);
        for (int i = 0; ; i++) if (top.getChildAt(i).getId() == id) return (ViewGroup) top.getChildAt(i);
    }

    @Test
    public void legacyHomeLoadsWithoutBannersAndReloadsInPlace() {
        AtomicInteger served = new AtomicInteger();
        // One entry in each of the image, course and project lists, and each call of the path is
        // counted.
        Backend.answer("webapp/queryIndexData", r -> {
            served.incrementAndGet();
            return ok(map("imageList", List.of(map("name", "高中", "imagesUrl", "a.jpg", "courseId", 1)),
                    "kcgl", "课程", "kcList", List.of(map("name", "数学", "imagesUrl", "b.jpg", "courseId", 11)),
                    "ztjz", "专题", "ztList", List.of(map("name", "化学", "imagesUrl", "c.jpg", "courseId", 12))));
        });
        Map<String, Object> data = Backend.server().store().data();
        // The banner list is emptied; put returns the seeded list, kept for the reloads below.
        List<Object> banners = (List<Object>) data.put("homeBanners", new java.util.ArrayList<>());
        ActivityTabs a = Backend.tabs();
        NewFragmentMain main = new NewFragmentMain();
        // The legacy home is switched in by hand, in place of the default home tab.
        a.switchFragment(main, false, null);
        ShadowLooper.idleMainLooper();
        ViewGroup titles = legacy(main, R.id.layoutAT), mz = legacy(main, R.id.mainBanner);
        // One title row once the first answer is rendered.
        Backend.waitFor(() -> titles.getChildCount() == 1);
        // 两次换 token：第二次只剩一张横幅
        data.put("homeBanners", banners);
        EventBus.getDefault().post(new ChangeTokenModel(true));
        // The first token change brings the full banner list back: 2 pages.
        Backend.waitFor(() -> pages(mz) == 2);
        data.put("homeBanners", banners.subList(1, 2));
        EventBus.getDefault().post(new ChangeTokenModel(true));
        // The second change leaves only the banner at index 1: 1 page.
        Backend.waitFor(() -> pages(mz) == 1);
        banner(mz, 0).performClick();
        assertEquals("教师资格考试冲刺", started(a).getStringExtra("bannerTitle"));
        // Waits for the fifth call of the index path and then settles, so every answer has been
        // rendered before the counts: each section must still hold one row, replaced on each
        // reload.
        Backend.waitFor(() -> served.get() == 5);
        Backend.settle(1000);
        assertEquals(1, titles.getChildCount());
        assertEquals(1, legacy(main, R.id.layout_main_course).getChildCount());
        assertEquals(1, legacy(main, R.id.layout_main_project).getChildCount());
    }

    @Test
    public void noBannersShowThePlaceholderAndThePopUpOpensItsPage() {
        Map<String, Object> data = Backend.server().store().data();
        // No banners, and a pop-up banner with an image and a link, for this test only.
        Object banners = data.put("homeBanners", new java.util.ArrayList<>());
        Map<String, Object> pop = (Map<String, Object>) data.get("homePopBanner");
        pop.put("imagesUrl", "images/pop.jpg");
        pop.put("hrefUrl", "https://www.sample-school.example/pop");
        try {
            ActivityTabs a = home();
            // With no banners the placeholder shows and the banner view is gone.
            assertEquals(View.VISIBLE, a.findViewById(R.id.ivNoBanner).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.mainBanner).getVisibility());
            BannerDialog popUp = dialog(BannerDialog.class);
            // Tapping the pop-up opens its link and closes it.
            popUp.findViewById(R.id.ivBanner).performClick();
            assertEquals("https://www.sample-school.example/pop", started(a).getStringExtra("url"));
            assertFalse(popUp.isShowing());
        } finally {
            data.put("homeBanners", banners);
            pop.put("imagesUrl", "");
        }
    }

    @Test
    public void aFailedHomeRequestShowsTheErrorViewAndRetries() {
        String url = Address.BANNER_IMAGER_URL;
        // Points the banner address at a path the server does not serve, so the home request fails
        // and the no-network view appears.
        Address.BANNER_IMAGER_URL = Backend.server().url() + "no/such/page";
        ActivityTabs a = Backend.tabs();
        NewHomeFragment home = (NewHomeFragment) shown(a);
        Backend.waitFor(() -> home.statusViewLayout.getNotNetView() != null);
        // The address is put back before the retry, so the tap on the error view loads the page
        // and hides that view.
        Address.BANNER_IMAGER_URL = url;
        home.statusViewLayout.getNotNetView().performClick();
        LinearLayout exams = a.findViewById(R.id.lnExamination);
        Backend.waitFor(() -> exams.getChildCount() > 0);
        assertEquals(View.GONE, home.statusViewLayout.getNotNetView().getVisibility());
    }

    @Test
    public void examNewsListsTheArticlesAndShowsEmptyWhenThereAreNone() {
        ExaminationActivity a = open(ExaminationActivity.class, null);
        RecyclerView news = a.findViewById(R.id.rlvTeacherList);
        int all = Backend.server().store().list("homeArticles").size();
        // One row per stored article once the list has loaded.
        Backend.waitFor(() -> rows(news) == all);
        assertEquals("考试动态", text(a, R.id.tvTitle));
        row(news, 0).findViewById(R.id.rootExamination).performClick();
        assertEquals(Backend.server().url() + "news/2", started(a).getStringExtra("url"));
        // With no articles a second screen must show the no-data text; finally restores the list.
        Object articles = Backend.server().store().data().put("homeArticles", new java.util.ArrayList<>());
        try {
            ExaminationActivity empty = open(ExaminationActivity.class, null);
            Backend.waitFor(() -> shows(empty.mStatusViewLayout, "暂无数据"));
        } finally {
            Backend.server().store().data().put("homeArticles", articles);
        }
    }

    /** True when a visible TextView under v reads text. */
    private static boolean shows(View v, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so a matching TextView
        // inside a GONE layout returns false.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void aFailedExamNewsOrTrialCoursePageIsAskedAgain() {
        // Runs the shared check on a 1500dp-tall screen for each screen with the server path of
        // its list.
        aFailedPageIsAskedAgain(ExaminationActivity.class, "webapp/queryCmsArticleList");
        aFailedPageIsAskedAgain(CourseFreeActivity.class, "webapp/queryWebWebsiteCourseList");
    }

    @Test
    public void trialCoursesFilterByCategory() {
        CourseFreeActivity a = open(CourseFreeActivity.class, null);
        RecyclerView courses = a.findViewById(R.id.rlvTeacherList);
        RecyclerView categories = a.findViewById(R.id.rvCategory);
        List<Map<String, Object>> trial = new java.util.ArrayList<>(Backend.server().store().list("courses"));
        // Trial courses are those with a listenUrl; the list shows one row per trial course and
        // one category per top subject.
        trial.removeIf(c -> c.get("listenUrl") == null);
        Backend.waitFor(() -> rows(courses) == trial.size());
        assertEquals(topSubjects().size(), rows(categories));
        row(courses, 0).findViewById(R.id.rootExamination).performClick();
        // The first row opens its listenUrl joined to this server's address.
        assertEquals(Backend.server().url() + trial.get(0).get("listenUrl"), started(a).getStringExtra("url"));
        // 第二个一级分类下的试听课（课程挂在它的子科目下）
        Object sub = topSubjects().get(1).get("subjectId");
        // Counts trial courses whose subject's parentId equals the second top subject's id; equals
        // is used on the raw values, so their stored types must match.
        long expected = trial.stream().filter(c -> sub.equals(
                Backend.server().store().find("courseSubjects", "subjectId", c.get("subjectId")).get("parentId"))).count();
        row(categories, 1).findViewById(R.id.tvCategory).performClick();
        Backend.waitFor(() -> rows(courses) == expected);
    }

    @Test
    public void webPageLoadsTheGivenAddress() {
        Intent intent = new Intent().putExtra("url", "https://www.sample-school.example/news/1").putExtra("bannerTitle", "资讯");
        ActivityWeb a = open(ActivityWeb.class, intent);
        android.webkit.WebView web = a.findViewById(R.id.web_view);
        // The WebView loads the url extra as given.
        assertEquals("https://www.sample-school.example/news/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void newsWithoutArticlesCannotStepOn() {
        Intent intent = new Intent().putExtra("url", "https://www.sample-school.example/news/1").putExtra("bannerTitle", "资讯")
                .putExtra("urlList", new android.os.Parcelable[0]);
        NewsWebActivity a = open(NewsWebActivity.class, intent);
        // An empty article list disables both the next and the previous buttons.
        assertFalse(a.findViewById(R.id.next).isEnabled());
        assertFalse(a.findViewById(R.id.previous).isEnabled());
    }

    @Test
    public void campusesByCityAndATapOnThePhoneDials() {
        ActivitySchoolArea a = open(ActivitySchoolArea.class, null);
        android.widget.Spinner city = a.findViewById(R.id.spCity);
        RecyclerView list = a.findViewById(R.id.rlvSchoolArea);
        Backend.waitFor(() -> city.getAdapter() != null && rows(list) > 0);
        // The city spinner has three entries, the first selected, and its city has two campuses.
        assertEquals(3, city.getAdapter().getCount());
        assertEquals("北京市", city.getSelectedItem());
        assertEquals(2, rows(list));
        // Choosing the second city reloads the list with its single campus.
        city.setSelection(1);
        Backend.waitFor(() -> rows(list) == 1);
        TextView tel = row(list, 0).findViewById(R.id.phone_number_view);
        assertEquals("0571-80000003", tel.getText().toString());
        // Tapping the phone number starts a dial intent for that number, not a direct call.
        tel.performClick();
        Intent dial = started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-80000003", dial.getDataString());
    }
}
