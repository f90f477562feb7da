/*
 * Prepares a post's media and uploads it as the concrete publish service: onProcess produces the
 * file to send, and onUpload sends that file and reports the outcome. For video posts, any
 * stickers are first rendered into a frame video, which is recorded on the shared PostData;
 * VideoProcessor then builds the final clip. Photo posts are cropped, saved, and then either
 * composited with a frame or exported with stickers in buildImageFile. onUpload picks the video or
 * image endpoint from the file's .mp4 suffix, and the venue variant when a venue is set. It blocks
 * for the response, then broadcasts "action-finish-upload" carrying a Post. apiClient is set in
 * onCreate, and the single metadataRetriever is reused by both processing paths.
 */
package com.sylefen.mobile.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.alvevo.lib.core.publisher.PublishExecutorService;
import com.alvevo.lib.core.publisher.UploadTask;
import com.alvevo.lib.downloader.Downloader;
import com.alvevo.lib.downloader.GlideDownloader;
import com.alvevo.lib.manager.ImageManager;
import com.alvevo.lib.storage.CorePreferences;
import com.alvevo.lib.util.FileUtil;
import com.alvevo.lib.util.IOUtil;
import com.sylefen.mobile.cache.StickerExporter;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.filter.Iso8601Formatter;
import com.sylefen.mobile.filter.VideoProcessor;
import com.sylefen.mobile.model.Venue;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.video.Video;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.ProgressRequestBody;
import com.sylefen.mobile.rest.app.respone.Response;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FKPublishExecutor extends PublishExecutorService {

    /**
     * Only the major type of this MIME string is used: MediaType.parse(...).type() gives "image",
     * which becomes the multipart field name.
     */
    private final String imageMimeType = "image/jpg";
    private final String videoMimeType = "video/mp4";

    /**
     * One retriever serves two reads: the source video duration in onProcess and the result's
     * duration in buildImageFile. setDataSource is called before each read, so the earlier source
     * never leaks into the next one.
     */
    private final MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    /**
     * Assigned in onCreate and used by every upload call in onUpload, so onCreate must run before
     * any upload.
     */
    private ApiClient apiClient;
    /**
     * Gallery copies are named with this pattern plus an extension, so names have one-second
     * resolution and sort in time order.
     */
    private final String timestampPattern = "yyyy_MM_dd_HH_mm_ss";


    public FKPublishExecutor() {
        super();
    }

    /**
     * Turns the PublishMetadata into the file to upload: a non-empty videoPath goes through
     * optional sticker export and then VideoProcessor, and anything else goes through
     * buildImageFile. The cast fails with ClassCastException for any other Parcelable. The method
     * returns null when buildImageFile gives up on an animated sticker.
     */
    @Override
    public File onProcess(final Parcelable metaData) throws Exception {
        PublishMetadata metadata = (PublishMetadata) metaData;

        timber.log.Timber.d("Publish Manager: processing...");
        // Blocks the worker thread for 500 ms before any processing; an interrupt surfaces as
        // InterruptedException through the throws clause.
        Thread.sleep(500);

        File processedFile;

        PostData postData = metadata.getPostData();

        timber.log.Timber.d("processing");
        // Only a non-null, non-empty videoPath selects the video path; null or "" falls through to
        // photo processing.
        if (postData.getVideoPath() != null && !postData.getVideoPath().isEmpty() && postData.getVideoPath().length() > 0) {

            timber.log.Timber.d("PUBLISH: START: timestamp = " + Calendar.getInstance().getTime().toString());

            // Stickers on a video are exported first as a frame video whose length matches the
            // source clip.
            if (postData.getStickerMetaData() != null) {
                // Metrics of the default display are read here only to hand them to the sticker
                // exporter.
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);

                StickerMetaData stickerMetaData = postData.getStickerMetaData();
                metadataRetriever.setDataSource(postData.getVideoPath());
                // The duration key yields milliseconds as a string, for example "4500", which
                // parseInt turns into 4500; a missing value makes parseInt throw
                // NumberFormatException, which aborts processing.
                String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Integer length = Integer.parseInt(duration);

                File framePNG = ImageManager.loadAsset(this, postData.getFrameUrl());
                // Animated means the extension is "gif" or "apng" in any case, so "GIF" counts and
                // "webp" or a null extension does not.
                boolean isAnimatedImage = postData.getStickerMetaData().getExtension() != null &&
                        (postData.getStickerMetaData().getExtension().equalsIgnoreCase("gif") || postData.getStickerMetaData().getExtension().equalsIgnoreCase("apng"));

                // A random UUID names the export, so repeated publishes of the same post never
                // share an output name.
                processedFile = StickerExporter.getInstance()
                        .exportStickerFrames(this, metrics,
                                stickerMetaData, framePNG,
                                length, UUID.randomUUID().toString(), isAnimatedImage);

                // metadata.postData is the same object as postData. Clearing the frame URL and
                // storing the frame video path here is what VideoProcessor, which receives
                // metadata, sees on the next step.
                metadata.postData.setFrameUrl(null);
                metadata.postData.setFrameVideo(processedFile.getPath());
            }

            // The sticker export result is replaced here; only VideoProcessor's output is
            // returned.
            processedFile = VideoProcessor.processPostVideo(this, metadata);

        } else {
            processedFile = buildImageFile(metadata, postData);
        }

        timber.log.Timber.d("transferring to uploader");

        return processedFile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Picks up the shared API client once per service instance, before any upload runs.
        apiClient = Environment2.requireEnvironment().getApiClient();
    }

    /**
     * Uploads the processed file and blocks until the first response, then handles two outcomes.
     * With no error text, the server Post is broadcast, optionally shared or saved, and preloaded.
     * With error text, an error Post is broadcast and an Exception carrying that text is thrown. A
     * null response throws "Upload exception" without broadcasting.
     */
    @Override
    public void onUpload(File metaData, UploadTask uploadTask) throws Exception {
        timber.log.Timber.d("Publish Manager: uploading...");
        timber.log.Timber.d("PUBLISH: END: timestamp = " + Calendar.getInstance().getTime().toString());

        PublishMetadata metadata = (PublishMetadata) uploadTask.getMetadata();

        File processedFile = metaData;

        Response response;

        PostData postData = ((PublishMetadata) uploadTask.getMetadata()).getPostData();
        Venue venue = postData.getVenue();
        boolean isVideo = false;

        // Video is detected only by a case-sensitive ".mp4" suffix, so "clip.MP4" would go the
        // image route. isVideo also drives the share and gallery copies later.
        if (processedFile.getAbsolutePath().endsWith(".mp4")) {
            isVideo = true;
            MediaType videoType = MediaType.parse(videoMimeType);

            // Each progress value reported by the request body is forwarded to notifyProgress as
            // the bytes are written.
            RequestBody videoBody = ProgressRequestBody.create(videoType, processedFile, progress -> {
                notifyProgress(progress);
                timber.log.Timber.d("PublishManager: progress = " + progress);
            });

            // The field name is videoType.type(), i.e. "video", and the part's file name is the
            // processed file's own name.
            MultipartBody.Part videoPart =
                    MultipartBody.Part.createFormData(videoType.type(), processedFile.getName(), videoBody);

            // The venue endpoint takes venue.getId() as an extra argument; every other argument is
            // identical in both calls.
            if (venue !=null) {
                // A missing lat or lng is sent as 0. Each share flag is sent as true or null,
                // never false. blockingFirst waits on this worker thread for the first emission
                // and rethrows a stream error.
                response = apiClient.postVideoWithLocationAndVenue(Iso8601Formatter.format(postData.getCreatedAt()),
                        videoPart, postData.getText(),
                        postData.getLat() != null ? postData.getLat() : 0,
                        postData.getLng() != null ? postData.getLng() :
                                0,
                        venue.getId(), postData.getFrameId(),
                        postData.getAssetDescriptionId(),
                        metadata.shareToFacebook ? true : null,
                        metadata.shareToTwitter ? true : null,
                        metadata.shareToTumblr ? true : null,
                        metadata.shareToInstagram ? true : null
                ).blockingFirst();
            } else {
                response = apiClient.postVideoWithLocation(Iso8601Formatter.format(postData.getCreatedAt()),
                        videoPart, postData.getText(),
                        postData.getLat() != null ? postData.getLat() : 0,
                        postData.getLng() != null ? postData.getLng() :
                                0,
                        postData.getFrameId(),
                        postData.getAssetDescriptionId(),
                        metadata.shareToFacebook ? true : null,
                        metadata.shareToTwitter ? true : null,
                        metadata.shareToTumblr ? true : null,
                        metadata.shareToInstagram ? true : null
                ).blockingFirst();
            }

        } else {
            // The image path waits another 500 ms before building the body; the video path does
            // not.
            Thread.sleep(500);

            MediaType imageType = MediaType.parse(imageMimeType);
            RequestBody imageBody = ProgressRequestBody.create(imageType, processedFile, progress -> {
                notifyProgress(progress);
                timber.log.Timber.d("PublishManager: progress = " + progress);
            });

            // As in the video branch, the field name is the major type, here "image".
            MultipartBody.Part imagePart =
                    MultipartBody.Part.createFormData(imageType.type(), processedFile.getName(), imageBody);

            if (venue != null) {
                response = apiClient.postImageWithLocationAndVenue(Iso8601Formatter.format(postData.getCreatedAt()),
                        imagePart, postData.getText(),
                        postData.getLat() != null ? postData.getLat() : 0,
                        postData.getLng() != null ? postData.getLng() :
                                0,
                        venue.getId(), postData.getFrameId(),
                        postData.getAssetDescriptionId(),
                        metadata.shareToFacebook ? true : null,
                        metadata.shareToTwitter ? true : null,
                        metadata.shareToTumblr ? true : null,
                        metadata.shareToInstagram ? true : null
                ).blockingFirst();
            } else {
                response = apiClient.postImageWithLocation(Iso8601Formatter.format(postData.getCreatedAt()),
                        imagePart, postData.getText(),
                        postData.getLat() != null ? postData.getLat() : 0,
                        postData.getLng() != null ? postData.getLng() :
                                0,
                        postData.getFrameId(),
                        postData.getAssetDescriptionId(),
                        metadata.shareToFacebook ? true : null,
                        metadata.shareToTwitter ? true : null,
                        metadata.shareToTumblr ? true : null,
                        metadata.shareToInstagram ? true : null
                ).blockingFirst();

            }

        }

        // Success means a non-null response whose error text is empty or null, which
        // TextUtils.isEmpty treats alike.
        if (response != null && TextUtils.isEmpty(response.getError())) {
            // The same action and extras are used for success and for errors; receivers tell them
            // apart by the Post's error.
            Intent intent = new Intent("action-finish-upload");
            Post post = response.getPost();
            // The local uuid is copied onto the server Post so receivers can match it to the
            // pending local post.
            post.setUuid(postData.getUuid());
            intent.putExtra("extra-post", post);
            intent.putExtra("extra-file-location", processedFile.getAbsolutePath());

            // Instagram sharing first logs a "publish" analytics event, then copies the file to a
            // fixed share.mp4 or share.jpg in the public Movies or Pictures directory. Each new
            // share overwrites the previous one before handing it to the Instagram helper.
            if (metadata.shareToInstagram) {
                InputStream in = null;
                FileOutputStream kota = null;
                File file = null;

                J8Event event = new J8Event("publish");

                String directory, shareFile;
                if (isVideo) {
                    directory = Environment.DIRECTORY_MOVIES;
                    shareFile = "share" + ".mp4";
                    event.addAttribute("post_type", "video");
                } else {
                    directory = Environment.DIRECTORY_PICTURES;
                    shareFile = "share" + ".jpg";
                    event.addAttribute("post_type", "photo");
                }

                event.addAttribute("asset_id", post.getFrameId());
                event.addAttribute("post_id", post.getId());
                event.addAttribute("social_network", "instagram");

                J8Client.sendEvent(event);

                // The streams are closed explicitly on success; the finally block closes them
                // again quietly, which also covers the paths where the copy threw.
                try {
                    in = new FileInputStream(processedFile.getPath());
                    file = new File(Environment.getExternalStoragePublicDirectory(directory), shareFile);
                    kota = new FileOutputStream(file);
                    IOUtil.copy(in, kota);
                    in.close();
                    kota.flush();
                    kota.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtil.closeQuietly(kota);
                    IOUtil.closeQuietly(in);
                }

                StickerExporter.ShareHelper.shareToInstagram(this, file, post.getText(), isVideo);
            }

            // The gallery copy is made for successful and server-error uploads alike.
            if (metadata.saveToGallery) {

                saveToGallery(processedFile, isVideo);

            }

            CorePreferences corePreferences = new CorePreferences(this);
            // The video badge is switched off only when it is still visible, the post came from
            // the camera, and it had a video path.
            if (corePreferences.getVideoBadgeVisibility()&& postData.isFromCamera() && postData.getVideoPath()!=null) corePreferences.setVideoBadgeVisibility(false);

            // Caches are warmed with the server Post's URLs before the broadcast, so receivers may
            // find the media already cached.
            preloadMedia(response.getPost(),processedFile);

            // LocalBroadcastManager delivers only within this process; this is sent last, after
            // the share, gallery and preload work.
            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if (response != null && TextUtils.isEmpty(response.getError()) == false) {
            timber.log.Timber.d("upload error");
            Intent intent = new Intent("action-finish-upload");
            Post post = new Post();
            post.setError(response.getError());

            post.setUuid(postData.getUuid());
            intent.putExtra("extra-post", post);
            intent.putExtra("extra-file-location", processedFile.getAbsolutePath());

            if (metadata.saveToGallery) {
                saveToGallery(processedFile, isVideo);
            }
            preloadMedia(response.getPost(),processedFile);


            android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            throw new Exception(response.getError());

        } else {
            // A null response throws without broadcasting, so listeners waiting for
            // "action-finish-upload" hear nothing for this upload.
            if (response == null) {
                timber.log.Timber.d("response is null");
                throw new Exception("Upload exception");
            } else {
                Intent intent = new Intent("action-finish-upload");
                Post post = new Post();
                post.setError(getResources().getString(R.string.ft_publish_dialog_errormessage));

                post.setUuid(postData.getUuid());
                intent.putExtra("extra-post", post);
                intent.putExtra("extra-file-location", processedFile.getAbsolutePath());

                if (metadata.saveToGallery) {
                    saveToGallery(processedFile, isVideo);
                }
                preloadMedia(post, processedFile);


                android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                timber.log.Timber.d("upload errorz");

            }
        }

    }


    /**
     * The post's type string selects the URL. "image" uses the post image, and "video" uses the
     * video file URL for both Glide and Downloader. Any other type, or a video post without a
     * Video, caches nothing.
     */
    private void preloadMedia(Post post, File processedMedia) {
        // An error response carries no post, and an error post has no type: nothing to cache then.
        if (post == null) return;
        // Cache the image or thumbnail and the processed file.
        if ("image".equals(post.getType())) {
            // subscribeOn the Android main thread starts the Glide preload there; both handlers
            // only log the outcome.
            GlideDownloader.preload(post.getImage(), processedMedia)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ImageSuccessHandler.instance, ImageErrorHandler.instance);
        }
        else if ("video".equals(post.getType())) {
            Video video = post.getVideo();
            if (video != null) {
                GlideDownloader.preload(video.getFile(), processedMedia)
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ThumbnailSuccessHandler.instance, ThumbnailErrorHandler.instance);

                // The video file is also preloaded through Downloader with the application
                // context, subscribed on the calling thread.
                Downloader.file(getApplicationContext())
                        .preload(video.getFile(), processedMedia)
                        .subscribe(FileSuccessHandler.instance, FileErrorHandler.instance);
            }
        }
    }

    /**
     * Builds the photo to upload. The cropped bitmap is saved as a PNG in the app's external
     * Pictures directory, and imagePath is repointed to it. The PNG is then either composited with
     * the frame as a JPEG, or exported with stickers. An animated export goes through
     * splitAndConcat. Returns null after a toast when splitAndConcat fails.
     */
    private File buildImageFile(PublishMetadata metadata, PostData postData) throws Exception {
        File processedFile;

        // The crop info is applied to the original imagePath before it is overwritten below.
        Bitmap photoBitmap = postData.getPhotoCropInfo().cropPhoto(postData.getImagePath());
        String fileName = UUID.randomUUID().toString() + ".png";
        File compositeImage = new File(getApplicationContext().getExternalFilesDir
                (Environment.DIRECTORY_PICTURES), fileName);
        // saveBitmap swallows its errors, so a failed write shows up only when the path is loaded
        // again.
        saveBitmap(compositeImage, photoBitmap, Bitmap.CompressFormat.PNG);

        //saved path as new path
        postData.setImagePath(compositeImage.getPath());

        // Reloads from the PNG just written, bypassing the image cache so an older entry for the
        // path cannot be returned.
        Bitmap photoBitmap2 = ImageManager.loadBitmapNoCache(this, postData.getImagePath());

        //if this is a sticker bundle we have to process the sticker
        if (postData.getStickerMetaData() == null) {
            // The frame is decoded straight from a URL connection on this thread. A null frame URL
            // passes a null frame bitmap to saveComposite.
            Bitmap frameBitmap = postData.getFrameUrl() !=null ? BitmapFactory.decodeStream(new URL(metadata.postData.getFrameUrl()).openConnection().getInputStream()) : null;

            String compositeName = UUID.randomUUID().toString() + ".jpg";

            // The composite is written as JPEG under a fresh UUID name, for example "<uuid>.jpg".
            processedFile = StickerExporter.getInstance()
                    .saveComposite(this, photoBitmap2, frameBitmap, Bitmap.CompressFormat.JPEG, compositeName);

        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            StickerMetaData stickerMetaData = postData.getStickerMetaData();

            File framePNG = ImageManager.loadAsset(this, postData.getFrameUrl());

            // The same animated-image rule as the video path: gif or apng in any case.
            boolean isAnimatedImage = postData.getStickerMetaData().getExtension() != null &&
                    (postData.getStickerMetaData().getExtension().equalsIgnoreCase("gif") || postData.getStickerMetaData().getExtension().equalsIgnoreCase("apng"));

            // The sticker export works from the cropped PNG path set above, not from the original
            // image.
            processedFile = StickerExporter.getInstance().exportSticker(this, metrics, stickerMetaData, postData.getImagePath(), framePNG, UUID.randomUUID().toString(), isAnimatedImage);

            // Animated exports are duplicated as "copy-<name>" in the app's Pictures directory, so
            // splitAndConcat receives both the copy and the original.
            if (isAnimatedImage) {
                InputStream in = null;
                FileOutputStream kota = null;
                File file = null;
                try {

                    in = new FileInputStream(processedFile.getPath());
                    file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "copy-" + processedFile.getName());
                    kota = new FileOutputStream(file);
                    IOUtil.copy(in, kota);
                    in.close();
                    kota.flush();
                    kota.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtil.closeQuietly(kota);
                    IOUtil.closeQuietly(in);
                }

                File trimmedFile = VideoProcessor.splitAndConcat(this, metadataRetriever, file, processedFile);

                // A null result shows a short toast and returns null, which onProcess returns as
                // its file.
                if (trimmedFile == null) {
                    Toast.makeText(this, getResources().getString(R.string.ft_error_toast_errorsomething), Toast.LENGTH_SHORT).show();
                    return null;
                } else {

                    //small logging for debug
                    metadataRetriever.setDataSource(trimmedFile.getPath());
                    String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Logged only: the 3000 ms target divided by the clip's duration, rounded up.
                    // For example, a 1200 ms clip gives ceil(2.5) = 3.
                    timber.log.Timber.d("LOOP = " + (int) Math.ceil(3000.0F / Integer.parseInt(duration)));

                    // This is a reference comparison: the original export is deleted only when
                    // splitAndConcat returned a different File object. The "copy-" file is left in
                    // place.
                    if(trimmedFile != processedFile){
                        processedFile.delete();
                    }

                    processedFile = trimmedFile;
                }
            }

        }

        return processedFile;
    }



    /**
     * Copies the processed file into the public Movies or Pictures directory under a timestamped
     * name, then asks the media scanner to index it. I/O errors are printed and swallowed, so
     * publishing continues even when the copy fails.
     */
    private void saveToGallery(final File processedFile, boolean isVideo) {
        InputStream in = null;
        FileOutputStream kota = null;
        File file = null;
        String fileExtension, directory;

        if (isVideo) {
            fileExtension = ".mp4";
            directory = Environment.DIRECTORY_MOVIES;
        } else {
            fileExtension = ".jpg";
            directory = Environment.DIRECTORY_PICTURES;
        }
        try {
            // SimpleDateFormat here uses the default locale and current time.
            String timestamp = (new SimpleDateFormat(timestampPattern)).format(new Date()) + fileExtension;
            in = new FileInputStream(processedFile.getPath());
            file = new File(Environment.getExternalStoragePublicDirectory(directory) +
                    File.separator + timestamp);
            kota = new FileOutputStream(file);
            IOUtil.copy(in, kota);

            // ACTION_MEDIA_SCANNER_SCAN_FILE with the file Uri asks the media scanner to index the
            // new file so galleries can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(kota);
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Ensures the parent directory exists, then compresses at quality 100. Any exception is
     * printed, not thrown, so callers cannot tell whether the file was written.
     */
    private static void saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            FileUtil.checkDirectory(file.getParent());
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The preload callbacks call these six static logging hooks, so the handlers need no executor
     * instance.
     */
    final static void logErrorImage() throws Exception {
        timber.log.Timber.d("Error image");
    }

    final static void logSuccessImage() throws Exception {
        timber.log.Timber.d("SUccess image");
    }

    final static void logSuccessThumbnail() throws Exception {
        timber.log.Timber.d("SUccess thumbnail");
    }

    final static void logErrorThumbnail() throws Exception {
        timber.log.Timber.d("Error thumbnail");
    }


    final static void logErrorFile() throws Exception {
        timber.log.Timber.d("Error file");
    }

    final static void logSuccessFile() throws Exception {
        timber.log.Timber.d("SUccess file");
    }

}
