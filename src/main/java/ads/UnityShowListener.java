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
	public void onUnityAdsShowStart(String s) {

	}

	@Override
	public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
	}

	public UnityShowListener(DismissCallbackHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onUnityAdsShowClick(String s) {

	}

	@Override
	public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

	}
}
