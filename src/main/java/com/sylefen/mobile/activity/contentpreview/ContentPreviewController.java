package com.sylefen.mobile.activity.contentpreview;

import static com.e.a.a.a_2.DESTROY;
import static com.e.a.a.a_2.PAUSE;
import static com.e.a.a.a_2.RESUME;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alvevo.lib.GlideApp;
import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.contentpreview.error.ErrorStreamProvider;
import com.sylefen.mobile.activity.contentpreview.view.PreviewView;
import com.sylefen.mobile.activity.contentpreview.state.PreviewStateSource;
import com.sylefen.mobile.entity.MarketplaceSticker;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.entity.StaticSticker;
import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.model.PhotoCropInfo;
import com.sylefen.mobile.service.sticker.AnimationSticker;
import com.sylefen.mobile.service.sticker.ImageFile;
import com.sylefen.mobile.util.rx.Signal;
import com.sylefen.mobile.util.rx.function.ConstantFunction;

import io.b.k.b_2;
import io.b.o;
import io.b.p;
import io.b.t;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as its own view, data source and error provider; the three public fields are all aliases of
 * this.
 */
public final class ContentPreviewController
        extends BaseActivityController<ContentPreviewActivity>
        implements ErrorStreamProvider, PreviewView, PreviewStateSource {

    public final PreviewView view = this;
    public final PreviewStateSource dataSource = this;
    public final ErrorStreamProvider previewActions = this;
    private final b_2<String> videoUrlSubject = b_2.a();
    private final b_2<Bitmap> frameBitmapSubject = b_2.a();
    private final b_2<Bitmap> photoBitmapSubject = b_2.a();
    private final b_2<Sticker> stickerSubject = b_2.a();
    private final b_2<Boolean> fromCameraSubject = b_2.a();
    final b_2<Signal> reloadSubject = b_2.a();
    private final io.b.k.a_2<String> videoSourceSubject = io.b.k.a_2.a();
    private final b_2<String> stickerUrlSubject = b_2.a();
    private final b_2<Throwable> errorSubject = b_2.a();
    private final b_2<Boolean> photoReadySubject = b_2.a();
    private final b_2<PostData> postDataSubject = b_2.a();

    public ContentPreviewController(final ContentPreviewActivity activity) {
        super(activity);

        // Emits once per post, after every asset that post needs has loaded. Each zip below pairs
        // it with one asset, so all layers are released together.
        final b_2<Signal> loadedSources = b_2.a();

        final b_2<Bitmap> frameSource = b_2.a();
        final b_2<Bitmap> photoSource = b_2.a();
        final b_2<String> videoSource = b_2.a();
        final b_2<Sticker> stickerSource = b_2.a();

        // On reload, emits true when the latest post has a music path. withLatestFrom drops a
        // reload that arrives before any post has been displayed.
        reloadSubject.withLatestFrom(postDataSubject, PostDataTransformFunction.instance)
                .map(post -> !TextUtils.isEmpty(post.getMusicPath()))
                .doOnNext(isMute -> i.a.a_2.b("Video ready... is mute? " + String.valueOf(isMute)))
                .compose(bindUntilEvent(DESTROY))
                .subscribe(photoReadySubject::onNext, errorSubject::onNext);

        // Match all required inputs and notify once all loaded
        postDataSubject.flatMap(postData -> {
            // Only the asset kinds this post has are awaited. Frame-only and sticker are
            // exclusive, since both are keyed on the frame URL.
            List<o<?>> sources = new ArrayList<>();

            if (isFrameOnlyPost(postData)) {
                i.a.a_2.b("Observing frame");
                sources.add(frameSource);
            }
            if (hasPhoto(postData)) {
                i.a.a_2.b("Observing photo");
                sources.add(photoSource.isEmpty().m_());
            }
            if (hasVideo(postData)) {
                i.a.a_2.b("Observing video");
                sources.add(videoSource);
            }
            if (isStickerPost(postData)) {
                i.a.a_2.b("Observing sticker");
                sources.add(stickerSource);
            }

            // zip waits for one item from every listed source. An empty list completes without a
            // signal, so a post with no assets never releases anything.
            return o.zip(sources, ConstantFunction.of(Signal.INSTANCE));
        }).doOnNext(ShowControlsConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(loadedSources);

        // zip pairs the nth load signal with the nth photo, keeping each asset matched to its own
        // post.
        o.zip(loadedSources,
                photoSource,
                BitmapTransformFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(RefreshViewConsumer.instance)
                .subscribe(
                        photoBitmapSubject::onNext,
                        errorSubject::onNext);

        o.zip(loadedSources,
                frameSource,
                BitmapMetadataFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(EnableButtonsConsumer.instance)
                .subscribe(
                        frameBitmapSubject::onNext,
                        errorSubject::onNext);

        o.zip(loadedSources,
                videoSource,
                PathLoadFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(PlayingVideoConsumer.instance)
                .subscribe(
                        videoUrlSubject::onNext,
                        errorSubject::onNext);

        o.zip(loadedSources,
                stickerSource,
                StickerSelector.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(StickerDisplayConsumer.instance)
                .subscribe(
                        stickerSubject::onNext,
                        errorSubject::onNext);

        // Decode asset to display

        // --- Frame only
        postDataSubject.filter(ContentPreviewController::isFrameOnlyPost)
                .doOnNext(postData -> i.a.a_2.b("Loading frame:"
                        + postData.getFrameUrl()))
                .map(PostData::getFrameUrl)
                .compose(glideBitmapLoader(getContext()))
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(FrameLoadedConsumer.instance)
                .subscribe(
                        frameSource::onNext,
                        errorSubject::onNext);
        // --- Photo
        postDataSubject.filter(ContentPreviewController::hasPhoto)
                .doOnNext(postData -> i.a.a_2.b("Loading photo:"
                        + postData.getImagePath()))
                .switchMap(new PostDataCropMapper(this))
                .doOnNext(PhotoLoadedConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(
                        photoSource::onNext,
                        errorSubject::onNext);
        // --- Video
        postDataSubject.filter(ContentPreviewController::hasVideo)
                .doOnNext(postData -> i.a.a_2.b("Loading video:"
                        + postData.getVideoPath()))
                .map(PostData::getVideoPath)
                .doOnNext(videoSourceSubject::onNext)
                .flatMap(new ImagePathMapper(this))
                .doOnNext(VideoLoadedConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(videoSource::onNext, errorSubject::onNext);
        // --- Sticker
        postDataSubject.filter(ContentPreviewController::isStickerPost)
                .map(postData -> {
                    // Sticker posts carry the sticker image in the frame URL. A fresh metadata
                    // object is built around that URL, and position, rotation and scale are copied
                    // from the post's metadata.
                    MarketplaceSticker marketplaceSticker = new MarketplaceSticker();
                    marketplaceSticker.setUrl(postData.getFrameUrl());

                    StickerMetaData oldMetaData = postData.getStickerMetaData();
                    StickerMetaData metaData = new StickerMetaData(oldMetaData.getWidth(),
                            oldMetaData.getHeight(),
                            marketplaceSticker,
                            marketplaceSticker.getExtension());
                    metaData.setX(oldMetaData.getX());
                    metaData.setY(oldMetaData.getY());
                    metaData.setRotate(oldMetaData.getRotate());
                    metaData.setScale(oldMetaData.getScale());
                    return metaData;
                })
                .doOnNext(metaData -> i.a.a_2.b("Loading sticker:"
                        + metaData.getFrame().getImplFrame()))
                .flatMap(new StickerFrameMapper(this))
                .doOnNext(StickerLoadedConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(stickerSource::onNext, errorSubject::onNext);

        // Capture flag if from camera
        postDataSubject.compose(bindUntilEvent(DESTROY))
                .map(PostData::isFromCamera)
                .subscribe(fromCameraSubject::onNext);

        // share() lets every subscriber of pause, and likewise of resume, reuse one lifecycle
        // subscription.
        final o<com.e.a.a.a_2> pause = lifecycle()
                .filter(PAUSE::equals)
                .share();
        final o<com.e.a.a.a_2> resume = lifecycle()
                .filter(RESUME::equals)
                .share();

        // Stop the video on pause and play it again on resume
        o.combineLatest(
                pause,
                videoSource,
                PathTransformFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(ClearSelectionConsumer.instance)
                .subscribe(stickerUrlSubject);

        // On resume, the path recorded at the last pause is pushed to the url stream, which
        // restarts a prepared video. A resume before any pause emits nothing.
        resume.withLatestFrom(stickerUrlSubject, PathToDataFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(DismissDialogConsumer.instance)
                .subscribe(videoUrlSubject::onNext);
    }

    @Override
    public final void display(PostData photo) {
        // Each call starts a full load of that post's assets.
        postDataSubject.onNext(photo);
    }

    @Override
    public final void clear() {
        reloadSubject.onNext(Signal.INSTANCE);
    }

    /**
     * Requires a frame URL and no sticker metadata. This is the opposite of isStickerPost, so at
     * most one of the two applies.
     */
    private static boolean isFrameOnlyPost(PostData data) {
        return !TextUtils.isEmpty(data.getFrameUrl())
                && data.getStickerMetaData() == null;
    }

    private static boolean isStickerPost(PostData data) {
        return !TextUtils.isEmpty(data.getFrameUrl())
                && data.getStickerMetaData() != null;
    }

    private static boolean hasVideo(PostData data) {
        return !TextUtils.isEmpty(data.getVideoPath());
    }

    private static boolean hasPhoto(PostData data) {
        return !TextUtils.isEmpty(data.getImagePath());
    }

    /**
     * Checks disposal before emitting, so a cancelled load emits nothing. Any exception from
     * cropPhoto becomes a NotFoundException, and the original cause is not kept.
     */
    static final void loadCroppedFrame(final PhotoCropInfo elements, final String path,
            p emitter) throws Exception {
        try {
            if (!emitter.isDisposed()) {
                emitter.a(elements.cropPhoto(path));
                emitter.a();
            }
        } catch (final Exception e) {
            if (!emitter.isDisposed()) {
                emitter.a(new Resources.NotFoundException("Not found"));
            }
        }
    }

    /**
     * The blocking Glide get() runs on the subscribeOn scheduler, not on the caller's thread.
     * Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the image loads at full size.
     */
    static t<String, Bitmap> glideBitmapLoader(final Context context) {
        return upstream -> upstream.flatMap(url -> o.<Bitmap>create(emitter -> {
                    try {
                        final Bitmap bitmap = GlideApp.with(context.getApplicationContext()).asBitmap().load(url)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        // A null result is treated as not found, so the stream errors instead of
                        // passing null on.
                        if (bitmap == null) {
                            throw new Resources.NotFoundException("Not found");
                        }
                        if (!emitter.isDisposed()) {
                            emitter.a(bitmap);
                            emitter.a();
                        }
                    } catch (InterruptedException | ExecutionException | Resources.NotFoundException e) {
                        e.printStackTrace();
                        if (!emitter.isDisposed()) {
                            emitter.a(new Resources.NotFoundException("Not found"));
                        }
                    }
                })
                .subscribeOn(io.b.j.a_2.b()));
    }

    // --- Data source definitions ---

    @Override
    public final o<Boolean> visibilityStream() {
        return photoReadySubject;
    }

    @Override
    public final o<String> titleStream() {
        return videoSourceSubject;
    }

    @Override
    public final o<String> subtitleStream() {
        return stickerUrlSubject;
    }

    @Override
    public final o<String> urlStream() {
        return videoUrlSubject;
    }

    @Override
    public final o<Bitmap> thumbnailStream() {
        return photoBitmapSubject;
    }

    @Override
    public final o<Bitmap> imageStream() {
        return frameBitmapSubject;
    }

    @Override
    public final o<Sticker> stickerStream() {
        return stickerSubject;
    }

    @Override
    public final o<Boolean> enabledStream() {
        return fromCameraSubject;
    }

    @Override
    public final o<Throwable> errorStream() {
        // Each call wraps the same subject in a new logging stream.
        return errorSubject
                .doOnNext(e -> i.a.a_2.b("Error:" + e));
    }

    /**
     * The static helpers below back the single-instance function and consumer classes; they either
     * pass a value through unchanged or log.
     */
    static final PostData passPostData(PostData data) throws Exception {
        return data;
    }

    static final void logPostReady() throws Exception {
        i.a.a_2.b("Post ready");
    }

    static final Bitmap passFrameBitmap(Bitmap bitmap) throws Exception {
        return bitmap;
    }

    static final void logDisplayingPhoto() throws Exception {
        i.a.a_2.b("Displaying photo");
    }

    static final Bitmap passPhotoBitmap(Bitmap bitmap) throws Exception {
        return bitmap;
    }

    static final void logDisplayingFrame() throws Exception {
        i.a.a_2.b("Displaying frame");
    }

    static final String passVideoPath(String path) throws Exception {
        return path;
    }

    static final void logPlayingVideo() throws Exception {
        i.a.a_2.b("Playing video");
    }

    static final Sticker passSticker(Sticker sticker) throws Exception {
        return sticker;
    }

    static final void logDisplayingSticker() throws Exception {
        i.a.a_2.b("Displaying sticker");
    }

    static final void logFrameLoaded() throws Exception {
        i.a.a_2.b("Frame Loaded");
    }

    static final void logPhotoLoaded() throws Exception {
        i.a.a_2.b("Photo Loaded");
    }

    static final void logVideoLoaded() throws Exception {
        i.a.a_2.b("Video Loaded");
    }

    static final AnimationSticker createStickerAsset(StickerMetaData metaData,
            ImageFile[] file) throws Exception {
        return new AnimationSticker(file, metaData);
    }

    static final StaticSticker createStaticSticker(StickerMetaData metaData,
            Bitmap bitmap) throws Exception {
        return new StaticSticker(metaData, bitmap);
    }

    static final void logStickerLoaded() throws Exception {
        i.a.a_2.b("Sticker  Loaded");
    }

    static final String passVideoUrl(String url) throws Exception {
        return url;
    }

    static final void logStopVideo() throws Exception {
        i.a.a_2.b("Stop video");
    }

    static final String passFrameUrl(String url) throws Exception {
        return url;
    }

    static final void logPlayVideo() throws Exception {
        i.a.a_2.b("Play video");
    }

}
