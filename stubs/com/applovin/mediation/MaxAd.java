// Stand-in for AppLovin MAX: MaxAd, the loaded ad handed to listeners.
package com.applovin.mediation;

/**
 * Declares no methods here, unlike MAX's MaxAd, which has getters such as getAdUnitId.
 */
public interface MaxAd {
}
