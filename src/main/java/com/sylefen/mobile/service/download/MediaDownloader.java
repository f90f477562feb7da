/*
 * Downloads a post's video or image into an app-named media folder. download2 fills a
 * DownloadRequest from the post and starts an md5-checked download. DownloadFileMapper then places
 * the downloaded file with buildFile and copyIfMissing, and MediaScanConsumer asks the scanner to
 * index the result, all subscribed on the io scheduler. The single instance holds the application
 * context and app name that those helper classes read back.
 */
package com.sylefen.mobile.service.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.URLUtil;

import com.alvevo.lib.downloader.Downloader;
import com.alvevo.lib.downloader.utils.MimeTypeUtils;
import com.alvevo.lib.downloader.utils.StorageUtils;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.model.post.Post;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

public final class MediaDownloader {

    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * the same object.
     */
    @SuppressLint("StaticFieldLeak")
    private static MediaDownloader instance;

    final Context application;

    final String appName;

    public static MediaDownloader getInstance(Context application) {
        if (instance == null) {
            instance = new MediaDownloader(application);
        }

        return instance;
    }

    private MediaDownloader(Context application) {
        // Keeping the application context means the static instance does not hold on to a caller's
        // Activity.
        this.application = application.getApplicationContext();
        this.appName = ContextUtil.getAppName(application);
    }

    public final Observable<File> download2(Post post) {
        DownloadRequest downloadRequest = new DownloadRequest();

        // Only the "video" and "image" types fill mediaType and url; any other type leaves the
        // request at its empty defaults.
        switch (post.getType()) {
            case "video":
                downloadRequest.mediaType = "video";
                downloadRequest.url = post.getVideo().getFile();
                break;

            case "image":
                downloadRequest.mediaType = "image";
                downloadRequest.url = post.getImage();
                break;

            default:
                // no-op
        }

        // fileName, mimeType and checksum are filled only for a valid URL; otherwise they keep
        // their defaults.
        if (URLUtil.isValidUrl(downloadRequest.url)) {
            // With no content disposition and no MIME type given, the name is guessed from the URL
            // path alone, usually its last segment.
            downloadRequest.fileName = URLUtil.guessFileName(
                    downloadRequest.url,
                    null,
                    null
            );

            downloadRequest.mimeType = MimeTypeUtils.getMimeTypeFromFileName(
                    downloadRequest.fileName
            );

            downloadRequest.checksum = post.getMd5();
        }

        // Nothing runs until subscription. subscribeOn moves the download, copy and scan request
        // onto the io scheduler. doOnNext comes after map, so the scanner sees the final
        // destination and not the temporary file.
        return Downloader.file(application)
                .download(
                        downloadRequest.url,
                        Downloader.md5Check(downloadRequest.checksum)
                )
                .map(new DownloadFileMapper(this, downloadRequest))
                .doOnNext(new MediaScanConsumer(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    /**
     * An unknown mediaType leaves dir null and ends in the IOException below. The document is
     * created with the base name, so "clip.mp4" becomes "clip", and the MIME type is passed
     * separately. Its URI path is then turned back into a plain File.
     */
    static File buildFile(String appName, DownloadRequest downloadRequest) {
        try {
            android.support.v4.provider.DocumentFile dir = null;

            switch (downloadRequest.mediaType) {
                case "video":
                    dir = StorageUtils.externalAppVideoDirectory(appName);
                    break;

                case "image":
                    dir = StorageUtils.externalAppPictureDirectory(appName);
                    break;

                default:
                    // no-op
            }

            if (dir == null) {
                throw new IOException("Cannot create file");
            }

            android.support.v4.provider.DocumentFile videoFile = dir.createFile(
                    downloadRequest.mimeType,
                    org.apache.commons.io.FilenameUtils.getBaseName(downloadRequest.fileName)
            );

            return new File(videoFile.getUri().getPath());
        } catch (IOException e) {
            // wrapOrThrow returns an unchecked wrapper for the IOException. Thrown from inside
            // map, it reaches subscribers as onError.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Copies only when the destination is missing or has zero length. An existing non-empty file
     * is returned untouched, so a repeated download reuses it.
     */
    static File copyIfMissing(File tmpFile, File destination) {
        try {
            if (!destination.exists() || destination.length() <= 0) {
                // The nested finally blocks close the sink before the source, and each one closes
                // even if writeAll fails.
                Source source = Okio.source(tmpFile);
                try {
                    BufferedSink sink = Okio.buffer(Okio.sink(destination));
                    try {
                        sink.writeAll(source);
                    } finally {
                        sink.close();
                    }
                } finally {
                    source.close();
                }
            }

            return destination;
        } catch (IOException e) {
            e.printStackTrace();
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Mutable holder filled by download2 and read later by buildFile. Defaults are empty strings,
     * not null, so the switch on mediaType cannot throw NullPointerException.
     */
    final static class DownloadRequest {
        String url = "";
        String fileName = "";
        String checksum = "";
        String mediaType = "";
        String mimeType = "";
    }
}
