/*
 * Asks the platform media scanner to index each file the download stream emits. It takes the
 * application context from the shared MediaDownloader and gives the scanner no MIME types and no
 * completion callback, so the stream continues without waiting for the scan.
 */
package com.sylefen.mobile.service.download;

import android.content.Context;
import android.media.MediaScannerConnection;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Collections;
import java.util.List;

final class MediaScanConsumer implements Consumer {
    private final MediaDownloader downloader;

    MediaScanConsumer(MediaDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void accept(Object obj) {
        File destination = (File) obj;
        Context context = downloader.application;
        List<String> path = Collections.singletonList(destination.getAbsolutePath());

        MediaScannerConnection.scanFile(
                context,
                path.toArray(new String[path.size()]),
                null,
                null
        );
    }
}
