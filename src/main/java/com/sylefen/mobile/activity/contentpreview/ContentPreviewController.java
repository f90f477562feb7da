/*
 * Turns a PostData into display-ready assets and exposes them to the activity as streams; the same
 * object serves as view, data source and error provider. display pushes the post into
 * postDataSubject. Separate chains then load a frame bitmap through Glide, a cropped photo through
 * switchMap, so a newer post cancels an older crop, and a video path and a sticker. A per-post zip
 * builds a loaded signal once every asset that post needs is ready, and each asset is released to
 * its output subject only alongside that signal. Failures are routed to errorSubject. For the
 * frame chain, each URL failure is reported and replaced by an empty stream, so later posts still
 * load. Pause and resume events remember the video and replay it.
 */
package com.sylefen.mobile.activity.contentpreview;

import static com.trello.rxlifecycle2.android.ActivityEvent.DESTROY;
import static com.trello.rxlifecycle2.android.ActivityEvent.PAUSE;
import static com.trello.rxlifecycle2.android.ActivityEvent.RESUME;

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
import com.sylefen.mobile.service.image.ImageFile;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.rx.function.Functions;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class ContentPreviewController
        extends BaseActivityController<ContentPreviewActivity>
        implements ErrorStreamProvider, PreviewView, PreviewStateSource {

    /**
     * All three fields point at this same instance, so callers choose an interface view without a
     * cast.
     */
    public final PreviewView view = this;
    public final PreviewStateSource dataSource = this;
    public final ErrorStreamProvider previewActions = this;
    private final PublishSubject<String> videoUrlSubject = PublishSubject.create();
    private final PublishSubject<Bitmap> frameBitmapSubject = PublishSubject.create();
    private final PublishSubject<Bitmap> photoBitmapSubject = PublishSubject.create();
    private final PublishSubject<Sticker> stickerSubject = PublishSubject.create();
    private final PublishSubject<Boolean> fromCameraSubject = PublishSubject.create();
    /**
     * Package-private; clear emits on it to trigger a reload.
     */
    final PublishSubject<Signal> reloadSubject = PublishSubject.create();
    /**
     * Unlike the other subjects, this one replays the latest video path to a subscriber that
     * attaches after the post was displayed.
     */
    private final io.reactivex.subjects.BehaviorSubject<String> videoSourceSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final PublishSubject<String> stickerUrlSubject = PublishSubject.create();
    private final PublishSubject<Throwable> errorSubject = PublishSubject.create();
    private final PublishSubject<Boolean> photoReadySubject = PublishSubject.create();
    private final PublishSubject<PostData> postDataSubject = PublishSubject.create();

    public ContentPreviewController(final ContentPreviewActivity activity) {
        super(activity);

        final PublishSubject<Signal> loadedSources = PublishSubject.create();
        // Same signal, emitted only for posts that have a photo.
        final PublishSubject<Signal> photoLoadedSources = PublishSubject.create();

        final PublishSubject<Bitmap> frameSource = PublishSubject.create();
        final PublishSubject<Bitmap> photoSource = PublishSubject.create();
        final PublishSubject<String> videoSource = PublishSubject.create();
        final PublishSubject<Sticker> stickerSource = PublishSubject.create();

        // A reload emits nothing until some post has been displayed, because withLatestFrom drops
        // signals that arrive before postDataSubject has a value. Afterwards it emits true when
        // the latest post has a non-empty music path, and false otherwise.
        reloadSubject.withLatestFrom(postDataSubject, PostDataTransformFunction.instance)
                .map(post -> !TextUtils.isEmpty(post.getMusicPath()))
                .doOnNext(isMute -> timber.log.Timber.d("Video ready... is mute? " + String.valueOf(isMute)))
                .compose(bindUntilEvent(DESTROY))
                .subscribe(photoReadySubject::onNext, errorSubject::onNext);

        // Match all required inputs and notify once all loaded
        postDataSubject.flatMap(postData -> {
            // Lists only the sources this post needs. Frame-only posts and sticker posts are
            // mutually exclusive, so a post never waits on both.
            List<Observable<?>> sources = new ArrayList<>();

            if (isFrameOnlyPost(postData)) {
                timber.log.Timber.d("Observing frame");
                sources.add(frameSource);
            }
            if (hasPhoto(postData)) {
                timber.log.Timber.d("Observing photo");
                // isEmpty emits false as soon as photoSource delivers its next bitmap and then
                // completes. A photo post therefore waits for one cropped photo, and its zip can
                // emit at most once.
                sources.add(photoSource.isEmpty().toObservable());
            }
            if (hasVideo(postData)) {
                timber.log.Timber.d("Observing video");
                sources.add(videoSource);
            }
            if (isStickerPost(postData)) {
                timber.log.Timber.d("Observing sticker");
                sources.add(stickerSource);
            }

            // Zip emits one loaded signal after every listed source has produced an item. For a
            // post with no frame URL, image path or video path, the list is empty and the zip
            // completes without emitting.
            Observable<Signal> loaded =
                    Observable.zip(sources, Functions.constant(Signal.INSTANCE));
            return hasPhoto(postData) ? loaded.doOnNext(photoLoadedSources::onNext) : loaded;
        }).doOnNext(ShowControlsConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(loadedSources);

        // zip pairs the nth photo post's load signal with the nth photo, keeping each asset matched
        // to its own post.
        Observable.zip(photoLoadedSources,
                photoSource,
                BitmapTransformFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(RefreshViewConsumer.instance)
                .subscribe(
                        photoBitmapSubject::onNext,
                        errorSubject::onNext);

        // The frame, video and sticker zips each consume loadedSources independently. They pair
        // the nth loaded signal with the nth asset of their type, so an asset reaches the activity
        // only after its post's loading is complete.
        Observable.zip(loadedSources,
                frameSource,
                BitmapMetadataFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(EnableButtonsConsumer.instance)
                .subscribe(
                        frameBitmapSubject::onNext,
                        errorSubject::onNext);

        Observable.zip(loadedSources,
                videoSource,
                PathLoadFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(PlayingVideoConsumer.instance)
                .subscribe(
                        videoUrlSubject::onNext,
                        errorSubject::onNext);

        Observable.zip(loadedSources,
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
                .doOnNext(postData -> timber.log.Timber.d("Loading frame:"
                        + postData.getFrameUrl()))
                .map(PostData::getFrameUrl)
                .flatMap(url -> Observable.just(url)
                        .compose(glideBitmapLoader(getContext()))
                        .doOnError(errorSubject::onNext)
                        .onErrorResumeNext(Observable.<Bitmap>empty()))
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(FrameLoadedConsumer.instance)
                .subscribe(
                        frameSource::onNext,
                        errorSubject::onNext);
        // --- Photo
        postDataSubject.filter(ContentPreviewController::hasPhoto)
                .doOnNext(postData -> timber.log.Timber.d("Loading photo:"
                        + postData.getImagePath()))
                .switchMap(new PostDataCropMapper<>(this))
                .doOnNext(ResetStateConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(
                        photoSource::onNext,
                        errorSubject::onNext);
        // --- Video
        postDataSubject.filter(ContentPreviewController::hasVideo)
                .doOnNext(postData -> timber.log.Timber.d("Loading video:"
                        + postData.getVideoPath()))
                .map(PostData::getVideoPath)
                .doOnNext(videoSourceSubject::onNext)
                .flatMap(new ImagePathMapper<>(this))
                .doOnNext(ReleaseResourcesConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(videoSource::onNext, errorSubject::onNext);
        // --- Sticker
        postDataSubject.filter(ContentPreviewController::isStickerPost)
                .map(postData -> {
                    // Rebuilds the sticker metadata so that it refers to a MarketplaceSticker
                    // whose URL is the post's frame URL. The size, position, rotation and scale
                    // are copied from the post. getStickerMetaData is non-null here because
                    // isStickerPost filtered out posts without it.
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
                .doOnNext(metaData -> timber.log.Timber.d("Loading sticker:"
                        + metaData.getFrame().getImplFrame()))
                .flatMap(new StickerFrameMapper<>(this))
                .doOnNext(HideProgressConsumer.instance)
                .compose(bindUntilEvent(DESTROY))
                .subscribe(stickerSource::onNext, errorSubject::onNext);

        // Capture flag if from camera
        postDataSubject.compose(bindUntilEvent(DESTROY))
                .map(PostData::isFromCamera)
                .subscribe(fromCameraSubject::onNext);

        // share lets both subscriptions below use a single subscription to the lifecycle. On each
        // pause once a video has loaded, combineLatest emits to stickerUrlSubject, and it emits
        // again if a video arrives after a pause.
        final Observable<com.trello.rxlifecycle2.android.ActivityEvent> pause = lifecycle()
                .filter(PAUSE::equals)
                .share();
        final Observable<com.trello.rxlifecycle2.android.ActivityEvent> resume = lifecycle()
                .filter(RESUME::equals)
                .share();

        // Stop the video on pause and play it again on resume
        Observable.combineLatest(
                pause,
                videoSource,
                PathTransformFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(ClearSelectionConsumer.instance)
                .subscribe(stickerUrlSubject);

        // A resume forwards the value last stored in stickerUrlSubject to videoUrlSubject so the
        // activity plays again. A resume before any pause-time value is dropped. Because the
        // subject itself was subscribed above, it also completes when that chain ends at DESTROY.
        resume.withLatestFrom(stickerUrlSubject, PathToDataFunction.instance)
                .compose(bindUntilEvent(DESTROY))
                .doOnNext(DismissDialogConsumer.instance)
                .subscribe(videoUrlSubject::onNext);
    }

    /**
     * Entry point for every chain in the constructor; each new post starts a new round of loading.
     */
    @Override
    public final void display(PostData photo) {
        postDataSubject.onNext(photo);
    }

    /**
     * Triggers the reload chain, which re-reads the latest displayed post.
     */
    @Override
    public final void clear() {
        reloadSubject.onNext(Signal.INSTANCE);
    }

    /**
     * A frame URL alone means a frame-only post. The same URL combined with sticker metadata means
     * a sticker post instead.
     */
    private static boolean isFrameOnlyPost(PostData data) {
        return !TextUtils.isEmpty(data.getFrameUrl())
                && data.getStickerMetaData() == null;
    }

    private static boolean isStickerPost(PostData data) {
        return !TextUtils.isEmpty(data.getFrameUrl())
                && data.getStickerMetaData() != null;
    }

    /**
     * An empty or null path counts as no video.
     */
    private static boolean hasVideo(PostData data) {
        return !TextUtils.isEmpty(data.getVideoPath());
    }

    /**
     * An empty or null image path counts as no photo.
     */
    private static boolean hasPhoto(PostData data) {
        return !TextUtils.isEmpty(data.getImagePath());
    }

    /**
     * Emits the cropped bitmap and completes, unless the emitter is already disposed. Any failure
     * becomes a NotFoundException with the message "Not found", so the original cause is not
     * passed on.
     */
    static final void loadCroppedFrame(final PhotoCropInfo elements, final String path,
            ObservableEmitter emitter) throws Exception {
        try {
            if (!emitter.isDisposed()) {
                emitter.onNext(elements.cropPhoto(path));
                emitter.onComplete();
            }
        } catch (final Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Resources.NotFoundException("Not found"));
            }
        }
    }

    /**
     * Loads each URL as a bitmap on the io scheduler. The get call blocks that thread until Glide
     * finishes. The application context keeps the request from holding onto the activity. A null
     * result, an interruption or a load failure is printed and re-emitted as NotFoundException,
     * and nothing is emitted if the subscriber has already disposed.
     */
    static ObservableTransformer<String, Bitmap> glideBitmapLoader(final Context context) {
        return upstream -> upstream.flatMap(url -> Observable.<Bitmap>create(emitter -> {
                    try {
                        final Bitmap bitmap = GlideApp.with(context.getApplicationContext()).asBitmap().load(url)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        if (bitmap == null) {
                            throw new Resources.NotFoundException("Not found");
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(bitmap);
                            emitter.onComplete();
                        }
                    } catch (InterruptedException | ExecutionException | Resources.NotFoundException e) {
                        e.printStackTrace();
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Resources.NotFoundException("Not found"));
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()));
    }

    // --- Data source definitions ---

    @Override
    public final Observable<Boolean> visibilityStream() {
        // Carries the music flags produced by the reload chain.
        return photoReadySubject;
    }

    @Override
    public final Observable<String> titleStream() {
        // Raw video path, emitted before the other assets finish loading.
        return videoSourceSubject;
    }

    @Override
    public final Observable<String> subtitleStream() {
        // Despite the name, this carries the value captured on pause from the video stream.
        return stickerUrlSubject;
    }

    @Override
    public final Observable<String> urlStream() {
        // Fed both by the loaded-video zip and by the resume replay.
        return videoUrlSubject;
    }

    @Override
    public final Observable<Bitmap> thumbnailStream() {
        return photoBitmapSubject;
    }

    @Override
    public final Observable<Bitmap> imageStream() {
        return frameBitmapSubject;
    }

    @Override
    public final Observable<Sticker> stickerStream() {
        return stickerSubject;
    }

    @Override
    public final Observable<Boolean> enabledStream() {
        // One isFromCamera flag per displayed post.
        return fromCameraSubject;
    }

    @Override
    public final Observable<Throwable> errorStream() {
        // Each call wraps the subject in a new logging step, so every subscriber logs the errors
        // it receives separately.
        return errorSubject
                .doOnNext(e -> timber.log.Timber.d("Error:" + e));
    }

    /**
     * The pass helpers return their argument unchanged, and the log helpers only write a debug
     * line; the small consumer and function classes call them.
     */
    static final PostData passPostData(PostData data) throws Exception {
        return data;
    }

    static final void logPostReady() throws Exception {
        timber.log.Timber.d("Post ready");
    }

    static final Bitmap passFrameBitmap(Bitmap bitmap) throws Exception {
        return bitmap;
    }

    static final void logDisplayingPhoto() throws Exception {
        timber.log.Timber.d("Displaying photo");
    }

    static final Bitmap passPhotoBitmap(Bitmap bitmap) throws Exception {
        return bitmap;
    }

    static final void logDisplayingFrame() throws Exception {
        timber.log.Timber.d("Displaying frame");
    }

    static final String passVideoPath(String path) throws Exception {
        return path;
    }

    static final void logPlayingVideo() throws Exception {
        timber.log.Timber.d("Playing video");
    }

    static final Sticker passSticker(Sticker sticker) throws Exception {
        return sticker;
    }

    static final void logDisplayingSticker() throws Exception {
        timber.log.Timber.d("Displaying sticker");
    }

    static final void logFrameLoaded() throws Exception {
        timber.log.Timber.d("Frame Loaded");
    }

    static final void logPhotoLoaded() throws Exception {
        timber.log.Timber.d("Photo Loaded");
    }

    static final void logVideoLoaded() throws Exception {
        timber.log.Timber.d("Video Loaded");
    }

    /**
     * Wraps the metadata and image files in an AnimationSticker; createStaticSticker does the same
     * with a single bitmap.
     */
    static final AnimationSticker createStickerAsset(StickerMetaData metaData,
            ImageFile[] file) throws Exception {
        return new AnimationSticker(file, metaData);
    }

    static final StaticSticker createStaticSticker(StickerMetaData metaData,
            Bitmap bitmap) throws Exception {
        return new StaticSticker(metaData, bitmap);
    }

    static final void logStickerLoaded() throws Exception {
        timber.log.Timber.d("Sticker  Loaded");
    }

    static final String passVideoUrl(String url) throws Exception {
        return url;
    }

    static final void logStopVideo() throws Exception {
        timber.log.Timber.d("Stop video");
    }

    static final String passFrameUrl(String url) throws Exception {
        return url;
    }

    static final void logPlayVideo() throws Exception {
        timber.log.Timber.d("Play video");
    }

}
