// Stand-in for AppLovin MAX: MaxAdFormat, only the banner format and its adaptive size in dp.
package com.applovin.mediation;

import android.app.Activity;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(50);

    private final int height;

    private MaxAdFormat(int height) {
        this.height = height;
    }

    /**
     * Always 50, ignoring the activity; the real size follows screen width.
     */
    public Size getAdaptiveSize(Activity activity) {
        return new Size(height);
    }

    public static final class Size {
        private final int height;

        Size(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
