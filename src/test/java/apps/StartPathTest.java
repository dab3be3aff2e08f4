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
        return Robolectric.buildActivity(ActivityLoading.class).setup().get();
    }

    private String next(ActivityLoading activity, long waitMillis) {
        ShadowLooper.idleMainLooper(waitMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void acceptOnFirstLaunchOpensWelcome() {
        ActivityLoading activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolTipDialog);
        dialog.findViewById(R.id.tvKnow).performClick();
        assertTrue(PreferenceUtils.getBooleanPref("isAllowProtocol", false));
        assertEquals(NewWelcomeActivity.class.getName(), next(activity, 1000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseThenDenyFinishes() {
        ActivityLoading activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse).performClick();
        Dialog stay = ShadowDialog.getLatestDialog();
        assertTrue(stay instanceof ProtocolStayTipDialog);
        stay.findViewById(R.id.tvRefuse).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, next(activity, 3000));
    }

    @Test
    public void refuseThenAcceptLeadsOn() {
        ActivityLoading activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvKnow).performClick();
        assertEquals(NewWelcomeActivity.class.getName(), next(activity, 1000));
    }

    @Test
    public void laterLaunchLoggedOutOpensLogin() {
        PreferenceUtils.setBooleanPref("isAllowProtocol", true);
        PreferenceUtils.setBooleanPref("first_launch_tag", true);
        ActivityLoading activity = launch();
        assertEquals(ActivityUserLogin.class.getName(), next(activity, 3000));
    }

    @Test
    public void welcomeShowsLoginAndRegisterAfterTheVideo() {
        NewWelcomeActivity welcome = Robolectric.buildActivity(NewWelcomeActivity.class).setup().get();
        assertEquals(android.view.View.GONE, welcome.findViewById(R.id.btn_login).getVisibility());
        // 视频由宿主播放：这里把播放进度拨到17秒
        ((android.widget.VideoView) welcome.findViewById(R.id.videoview)).seekTo(17000);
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
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pageValue", 0));
        links[1].onClick(content);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("pageValue", 0));
    }
}
