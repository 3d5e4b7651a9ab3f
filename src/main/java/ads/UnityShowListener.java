package ads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Listener for the show started by DismissCallbackHandler. On show failure it starts the handler's
 * intent and finishes the activity when finish is set; other events are ignored.
 */
class UnityShowListener implements IUnityAdsShowListener {
	private final DismissCallbackHandler handler;

	@Override
	public void onUnityAdsShowStart(String s) {

	}

	@Override
	public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
		if (handler.intent != null) {
			UnityAdManager.getActivity(handler.manager).startActivity(handler.intent);
			if (handler.finish) UnityAdManager.getActivity(handler.manager).finish();
		}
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
