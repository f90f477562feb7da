/*
 * Supplies the decoders and encoders for a File-typed load whose source data arrives as an
 * InputStream. Files read back from the cache go through FileResourceDecoder. Source streams are
 * written by a GlideImageLoader encoder, and the result encoder is the shared NullEncoder.
 * Decoding a File directly from a stream is not supported, because the source decoder always
 * throws.
 */
package com.bumptech.glide.load.resource.file;

import com.bumptech.glide.load.Decoder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.decoded.DecodedResource;
import com.bumptech.glide.load.resource.NullEncoder;
import com.bumptech.glide.provider.DataLoadProvider;
import com.talbedor.sdk.image.GlideImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class StreamFileLoaderFactory implements DataLoadProvider<InputStream, File> {
    /**
     * One stateless instance is shared by every factory, and its byte argument is ignored.
     */
    private static final UnsupportedDecoder SOURCE_DECODER = new UnsupportedDecoder((byte) 0);
    private final Decoder<File, File> cacheDecoder = new FileResourceDecoder();
    private final Encoder<InputStream> sourceEncoder = new GlideImageLoader();

    @Override
    public final Decoder<File, File> getCacheDecoder() {
        return cacheDecoder;
    }

    @Override
    public final Decoder<InputStream, File> getSourceDecoder() {
        return SOURCE_DECODER;
    }

    @Override
    public final Encoder<InputStream> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public final Encoder<File> getEncoder() {
        return NullEncoder.get();
    }

    static final class UnsupportedDecoder implements Decoder {
        private UnsupportedDecoder() {
        }

        UnsupportedDecoder(byte b) {
            this();
        }

        @Override
        public final String getId() {
            return "";
        }

        @Override
        public final DecodedResource decode(Object obj, int i, int i2) throws IOException {
            // It throws Error rather than IOException, so callers that catch only IOException do
            // not absorb it.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }
    }
}
