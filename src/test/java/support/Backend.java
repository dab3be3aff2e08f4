package support;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server once and points util.Address at it; waits for its answers on the main looper. */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /** Call before anything reads util.Address. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("lichen.server", server.url());
        }
        return server;
    }

    /** Logs in through the app's own login screen, as a user would; the sample users are in stubs/server/data.json. */
    public static void login(String phone, String password) {
        server();
        apps.ActivityUserLogin login = org.robolectric.Robolectric.buildActivity(apps.ActivityUserLogin.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.projectapp.lichen.R.id.edit_phone_view)).setText(phone);
        ((android.widget.EditText) login.findViewById(com.projectapp.lichen.R.id.edit_password_view)).setText(password);
        login.findViewById(com.projectapp.lichen.R.id.login_btn).performClick();
        waitFor(login::isFinishing);
    }

    /** Runs the main looper until the condition holds; answers arrive from xUtils' threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.shadowMainLooper().idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.shadowMainLooper().idle();
    }
}
