/*
 * Single-method callback that is handed a StatusResult marked as non-null.
 */
package app.result;

import androidx.annotation.RecentlyNonNull;

public interface StatusListener {
    void onStatusReceived(@RecentlyNonNull StatusResult statusResult);
}
