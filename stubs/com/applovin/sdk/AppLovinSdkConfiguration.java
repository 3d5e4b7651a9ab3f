// Stand-in for the AppLovin SDK: AppLovinSdkConfiguration, handed to the initialisation listener.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
