// Empty stand-in type named by PlayerEventHelper (a type of the ExoPlayer copy bundled in the AppLovin SDK).
package com.applovin.exoplayer2.a;

public interface b_2 {
    final class a_2 {
    }

    final class b_3 {
    }
}
