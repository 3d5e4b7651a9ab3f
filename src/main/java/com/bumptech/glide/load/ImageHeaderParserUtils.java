/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's orientation or type, read
 * from an InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder. Each public entry wraps its
 * source in an OrientationReader or TypeReader that runs one parser and then rewinds the source.
 * getOrientationInternal() and getTypeInternal() loop over the parsers and stop at the first real
 * answer. Rewinding after every attempt lets each parser, and then the caller, start from the same
 * position. All methods are static and keep no state between calls.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * An IOException from a parser stops the loop and propagates, and later parsers are not tried.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 without asking any parser.
        if (is == null) {
            return -1;
        }

        final InputStream markedStream;
        // reset() is needed between parsers, so a stream without mark support is wrapped, and the
        // wrapper is relied on to provide it.
        if (!is.markSupported()) {
            markedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            markedStream = is;
        }

        // 5242880 is 5 × 1024 × 1024, so parsers may read up to 5 MiB before reset(). Reading past
        // the mark limit can invalidate the mark and make reset() throw.
        markedStream.mark(5242880);
        // The anonymous reader captures markedStream, which is why that variable is final.
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // Resetting in finally puts every parser back at the marked position, even
                    // when the previous one threw or recognised nothing.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Reads orientation with one parser. Here it returns -1 for "not recognised", which makes
     * getOrientationInternal() try the next parser.
     */
    public interface OrientationReader {
        /**
         * Implementations must leave the source rewound when they return or throw, since the loop
         * calls the next parser straight away.
         */
        int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
    }

    // Returns the first orientation a parser recognises, or -1 if none does.
    public static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
        // Parsers are tried in list order. An empty list returns -1 without reading the input.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // The reader, not this loop, does the rewinding, so the loop works the same for
            // streams, buffers and descriptors.
            int result = reader.getOrientationAndRewind(parser);
            if (result != -1) {
                return result;
            }
        }
        // Reached when the list is empty or every parser returned -1.
        return -1;
    }

    /**
     * Same flow as the stream form of getOrientation(): a null stream gives UNKNOWN, a stream
     * without mark support is wrapped, and a 5 MiB mark lets each parser start from the same
     * point.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final InputStream markedStream;
        if (!is.markSupported()) {
            markedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            markedStream = is;
        }
        markedStream.mark(5242880);

        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser)
                    throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    // Reset even on an exception, so the next parser or the caller sees the marked
                    // position.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Buffer form: a null buffer gives UNKNOWN without asking any parser, and no pool is needed
     * since nothing is wrapped.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser>
                                                        parsers, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser)
                    throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    // Rewinding after each parser lets the next one read the buffer from its
                    // start.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Reads the image type with one parser. UNKNOWN makes getTypeInternal() try the next parser.
     */
    public interface TypeReader {
        /**
         * As with OrientationReader, each call must rewind its source before returning so the next
         * parser starts at the same place.
         */
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser
                                              parser) throws IOException;
    }

    // Returns the first image type a parser recognises, or UNKNOWN if none does.
    public static ImageHeaderParser.ImageType
    getTypeInternal(List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
        // Parsers are tried in list order. An empty list returns UNKNOWN.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType result = reader.getTypeAndRewind(parser);
            // Example: with parsers [A, B], where A returns UNKNOWN and B returns a known type, A
            // is called, the source is rewound, and then B's answer is returned.
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Descriptor form: there is no null check, so the rewinder must be non-null, and each attempt
     * opens its own stream rather than sharing one.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                // Each parser gets a new stream over a descriptor rewound just before. After the
                // attempt, the descriptor is rewound again for the next parser or the caller.
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        // The pooled wrapper is released even when the parser throws. If opening
                        // the stream failed, it is still null and is skipped.
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Buffer form of orientation: a null buffer gives -1, and the pool is passed through to the
     * parser.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }

        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser)
                    throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);

                }
            }
        });
    }

    /**
     * Type from a descriptor, by the same per-parser open, read, release and rewind steps as the
     * descriptor form of getOrientation().
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        // Releases the wrapper's pooled buffer whether the parser returned or
                        // threw.
                        is.release();
                    }
                    // Rewound again after the attempt, so the next parser, or the caller once the
                    // loop ends, reads from the start.
                    rewinder.rewindAndGet();
                }
            }
        });
    }
}
