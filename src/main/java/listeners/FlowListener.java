/*
 * A one-method callback for a banner load failure, with no error detail.
 */
package listeners;

/**
 * Told by AdMobManager when its banner fails to load.
 */
public interface FlowListener {
    void onAdFailed();
}
