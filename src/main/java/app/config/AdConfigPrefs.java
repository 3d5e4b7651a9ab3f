/*
 * Persists ad-network identifiers, a policy flag and per-index reward values in the private
 * SharedPreferences file "ApplicationPrefs". Each setter writes one key through the single editor
 * created in the constructor and then calls apply(). That updates the in-memory store at once and
 * writes to disk asynchronously. Getters read straight from prefs with fixed defaults: "0" for
 * strings, -1 for reward ints and false for the policy flag when a key was never written. Key
 * names are public fields, so other code can address the same entries directly.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigPrefs {

    public final SharedPreferences prefs;
    /**
     * One editor is reused by every setter; each setter applies right after its put, so no change
     * waits for a later commit, but calls from several threads share this object.
     */
    public final SharedPreferences.Editor editor;

    /**
     * The key strings below must stay stable: renaming one orphans values already stored under the
     * old key, and the getters then fall back to their defaults.
     */
    public final String adNetworkKey = "AdNetwork";

    public final String admobIdKey = "AdMob_ID";
    public final String admobBannerKey = "AdMobBanner";
    public final String admobInterstitialKey = "AdMobInterstitial";
    public final String admobNativeKey = "AdMobNative";
    public final String admobRewardKey = "AdMobReward";

    public final String facebookBannerKey = "Facebook_Banner";
    public final String facebookInterstitialKey = "Facebook_Interstitial";
    public final String facebookNativeKey = "Facebook_Native";
    public final String facebookRewardKey = "Facebook_Reward";

    public final String applovinBannerKey = "ApplovinBanner";
    public final String applovinInterstitialKey = "ApplovinInterstitial";
    public final String applovinNativeKey = "ApplovinNative";
    public final String applovinRewardKey = "ApplovinReward";

    public final String unityGameIdKey = "UnityGameID";
    public final String unityBannerKey = "UnityBanner";
    public final String unityInterstitialKey = "UnityInterstitial";
    public final String unityRewardKey = "UnityReward";

    public final String ironSourceKey = "IronSourceKey";

    public final String acceptPolicyKey = "AcceptPolicy";
    public final String earnedRewardKey = "EarnedReward";
    public final String earnedRewardAddonKey = "EarnedRewardAddon";

    /**
     * The lint warning is suppressed because edit() is kept open in a field instead of being
     * applied here; each setter does the apply.
     */
    @SuppressLint("CommitPrefEdits")
    public AdConfigPrefs(Context context) {
        prefs = context.getSharedPreferences("ApplicationPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setAdMobReward(String str) {
        editor.putString(admobRewardKey, str);
        editor.apply();
    }

    public void setAdNetwork(String str) {
        editor.putString(adNetworkKey, str);
        editor.apply();
    }

    public void setApplovinBanner(String str) {
        editor.putString(applovinBannerKey, str);
        editor.apply();
    }

    public void setApplovinInterstitial(String str) {
        editor.putString(applovinInterstitialKey, str);
        editor.apply();
    }

    public void setApplovinNative(String str) {
        editor.putString(applovinNativeKey, str);
        editor.apply();
    }

    public void setApplovinReward(String str) {
        editor.putString(applovinRewardKey, str);
        editor.apply();
    }

    /**
     * The index is appended to the key, so each addon value lives under its own key: index 3
     * writes "EarnedRewardAddon3".
     */
    public void setEarnedRewardAddon(String str, int i) {
        editor.putString(earnedRewardAddonKey + i, str);
        editor.apply();
    }

    /**
     * Stores j under a key ending in j, so the value written equals its own key suffix:
     * setEarnedReward(5) writes EarnedReward5 = 5.
     */
    public void setEarnedReward(int j) {
        editor.putInt(earnedRewardKey + j, j);
        editor.apply();
    }

    public void setFacebookBanner(String str) {
        editor.putString(facebookBannerKey, str);
        editor.apply();
    }

    public void setFacebookInterstitial(String str) {
        editor.putString(facebookInterstitialKey, str);
        editor.apply();
    }

    public void setFacebookNative(String str) {
        editor.putString(facebookNativeKey, str);
        editor.apply();
    }

    public void setFacebookReward(String str) {
        editor.putString(facebookRewardKey, str);
        editor.apply();
    }

    public void setUnityBanner(String str) {
        editor.putString(unityBannerKey, str);
        editor.apply();
    }

    public void setUnityGameId(String str) {
        editor.putString(unityGameIdKey, str);
        editor.apply();
    }

    public void setUnityInterstitial(String str) {
        editor.putString(unityInterstitialKey, str);
        editor.apply();
    }

    public void setUnityReward(String str) {
        editor.putString(unityRewardKey, str);
        editor.apply();
    }

    public void setAcceptPolicy(boolean acceptPolicy) {
        editor.putBoolean(acceptPolicyKey, acceptPolicy);
        editor.apply();
    }

    public void setAdMobBanner(String str) {
        editor.putString(admobBannerKey, str);
        editor.apply();
    }

    public void setAdMobId(String str) {
        editor.putString(admobIdKey, str);
        editor.apply();
    }

    public void setAdMobInterstitial(String str) {
        editor.putString(admobInterstitialKey, str);
        editor.apply();
    }

    public void setAdMobNative(String str) {
        editor.putString(admobNativeKey, str);
        editor.apply();
    }

    /**
     * Returns "0" when the key is absent; the other string getters below use the same default.
     */
    public String getAdMobBanner() {
        return prefs.getString(admobBannerKey, "0");
    }

    public String getAdMobId() {
        return prefs.getString(admobIdKey, "0");
    }

    public String getAdMobInterstitial() {
        return prefs.getString(admobInterstitialKey, "0");
    }

    public String getAdMobNative() {
        return prefs.getString(admobNativeKey, "0");
    }

    public String getAdMobReward() {
        return prefs.getString(admobRewardKey, "0");
    }

    public String getAdNetwork() {
        return prefs.getString(adNetworkKey, "0");
    }

    public String getApplovinBanner() {
        return prefs.getString(applovinBannerKey, "0");
    }

    public String getApplovinInterstitial() {
        return prefs.getString(applovinInterstitialKey, "0");
    }

    public String getApplovinNative() {
        return prefs.getString(applovinNativeKey, "0");
    }

    public String getApplovinReward() {
        return prefs.getString(applovinRewardKey, "0");
    }

    /**
     * Reads the key built as in setEarnedRewardAddon: getEarnedRewardAddon(3) reads
     * "EarnedRewardAddon3", or "0" if it was never set.
     */
    public String getEarnedRewardAddon(int i) {
        return prefs.getString(earnedRewardAddonKey + i, "0");
    }

    /**
     * Returns -1 when nothing is stored. After setEarnedReward(5), getEarnedReward(5) is 5 and
     * getEarnedReward(6) is -1.
     */
    public int getEarnedReward(int i) {
        return prefs.getInt(earnedRewardKey + i, -1);
    }

    public String getFacebookBanner() {
        return prefs.getString(facebookBannerKey, "0");
    }

    public String getFacebookInterstitial() {
        return prefs.getString(facebookInterstitialKey, "0");
    }

    public String getFacebookNative() {
        return prefs.getString(facebookNativeKey, "0");
    }

    public String getFacebookReward() {
        return prefs.getString(facebookRewardKey, "0");
    }

    public String getUnityBanner() {
        return prefs.getString(unityBannerKey, "0");
    }

    public String getUnityGameId() {
        return prefs.getString(unityGameIdKey, "0");
    }

    public String getUnityInterstitial() {
        return prefs.getString(unityInterstitialKey, "0");
    }

    public String getUnityReward() {
        return prefs.getString(unityRewardKey, "0");
    }

    /**
     * Boxes the primitive result; the default false applies until setAcceptPolicy has been called.
     */
    public Boolean getAcceptPolicy() {
        return prefs.getBoolean(acceptPolicyKey, false);
    }
}
