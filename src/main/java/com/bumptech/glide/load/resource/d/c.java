package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a source through either the GIF decoder or the bitmap decoder, choosing by the stream
 * header, and wraps whichever result it gets in a d.a.
 */
public class c implements ResourceDecoder<com.bumptech.glide.load.b.f, com.bumptech.glide.load.resource.d.a> {
    /**
     * These shared defaults are used by the public constructor. The package-private one lets
     * callers pass their own parser and stream factory.
     */
    private static final b a_4 = new b();
    private static final a b = new a();
    private final ResourceDecoder<com.bumptech.glide.load.b.f, Bitmap> c;
    private final ResourceDecoder<InputStream, com.bumptech.glide.load.resource.c.b> d;
    private final com.bumptech.glide.load.engine.a.c e;
    private String h;
    private final b f;
    private final a g;

    static class a {
        public InputStream a(InputStream is, byte[] buffer) {
            return new RecyclableBufferedInputStream(is, buffer);
        }
    }

    static class b {
        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {
            return new ImageHeaderParser(is).getType();
        }
    }

    public c(ResourceDecoder<com.bumptech.glide.load.b.f, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.engine.a.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a_4, b);
    }

    c(ResourceDecoder<com.bumptech.glide.load.b.f, Bitmap> bitmapDecoder, ResourceDecoder<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.engine.a.c bitmapPool, b parser, a streamFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parser;
        this.g = streamFactory;
    }

    @Override
    public Resource<com.bumptech.glide.load.resource.d.a> decode(com.bumptech.glide.load.b.f source, int width, int height) throws IOException {
        com.bumptech.glide.load.resource.d.a result;
        com.bumptech.glide.g.a bytePool = com.bumptech.glide.g.a.a();
        // The buffer is returned to the pool in finally, so it goes back even when decoding
        // throws.
        byte[] tempBytes = bytePool.b();
        try {
            result = a(source, width, height, tempBytes);
        } finally {
            bytePool.a(tempBytes);
        }
        // If neither decoder produced anything, this returns null rather than an empty wrapper.
        if (result != null) {
            return new com.bumptech.glide.load.resource.d.b(result);
        }
        return null;
    }

    private com.bumptech.glide.load.resource.d.a a(com.bumptech.glide.load.b.f source, int width, int height, byte[] bytes) throws IOException {
        // Without a stream from source.a(), there is no header to check, so only the bitmap
        // decoder runs.
        if (source.a() != null) {
            return b(source, width, height, bytes);
        }
        return b(source, width, height);
    }

    private com.bumptech.glide.load.resource.d.a a(InputStream is, int width, int height) throws IOException {
        Resource<com.bumptech.glide.load.resource.c.b> gifResource = this.d.decode(is, width, height);
        if (gifResource == null) {
            return null;
        }
        com.bumptech.glide.load.resource.c.b gifData = gifResource.get();
        // The GIF resource is kept only when gifData.e() exceeds 1. Otherwise, the bitmap from
        // gifData.b() is wrapped with the pool, and the GIF resource is not used.
        if (gifData.e() > 1) {
            return new com.bumptech.glide.load.resource.d.a(null, gifResource);
        }
        return new com.bumptech.glide.load.resource.d.a(new BitmapResource(gifData.b(), this.e), null);
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.b.f source, int width, int height) throws IOException {
        Resource<Bitmap> bitmapResource = this.c.decode(source, width, height);
        if (bitmapResource != null) {
            return new com.bumptech.glide.load.resource.d.a(bitmapResource, null);
        }
        return null;
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.b.f source, int width, int height, byte[] bytes) throws IOException {
        InputStream bufferedStream = this.g.a(source.a(), bytes);
        // The header parser must read no more than 2048 bytes, or the reset below can fail.
        bufferedStream.mark(2048);
        ImageHeaderParser.ImageType type = this.f.a(bufferedStream);
        // This rewinds the stream so the chosen decoder starts at the first byte.
        bufferedStream.reset();
        com.bumptech.glide.load.resource.d.a result = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bufferedStream, width, height);
        }
        // When the header is not GIF, or the GIF decoder returned null, the bitmap decoder gets
        // the same buffered stream with source.b().
        return result == null ? b(new com.bumptech.glide.load.b.f(bufferedStream, source.b()), width, height) : result;
    }

    @Override
    public String getId() {
        // The ID is built once, as the GIF ID followed by the bitmap ID, and then cached.
        if (this.h == null) {
            this.h = this.d.getId() + this.c.getId();
        }
        return this.h;
    }
}
