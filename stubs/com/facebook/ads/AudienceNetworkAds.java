// Stand-in for the Audience Network SDK: AudienceNetworkAds, initialisation succeeds and is remembered.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        // Sets the flag at once, whereas the real SDK initialises asynchronously.
        initialized = true;
    }
}
