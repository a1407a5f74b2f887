/*
 * Checks which of its two decoders GifBitmapWrapperResourceDecoder calls for a given stream
 * header. Two stub decoders append their names to a shared list each time they run, and each case
 * compares the recorded order. The gif stub always returns null, so a GIF header shows the decoder
 * falling back to the bitmap stub. The bitmap stub returns a dummy resource, so a non-null result
 * proves that the bitmap path was taken.
 */
package com.bumptech.glide.load.resource.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.solmera.jkkc.TestShop;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The copy of the gif-or-bitmap decoder sends a stream to the decoder its header names. */
public class GifBitmapWrapperResourceDecoderTest extends TestShop {
    /**
     * Filled by the stubs in call order and cleared between cases; its toString, such as "[gif,
     * bitmap]", is what the asserts compare.
     */
    private final List<String> calls = new ArrayList<>();

    private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder = new ResourceDecoder<ImageVideoWrapper, Bitmap>() {
        @Override
        public Resource<Bitmap> decode(ImageVideoWrapper source, int width, int height) {
            calls.add("bitmap");
            // Only a non-null resource matters here; the bitmap inside is null and the size is a
            // fixed 1.
            return new Resource<Bitmap>() {
                public Bitmap get() { return null; }
                public int getSize() { return 1; }
                public void recycle() { }
            };
        }

        @Override
        public String getId() { return "bitmap"; }
    };

    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder = new ResourceDecoder<InputStream, GifDrawable>() {
        @Override
        public Resource<GifDrawable> decode(InputStream source, int width, int height) {
            calls.add("gif");
            // A null result counts as a gif that could not be read, which is why the GIF case also
            // records "bitmap".
            return null;
        }

        @Override
        public String getId() { return "gif"; }
    };

    private Resource<GifBitmapWrapper> decode(byte[] header) throws Exception {
        // The header is copied into 64 zero bytes, so every case reads a stream of the same length
        // with zeros after its header.
        byte[] bytes = new byte[64];
        System.arraycopy(header, 0, bytes, 0, header.length);
        // Width and height of 10 reach whichever stub runs and are ignored there; the third
        // constructor argument is left null.
        return new GifBitmapWrapperResourceDecoder(bitmapDecoder, gifDecoder, null).decode(new ImageVideoWrapper(new ByteArrayInputStream(bytes), null), 10, 10);
    }

    @Test
    public void gifStreamGoesToGifDecoderAndPngToBitmapDecoder() throws Exception {
        // A GIF the gif decoder can't read falls back to the bitmap decoder.
        assertNotNull(decode("GIF89a".getBytes("US-ASCII")));
        assertEquals("[gif, bitmap]", calls.toString());
        calls.clear();
        // The eight-byte PNG signature is not a GIF header, so the gif stub is skipped and only
        // the bitmap stub runs.
        assertNotNull(decode(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}));
        assertEquals("[bitmap]", calls.toString());
    }
}
