// Shared by the ad SDK stand-ins in stubs/: the one id rule and the one delay of their answers.
package standin;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {
    }

    /** The ids that every stand-in refuses: none, empty or "0". */
    public static boolean refused(String id) {
        return id == null || id.isEmpty() || id.equals("0");
    }

    /** Runs an answer on the main thread 200 ms later. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, 200);
    }
}
