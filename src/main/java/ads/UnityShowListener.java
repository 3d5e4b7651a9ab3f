package ads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Listener for the show started by DismissCallbackHandler, which has already started its intent;
 * every event is ignored.
 */
class UnityShowListener implements IUnityAdsShowListener {
	private final DismissCallbackHandler handler;

	@Override
	public void onUnityAdsShowStart(String placementId) {

	}

	@Override
	public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
	}

	public UnityShowListener(DismissCallbackHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onUnityAdsShowClick(String placementId) {

	}

	@Override
	public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

	}
}
