/*
 * Registers a browser activity for the ACTION_VIEW intent of one exact link in Robolectric's
 * package manager, so resolving that intent finds an app. Other links still resolve to nothing,
 * and each call adds one more link.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

/** A browser on the device that opens the VIEW intent of one link. */
public final class Browser {
    public static void opens(String link) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
    }
}
