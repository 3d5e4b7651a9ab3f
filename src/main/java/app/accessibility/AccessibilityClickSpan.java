/*
 * Clickable text span that, when tapped, forwards a fixed action id to its listener with a Bundle
 * carrying this span's id, so one listener can serve many spans told apart by spanId.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final int spanId;
    public final SpanActionListener listener;
    public final int actionId;

    public AccessibilityClickSpan(int spanId, SpanActionListener listener, int actionId) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        Bundle extras = new Bundle();
        extras.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.listener.performAction(this.actionId, extras);
    }
}
