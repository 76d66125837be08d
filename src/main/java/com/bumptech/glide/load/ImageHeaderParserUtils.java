/*
 * Asks a list of image header parsers, in order, for an image's orientation or its type, reading
 * from a file descriptor, an input stream or a byte buffer. Each public method wraps its source in
 * a small reader that calls one parser and then returns the source to its start. The two private
 * loops stop at the first answer that is not the unknown value. All parsers share one source, so
 * it must be rewindable: the descriptor through its rewinder, the stream through mark and reset,
 * and the buffer through a rewind.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Static only; each question shares one search loop across the three sources, reached through the
 * two private reader interfaces.
 */
public abstract class ImageHeaderParserUtils {
  /**
   * Opens a fresh buffered stream on the rewound descriptor for each parser, and rewinds again
   * afterwards so the caller gets the descriptor back at its start.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
    return getOrientationInternal(parsers, new OrientationReader() {
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;
            int orientation;
            try {
              // Each parser gets a stream on a freshly rewound descriptor, so one parser's reads
              // do not shift the next parser's start.
              stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
              orientation = parser.getOrientation(stream, arrayPool);
            } catch (Throwable e) {
              if (stream != null)
                stream.release();
              // Rewound on failure as well, so the descriptor is left at its start for the caller.
              rewinder.rewindAndGet();
              throw e;
            }
            stream.release();
            rewinder.rewindAndGet();
            return orientation;
          }
        });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream stream, final ArrayPool arrayPool) throws IOException {
    // UNKNOWN_ORIENTATION is the not-found value that getOrientationInternal also uses to move on to
    // the next parser.
    if (stream == null)
      return ImageHeaderParser.UNKNOWN_ORIENTATION; 
    InputStream inputStream = stream;
    // Streams without mark support are wrapped so reset can return to the start after each parser.
    if (!stream.markSupported())
      inputStream = new RecyclableBufferedInputStream(stream, arrayPool); 
    // A parser that reads more than 5242880 bytes (5 MiB) past the mark may make reset fail.
    inputStream.mark(5242880);
    // A final copy lets the anonymous reader capture whichever stream was chosen, the original or
    // the wrapper.
    final InputStream markedStream = inputStream;
    return getOrientationInternal(parsers, new OrientationReader() {
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, arrayPool);
            } finally {
              // Reset runs even when the parser throws, so the next parser starts at the mark.
              markedStream.reset();
            } 
          }
        });
  }
  
  /**
   * Rewinding sets the position back to zero after each parser, so every parser after the first
   * reads from the buffer's start, whatever position the caller left.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool arrayPool) throws IOException {
    if (buffer == null)
      return ImageHeaderParser.UNKNOWN_ORIENTATION; 
    return getOrientationInternal(parsers, new OrientationReader() {
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(buffer, arrayPool);
            } finally {
              // Rewound after each parser, even on failure, so the next one reads from the start.
              ByteBufferUtil.rewind(buffer);
            } 
          }
        });
  }
  
  /**
   * The first result other than UNKNOWN_ORIENTATION wins, so list order sets priority; an empty list
   * gives UNKNOWN_ORIENTATION.
   */
  private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
    // Parsers are tried in list order, and one that throws stops the loop with that exception.
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      int result = reader.getOrientationAndRewind(parsers.get(i));
      if (result != ImageHeaderParser.UNKNOWN_ORIENTATION)
        return result; 
    } 
    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /**
   * Uses the same descriptor handling as the orientation variant, but getType takes no pool.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
    return getTypeInternal(parsers, new TypeReader() {
          public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;
            ImageHeaderParser.ImageType imageType;
            try {
              stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
              imageType = parser.getType(stream);
            } catch (Throwable e) {
              if (stream != null)
                stream.release();
              rewinder.rewindAndGet();
              throw e;
            }
            stream.release();
            rewinder.rewindAndGet();
            return imageType;
          }
        });
  }

  /**
   * Shares the 5242880-byte mark limit and the wrapping rule with the orientation variant.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool arrayPool) throws IOException {
    if (stream == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    InputStream inputStream = stream;
    if (!stream.markSupported())
      inputStream = new RecyclableBufferedInputStream(stream, arrayPool); 
    inputStream.mark(5242880);
    final InputStream markedStream = inputStream;
    return getTypeInternal(parsers, new TypeReader() {
          public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              markedStream.reset();
            } 
          }
        });
  }
  
  /**
   * Same as getOrientationInternal, with UNKNOWN as the not-found value.
   */
  private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser.ImageType imageType = reader.getTypeAndRewind(parsers.get(i));
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
        return imageType; 
    } 
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  /**
   * Takes no ArrayPool, because getType on a buffer is called without one.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
    if (buffer == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    return getTypeInternal(parsers, new TypeReader() {
          public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ByteBufferUtil.rewind(buffer);
            } 
          }
        });
  }
  
  /**
   * Each reader asks one parser and must leave the source rewound, whatever the outcome.
   */
  private static interface OrientationReader {
    int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
  }
  
  /**
   * Type counterpart of OrientationReader, with the same duty to rewind.
   */
  private static interface TypeReader {
    ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
  }
}
