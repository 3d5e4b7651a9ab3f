/*
 * Immutable pair of an int code and a message, both fixed once in the constructor.
 */
package app.result;

import androidx.annotation.RecentlyNonNull;

public class StatusResult {
    public final int code;

    public final String message;

    public StatusResult(int code, @RecentlyNonNull String message) {
        this.code = code;
        this.message = message;
    }
}
