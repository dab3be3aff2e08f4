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

    private static Object test;
    private static final java.util.Map<String, stubserver.Api> replaced = new java.util.HashMap<>();

    /** Call before anything reads util.Address. Each test (a new Application) starts from the seeded data. */
    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = StubServer.start(0);
                System.setProperty("lichen.server", server.url());
            }
            if (test != org.robolectric.RuntimeEnvironment.getApplication()) {
                test = org.robolectric.RuntimeEnvironment.getApplication();
                server.store().reset();
                replaced.forEach(server::on);
                replaced.clear();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Until the next test, path answers as api does: throw for a server error (HTTP 500), return null for a "null" body. */
    public static void answer(String path, stubserver.Api api) {
        stubserver.Api old = server().on(path, api);
        replaced.putIfAbsent(path, old);
    }

    /** What the server itself answers at path, even while a test's answer stands in for it. */
    public static stubserver.Api real(String path) {
        stubserver.Api now = server().route(path);
        return replaced.containsKey(path) ? replaced.get(path) : now;
    }

    /** Until the next test, path answers with a server error, as when the network or the server fails. */
    public static void fail(String path) {
        answer(path, r -> {
            throw new IllegalStateException("down");
        });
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

    /**
     * Opens the home screen as a new process would: util.FragmentUtil remembers the tab fragments in a static
     * map, which outlives the activities of earlier tests.
     */
    public static apps.ActivityTabs tabs() {
        try {
            java.lang.reflect.Field saved = util.FragmentUtil.class.getDeclaredField("sFragments");
            saved.setAccessible(true);
            ((java.util.Map<?, ?>) saved.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return org.robolectric.Robolectric.buildActivity(apps.ActivityTabs.class).setup().get();
    }

    /** Waits until the latest toast reads text. */
    public static void waitToast(String text) {
        waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    private static java.util.List<android.widget.TextView> texts(android.view.View v, java.util.List<android.widget.TextView> out) {
        if (v instanceof android.widget.TextView && v.isShown()) out.add((android.widget.TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The shown text view under root reading exactly text, or null. */
    public static android.widget.TextView find(android.view.View root, String text) {
        for (android.widget.TextView t : texts(root, new java.util.ArrayList<>())) if (t.getText().toString().equals(text)) return t;
        return null;
    }

    /** Waits until a text view under root reads text, and gives it. */
    public static android.widget.TextView waitText(android.view.View root, String text) {
        waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /** Waits millis for answers already on their way, then runs the main looper. */
    public static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.shadowMainLooper().idle();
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
