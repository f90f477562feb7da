/*
 * Turns a cached File into a FileResource that wraps that same File. Both size arguments are
 * ignored, and any non-File input fails the cast.
 */
package com.bumptech.glide.load.resource.file;

import com.bumptech.glide.load.Decoder;
import com.bumptech.glide.load.decoded.DecodedResource;

import java.io.File;
import java.io.IOException;

public final class FileResourceDecoder implements Decoder {
    @Override
    public final DecodedResource decode(Object obj, int i, int i2) throws IOException {
        return new FileResource((File) obj);
    }

    @Override
    public final String getId() {
        return "";
    }
}
