/*
 * Adapts Glide's Encoder to ImageVideoWrapper sources by delegating to one of two encoders, one
 * for InputStreams and one for ParcelFileDescriptors. getId joins both delegates' identifiers once
 * and caches the result, and encode chooses a delegate for each item.
 */
package com.talbedor.sdk.image;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ImageVideoWrapper;

import java.io.InputStream;
import java.io.OutputStream;

public final class StreamFileEncoder implements Encoder {
    private Encoder<InputStream> streamEncoder;
    private Encoder<ParcelFileDescriptor> fileEncoder;
    private String key;

    public StreamFileEncoder() {
    }

    public StreamFileEncoder(Encoder<InputStream> streamEncoder, Encoder<ParcelFileDescriptor> fileEncoder) {
        this.streamEncoder = streamEncoder;
        this.fileEncoder = fileEncoder;
    }

    @Override
    public String getId() {
        if (this.key == null) {
            // The joined key is built on first use and reused afterwards, so both encoders must
            // already be set when getId is first called.
            this.key = this.streamEncoder.getId() + this.fileEncoder.getId();
        }
        return this.key;
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        // data must be an ImageVideoWrapper. getStream() goes to the stream encoder when it is set, and getFileDescriptor() goes
        // to the file encoder otherwise.
        ImageVideoWrapper source = (ImageVideoWrapper) data;
        if (source.getStream() != null) {
            return this.streamEncoder.encode(source.getStream(), os);
        }
        return this.fileEncoder.encode(source.getFileDescriptor(), os);
    }
}
