/*
 * until runs all due main-looper tasks and sleeps 10 ms each round until its condition holds,
 * failing with "timed out" after 10 s of real time. idle instead moves the looper's clock forward,
 * for tasks posted with a delay.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets the main looper run while background threads (the config fetch, a download) finish.
 */
public final class Wait {
    public static void until(BooleanSupplier done) {
        // A real-time limit, because the work waited for runs on real background threads.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs only tasks already due and does not move the looper's clock; delayed tasks need
            // idle.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The real sleep gives background threads time to finish and post to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due within the next millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
