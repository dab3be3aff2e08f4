/*
 * Steps through the app's start as a chain of at most four screens. Each step builds the launcher
 * or next started activity, runs the main looper, then hands the visible root view to print for
 * its texts and to shot for a PNG. When the latest dialog is showing, its view is used instead,
 * its tvKnow view is clicked and the looper is run again. The next intent comes from the
 * application's record of started activities, so the chain ends when a screen starts nothing.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import support.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity under Robolectric against the stand-in server, lets the
 * main looper settle, prints the texts on screen and writes target/start-N.png; a shown dialog's first button
 * (the consent's accept) is tapped and the screen that follows is shown the same way.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + Backend.server().url());
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity; the loop then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 1; intent != null && step <= 4; step++) {
            // The class is loaded by name from the intent, so any follow-on activity can be built;
            // setup takes it through create, start and resume.
            Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Moves the looper clock five seconds ahead, so delayed posts such as a splash timer
            // run now.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // The latest dialog may come from an earlier step and already be dismissed, hence the
            // isShowing check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            System.out.println("== screen " + step + ": " + activity.getClass().getName() + (root != activity.getWindow().getDecorView() ? " (dialog)" : ""));
            print(root);
            shot(root, "target/start-" + step + ".png");
            if (root != activity.getWindow().getDecorView()) {
                View accept = root.findViewById(com.projectapp.lichen.R.id.tvKnow);
                // A dialog without this view stays open, and the next intent may then be null.
                if (accept != null) accept.performClick();
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            }
            // Consumes one recorded intent; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(View v) {
        // A hidden view's whole subtree is skipped; the rest is printed depth first, in child
        // order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }

    private static void shot(View v, String path) throws Exception {
        // A view never laid out has width 0, which createBitmap rejects.
        if (v.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode makes this draw real pixels.
        v.draw(new Canvas(bitmap));
        // The target directory must already exist, or this throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + path);
    }
}
