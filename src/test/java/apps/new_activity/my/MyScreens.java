package apps.new_activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import stubserver.Store;
import support.Backend;
import util.FolderManager;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

/** Helpers of the my-centre tests: fresh users, screens, rows and picked photos. */
final class MyScreens {
    static Store store() {
        return Backend.server().store();
    }

    /** Adds a user (type 1 student, 2 teacher; invited by that mobile) to the server and logs in as them; returns the mobile. */
    static String newUser(int type, String inviter) {
        int n = store().list("users").size() + 1;
        String mobile = "1390000" + String.format("%04d", n);
        Map<String, Object> u = map("mobile", mobile, "password", "123456", "userName", "用户" + n, "userType", type);
        u.put("invitationCode", inviter);
        store().add("users", u);
        Backend.login(mobile, "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // 登录打开的主页不算
        }
        return mobile;
    }

    /** The logged-in user as the server keeps it. */
    static Map<String, Object> me() {
        return store().user(MyApplication.USER_ID);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String next(Activity a) {
        return started(a).getComponent().getClassName();
    }

    /** The rows of a list, laid out so they exist. */
    static List<View> rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 320, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** How many items a list's adapter holds. */
    static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** A load-more pull on a refresh layout whose request fails (path answers a server error), then one that goes through. */
    static void loadMoreAfterAFailure(ViewGroup refresh, String path) {
        stubserver.Api real = Backend.real(path);
        Backend.fail(path);
        pull(refresh);
        Backend.waitFor(() -> !apps.new_activity.HomeListsTest.spinning(refresh));
        Backend.answer(path, real);
        pull(refresh);
    }

    /** Scrolls the list to its end and pulls it up. */
    private static void pull(ViewGroup refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) refresh.getChildAt(i).scrollBy(0, 100000);
        apps.new_activity.HomeListsTest.pull(refresh, -300);
    }

    /** All texts under a view. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Taps an item of the latest list dialog (camera 0 / album 1), or the positive button of a confirm dialog (-1). */
    static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (item < 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else shadowOf(dialog).clickOnItem(item);
    }

    static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the album picker the activity started (request code 0x11) with these pictures. */
    static void pick(Activity a, File... files) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        if (request.requestCode != 0x11) throw new AssertionError("album request code " + request.requestCode);
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            data.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) data.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Opens a screen; camera (run on it) starts the camera, Android recreates the screen while the camera app is open, the photo is taken and the new screen gets RESULT_OK; returns that screen. */
    static <T extends Activity> T shootWhileRecreated(Class<T> type, Intent intent, Consumer<T> camera) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        camera.accept(screen.get());
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(photo("camera.png").toPath(), new File(FolderManager.getPhotoFolder(), output.getLastPathSegment()).toPath());
        screen.recreate();
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
        return screen.get();
    }

    /** The logged-in user's certification images on the server (type 1 ID card, 2 certificate, 3 gallery). */
    static int certificates(int type) {
        int n = 0;
        synchronized (store()) {
            for (Map<String, Object> c : store().list("certifications")) {
                if (c.get("userId").equals(me().get("id")) && ((Number) c.get("type")).intValue() == type) n++;
            }
        }
        return n;
    }
}
