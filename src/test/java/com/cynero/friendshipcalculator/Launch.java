/*
 * Opens the app through its launcher intent under Robolectric and prints a plain-text outline of
 * the first screen to standard output. start asks the package manager which activity the launcher
 * intent names, builds that activity through setup, and idles the main looper so the ad stubs'
 * posted answers have run. It then hands the decor view to print, which walks the tree
 * recursively. A TextView is printed with its text and hint, an ImageView only as its size, and
 * other groups are descended. Any subtree that is not VISIBLE is skipped whole.
 */
package com.cynero.friendshipcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a launcher does, with Robolectric as its host, and prints what the first
 * screen shows. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Sending ShadowLog to stdout interleaves the app's and the stubs' Log lines with the
        // printed screen.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and the next statement then
        // throws a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws a ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // INVISIBLE and GONE views are both skipped, and so are all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // This is tested before ViewGroup; Button and EditText extend TextView, so they print
        // under their own class name with their text.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + hint);
        } else if (view instanceof ImageView) {
            // These are laid-out pixel sizes, so they read 0 if layout has not yet run.
            System.out.println("Logo: " + view.getWidth() + " x " + view.getHeight() + " px");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
