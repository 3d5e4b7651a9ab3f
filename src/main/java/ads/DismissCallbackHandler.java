/*
 * Callback for the dialog flow that UnityAdManager.showInterstitialThen starts. When the flow
 * reports dismissal, it launches the stored intent, finishes the activity if asked, and then shows
 * the Unity placement with a listener that ignores every event.
 */
package ads;

import android.content.Intent;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import dialogs.AdFlowHelper;

public class DismissCallbackHandler implements AdFlowHelper.FlowCallback {
	protected final UnityAdManager manager;
	protected final Intent intent;
	protected final boolean finish;
	private final String placementId;

	@Override
	public void onDismissed() {
		if (intent != null) {
			// The activity is read through UnityAdManager's static accessor, because the manager's
			// field is private.
			UnityAdManager.getActivity(manager).startActivity(intent);
			if (finish) UnityAdManager.getActivity(manager).finish();
		}
		UnityAds.show(UnityAdManager.getActivity(manager), placementId, new UnityAdsShowOptions(), new UnityShowListener(this));
	}

	public DismissCallbackHandler(UnityAdManager manager, Intent intent, boolean finish, String placementId) {
		this.manager = manager;
		this.intent = intent;
		this.finish = finish;
		this.placementId = placementId;
	}
}
