/*
 * A one-method callback for an interstitial failure; no error text is passed.
 */
package listeners;

/**
 * Told by AdMobManager's interstitial callbacks when a load or a show fails.
 */
public interface NativeListener {
    void onAdFailed();
}
