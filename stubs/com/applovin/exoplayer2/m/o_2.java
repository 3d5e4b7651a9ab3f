// Empty stand-in type named by PlayerEventHelper (a type of the ExoPlayer copy bundled in the AppLovin SDK).
package com.applovin.exoplayer2.m;

public final class o_2 {
}
