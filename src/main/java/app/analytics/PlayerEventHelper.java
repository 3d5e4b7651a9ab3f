/*
 * Static no-op hooks for player analytics events. Every public method takes a b_2 listener first,
 * most then take a b_2.a_2 event time and event-specific values, and each returns without reading
 * or changing any argument. The class is final and has no fields, so there is no shared state. The
 * hooks can be called in any order, from any thread and any number of times. Because nothing is
 * dereferenced, null arguments currently pass without error. Adding behaviour to a body changes
 * every call site routed through it.
 */
package app.analytics;

import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.exoplayer2.v_2;

import java.io.IOException;

/**
 * Holds only static methods and keeps nothing between calls, so a body that starts writing shared
 * data must bring its own synchronization.
 */
public final class PlayerEventHelper {

    /**
     * Video format hook: the format and the h_2 argument are accepted and dropped, so nothing
     * about the new format is recorded.
     */
    public static void onVideoInputFormatChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        v_2 video,
        h_2 diff
    ) {}

    /**
     * The exception is swallowed here: it is neither logged nor rethrown, so a caller gets no
     * signal of decoder failure from this call.
     */
    public static void onVideoDecoderException(
        b_2 listener,
        b_2.a_2 eventTime,
        Exception error
    ) {}

    /**
     * output is typed Object, so any rendering target can be passed; it and the render time are
     * ignored like every other argument.
     */
    public static void onRenderedFirstFrame(
        b_2 listener,
        b_2.a_2 eventTime,
        Object output,
        long renderTimeMs
    ) {}

    /**
     * Decoder creation hook with the same arguments as onAudioDecoderCreated; both are empty, so
     * video and audio creation are treated alike.
     */
    public static void onVideoDecoderCreated(
        b_2 listener,
        b_2.a_2 eventTime,
        String decoderName
    ) {
    }

    @Deprecated
    public static void onVideoDecoderInitializedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        String decoderName,
        long initializationDurationMs
    ) {}

    /**
     * Both long values are ignored, so no arithmetic between timestamp and duration happens and no
     * overflow can arise here.
     */
    public static void onVideoDecoderInitialized(
        b_2 listener,
        b_2.a_2 eventTime,
        String decoderName,
        long initializedTimestampMs,
        long initializationDurationMs
    ) {}

    /**
     * The boolean is not stored, so there is no way to ask later whether loading is in progress.
     */
    public static void onLoadingChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        boolean isLoading
    ) {
    }

    @Deprecated
    public static void onPlayerStateChangedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        boolean playWhenReady,
        int playbackState
    ) {}

    /**
     * Unlike most hooks, this takes the player and an event set instead of a b_2.a_2 event time;
     * neither is queried.
     */
    public static void onTracksChanged(
        b_2 listener,
        an player,
        b_2.b_3 events
    ) {
    }

    @Deprecated
    public static void onPlaybackSuppressedLegacy(
        b_2 listener,
        b_2.a_2 eventTime
    ) {}

    public static void onRepeatModeChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        int position
    ) {
    }

    /**
     * Two positions and a reason arrive here; none is compared or stored, so a discontinuity
     * leaves no trace.
     */
    public static void onPositionDiscontinuity(
        b_2 listener,
        b_2.a_2 eventTime,
        int reason,
        long positionMs,
        long discontinuityPositionMs
    ) {}

    @Deprecated
    public static void onPositionDiscontinuityLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        int unused,
        e_2 oldPosition
    ) {}

    /**
     * Takes the e_2 counters, as do onAudioDisabled, onVideoDisabled and onAudioUnderrun; no
     * counter is read or reset by any of them.
     */
    public static void onAudioEnabled(
        b_2 listener,
        b_2.a_2 eventTime,
        e_2 counters
    ) {}

    /**
     * Load start shares the j_2/m_2 argument pair with onLoadCanceled, onLoadCompletedEvent and
     * onLoadErrorOccurred; all four bodies are empty, so their relative order does not matter.
     */
    public static void onLoadStarted(
        b_2 listener,
        b_2.a_2 eventTime,
        j_2 loadEventInfo,
        m_2 mediaLoadData
    ) {}

    @Deprecated
    public static void onDownstreamFormatChangedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        v_2 mediaLoadData
    ) {}

    /**
     * Takes v_2 and h_2 rather than the j_2/m_2 pair used by onLoadCompletedEvent; callers must
     * pick the overload whose types match what they hold.
     */
    public static void onLoadCompleted(
        b_2 listener,
        b_2.a_2 eventTime,
        v_2 loadEventInfo,
        h_2 mediaLoadData
    ) {
    }

    /**
     * Audio decoder failures are discarded the same way as video decoder failures.
     */
    public static void onAudioDecoderException(
        b_2 listener,
        b_2.a_2 eventTime,
        Exception error
    ) {}

    public static void onAudioDecoderCreated(
        b_2 listener,
        b_2.a_2 eventTime,
        String decoderName
    ) {
    }

    @Deprecated
    public static void onAudioDecoderInitializedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        String decoderName,
        long initializationDurationMs
    ) {
    }

    public static void onAudioDecoderInitialized(
        b_2 listener,
        b_2.a_2 eventTime,
        String decoderName,
        long initializedTimestampMs,
        long initializationDurationMs
    ) {
    }

    /**
     * Same signature as onSkipSilenceEnabledChanged below; both are empty, so calling either has
     * the same effect.
     */
    public static void onSkipSilenceChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        boolean skipSilenceEnabled
    ) {
    }

    /**
     * Any int is accepted as the state with no range check, and playWhenReady is ignored with it.
     */
    public static void onPlaybackStateChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        boolean playWhenReady,
        int playbackState
    ) {
    }

    @Deprecated
    public static void onPlayerReleasedLegacy(
        b_2 listener,
        b_2.a_2 eventTime
    ) {}

    /**
     * A single state int again, unchecked; callers may pass any value.
     */
    public static void onPlayerStateUpdated(
        b_2 listener,
        b_2.a_2 eventTime,
        int state
    ) {
    }

    public static void onAudioDisabled(
        b_2 listener,
        b_2.a_2 eventTime,
        e_2 counters
    ) {}

    @Deprecated
    public static void onSeekProcessedLegacy(
        b_2 listener,
        b_2.a_2 eventTime
    ) {}

    public static void onLoadCanceled(
        b_2 listener,
        b_2.a_2 eventTime,
        j_2 loadEventInfo,
        m_2 mediaLoadData
    ) {
    }

    /**
     * No clamping of volume: out-of-range values, NaN included, pass straight through and are
     * dropped.
     */
    public static void onVolumeChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        float volume
    ) {}

    /**
     * Another error sink that discards its exception without logging it.
     */
    public static void onPlayerErrorOccurred(
        b_2 listener,
        b_2.a_2 eventTime,
        Exception error
    ) {
    }

    public static void onPlaybackModeChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        int playbackMode
    ) {
    }

    public static void onIsPlayingChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        boolean isPlaying
    ) {
    }

    /**
     * Width and height are not validated, so zero or negative sizes are accepted silently.
     */
    public static void onVideoSizeChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        int width,
        int height
    ) {}

    /**
     * Single-line form of the two-argument hooks, like onPlayerReady; nothing beyond the listener
     * and event time is passed.
     */
    public static void onPlayerIdle(b_2 listener, b_2.a_2 eventTime) {}

    /**
     * Legacy size hook carrying rotation and pixel ratio in addition to width and height; the
     * newer onVideoSizeChanged takes only the two sizes.
     */
    @Deprecated
    public static void onVideoSizeChangedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        int width,
        int height,
        int unappliedRotationDegrees,
        float pixelWidthHeightRatio
    ) {}

    @Deprecated
    public static void onAudioSessionIdChangedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        int audioSessionId
    ) {}

    /**
     * The dropped-frame count and elapsed time are not combined into a rate.
     */
    public static void onDroppedVideoFrames(
        b_2 listener,
        b_2.a_2 eventTime,
        int droppedFrames,
        long elapsedMs
    ) {}

    public static void onVideoDisabled(
        b_2 listener,
        b_2.a_2 eventTime,
        e_2 counters
    ) {}

    /**
     * The three bandwidth figures are not combined, so no bitrate is derived here from load time
     * and bytes.
     */
    public static void onBandwidthEstimated(
        b_2 listener,
        b_2.a_2 eventTime,
        int totalLoadTimeMs,
        long totalBytesLoaded,
        long bitrateEstimate
    ) {
    }

    public static void onAudioSinkError(
        b_2 listener,
        b_2.a_2 eventTime,
        Exception audioSinkError
    ) {}

    /**
     * This and the other hooks taking a trackType int accept any value; nothing maps it to a track
     * kind.
     */
    @Deprecated
    public static void onDecoderCountersLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        int trackType,
        e_2 decoderCounters
    ) {}

    @Deprecated
    public static void onSurfaceSizeChangedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        boolean includesAudio
    ) {}

    @Deprecated
    public static void onDownstreamFormatLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        int trackType,
        v_2 trackFormat
    ) {}

    public static void onPlayerReady(b_2 listener, b_2.a_2 eventTime) {}

    @Deprecated
    public static void onVideoDecoderReleasedLegacy(
        b_2 listener,
        b_2.a_2 eventTime,
        int trackType,
        String decoderName,
        long releaseDurationMs
    ) {}

    public static void onAudioSessionIdChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        int audioSessionId
    ) {
    }

    public static void onMaxSeekToPreviousChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        long maxSeekToPreviousPositionMs
    ) {
    }

    public static void onSkipSilenceEnabledChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        boolean skipSilenceEnabled
    ) {
    }

    public static void onMediaItemTransition(
        b_2 listener,
        b_2.a_2 eventTime,
        long timeMs,
        int durationMs
    ) {
    }

    public static void onPlayerStopped(
        b_2 listener,
        b_2.a_2 eventTime
    ) {
    }

    /**
     * The timeline and the int that follows are both ignored.
     */
    public static void onTimelineChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        ab_2 timeline,
        int trackGroupArray
    ) {
    }

    public static void onPlaybackSpeedChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        int playbackSpeed
    ) { }

    public static void onPlaybackParametersChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        ac params
    ) { }

    public static void onPlayerCreated(
        b_2 listener,
        b_2.a_2 eventTime
    ) {

    }

    public static void onPlayerMetadataChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        ak metadata
    ) {

    }

    public static void onPlayerPrepared(
        b_2 listener,
        b_2.a_2 eventTime
    ) {

    }

    public static void onPlaylistMetadataChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        am mediaMetadata
    ) {

    }

    public static void onAvailableCommandsChanged(
        b_2 listener,
        b_2.a_2 eventTime,
        an.a_2 availableCommands
    ) {

    }

    /**
     * Takes old and new an.e_2 positions plus a reason; no other hook here receives two an.e_2
     * positions.
     */
    public static void onPositionDiscontinuityReason(
        b_2 listener,
        b_2.a_2 eventTime,
        an.e_2 oldPosition,
        an.e_2 newPosition,
        int reason
    ) {

    }

    public static void onAudioUnderrun(
        b_2 listener,
        b_2.a_2 eventTime,
        e_2 counters
    ) {

    }

    public static void onMetadataReceived(
        b_2 listener,
        b_2.a_2 eventTime,
        a_2 metadata
    ) {

    }

    /**
     * The ad and j.h_2 arguments use types that differ from the other load hooks, so it cannot be
     * swapped for onLoadCompletedEvent.
     */
    public static void onLoadEventDispatched(
        b_2 listener,
        b_2.a_2 eventTime,
        ad loadEventInfo,
        com.applovin.exoplayer2.j.h_2 mediaLoadData
    ) {

    }

    public static void onLoadCompletedEvent(b_2 listener,
                                        b_2.a_2 eventTime,
                                        j_2 loadEventInfo,
                                        m_2 mediaLoadData) {

    }

    /**
     * The IOException and wasCanceled flag are dropped; a failed load reported here neither throws
     * nor retries.
     */
    public static void onLoadErrorOccurred(b_2 listener,
                                       b_2.a_2 eventTime,
                                       j_2 loadEventInfo,
                                       m_2 mediaLoadData,
                                       IOException error,
                                       boolean wasCanceled) {

    }

    public static void onUpstreamDiscarded(b_2 listener,
                                       b_2.a_2 eventTime,
                                       m_2 mediaLoadData) {

    }

    /**
     * Written on one line, but it acts like the other hooks: the o_2 argument is unused.
     */
    public static void onDrmKeysLoaded(b_2 listener, b_2.a_2 eventTime, o_2 drmInfo) {}

    /**
     * Deprecated twin of onDownstreamFormatChangedLegacy with the same argument types; both bodies
     * are empty.
     */
    @Deprecated
    public static void onDownstreamFormatChangedEvent(b_2 listener, b_2.a_2 eventTime, v_2 format) {}
}
