/*
 * Checks small standalone pieces under Robolectric: the Glide header-parser helpers, an
 * accessibility click span and record helper, size formatting, and per-index reward preferences.
 * The parser tests share one LruArrayPool and one parser list whose first member consumes input
 * yet recognises nothing. Stream inputs go through noMark, so mark/reset is reported as
 * unsupported, and buffer inputs are checked to come back at position zero. Each test builds its
 * own inputs, so the tests can run in any order.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.accessibility.AccessibilityClickSpan;
import app.accessibility.AccessibilityRecordCompat;
import app.config.AdConfigPrefs;
import app.config.StoreUtil;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    /**
     * Bytes the default parser is expected to type as PNG. They carry no orientation, so
     * getOrientation on them is expected to give -1.
     */
    static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A,
            0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);
    /**
     * Bytes the tests expect both the stream and the buffer helpers to type as JPEG.
     */
    static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE0, 0, 4, 0, 0, 0xFF, 0xD9);
    /**
     * JPEG-typed bytes whose header holds an orientation the tests expect to read back as 6, from
     * a stream and from a buffer alike.
     */
    static final byte[] EXIF = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34,
            'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, '*', 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);

    /**
     * Passed to every stream call and to the buffer getOrientation call; one pool serves all the
     * tests in an instance.
     */
    final ArrayPool pool = new LruArrayPool();
    // A parser that reads some input and recognises nothing: the next one must start over.
    final ImageHeaderParser greedy = new ImageHeaderParser() {
        @Override public ImageType getType(InputStream is) throws IOException {
            // The six skipped bytes are never returned. If the helper did not rewind or re-read
            // the stream before the next parser, the default parser would start mid-header and the
            // PNG and JPEG assertions would fail.
            is.skip(6);
            return ImageType.UNKNOWN;
        }
        @Override public ImageType getType(ByteBuffer b) {
            // Moving the position checks that the helper resets the buffer for the next parser,
            // and the test also asserts position 0 afterwards.
            b.position(6);
            return ImageType.UNKNOWN;
        }
        @Override public int getOrientation(InputStream is, ArrayPool p) throws IOException {
            is.skip(6);
            // -1 is also the helpers' result when nothing finds an orientation, so a -1 from this
            // parser must not end the search.
            return -1;
        }
        @Override public int getOrientation(ByteBuffer b, ArrayPool p) {
            b.position(6);
            return -1;
        }
    };
    /**
     * Order matters: greedy runs first, so the default parser only succeeds if the helpers restore
     * the input between parsers.
     */
    final List<ImageHeaderParser> parsers = Arrays.asList(greedy, new DefaultImageHeaderParser());

    /**
     * Narrows each int to a byte so that values above 127 can be written without casts; for
     * example, 0x89 becomes (byte) -119.
     */
    static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    /**
     * With markSupported() false, the helpers cannot use the given stream's own mark/reset to
     * rewind it between parsers.
     */
    static InputStream noMark(byte[] b) {
        return new FilterInputStream(new ByteArrayInputStream(b)) {
            @Override public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void headerParsersGiveTypeAndOrientationAfterAParserThatRecognisesNothing() throws Exception {
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, noMark(PNG), pool));
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, noMark(JPEG), pool));
        ByteBuffer png = ByteBuffer.wrap(PNG);
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, png));
        // The buffer must come back at position 0 even though greedy moved it to 6.
        assertEquals(0, png.position());
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(JPEG)));

        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, noMark(EXIF), pool));
        ByteBuffer exif = ByteBuffer.wrap(EXIF);
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, exif, pool));
        assertEquals(0, exif.position());
        // A PNG has no orientation, so every parser returns -1 and so does the helper.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, noMark(PNG), pool));
    }

    @Test
    public void noParsersOrNoInputGiveUnknown() throws Exception {
        // With an empty list no parser is asked, so the fallbacks UNKNOWN and -1 come back.
        List<ImageHeaderParser> none = Collections.emptyList();
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(none, noMark(PNG), pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(none, ByteBuffer.wrap(PNG)));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(none, noMark(EXIF), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(none, ByteBuffer.wrap(EXIF), pool));

        // Null input is expected to give the same fallbacks. The casts pick the stream or buffer
        // overload, and the two-argument getType takes a buffer.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (InputStream) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (ByteBuffer) null, pool));
    }

    @Test
    public void clickSpanAsksForItsActionWithItsId() {
        // One-element arrays let the lambda record its arguments, because captured locals must be
        // effectively final.
        int[] action = {0};
        Bundle[] args = {null};
        // Span id 7 and action 42. onClick is expected to call the callback with 42 and a Bundle
        // holding 7 under ACCESSIBILITY_CLICKABLE_SPAN_ID.
        AccessibilityClickSpan span = new AccessibilityClickSpan(7, (a, b) -> {
            action[0] = a;
            args[0] = b;
            return true;
        }, 42);
        span.onClick(new View(RuntimeEnvironment.getApplication()));
        assertEquals(42, action[0]);
        assertEquals(7, args[0].getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1));
    }

    @Test
    public void recordCompatReachesTheRecord() {
        // An AccessibilityEvent serves as the record, because the event class extends
        // AccessibilityRecord.
        AccessibilityEvent record = AccessibilityEvent.obtain();
        AccessibilityRecordCompat.setMaxScrollX(record, 120);
        AccessibilityRecordCompat.setMaxScrollY(record, 340);
        assertEquals(120, record.getMaxScrollX());
        assertEquals(340, record.getMaxScrollY());
        View root = new View(RuntimeEnvironment.getApplication());
        // The expected id puts the virtual id 5 in the high 32 bits and the view's accessibility
        // id in the low 32. For a view id of 10, (5L << 32) | 10 = 21474836490.
        AccessibilityRecordCompat.setSource(record, root, 5);
        // getSourceNodeInfo() needs a live accessibility connection; the (hidden) node id is what setSource sets.
        assertEquals((5L << 32) | root.getAccessibilityViewId(), record.getSourceNodeId());
    }

    @Test
    public void formatSizeUsesUnitsOf1024() {
        // Zero and negative sizes both format as the bare string "0", with no unit.
        assertEquals("0", StoreUtil.formatSize(0));
        assertEquals("0", StoreUtil.formatSize(-5));
        assertEquals("512 B", StoreUtil.formatSize(512));
        // 1536 / 1024 = 1.5, so one step up gives 1.5 kB. A whole value such as 5 MB is shown
        // without a decimal part.
        assertEquals("1.5 kB", StoreUtil.formatSize(1536));
        assertEquals("5 MB", StoreUtil.formatSize(5L * 1024 * 1024));
    }

    @Test
    public void rewardKeysAreKeptPerIndex() {
        // The preferences live in the Robolectric application, so a second instance reads what the
        // first one stored.
        AdConfigPrefs prefs = new AdConfigPrefs(RuntimeEnvironment.getApplication());
        // Before anything is stored, an addon slot reads "0" and a reward slot reads -1.
        assertEquals("0", prefs.getEarnedRewardAddon(3));
        assertEquals(-1, prefs.getEarnedReward(5));
        prefs.setEarnedRewardAddon("http://x/a.zip", 3);
        prefs.setEarnedReward(5);
        AdConfigPrefs again = new AdConfigPrefs(RuntimeEnvironment.getApplication());
        assertEquals("http://x/a.zip", again.getEarnedRewardAddon(3));
        // Indexes 3 and 5 are written, and 4 stays at its defaults for both kinds, so each index
        // has its own key.
        assertEquals("0", again.getEarnedRewardAddon(4));
        assertEquals(5, again.getEarnedReward(5));
        assertEquals(-1, again.getEarnedReward(4));
    }
}
