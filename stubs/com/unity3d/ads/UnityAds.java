// Stand-in for the Unity Ads SDK: UnityAds, initialises with a game id and loads/shows placements on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

public final class UnityAds {
    private static String gameId;
    private static final Set<String> loadedPlacements = new HashSet<>();

    private UnityAds() {
    }

    /** True once initialize was given a valid game id. */
    public static boolean isInitialized() {
        return gameId != null;
    }

    /**
     * testMode has no effect here, unlike the SDK, which serves test ads when it is set.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        final boolean valid = !StandIn.refused(gameId);
        if (valid) UnityAds.gameId = gameId;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Invalid game id: " + gameId);
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        StandIn.later(() -> {
            if (gameId == null) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads was not initialized with a valid game id");
            } else if (StandIn.refused(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Invalid placement id: " + placementId);
            } else {
                loadedPlacements.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /** Only a loaded placement can be shown, and showing it uses the load up. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        StandIn.later(() -> {
            if (gameId == null) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "Unity Ads was not initialized with a valid game id");
            } else if (!loadedPlacements.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement is not loaded: " + placementId);
            } else {
                // Start and complete always arrive together as COMPLETED, never SKIPPED and with
                // no click, whereas the real show reports what the user did.
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED, INVALID_ARGUMENT
    }

    public enum UnityAdsShowError {
        NOT_INITIALIZED, NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED, SKIPPED
    }
}
