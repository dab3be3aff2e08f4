/*
 * Drives the account screens through Robolectric against the server that Backend provides, typing
 * into fields, clicking buttons and then checking toasts, started activities, saved preferences
 * and the server's store. Each test builds its activity with setup(), so it runs through create,
 * start and resume before any input. Server answers arrive asynchronously, so Backend.waitFor and
 * Backend.waitToast block until a condition or a toast appears before anything is asserted. The
 * helper started pops the next started intent from the activity's shadow, so each call consumes
 * one start. setUp clears the static code countdown in MyApplication so one test's countdown does
 * not disable another test's code button.
 */
package apps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import application.MyApplication;

import com.projectapp.lichen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import java.util.Map;

import support.Backend;
import util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, recover and change the password, log out, feedback: against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Obtained before any activity is built; the tests call it again later to read issued
        // codes and the store.
        Backend.server();
        // 上一个测试留下的获取验证码倒计时
        MyApplication.countdonwMap.clear();
    }

    /**
     * The cast requires id to name an EditText in a's layout, otherwise a ClassCastException fails
     * the test.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the class name of the next activity a started, or null when none is pending.
     */
    private static String started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }


    /**
     * Builds a fresh login screen, fills both fields and submits, without awaiting the answer;
     * callers wait on isFinishing or on a toast.
     */
    private ActivityUserLogin loginWith(String phone, String password) {
        ActivityUserLogin login = Robolectric.buildActivity(ActivityUserLogin.class).setup().get();
        type(login, R.id.edit_phone_view, phone);
        type(login, R.id.edit_password_view, password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void loginStoresTheSessionAndOpensTheTabs() {
        ActivityUserLogin login = loginWith("13800000002", "123456");
        // Login finishes the screen only after the server answers, so this wait must come before
        // the started intent and the preferences are read.
        Backend.waitFor(login::isFinishing);
        assertEquals(ActivityTabs.class.getName(), started(login));
        // The account with this phone has id 2 and type 2 in the store, and the saved token must
        // also be mirrored in MyApplication.USER_TOKEN.
        assertEquals(2, PreferenceUtils.getIntPref("user_id", 0));
        assertEquals(2, PreferenceUtils.getIntPref("user_type", 0));
        assertEquals("王老师", PreferenceUtils.getStringPref("user_name", ""));
        assertEquals(PreferenceUtils.getStringPref("user_token", ""), MyApplication.USER_TOKEN);
        assertTrue(util.Utils.isLogin());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        // Each bad input gets a new screen and waits for its own toast before the next case
        // starts.
        ActivityUserLogin login = loginWith("", "123456");
        Backend.waitToast("手机号码不能为空");
        login = loginWith("13800000001", "");
        Backend.waitToast("密码不能为空");
        login = loginWith("13800000001", "654321");
        Backend.waitToast("密码错误");
        // Only the last screen is checked: a refused login leaves it open and saves no session.
        assertFalse(login.isFinishing());
        assertFalse(util.Utils.isLogin());
    }

    /** Fills the register or find-password form, asking the server for a code first (it logs the text message). */
    private void fillWithCode(Activity a, String phone, String code) {
        type(a, R.id.edit_phone_view, phone);
        // Requesting a code starts the resend countdown, which disables the button until it runs
        // out.
        a.findViewById(R.id.get_identifying_code_btn).performClick();
        Backend.waitToast("验证码获取成功");
        assertFalse(a.findViewById(R.id.get_identifying_code_btn).isEnabled());
        // With a null code the code the server last issued for this phone is typed, so the success
        // path needs no fixed value.
        type(a, R.id.edit_identifying_code_view, code == null ? Backend.server().lastCode(phone) : code);
    }

    /**
     * The checkbox is ticked on every call, so only the inputs under test vary; the caller waits
     * for the outcome.
     */
    private ActivityUserRegister register(String phone, String code, String password, String confirm) {
        ActivityUserRegister a = Robolectric.buildActivity(ActivityUserRegister.class).setup().get();
        fillWithCode(a, phone, code);
        type(a, R.id.edit_password_view, password);
        type(a, R.id.edit_confirm_password_view, confirm);
        ((android.widget.CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.submit_btn).performClick();
        return a;
    }

    @Test
    public void registerWithTheRightCodeThenLogIn() {
        // Success opens the login screen, and a login with the new password shows the account was
        // stored.
        ActivityUserRegister a = register("13600000011", null, "abc123", "abc123");
        Backend.waitToast("注册成功");
        assertEquals(ActivityUserLogin.class.getName(), started(a));
        Backend.waitFor(loginWith("13600000011", "abc123")::isFinishing);
    }

    @Test
    public void registerRefusesAWrongCodeAndMismatchedPasswords() {
        // A wrong code must leave no user row for this phone in the store.
        register("13600000012", "000000", "abc123", "abc123");
        Backend.waitToast("验证码错误");
        assertNull(Backend.server().store().find("users", "mobile", "13600000012"));
        // Here the code is right but the two passwords differ in their last character.
        register("13600000013", null, "abc123", "abc124");
        Backend.waitToast("两次输入的密码不一致,请重新输入");
    }

    @Test
    public void recoverThePassword() {
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        fillWithCode(a, "13800000001", null);
        type(a, R.id.edit_password_view, "newpass");
        type(a, R.id.edit_confirm_password_view, "newpass");
        a.findViewById(R.id.submit_btn).performClick();
        // After the success toast the screen must have finished and the stored password for this
        // phone be the new one.
        Backend.waitToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("newpass", Backend.server().store().find("users", "mobile", "13800000001").get("password"));
    }

    @Test
    public void changeThePasswordChecksTheOldOne() {
        // Backend.login saves the session before the screen is built, so the request carries it.
        Backend.login("13800000002", "123456");
        ActivityModifyPsw a = Robolectric.buildActivity(ActivityModifyPsw.class).setup().get();
        // On this screen etPhone takes the old password, despite its id.
        type(a, R.id.etPhone, "wrong");
        type(a, R.id.etNewPsw, "secret");
        type(a, R.id.etPswAgain, "secret");
        a.findViewById(R.id.tvSure).performClick();
        Backend.waitToast("原密码错误");
        // Only the old-password field is corrected; the new passwords typed before are sent again.
        type(a, R.id.etPhone, "123456");
        a.findViewById(R.id.tvSure).performClick();
        Backend.waitToast("修改成功");
        assertEquals("secret", Backend.server().store().find("users", "mobile", "13800000002").get("password"));
    }

    @Test
    public void logoutClearsTheSession() {
        Backend.login("13800000002", "123456");
        ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        TextView status = a.findViewById(R.id.login_status_view);
        // With a session the status row reads the exit-login string; tapping it shows a list
        // dialog whose first item logs out.
        assertEquals(a.getString(R.string.exit_login), status.getText().toString());
        status.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Logging out must clear the login state, the user type preference and
        // MyApplication.USER_ID, then open the login screen.
        assertFalse(util.Utils.isLogin());
        assertEquals(0, PreferenceUtils.getIntPref("user_type", 0));
        assertEquals(0, MyApplication.USER_ID);
        assertEquals(ActivityUserLogin.class.getName(), started(a));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndStoredWhenSent() {
        Backend.login("13800000001", "123456");
        ActivityFeedback a = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        // An empty send is refused with a toast while the screen stays open.
        a.findViewById(R.id.tvSure).performClick();
        Backend.waitToast("反馈内容不能为空");
        type(a, R.id.etFeedback, "希望增加夜间模式");
        a.findViewById(R.id.tvSure).performClick();
        Backend.waitFor(a::isFinishing);
        // After a real send the screen finishes and the text is the first row of the store's
        // feedback list.
        assertEquals("希望增加夜间模式", Backend.server().store().list("feedback").get(0).get("content"));
    }

    @Test
    public void anExpiredTokenLeadsToLogin() {
        // A stored user id with a token the server does not accept makes the About screen's
        // request fail; the app then shows the expiry toast, opens login and clears the saved
        // token.
        PreferenceUtils.setIntPref("user_id", 1);
        PreferenceUtils.setStringPref("user_token", "expired");
        ActivityAbout a = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        Backend.waitToast("用户信息过期，请重新登录！");
        assertEquals(ActivityUserLogin.class.getName(), started(a));
        assertEquals("", PreferenceUtils.getStringPref("user_token", ""));
    }

    /**
     * Last dialog shown so far, even if it has since closed; throws when no dialog has been shown
     * yet.
     */
    private static Dialog last() {
        return ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
    }

    @Test
    public void updateFromSettingsInstallsTheDownloadAndItsLinkDialogCloses() throws Exception {
        Backend.login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Setting the store's version to 2 makes the check find an update, while the seeded value
        // reports the app as current (see settingsRows).
        Map<String, Object> version = (Map<String, Object>) Backend.server().store().data().get("version");
        version.put("version", "2");
        version.put("content", "下载速度提升 50%");
        ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        a.findViewById(R.id.check_update_view).performClick();
        // The check first shows a progress dialog; the update dialog is the first non-progress
        // dialog to follow it.
        Backend.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 不在 WIFI 下还要再确认一次
        if (last() != update) ((AlertDialog) last()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The newest dialog now is the download dialog whose loading_tip row is clicked below.
        Dialog loading = last();
        // Posts a LoadingEventModel carrying a temporary .apk file, true and 100 on the default
        // EventBus, which puts the dialog in its install state without a real download.
        org.greenrobot.eventbus.EventBus.getDefault().post(new models.LoadingEventModel(File.createTempFile("lichen", ".apk"), true, 100));
        ((View) loading.findViewById(R.id.loading_tip).getParent()).performClick();
        // Clicking the tip's parent must start an intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
        // Android 8 起只给下载链接：返回键能关掉这个框
        loading.onBackPressed();
        assertFalse(loading.isShowing());
    }

    @Test
    public void settingsRows() {
        Backend.login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        Switch wifi = a.findViewById(R.id.wifi_switch_view);
        wifi.performClick();
        // The default passed is the opposite of the switch, so a missing preference fails the
        // assertion just like a wrong one.
        assertEquals(wifi.isChecked(), PreferenceUtils.getBooleanPref("only_wifi_watch_download", !wifi.isChecked()));
        a.findViewById(R.id.clear_cache).performClick();
        Backend.waitToast("清除成功");
        a.findViewById(R.id.check_update_view).performClick();
        // With the seeded version the check only toasts that the app is current.
        Backend.waitToast("已经是最新版本");
        ((Map<String, Object>) Backend.server().store().data().get("version")).put("version", "2");
        a.findViewById(R.id.check_update_view).performClick();
        // After the bump the same row must show an alert dialog.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        a.findViewById(R.id.rlPrivacyPolicy).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        // The privacy row starts the web page with pageValue 2; building WebActivity with that
        // intent must show the privacy title.
        assertEquals(2, web.getIntExtra("pageValue", 0));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tvPageTitle)).getText().toString());
    }
}
