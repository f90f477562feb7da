/*
 * Lets an InputStream decoder read from a File. The untyped decode entry casts its argument to
 * File and opens a FileInputStream on it. It passes that stream and the two size arguments to the
 * wrapped decoder, then closes the stream whether decoding returns or throws.
 */
package com.bumptech.glide.load.resource.file;

import com.bumptech.glide.load.Decoder;
import com.bumptech.glide.load.decoded.DecodedResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileInputStreamDecoder<T> implements Decoder {

    private static final FileStreamOpener DEFAULT_OPENER = new FileStreamOpener();
    private Decoder<InputStream, T> decoder;
    private final FileStreamOpener opener;

    @Override
    public final DecodedResource decode(Object obj, int i, int i2) throws IOException {
        return decode((File) obj, i, i2);
    }

    public FileInputStreamDecoder(Decoder<InputStream, T> decoder) {
        this(decoder, DEFAULT_OPENER);
    }

    private FileInputStreamDecoder(Decoder<InputStream, T> decoder, FileStreamOpener fileStreamOpener) {
        this.decoder = decoder;
        this.opener = fileStreamOpener;
    }

    /**
     * Close failures are swallowed on both paths, so they never replace the wrapped decoder's
     * result or its original exception. If opening the file throws, the stream is still null and
     * nothing is closed.
     */
    private DecodedResource<T> decode(File file, int i, int i2) throws IOException {
        InputStream inputStream = null;
        DecodedResource<T> resource;
        try {
            inputStream = new FileInputStream(file);
            resource = this.decoder.decode(inputStream, i, i2);
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
        }
        return resource;
    }

    @Override
    public final String getId() {
        return "";
    }

    static final class FileStreamOpener {
    }
}
