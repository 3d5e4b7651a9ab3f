/*
 * Helpers for showing byte sizes and for launching outside activities: web links, the store page
 * of any package or of this app, the privacy page and a share sheet. Every launcher builds a VIEW
 * or SEND intent with the same task flags and checks canResolve before starting it, showing the
 * noAppMessage toast when nothing can handle it. The store launchers first try the market scheme
 * pinned to the store package, then fall back to the web URL. Message and URL texts live in
 * mutable static fields below.
 */
package app.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

public class StoreUtil {
    /**
     * Picks the unit from the base-1024 logarithm: 1536 gives about 1.06, so group 1 and "1.5 kB",
     * while 1023 stays in group 0 as "1,023 B".
     */
    public static String formatSize(long length) {
        // Zero and negatives, such as an unknown content length of -1, format as "0" with no unit.
        if (length <= 0) return "0";

        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(length) / Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(
                length / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static void openLink(Context context, String link) {
        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a Context that is not an Activity;
        // CLEAR_TASK clears any existing task of the target first, and CLEAR_TOP drops activities
        // above it.
        linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        linkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Checking first avoids the ActivityNotFoundException that startActivity throws when no
        // app matches.
        if (canResolve(context, linkIntent)) {
            context.startActivity(linkIntent);
        } else {
            Toast.makeText(context, noAppMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openMarketPage(Context context, String packageName) {
        // startActivity throws ActivityNotFoundException when the store app is absent, which sends
        // control to the web URL fallback.
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + packageName));
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                marketIntent.setPackage(playStorePackage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException ignore) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrlPrefix + packageName));
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The fallback is checked with canResolve, since no further catch surrounds it.
            if (canResolve(context, viewIntent)) {
                context.startActivity(viewIntent);
            } else {
                Toast.makeText(context, noAppMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean canResolve(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which
        // startActivity requires for implicit intents.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static void openPrivacyPolicy(Context context) {
        Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
        policyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        policyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (canResolve(context, policyIntent)) {
            context.startActivity(policyIntent);
        } else {
            Toast.makeText(context, noAppMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static void rateApp(Context context) {
        try {
            // This follows the same two-step path as openMarketPage, using this app's own package
            // name.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix + context.getPackageName()));
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                marketIntent.setPackage(playStorePackage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException ignore) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrlPrefix + context.getPackageName()));
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (canResolve(context, viewIntent)) {
                context.startActivity(viewIntent);
            } else {
                Toast.makeText(context, noAppMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void shareApp(Context context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the store message followed by the web store URL, ending in
        // details?id= plus this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, playStoreMessage + playStoreUrlPrefix + context.getPackageName());
        shareIntent.setType("text/plain");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (canResolve(context, shareIntent)) {
            context.startActivity(shareIntent);
        } else {
            Toast.makeText(context, noAppMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public static String noAppMessage = "There is no app available";
    public static String playStoreMessage = "Install from Google play store :\n";
    public static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";
    public static String marketUrlPrefix = "market://details?id=";
    public static String playStorePackage = "com.android.vending";
    /**
     * Fifteen status lines in order, from download through unpacking and scanning to done, with
     * repeated entries.
     */
    public static String[] progressMessages = new String[]{
            "file downloading successful",
            "file downloading successful",
            "unpack file mods.",
            "unpack file mods..",
            "unpack file mods...",
            "unpack file mods.",
            "unpack file mods..",
            "scanning files.",
            "scanning files..",
            "scanning files...",
            "prepare setup",
            "prepare setup",
            "pack ready for use",
            "done",
            "done"
    };

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
