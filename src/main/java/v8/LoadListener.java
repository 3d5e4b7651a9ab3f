/*
 * onLoaded passes four values in one call, while onError passes only a message text.
 */
package v8;

import java.util.List;

import w8.RomItem;

/**
 * Hears the end of a RemoteConfigLoader fetch: the VPN url, the packs, their preview strings and
 * the extras on success, or the error text.
 */
public interface LoadListener {
    /**
     * extrasList is untyped, so receivers must cast its entries.
     */
    void onLoaded(String openUrl, List<RomItem> romsList, List<String> namesList, List<Object> extrasList);

    void onError(String error);
}
