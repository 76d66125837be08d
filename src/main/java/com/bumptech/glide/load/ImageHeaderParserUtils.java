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

public abstract class a_2 {
  public static int a(List parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
    return d(parsers, new g_2() {
          public int a(ImageHeaderParser parser) throws IOException {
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
              rewinder.rewindAndGet();
              throw e;
            }
            stream.release();
            rewinder.rewindAndGet();
            return orientation;
          }
        });
  }

  public static int b(List parsers, InputStream stream, final ArrayPool arrayPool) throws IOException {
    // -1 is the not-found value that d also uses to move on to the next parser.
    if (stream == null)
      return -1; 
    InputStream inputStream = stream;
    // Streams without mark support are wrapped so reset can return to the start after each parser.
    if (!stream.markSupported())
      inputStream = new RecyclableBufferedInputStream(stream, arrayPool); 
    // A parser that reads more than 5242880 bytes (5 MiB) past the mark may make reset fail.
    inputStream.mark(5242880);
    final InputStream markedStream = inputStream;
    return d(parsers, new g_2() {
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, arrayPool);
            } finally {
              // Reset runs even when the parser throws, so the next parser starts at the mark.
              markedStream.reset();
            } 
          }
        });
  }
  
  public static int c(List parsers, final ByteBuffer buffer, final ArrayPool arrayPool) throws IOException {
    if (buffer == null)
      return -1; 
    return d(parsers, new g_2() {
          public int a(ImageHeaderParser parser) throws IOException {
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
   * The first result other than -1 wins, so list order sets priority; an empty list gives -1.
   */
  private static int d(List parsers, g_2 callback) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      int result = callback.a((ImageHeaderParser) parsers.get(i));
      if (result != -1)
        return result; 
    } 
    return -1;
  }

  public static ImageHeaderParser.ImageType e(List parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
    return h(parsers, new h_2() {
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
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

  public static ImageHeaderParser.ImageType f(List parsers, InputStream stream, ArrayPool arrayPool) throws IOException {
    if (stream == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    InputStream inputStream = stream;
    if (!stream.markSupported())
      inputStream = new RecyclableBufferedInputStream(stream, arrayPool); 
    inputStream.mark(5242880);
    final InputStream markedStream = inputStream;
    return h(parsers, new h_2() {
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              markedStream.reset();
            } 
          }
        });
  }
  
  /**
   * Same as d, with UNKNOWN as the not-found value.
   */
  private static ImageHeaderParser.ImageType h(List parsers, h_2 callback) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser.ImageType imageType = callback.a((ImageHeaderParser) parsers.get(i));
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
        return imageType; 
    } 
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  public static ImageHeaderParser.ImageType g(List parsers, final ByteBuffer buffer) throws IOException {
    if (buffer == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    return h(parsers, new h_2() {
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ByteBufferUtil.rewind(buffer);
            } 
          }
        });
  }
  
  private static interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }
  
  private static interface h_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
