/*
 * Robolectric tests of the launch path that starts at ActivityLoading. On a fresh install the
 * screen shows ProtocolTipDialog, and its tvKnow button sets the isAllowProtocol preference,
 * starts NewWelcomeActivity once the main looper has run a while, and finishes the screen. Its
 * tvRefuse button brings up ProtocolStayTipDialog, where refusing again finishes without starting
 * anything and agreeing leads on as before. With both launch preferences already set and no login,
 * the launch goes to ActivityUserLogin. Further tests cover the welcome video, the consent links
 * and screens that nothing starts.
 */
package apps;

import android.app.Dialog;
import android.content.Intent;

import apps.new_activity.NewWelcomeActivity;

import com.projectapp.lichen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import support.Backend;
import util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch: consent dialog, first-launch welcome, later launch to login. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    private ActivityLoading launch() {
        // setup() takes the activity through create, start and resume, so the consent dialog is
        // already showing when a test reads ShadowDialog.getLatestDialog().
        return Robolectric.buildActivity(ActivityLoading.class).setup().get();
    }

    private String next(ActivityLoading activity, long waitMillis) {
        // The main looper's clock moves ahead by waitMillis and runs every task due by then, so a
        // delayed start posted by the screen can fire: 1000 ms is enough after consent, 3000 ms
        // for the later-launch path.
        ShadowLooper.idleMainLooper(waitMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        // getNextStartedActivity gives null when nothing was started, and next then returns null,
        // which is what the refusal test expects.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void acceptOnFirstLaunchOpensWelcome() {
        ActivityLoading activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a fresh install the first dialog must be the consent dialog, not the stay dialog.
        assertTrue(dialog instanceof ProtocolTipDialog);
        dialog.findViewById(R.id.tvKnow).performClick();
        assertTrue(PreferenceUtils.getBooleanPref("isAllowProtocol", false));
        assertEquals(NewWelcomeActivity.class.getName(), next(activity, 1000));
        // Consent both opens the welcome screen and finishes the loading screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseThenDenyFinishes() {
        ActivityLoading activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse).performClick();
        // Refusing replaces the latest dialog, so the stay dialog is read only after the click.
        Dialog stay = ShadowDialog.getLatestDialog();
        assertTrue(stay instanceof ProtocolStayTipDialog);
        // The stay dialog reuses the tvRefuse id for its own refuse button.
        stay.findViewById(R.id.tvRefuse).performClick();
        assertTrue(activity.isFinishing());
        // A 3000 ms wait, as long as the logged-in-or-not path needs, still starts nothing after a
        // second refusal.
        assertEquals(null, next(activity, 3000));
    }

    @Test
    public void refuseThenAcceptLeadsOn() {
        ActivityLoading activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse).performClick();
        // Here tvKnow belongs to the stay dialog, so consent given on the second dialog leads on
        // the same way.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvKnow).performClick();
        assertEquals(NewWelcomeActivity.class.getName(), next(activity, 1000));
    }

    @Test
    public void laterLaunchLoggedOutOpensLogin() {
        // With both flags set no dialog is shown, and since setUp logs nobody in the launch takes
        // the logged-out branch.
        PreferenceUtils.setBooleanPref("isAllowProtocol", true);
        PreferenceUtils.setBooleanPref("first_launch_tag", true);
        ActivityLoading activity = launch();
        assertEquals(ActivityUserLogin.class.getName(), next(activity, 3000));
    }

    @Test
    public void welcomeShowsLoginAndRegisterAfterTheVideo() {
        NewWelcomeActivity welcome = Robolectric.buildActivity(NewWelcomeActivity.class).setup().get();
        // The login button stays hidden until the video has played far enough.
        assertEquals(android.view.View.GONE, welcome.findViewById(R.id.btn_login).getVisibility());
        // 视频由宿主播放：这里把播放进度拨到17秒
        ((android.widget.VideoView) welcome.findViewById(R.id.videoview)).seekTo(17000);
        // Three seconds of looper time let the screen's delayed tasks run after the seek before
        // the buttons are checked.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, welcome.findViewById(R.id.btn_regist).getVisibility());
        welcome.findViewById(R.id.btn_login).performClick();
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentLinksOpenTheAgreementPages() {
        ActivityLoading activity = launch();
        android.widget.TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // The first span is expected to open agreement page 1 and the second page 2.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing pageValue extra fail the check.
        assertEquals(1, intent.getIntExtra("pageValue", 0));
        links[1].onClick(content);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("pageValue", 0));
    }

    private static String word(android.app.Activity screen, int id) {
        // The view under the id must be a Button, otherwise the cast throws.
        return ((android.widget.Button) screen.findViewById(id)).getText().toString();
    }

    /** Screens the manifest lists but nothing starts: each opens when started, and its buttons carry words. */
    @Test
    public void unstartedScreensOpenWithWordedButtons() throws Exception {
        NewWelcomeActivity1 welcome = Robolectric.buildActivity(NewWelcomeActivity1.class).setup().get();
        ((android.support.v4.view.ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Moving the pager to its third page is what makes the register button visible.
        assertEquals(android.view.View.VISIBLE, welcome.findViewById(R.id.btn_regist).getVisibility());
        // Both labels are joined so one comparison checks the two buttons.
        assertEquals("登录注册", word(welcome, R.id.btn_login) + word(welcome, R.id.btn_regist));
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class).setup().get();
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("立即体验", word(guide, R.id.btn_view));
        ActivityExamRecord record = Robolectric.buildActivity(ActivityExamRecord.class).setup().get();
        // Running queued tasks lets the list fill its rows before they are counted.
        ShadowLooper.idleMainLooper();
        assertTrue(((android.view.ViewGroup) record.findViewById(R.id.list_view)).getChildCount() > 0);
        // A row is inflated with no parent only to read its invitation button label.
        android.view.View contact = android.view.LayoutInflater.from(record).inflate(R.layout.new_layout_a_photo_item, null);
        assertEquals("邀请", ((android.widget.Button) contact.findViewById(R.id.btInvitation)).getText().toString());
        // A real 4x4 PNG in the cache directory gives the preview screen an existing file to show.
        java.io.File photo = new java.io.File(record.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The File goes in the extra_photo extra of the starting intent.
        apps.new_activity.my.PhotoPreviewActivity preview = Robolectric.buildActivity(apps.new_activity.my.PhotoPreviewActivity.class,
                new Intent(record, apps.new_activity.my.PhotoPreviewActivity.class).putExtra("extra_photo", photo)).setup().get();
        assertEquals("取消确定", word(preview, R.id.btnCancel) + word(preview, R.id.btnSure));
        preview.findViewById(R.id.btnSure).performClick();
        // Pressing the confirm button leaves result code 1 on the preview screen.
        assertEquals(1, shadowOf(preview).getResultCode());
    }
}
