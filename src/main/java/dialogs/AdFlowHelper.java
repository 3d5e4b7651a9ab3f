/*
 * Control runs start(), and then, one second later on the main thread, onPauseEnded(). Callers may
 * register the callback after start(), as long as they do so before the delay ends.
 */
package dialogs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ppsspp.roms.downloader.R;

/**
 * The small loading dialog shown before an interstitial. start() shows it; after a short pause it
 * is dismissed and the callback set at that moment is told.
 */
public class AdFlowHelper {

    public interface FlowCallback {
        void onDismissed();
    }

    /**
     * One second, the pause between showing the dialog and telling the callback.
     */
    public static final long pauseMillis = 1000;

    public final Activity activity;
    public AlertDialog dialog;
    public FlowCallback callback;

    public AdFlowHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        dialog = new AlertDialog.Builder(activity, R.style.popAlert)
                .setView(R.layout.dialog_ad_loading)
                .setCancelable(false)
                .create();
        // While the activity is finishing the dialog is never shown, so onPauseEnded() finds it
        // not showing and the callback is never called.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::onPauseEnded, pauseMillis);
    }

    /**
     * A dialog that was dismissed early, by release() on destroy, tells nobody.
     */
    private void onPauseEnded() {
        if (!isShowing()) return;
        dismiss();
        if (callback != null) callback.onDismissed();
    }

    public void setCallback(FlowCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Before start() the dialog is null and this does nothing.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
