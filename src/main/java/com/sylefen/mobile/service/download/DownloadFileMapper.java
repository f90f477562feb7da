/*
 * Turns the temporary file a download emits into its final copy: it builds the destination from
 * the downloader's app name and the request it holds, then copies the file there unless a
 * non-empty one already exists.
 */
package com.sylefen.mobile.service.download;

import io.reactivex.functions.Function;

import java.io.File;

final class DownloadFileMapper implements Function {
    private final MediaDownloader downloader;
    private final MediaDownloader.DownloadRequest request;

    DownloadFileMapper(MediaDownloader downloader,
                       MediaDownloader.DownloadRequest request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public final Object apply(Object obj) {
        File tmpFile = (File) obj;
        File destination = MediaDownloader.buildFile(downloader.appName, request);

        return MediaDownloader.copyIfMissing(tmpFile, destination);
    }
}
