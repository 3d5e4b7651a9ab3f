// Stand-in for the Audience Network SDK: Ad, the ad handed to listeners.
package com.facebook.ads;

public interface Ad {
}
