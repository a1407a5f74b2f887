/*
 * Turns an ImageVideoWrapper into a GifBitmapWrapper resource that holds either a GIF drawable or
 * a single bitmap, never both. The public decode borrows a byte buffer from the shared
 * ByteArrayPool. The private decode then chooses a path: when the source has a stream,
 * decodeStream wraps it in a buffered stream, reads its header type and rewinds, then tries
 * decodeGifWrapper first when the type is GIF. When there is no stream, the type is not GIF, or
 * the GIF decoder gives null, decodeBitmapWrapper runs. The buffer must stay borrowed until
 * decoding ends, because the buffered stream reads through it.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a source through either the GIF decoder or the bitmap decoder, choosing by the stream
 * header, and wraps whichever result it gets in a GifBitmapWrapper.
 */
public class GifBitmapWrapperResourceDecoder implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
    /**
     * These shared defaults are used by the public constructor. The package-private one lets
     * callers pass their own parser and stream factory.
     */
    private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();
    private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();
    private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;
    private final BitmapPool bitmapPool;
    /**
     * Null until the first getId call, which builds and stores it.
     */
    private String id;
    private final ImageTypeParser parser;
    private final BufferedStreamFactory streamFactory;

    /**
     * Wraps the raw source stream in a RecyclableBufferedInputStream backed by the caller's
     * buffer, which gives the mark and reset that decodeStream needs.
     */
    static class BufferedStreamFactory {
        public InputStream build(InputStream is, byte[] buffer) {
            return new RecyclableBufferedInputStream(is, buffer);
        }
    }

    /**
     * Reads the type from the stream's leading header bytes and so consumes them, which is why
     * decodeStream marks before this call and resets after it.
     */
    static class ImageTypeParser {
        public ImageHeaderParser.ImageType parse(InputStream is) throws IOException {
            return new ImageHeaderParser(is).getType();
        }
    }

    /**
     * Public entry point; it uses the shared default parser and buffered stream factory.
     */
    public GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, GifDrawable> gifDecoder, BitmapPool bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
    }

    GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, GifDrawable> gifDecoder, BitmapPool bitmapPool, ImageTypeParser parser, BufferedStreamFactory streamFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parser = parser;
        this.streamFactory = streamFactory;
    }

    /**
     * Wraps whichever result the private decode produced. For example, a multi-frame GIF gives a
     * wrapper whose bitmap side is null.
     */
    @Override
    public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height) throws IOException {
        GifBitmapWrapper result;
        ByteArrayPool bytePool = ByteArrayPool.get();
        // The buffer is returned to the pool in finally, so it goes back even when decoding
        // throws.
        byte[] tempBytes = bytePool.getBytes();
        try {
            result = decode(source, width, height, tempBytes);
        } finally {
            bytePool.releaseBytes(tempBytes);
        }
        // If neither decoder produced anything, this returns null rather than an empty wrapper.
        if (result != null) {
            return new GifBitmapWrapperResource(result);
        }
        return null;
    }

    private GifBitmapWrapper decode(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
        // Without a stream from source.getStream(), there is no header to check, so only the bitmap
        // decoder runs.
        if (source.getStream() != null) {
            return decodeStream(source, width, height, bytes);
        }
        return decodeBitmapWrapper(source, width, height);
    }

    /**
     * Runs the GIF decoder on the rewound stream. For example, a one-frame GIF gives a wrapper
     * holding only a BitmapResource of that frame, and a three-frame GIF gives one holding only
     * the GIF resource. A null from the GIF decoder yields null here, so decodeStream falls back
     * to the bitmap decoder.
     */
    private GifBitmapWrapper decodeGifWrapper(InputStream is, int width, int height) throws IOException {
        Resource<GifDrawable> gifResource = this.gifDecoder.decode(is, width, height);
        if (gifResource == null) {
            return null;
        }
        GifDrawable gifData = gifResource.get();
        // The GIF resource is kept only when gifData.getFrameCount() exceeds 1. Otherwise, the bitmap
        // from gifData.getFirstFrame() is wrapped with the pool, and the GIF resource is not used.
        if (gifData.getFrameCount() > 1) {
            return new GifBitmapWrapper(null, gifResource);
        }
        return new GifBitmapWrapper(new BitmapResource(gifData.getFirstFrame(), this.bitmapPool), null);
    }

    /**
     * Returns null when the bitmap decoder produced nothing, which in turn makes the public decode
     * return null.
     */
    private GifBitmapWrapper decodeBitmapWrapper(ImageVideoWrapper source, int width, int height) throws IOException {
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height);
        if (bitmapResource != null) {
            return new GifBitmapWrapper(bitmapResource, null);
        }
        return null;
    }

    /**
     * Called only when source.getStream() is non-null. The buffered stream reads into bytes, which
     * the public decode returns to the pool only after this method finishes.
     */
    private GifBitmapWrapper decodeStream(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
        InputStream bufferedStream = this.streamFactory.build(source.getStream(), bytes);
        // The header parser must read no more than 2048 bytes, or the reset below can fail.
        bufferedStream.mark(2048);
        ImageHeaderParser.ImageType type = this.parser.parse(bufferedStream);
        // This rewinds the stream so the chosen decoder starts at the first byte.
        bufferedStream.reset();
        GifBitmapWrapper result = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = decodeGifWrapper(bufferedStream, width, height);
        }
        // When the header is not GIF, or the GIF decoder returned null, the bitmap decoder gets
        // the same buffered stream with source.getFileDescriptor().
        return result == null ? decodeBitmapWrapper(new ImageVideoWrapper(bufferedStream, source.getFileDescriptor()), width, height) : result;
    }

    /**
     * Each instance keeps the result of its first call, so a later change in either decoder's ID
     * is not seen here.
     */
    @Override
    public String getId() {
        // The ID is built once, as the GIF ID followed by the bitmap ID, and then cached.
        if (this.id == null) {
            this.id = this.gifDecoder.getId() + this.bitmapDecoder.getId();
        }
        return this.id;
    }
}
