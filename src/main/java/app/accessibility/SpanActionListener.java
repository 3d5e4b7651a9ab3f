/*
 * A single-method callback that takes an accessibility action id and its argument bundle and
 * returns a boolean result.
 */
package app.accessibility;

import android.os.Bundle;

/**
 * Performs the accessibility action that an AccessibilityClickSpan's click asks for.
 */
public interface SpanActionListener {
    boolean performAction(int action, Bundle arguments);
}
