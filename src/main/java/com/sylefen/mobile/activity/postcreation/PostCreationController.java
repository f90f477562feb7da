/*
 * Turns view callbacks (captures, gallery picks, marketplace assets, crop and sticker data,
 * gestures, back presses) into subject emissions, and the constructor wires those subjects into Rx
 * chains whose results the view reads through the Observable-returning getters. Input methods only
 * push into subjects, and getters only hand subjects out, so every decision lives in the
 * constructor chains. The captured content, asset, crop and sticker metadata are kept in
 * BehaviorSubjects so that a later submit can combine their latest values into one PostData.
 * Publish subjects do not replay, so a view must subscribe to the getters before the matching
 * inputs arrive or it misses those events.
 */
package com.sylefen.mobile.activity.postcreation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.rx.EmptyConsumer;
import com.alvevo.lib.util.FileUtil;
import com.sylefen.mobile.activity.postcreation.caption.CaptionSource;
import com.sylefen.mobile.activity.postcreation.state.PostCreationState;
import com.sylefen.mobile.activity.postcreation.view.PostCreationView;
import com.sylefen.mobile.di.VideoConfigKt;
import com.sylefen.mobile.entity.Frame;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.entity.StaticSticker;
import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.entity.StickerInfo;
import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.rx.function.Functions;
import com.sylefen.mobile.rx.function.Functions.TruePredicate;
import com.sylefen.mobile.rx.function.ReturnFalseFunction;
import com.sylefen.mobile.rx.function.ReturnTrueFunction;
import com.sylefen.mobile.image.transformers.ImageTransformers;
import com.sylefen.mobile.rx.view.ViewGestureEvent;
import com.sylefen.mobile.service.sticker.AnimationSticker;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves as view, state and caption source at once, so callers reach the same
 * subjects whichever interface they hold.
 */
public final class PostCreationController extends BaseActivityController<PostCreationActivity> implements CaptionSource,
        PostCreationView, PostCreationState {
    private final int timeoutMillis = 3_000;
    /**
     * Receives video captures that passed the existence check and the VideoContentFunction step;
     * it feeds captions, the video view flag, the sticker switch and the mirror flag.
     */
    private final PublishSubject<CapturedContent> videoCheckedSubject = PublishSubject.create();
    /**
     * Receives existing photo captures; each one starts a bitmap decode and turns on the photo
     * view.
     */
    private final PublishSubject<CapturedContent> photoSubject = PublishSubject.create();
    /**
     * Receives captures that pass CapturedContent::isEmpty; it turns the camera view on and clears
     * the saved state.
     */
    private final PublishSubject<CapturedContent> emptySubject = PublishSubject.create();
    /**
     * Fires when the asset becomes an empty Optional, and it drives the draft-saved state back to
     * false.
     */
    private final PublishSubject<Signal> noImageSubject = PublishSubject.create();
    private final PublishSubject<Frame> frameSubject = PublishSubject.create();
    private final PublishSubject<StickerInfo> stickerInfoSubject = PublishSubject.create();
    /**
     * showEmptyState() pushes here, and each push builds a PostData from the latest inputs.
     */
    private final PublishSubject<Signal> submitSubject = PublishSubject.create();
    /**
     * Gathers bitmap and image failures plus errors routed from the submit and marketplace chains;
     * captionChanges() exposes their messages.
     */
    final PublishSubject<Throwable> errorSubject = PublishSubject.create();
    private final PublishSubject<Intent> intentSubject = PublishSubject.create();
    private final PublishSubject<Signal> progressRequestSubject = PublishSubject.create();
    private final PublishSubject<Signal> progressSubject = PublishSubject.create();
    /**
     * onGalleryClick() pushes here and openLibrary() hands it out unchanged.
     */
    private final PublishSubject<Signal> saveResetSubject = PublishSubject.create();
    private final PublishSubject<Boolean> facebookSubject = PublishSubject.create();
    private final PublishSubject<Boolean> instagramSubject = PublishSubject.create();
    private final PublishSubject<Boolean> twitterSubject = PublishSubject.create();
    private final PublishSubject<Boolean> tumblrSubject = PublishSubject.create();
    private final PublishSubject<Boolean> locationSubject = PublishSubject.create();
    private final PublishSubject<Boolean> hashtagSubject = PublishSubject.create();
    private final PublishSubject<Boolean> descriptionSubject = PublishSubject.create();
    private final PublishSubject<Boolean> videoFrameSubject = PublishSubject.create();
    private final PublishSubject<Boolean> stickerSubject = PublishSubject.create();
    private final PublishSubject<Signal> tagSubject = PublishSubject.create();
    private final PublishSubject<Boolean> keyboardSubject = PublishSubject.create();
    private final PublishSubject<Bitmap> bitmapSubject = PublishSubject.create();
    private final PublishSubject<Bitmap> frameBitmapSubject = PublishSubject.create();
    private final PublishSubject<Signal> draftSubject = PublishSubject.create();
    private final PublishSubject<Sticker> stickerResultSubject = PublishSubject.create();
    private final PublishSubject<PostData> postDataSubject = PublishSubject.create();
    /**
     * True after a bitmap is shown or a video starts (draftSubject), false after empty content.
     */
    private final PublishSubject<Boolean> savedSubject = PublishSubject.create();
    /**
     * True after a sticker loads or a frame bitmap arrives, false when the asset is cleared.
     */
    private final PublishSubject<Boolean> draftSavedSubject = PublishSubject.create();
    private final PublishSubject<String> captionSubject = PublishSubject.create();
    private final PublishSubject<Signal> hideSubject = PublishSubject.create();
    private final PublishSubject<Signal> descriptionRequiredSubject = PublishSubject.create();
    /**
     * Carries the imageReadySubject value read at each back press, for showDiscardConfirm().
     */
    private final PublishSubject<Boolean> hasContentSubject = PublishSubject.create();

    /**
     * All three fields point at this instance, typed by the interface a collaborator needs.
     */
    public final PostCreationView editorView = this;
    public final PostCreationState stickerView = this;
    public final CaptionSource postView = this;
    /**
     * Holds the latest captured content; the kind checks in the constructor fan each new value out
     * to the empty, video or photo branch.
     */
    final BehaviorSubject<CapturedContent> captureSubject = BehaviorSubject.create();
    /**
     * Holds the chosen asset; an empty Optional means no asset, which is also what an image error
     * puts here.
     */
    final BehaviorSubject<com.annimon.stream.Optional<J8MarketplaceAssetData>> assetSubject =  BehaviorSubject.create();
    /**
     * Starts with com.annimon.stream.Optional.empty() so the post build does not wait for a crop that may never come.
     */
    final BehaviorSubject<com.annimon.stream.Optional<com.naver.android.helloyako.imagecrop.model.CropInfo>> cropSubject =
            BehaviorSubject.createDefault(com.annimon.stream.Optional.empty());

    /**
     * Filled by the error transformer of the photo bitmap chain; each error resets the capture to
     * CapturedContent.EMPTY.
     */
    final PublishSubject<Throwable> bitmapErrorSubject = PublishSubject.create();
    /**
     * Each error here clears the asset by pushing an empty Optional.
     */
    final PublishSubject<Throwable> imageErrorSubject = PublishSubject.create();
    /**
     * Exposed through videoProgress() as a Flowable.
     */
    final PublishSubject<Integer> progressSubject3 = PublishSubject.create();
    final PublishSubject<Signal> sharePendingSubject = PublishSubject.create();
    final PublishSubject<Boolean> progressSubject2 = PublishSubject.create();
    final PublishSubject<Boolean> expandedSubject = PublishSubject.create();
    final PublishSubject<Boolean> enabledSubject = PublishSubject.create();
    final PublishSubject<Boolean> shownSubject = PublishSubject.create();
    /**
     * Returned by showAssetCenterButton() and also read by the asset tooltip chains to pick
     * between them.
     */
    final PublishSubject<Boolean> videoReadySubject = PublishSubject.create();
    final PublishSubject<ViewGestureEvent> gestureSubject = PublishSubject.create();
    final PublishSubject<Signal> releaseSubject = PublishSubject.create();

    final PublishSubject<Boolean> trueSubject = PublishSubject.create();
    private final PublishSubject<Boolean> shareSubject = PublishSubject.create();

    /**
     * The FALSE default lets submitButtonEnabled() subscribers get a value before both saved flags
     * have emitted.
     */
    private final BehaviorSubject<Boolean> saveStateSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Receives CapturedContent::isFromCamera for each checked video and is exposed as
     * mirrorVideo().
     */
    private final PublishSubject<Boolean> publishSubject = PublishSubject.create();
    /**
     * onBackPressed() reads this value synchronously, and the FALSE default keeps it defined before
     * any save.
     */
    private final BehaviorSubject<Boolean> imageReadySubject = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * The empty default keeps the post build's combineLatest from waiting for a sticker that may
     * never be chosen.
     */
    final BehaviorSubject<com.annimon.stream.Optional<StickerMetaData>> stickerMetaSubject =
            BehaviorSubject.createDefault(com.annimon.stream.Optional.empty());
    /**
     * Receives a signal on each confirmed single tap and is exposed as takePhoto().
     */
    private final PublishSubject<Signal> gestureResetSubject = PublishSubject.create();
    /**
     * Receives a signal after each confirmed long press has run its three side-effect consumers;
     * exposed as startRecording().
     */
    private final PublishSubject<Signal> touchSubject = PublishSubject.create();
    /**
     * onRecordingStarted() pushes here, starting the image request chain at the end of the
     * constructor.
     */
    private final PublishSubject<Signal> imageSubject = PublishSubject.create();

    public PostCreationController(PostCreationActivity host) {
        super(host);

        // Collects the current inputs once to build the post.
        Observable<PostData> postDataSource = Observable.combineLatest(Observable.just(host), captureSubject,
                assetSubject, cropSubject, stickerMetaSubject, Observable.create(new PostInputOnSubscribe(this)),
                PostDataCombiner.INSTANCE).take(1L);

        // For each new capture, ContentRecheckFunction yields a stream, and switchMap drops the
        // stream of the previous capture; any true result pushes a fresh empty content back into
        // captureSubject, which then runs through this chain and the other capture branches again.
        captureSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .switchMap(new ContentRecheckFunction(this))
                .filter(TruePredicate.INSTANCE)
                .map(ignored -> emptyAction())
                .subscribe(captureSubject::onNext);

        // Shows the asset tooltip for three seconds when content is saved with no draft and no
        // video ready. The startWith(false) seeds let combineLatest emit before all three flags
        // have fired. Example: a bitmap arrives, saved turns true, the combined value is true, and
        // delayedToggle(true) emits true now and false 3000 ms later.
        Observable.combineLatest(savedSubject.startWith(false), draftSavedSubject.startWith(false),
                videoReadySubject.startWith(false),
                (saved, draftSaved, videoReady) -> saved && !draftSaved && !videoReady)
                .filter(TruePredicate.INSTANCE)
                .flatMap(ignored -> delayedToggle(true))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(twitterSubject::onNext, new EmptyConsumer<>());

        // Same condition as above but with the video ready, and the 2000 ms delay first; the
        // tooltip appears after 2 s and hides after 5 s.
        Observable.combineLatest(savedSubject.startWith(false), draftSavedSubject.startWith(false),
                videoReadySubject.startWith(false),
                (saved, draftSaved, videoReady) -> saved && !draftSaved && videoReady)
                .filter(TruePredicate.INSTANCE)
                .delay(2000L, TimeUnit.MILLISECONDS)
                .flatMap(ignored -> delayedToggle(true))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(tumblrSubject::onNext, new EmptyConsumer<>());

        // take(1) limits the capture tooltip to the first time the camera starts while nothing is
        // saved. delayedToggle emits true then false, and the second filter drops the false, so
        // only the true reaches ToggleFollowUpFunction, whose result goes to instagramSubject.
        Observable.combineLatest(keyboardSubject.startWith(false), savedSubject.startWith(false),
                (keyboard, saved) -> keyboard && !saved)
                .filter(TruePredicate.INSTANCE)
                .take(1L)
                .flatMap(shown -> delayedToggle(shown))
                .filter(TruePredicate.INSTANCE)
                .flatMap(new ToggleFollowUpFunction(this))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(instagramSubject::onNext, new EmptyConsumer<>());

        // Only intents whose "is-from-system-share" extra is true pass; SharedIntentConsumer runs
        // first, then the "url_video_path" extra becomes gallery content. Without that extra,
        // getStringExtra returns null and null is what reaches fromGallery.
        intentSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .filter(intent -> intent.getBooleanExtra("is-from-system-share", false))
                .doOnNext(new SharedIntentConsumer(this))
                .map(intent -> intent.getStringExtra("url_video_path"))
                .map(CapturedContent::fromGallery)
                .subscribe(captureSubject::onNext);

        // Any error on this chain reaches EmptyContentErrorConsumer before the subscriber.
        captureSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .filter(CapturedContent::isEmpty)
                .doOnError(new EmptyContentErrorConsumer(this))
                .subscribe(emptySubject::onNext);

        // flatMap keeps earlier VideoContentFunction streams alive, so results for several videos
        // can interleave. Video content failing the exists check takes none of the branches below.
        captureSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .filter(CapturedContent::isVideo)
                .filter(CapturedContent::exists)
                .flatMap(new VideoContentFunction(this, host))
                .subscribe(videoCheckedSubject::onNext);

        captureSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .filter(CapturedContent::isPhoto)
                .filter(CapturedContent::exists)
                .subscribe(photoSubject::onNext);

        // Present assets that pass the type check with 102 become sticker info; 101 (below)
        // selects frames instead, and an asset matching neither emits nothing here.
        assetSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .filter(com.annimon.stream.Optional::isPresent)
                .map(com.annimon.stream.Optional::get)
                .filter(data -> MarketplaceAssetMapper.isAssetType(data, 102))
                .map(data -> MarketplaceAssetMapper.toSticker(host, data))
                .subscribe(stickerInfoSubject::onNext);

        // Only an explicit empty Optional reaches this, because assetSubject has no default value.
        assetSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .filter(optional -> !optional.isPresent())
                .map(Functions.constant(Signal.INSTANCE))
                .subscribe(noImageSubject::onNext);

        assetSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .filter(com.annimon.stream.Optional::isPresent)
                .map(com.annimon.stream.Optional::get)
                .filter(data -> MarketplaceAssetMapper.isAssetType(data, 101))
                .map(MarketplaceAssetMapper::toFrame)
                .subscribe(frameSubject::onNext);

        // Checked videos get a caption from VideoTextFunction; the content chain further down also
        // writes captionSubject, so playVideo() sees both.
        videoCheckedSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(VideoTextFunction.INSTANCE)
                .subscribe(captionSubject::onNext);

        // The lifecycle binding sits after the map and doOnNext, and decode failures go to
        // bitmapErrorSubject instead of ending the chain, which in turn resets the capture and
        // reports on errorSubject.
        photoSubject.map(PhotoSourceFunction.INSTANCE)
                .doOnNext(new PhotoSourceConsumer(this))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ImageTransformers.bitmapTransformer(host))
                .compose(ImageTransformers.errorTransformer(bitmapErrorSubject))
                .subscribe(bitmapSubject::onNext);

        // switchMap drops an unfinished sticker load when new sticker info arrives.
        stickerInfoSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .switchMap(new StickerLoadFunction(this, host))
                .subscribe(stickerResultSubject::onNext);

        // Only the latest frame's FrameLoadFunction stream is kept; its bitmaps become the asset
        // board background.
        frameSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(Frame::getImplFrame)
                .switchMap(new FrameLoadFunction(this, host))
                .subscribe(frameBitmapSubject::onNext);

        bitmapErrorSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(Functions.constant(CapturedContent.EMPTY))
                .subscribe(captureSubject::onNext);

        // An image failure replaces the asset with com.annimon.stream.Optional.empty(), which the asset branches below
        // then see as a new asset value.
        imageErrorSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(Functions.constant(com.annimon.stream.Optional.<J8MarketplaceAssetData>empty()))
                .subscribe(assetSubject::onNext);

        // Both kinds of failure also reach errorSubject, which sets showLoading to false, enables
        // the capture buttons and feeds captionChanges().
        Observable.merge(bitmapErrorSubject, imageErrorSubject)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(errorSubject::onNext);

        // Each checked video tells the view whether it came from the camera.
        videoCheckedSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(CapturedContent::isFromCamera)
                .subscribe(publishSubject::onNext);

        // Drives showLoading(): each source maps to a constant, and distinctUntilChanged passes
        // only changes. Example: a photo emits true, its decoded bitmap then emits false, and a
        // second photo emits true again. stickerResultSubject is listed twice with false; the
        // second copy changes nothing after distinctUntilChanged.
        Observable.merge(Arrays.asList(gestureResetSubject.map(ReturnTrueFunction.INSTANCE),
                photoSubject.map(ReturnTrueFunction.INSTANCE),
                emptySubject.map(ReturnFalseFunction.INSTANCE),
                errorSubject.map(ReturnFalseFunction.INSTANCE),
                bitmapSubject.map(ReturnFalseFunction.INSTANCE),
                tagSubject.map(ReturnFalseFunction.INSTANCE),
                frameBitmapSubject.map(ReturnFalseFunction.INSTANCE),
                stickerResultSubject.map(ReturnFalseFunction.INSTANCE),
                assetSubject.map(ReturnTrueFunction.INSTANCE), stickerInfoSubject.map(ReturnTrueFunction.INSTANCE),
                stickerResultSubject.map(ReturnFalseFunction.INSTANCE), noImageSubject.map(ReturnFalseFunction.INSTANCE),
                frameSubject.map(ReturnTrueFunction.INSTANCE)))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .distinctUntilChanged()
                .subscribe(videoFrameSubject::onNext);

        // captureSwitched() turns true on a single tap, photo or checked video, and false on empty
        // content; repeats are suppressed.
        Observable.merge(gestureResetSubject.map(ReturnTrueFunction.INSTANCE), photoSubject.map(ReturnTrueFunction.INSTANCE),
                videoCheckedSubject.map(ReturnTrueFunction.INSTANCE), emptySubject.map(ReturnFalseFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .distinctUntilChanged()
                .subscribe(stickerSubject::onNext);

        // captureButtonsEnabled() goes false while a tap, photo or video is being handled and true
        // once empty content, a bitmap, a started video or an error arrives. Without
        // distinctUntilChanged, repeated values are delivered.
        Observable.mergeArray(gestureResetSubject.map(ReturnFalseFunction.INSTANCE),
                photoSubject.map(ReturnFalseFunction.INSTANCE), videoCheckedSubject.map(ReturnFalseFunction.INSTANCE),
                emptySubject.map(ReturnTrueFunction.INSTANCE),
                bitmapSubject.map(ReturnTrueFunction.INSTANCE), draftSubject.map(ReturnTrueFunction.INSTANCE),
                errorSubject.map(ReturnTrueFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(shareSubject::onNext);

        // Feeds savedSubject: bitmap or started video give true, empty content gives false.
        Observable.merge(bitmapSubject.map(ReturnTrueFunction.INSTANCE), draftSubject.map(ReturnTrueFunction.INSTANCE),
                emptySubject.map(ReturnFalseFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(savedSubject::onNext);

        // Feeds draftSavedSubject: a loaded sticker or frame bitmap gives true, a cleared asset
        // gives false.
        Observable.merge(stickerResultSubject.map(ReturnTrueFunction.INSTANCE), frameBitmapSubject.map(ReturnTrueFunction.INSTANCE),
                noImageSubject.map(ReturnFalseFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(draftSavedSubject::onNext);

        // Every asset value, empty or not, asks the view to reset the asset board.
        assetSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(Functions.constant(Signal.INSTANCE))
                .subscribe(descriptionRequiredSubject::onNext);

        // Each submit subscribes to postDataSource, which emits once (take(1)) after
        // captureSubject and assetSubject have each held a value; crop and sticker metadata have
        // defaults, so they never hold it back. A second submit before the first emits cancels the
        // first through switchMap. Errors go to errorSubject instead of ending the chain.
        submitSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .switchMap(ignored -> toSingle(postDataSource))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .compose(ImageTransformers.errorTransformer(errorSubject))
                .subscribe(postDataSubject::onNext);

        // Without startWith seeds this emits nothing until both flags have fired; until then the
        // FALSE default answers for the submit button. Example: saved true and draft true enable
        // it; noImage then makes it false.
        Observable.combineLatest(savedSubject, draftSavedSubject, (saved, draftSaved) -> saved && draftSaved)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .distinctUntilChanged()
                .subscribe(saveStateSubject::onNext);

        // Each change of the combined flag to true shows the publish tooltip for three seconds.
        Observable.combineLatest(savedSubject, draftSavedSubject, (saved, draftSaved) -> saved && draftSaved)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .distinctUntilChanged()
                .filter(TruePredicate.INSTANCE)
                .flatMap(shown -> delayedToggle(shown))
                .subscribe(facebookSubject::onNext, new EmptyConsumer<>());

        // The startWith seeds make this emit false right away; after that it tracks whether either
        // flag is true, for onBackPressed().
        Observable.combineLatest(savedSubject.startWith(false), draftSavedSubject.startWith(false),
                (saved, draftSaved) -> saved || draftSaved)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(imageReadySubject::onNext, new EmptyConsumer<>());

        // The photo, video and camera view flags follow the last content kind. Example: a photo
        // sets photo true, video false and camera true for empty content only. The camera flag
        // lacks distinctUntilChanged, so it repeats.
        Observable.merge(emptySubject.map(ReturnFalseFunction.INSTANCE), videoCheckedSubject.map(ReturnFalseFunction.INSTANCE),
                photoSubject.map(ReturnTrueFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .distinctUntilChanged()
                .subscribe(hashtagSubject::onNext);

        Observable.merge(emptySubject.map(ReturnFalseFunction.INSTANCE), videoCheckedSubject.map(ReturnTrueFunction.INSTANCE),
                photoSubject.map(ReturnFalseFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .distinctUntilChanged()
                .subscribe(descriptionSubject::onNext);

        Observable.merge(emptySubject.map(ReturnTrueFunction.INSTANCE), videoCheckedSubject.map(ReturnFalseFunction.INSTANCE),
                photoSubject.map(ReturnFalseFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(locationSubject::onNext);

        // switchMap drops the text stream of earlier content when new content arrives; results
        // share captionSubject with the video caption chain.
        Observable.merge(emptySubject, videoCheckedSubject, photoSubject)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .switchMap(new ContentTextFunction(this))
                .subscribe(captionSubject::onNext);

        // Every content change, whatever its kind, runs ContentEventFunction, and its results
        // become stopVideo() signals.
        Observable.merge(emptySubject, videoCheckedSubject, photoSubject)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .switchMap(new ContentEventFunction(this))
                .subscribe(hideSubject::onNext);

        // onAssetPickerClick() signals pass through the error transformer to openMarketplace().
        progressRequestSubject.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ImageTransformers.errorTransformer(errorSubject))
                .subscribe(progressSubject::onNext);

        // resetButtonEnabled() goes false on a confirmed touch down and true on a confirmed double
        // click; other gesture kinds leave it alone.
        gestureSubject.filter(event -> ViewGestureEvent.GestureKind.TOUCH_DOWN_CONFIRM.equals(event.getKind()))
                .map(ReturnFalseFunction.INSTANCE)
                .mergeWith(gestureSubject.filter(event -> ViewGestureEvent.GestureKind.DOUBLE_CLICK_CONFIRM.equals(event.getKind()))
                        .map(ReturnTrueFunction.INSTANCE))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(progressSubject2::onNext);

        // A confirmed single tap on the capture button takes a photo (takePhoto() emits
        // gestureResetSubject).
        gestureSubject.filter(event -> ViewGestureEvent.GestureKind.SINGLE_CLICK_CONFIRM.equals(event.getKind()))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(Functions.constant(Signal.INSTANCE))
                .subscribe(gestureResetSubject::onNext);

        // The three consumers run in this order for each long press before startRecording() emits.
        gestureSubject.filter(event -> ViewGestureEvent.GestureKind.LONG_PRESS_CONFIRM.equals(event.getKind()))
                .doOnNext(new LongPressConfirmConsumer(this))
                .doOnNext(new LongPressResetConsumer(this))
                .doOnNext(new LongPressNotifyConsumer(this))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(Functions.constant(Signal.INSTANCE))
                .subscribe(touchSubject::onNext);

        // Each recording start replaces the previous ImageRequestFunction stream; every emitted
        // value passes through the four doOnNext consumers in order before ImageResultConsumer
        // receives it.
        imageSubject.switchMap(new ImageRequestFunction(this))
                .doOnNext(new ImageTickConsumer(this))
                .doOnNext(new ImageProgressConsumer(this))
                .doOnNext(new ImageLimitConsumer(this))
                .doOnNext(new ImageStateConsumer(this))
                .subscribe(new ImageResultConsumer(this));
    }

    // Emits the given value now and its negation three seconds later.
    static Observable<Boolean> delayedToggle(boolean bool) {
        // Example: delayedToggle(false) emits false immediately and true 3000 ms later; the
        // delayed value arrives on the computation scheduler, the default scheduler of delay.
        return Observable.just(!bool).delay(3000L, TimeUnit.MILLISECONDS).startWith(bool);
    }

    /**
     * Gives the recheck chain a new empty content to push back into captureSubject.
     */
    static final CapturedContent emptyAction() throws Exception {
        return CapturedContent.empty();
    }

    /**
     * Only camera captures are deleted; gallery files are left on disk.
     */
    static final void deleteTempFile(CapturedContent it) throws Exception {
        if (CapturedContent.isFromCamera(it)) {
            FileUtil.delete(it.path);
        }
    }

    /**
     * Returns its argument unchanged; the one-shot behaviour comes from take(1) on postDataSource.
     */
    static final ObservableSource<PostData> toSingle(Observable<PostData> it) throws Exception {
        return it;
    }

    /**
     * True only for the LONG_PRESS_RELEASE kind.
     */
    static final boolean isLongPressRelease(ViewGestureEvent event) throws Exception {
        return ViewGestureEvent.GestureKind.LONG_PRESS_RELEASE.equals(event.getKind());
    }

    /**
     * Multiplies by 33, so 10 becomes 330; a null argument fails on unboxing.
     */
    static final Integer scaleBy33(Integer t) throws Exception {
        return t.intValue() * 33;
    }

    /**
     * Reaching the maximum exactly counts as above; for example a count equal to
     * getVideoMaxDurationInMillis() returns true.
     */
    static final boolean isAboveThreshold(Integer currentCount) throws Exception {
        return currentCount.intValue() >= VideoConfigKt.getVideoMaxDurationInMillis();
    }

    /**
     * Decodes the sticker frame with imageFilesTransformer and pairs the result with its metadata.
     * On failure, doOnError runs onError first, then the error transformer hands the error to
     * errors.
     */
    static final ObservableSource loadAnimatedSticker(Context context, Action onError, PublishSubject errors,
            StickerMetaData data) throws Exception {
        return Observable.just(data.getFrame().getImplFrame()).compose(ImageTransformers.imageFilesTransformer(context))
                .map(decoded -> new AnimationSticker(decoded, data))
                .doOnError(error -> onAnimatedStickerError(onError))
                .compose(ImageTransformers.errorTransformer(errors));
    }

    static final void onAnimatedStickerError(Action onError) throws Exception {
        onError.run();
    }

    /**
     * Same flow as the animated loader, but decodes one bitmap and builds a StaticSticker.
     */
    static final ObservableSource loadStaticSticker(Context context, Action onError, PublishSubject errors,
            StickerMetaData data) throws Exception {
        return Observable.just(data.getFrame().getImplFrame()).compose(ImageTransformers.bitmapTransformer(context))
                .map(bitmap -> new StaticSticker(data, bitmap))
                .doOnError(error -> onStaticStickerError(onError))
                .compose(ImageTransformers.errorTransformer(errors));
    }

    static final void onStaticStickerError(Action onError) throws Exception {
        onError.run();
    }

    /**
     * Any exception from the consumer propagates to the caller.
     */
    static final void acceptContent(Consumer<CapturedContent> consumer, CapturedContent content) throws Exception {
        consumer.accept(content);
    }

    static final CapturedContent identity(CapturedContent it) throws Exception {
        return it;
    }

    /**
     * Returns only the content path.
     */
    static final String showCropResult(CapturedContent it) throws Exception {
        return it.path;
    }

    /**
     * Triggers the PostData build, whose result reaches openPublish().
     */
    @Override public final void showEmptyState() {
        submitSubject.onNext(Signal.INSTANCE);
    }

    /**
     * A fresh empty content drives the empty branch: camera view on, saved false, stickers
     * switched off.
     */
    @Override public final void clearInput() {
        captureSubject.onNext(CapturedContent.empty());
    }

    @Override public final void onIntent(Intent intent) {
        intentSubject.onNext(intent);
    }

    /**
     * Passes its argument to CapturedContent.fromGallery, so the photo or video branch decides
     * what happens next.
     */
    @Override public final void onGalleryImage(String error) {
        captureSubject.onNext(CapturedContent.fromGallery(error));
    }

    /**
     * Camera captures are marked as such, which matters for mirroring and temp file deletion.
     */
    @Override public final void onCaptureFinished(String url) {
        captureSubject.onNext(CapturedContent.fromCamera(url));
    }

    /**
     * Every selection, even a repeat of the same asset, re-runs all asset branches because the
     * subject does not filter duplicates.
     */
    @Override public final void onAssetSelected(J8MarketplaceAssetData asset) {
        assetSubject.onNext(com.annimon.stream.Optional.of(asset));
    }

    @Override public final void onCaptureEvent(ViewGestureEvent gesture) {
        gestureSubject.onNext(gesture);
    }

    /**
     * Marks content as saved and re-enables the capture buttons.
     */
    @Override public final void onVideoStarted() {
        draftSubject.onNext(Signal.INSTANCE);
    }

    @Override public final void onRecordingStarted() {
        imageSubject.onNext(Signal.INSTANCE);
    }

    @Override
    public final void onGalleryClick() {
        saveResetSubject.onNext(Signal.INSTANCE);
    }

    /**
     * A null crop becomes an empty Optional, so a post is built without crop data.
     */
    @Override public final void onCropInfo(com.naver.android.helloyako.imagecrop.model.CropInfo bitmap) {
        cropSubject.onNext(com.annimon.stream.Optional.ofNullable(bitmap));
    }

    @Override
    public final void showSticker(StickerMetaData sticker) {
        // A null sticker likewise becomes an empty Optional.
        stickerMetaSubject.onNext(com.annimon.stream.Optional.ofNullable(sticker));
    }

    /**
     * Reads the current value synchronously; the FALSE default means it is never null here.
     */
    @Override public final void onBackPressed() {
        hasContentSubject.onNext(imageReadySubject.getValue());
    }

    /**
     * The first call while nothing is saved shows the capture tooltip.
     */
    @Override public final void onCameraStart() {
        keyboardSubject.onNext(true);
    }

    /**
     * Pushes the shared EMPTY constant, unlike clearInput(), which builds a new empty content.
     */
    @Override public final void onCaptureInterrupted() {
        captureSubject.onNext(CapturedContent.EMPTY);
    }

    /**
     * Emits once per back press with whether saved or draft content exists.
     */
    @Override public final Observable<Boolean> showDiscardConfirm() {
        return hasContentSubject;
    }

    @Override public final Observable<Boolean> mirrorVideo() {
        return publishSubject;
    }

    @Override public final Observable<Boolean> backEnabled() {
        return enabledSubject;
    }

    @Override public final Observable<Boolean> galleryButtonEnabled() {
        return expandedSubject;
    }

    @Override public final Observable<Boolean> assetBoardControlEnabled() {
        return trueSubject;
    }

    @Override public final Observable<Boolean> captureButtonsEnabled() {
        return shareSubject;
    }

    @Override public final Observable<Boolean> assetButtonsEnabled() {
        return shownSubject;
    }

    @Override public final Observable<Boolean> submitButtonEnabled() {
        return saveStateSubject;
    }

    @Override public final Observable<Boolean> resetButtonEnabled() {
        return progressSubject2;
    }

    @Override public final Observable<Boolean> showAssetCenterButton() {
        return videoReadySubject;
    }

    @Override public final Observable<Boolean> captureSwitched() {
        return stickerSubject;
    }

    @Override public final Observable<Boolean> assetToolTipVisible() {
        return twitterSubject;
    }

    @Override public final Observable<Boolean> assetCenterToolTipVisible() {
        return tumblrSubject;
    }

    @Override public final Observable<Boolean> publishToolTipVisible() {
        return facebookSubject;
    }

    @Override public final Observable<Boolean> captureToolTipVisible() {
        return instagramSubject;
    }

    @Override public final Observable<Boolean> showCameraView() {
        return locationSubject;
    }

    @Override public final Observable<Boolean> showVideoView() {
        return descriptionSubject;
    }

    @Override public final Observable<Boolean> showPhotoView() {
        return hashtagSubject;
    }

    @Override public final Observable<Boolean> showLoading() {
        return videoFrameSubject;
    }

    /**
     * Values arriving while the subscriber has no outstanding request are discarded.
     */
    @Override public final Flowable<Integer> videoProgress() {
        return progressSubject3.toFlowable(BackpressureStrategy.DROP);
    }

    /**
     * Emits on each confirmed single tap.
     */
    @Override public final Observable<Signal> takePhoto() {
        return gestureResetSubject;
    }

    @Override public final Observable<Signal> startRecording() {
        return touchSubject;
    }

    @Override public final Observable<Signal> stopRecording() {
        return releaseSubject;
    }

    /**
     * Carries captions from both the checked-video chain and ContentTextFunction.
     */
    @Override public final Observable<String> playVideo() {
        return captionSubject;
    }

    @Override public final Observable<Signal> stopVideo() {
        return hideSubject;
    }

    @Override public final Observable<Bitmap> showImage() {
        return bitmapSubject;
    }

    @Override public final Observable<Signal> finishScreen() {
        return sharePendingSubject;
    }

    @Override public final Observable<Signal> resetAssetBoard() {
        return descriptionRequiredSubject;
    }

    @Override public final Observable<Bitmap> assetBoardBackground() {
        return frameBitmapSubject;
    }

    @Override public final Observable<Sticker> addSticker() {
        return stickerResultSubject;
    }

    /**
     * Emits one PostData per completed submit.
     */
    @Override public final Observable<PostData> openPublish() {
        return postDataSubject;
    }

    @Override public final Observable<Signal> openMarketplace() {
        return progressSubject;
    }

    @Override public final Observable<Signal> openLibrary() {
        return saveResetSubject;
    }

    @Override
    public final void onAssetPickerClick() {
        progressRequestSubject.onNext(Signal.INSTANCE);
    }

    /**
     * Each call returns a new mapped view of errorSubject, so every subscriber gets its own copy
     * of the messages.
     */
    @Override public final Observable<String> captionChanges() {
        return errorSubject.map(Throwable::getMessage);
    }
}
