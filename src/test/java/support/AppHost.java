/*
 * The run test follows the app screen by screen: after each one it polls for up to 5 s, running
 * 100 ms of looper time and then sleeping 10 ms of real time per round. A dialog seen during
 * polling is printed once and does not restart the wait; a started intent ends the wait, its
 * activity is built with that intent and printed, and a fresh 5 s window begins. Only the newest
 * screen's intents are read, so anything an earlier screen starts later is never followed. The
 * server is stopped in finally even when building a screen throws.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerio.roms.downloader.Activities.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): serves the config server's stand-in, unless -Dserver=off, and runs
 * the app in its host, Robolectric, from SplashActivity. It does the host's part only: lets the
 * main looper run, builds each activity that the app starts, in turn, and prints each screen and
 * dialog it reaches with its visible texts. It stops when nothing new comes for 5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        // With -Dserver=off no server runs and the splash meets the failed-fetch path instead.
        HttpServer server = "off".equals(System.getProperty("server")) ? null : StandInServer.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            // Remembers the last printed dialog, so a dialog that stays open across polls is
            // printed only once.
            Dialog shown = null;
            while (true) {
                Intent next = null;
                long end = System.currentTimeMillis() + 5000;
                while (next == null && System.currentTimeMillis() < end) {
                    // Runs the looper's due tasks, and the real sleep after it gives background
                    // threads such as the config fetch time to post their results.
                    Wait.idle(100);
                    Thread.sleep(10);
                    next = shadowOf(screen).getNextStartedActivity();
                    // Only the newest dialog is seen; one that opens and is replaced between two
                    // polls is never printed.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog != shown && dialog.isShowing()) {
                        shown = dialog;
                        print("dialog", dialog.getWindow().getDecorView());
                    }
                }
                if (next == null) break;
                // asSubclass throws ClassCastException if the started class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Passing the intent on keeps its extras, so for example a kill extra reaches the
                // new SplashActivity.
                screen = Robolectric.buildActivity(type, next).setup().get();
                print(type.getSimpleName(), screen.getWindow().getDecorView());
            }
        } finally {
            if (server != null) server.stop(0);
        }
    }

    private static void print(String name, View root) {
        System.out.println("== " + name);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view and everything under it are skipped, so only texts a user could see are
        // printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts print in layout order.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
