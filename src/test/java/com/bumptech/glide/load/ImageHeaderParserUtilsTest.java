/*
 * Tests Glide's ImageHeaderParserUtils with a single DefaultImageHeaderParser and an LruArrayPool
 * that lends temporary buffers. The image headers are written by hand as byte arrays. They are
 * passed as an InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder, so each source path is
 * covered. -1 and ImageType.UNKNOWN are the results when no orientation or type is found.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.*;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    /**
     * A single parser, so each result comes from DefaultImageHeaderParser alone.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    /**
     * The pool supplies the byte arrays that the utils borrow while reading a stream.
     */
    private final ArrayPool pool = new LruArrayPool();

    /** A JPEG whose EXIF segment gives orientation 6 (rotate 90). */
    private static byte[] jpeg() {
        return bytes(0xFF, 0xD8, 0xFF, 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 0x2A, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    }

    /** A PNG signature and IHDR of an RGB image without alpha. */
    private static byte[] png() {
        return bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);
    }

    /**
     * Takes ints so that values above 127 can be written as literals. The byte cast keeps the low
     * 8 bits, so 0xFF becomes -1.
     */
    private static byte[] bytes(int... b) {
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) out[i] = (byte) b[i];
        return out;
    }

    @Test
    public void readsOrientationAndTypeFromStreamsAndBuffers() throws Exception {
        // The stream reports no mark support, and the orientation is still read from it.
        InputStream unmarkable = new FilterInputStream(new ByteArrayInputStream(jpeg())) {
            @Override public boolean markSupported() { return false; }
        };
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, unmarkable, pool));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(png()), pool));
        ByteBuffer buffer = ByteBuffer.wrap(jpeg());
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, buffer, pool));
        // Reading the orientation leaves the buffer's position at 0, so the same buffer can be
        // passed on to getType.
        assertEquals(0, buffer.position());
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, buffer));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(png())));
    }

    @Test
    public void readsFromAFileDescriptor() throws Exception {
        // The same JPEG bytes go into a temporary file. The rewinder lets the parser go back to
        // the start of the descriptor.
        File file = File.createTempFile("foto", ".jpg");
        Files.write(file.toPath(), jpeg());
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, new ParcelFileDescriptorRewinder(descriptor), pool));
    }

    @Test
    public void missingInputOrNoParserGivesTheNotFoundValue() throws Exception {
        // A null stream, an image without orientation and an empty parser list all give -1. No
        // parser also gives UNKNOWN.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(png()), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(Collections.emptyList(), ByteBuffer.wrap(jpeg()), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Collections.emptyList(), ByteBuffer.wrap(png())));
    }
}
