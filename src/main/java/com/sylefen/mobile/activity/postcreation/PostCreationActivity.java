/*
 * Runs the post-creation camera screen, where the user captures or picks a photo or video, crops
 * it, places stickers and moves on to publishing. onCreate binds the layout views and then wires
 * Rx streams in both directions. Clicks, capture-button gestures and image-view layout and touch
 * events go to the controller's editorView. The controller's stickerView streams push back
 * visibility, enabled flags, bitmaps, stickers, video playback, navigation and recording commands,
 * each observed on the main thread and disposed at DESTROY. Camera callbacks and activity results
 * are forwarded to editorView the same way, and onStart and onStop resume and pause the camera.
 */
package com.sylefen.mobile.activity.postcreation;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.activity.contentcreator.fragment.camera.CameraViewLib;
import com.alvevo.lib.camera.CameraInterfaceNew;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.UriUtil;
import com.alvevo.lib.util.ViewUtil;
import com.alvevo.lib.view.custom.CoreScalableVideoViewPlayback;
import com.sylefen.mobile.activity.publish.PublishActivity;
import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.di.AppEnvironment;
import com.sylefen.mobile.di.VideoConfigKt;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.filter.SoundPlayer;
import com.sylefen.mobile.rx.function.Functions;
import com.sylefen.mobile.rx.view.ViewLayoutObservables;
import com.sylefen.mobile.rx.view.ViewObservables;
import com.sylefen.mobile.view.MarkedProgressbar;
import com.sylefen.mobile.view.ToolTipView;
import com.sylefen.mobile.view.assetboard.SquareAssetBoardView;
import com.jakewharton.rxbinding2.view.RxView;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;
import com.jet8coin.mobile.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yqritc.scalablevideoview.ScalableType;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementing the camera callback lets CameraViewLib report camera start, readiness, finished
 * captures and start failure straight into this activity, which relays them to the controller.
 */
public final class PostCreationActivity extends SylefenActivity<PostCreationController> implements CameraInterfaceNew.CameraViewCallback {

    @BindView(R.id.content_error_view)
    protected View contentErrorView;

    @BindView(R.id.content_preview_view)
    protected View contentPreviewView;

    @BindView(R.id.content_image_view)
    protected ImageCropView contentImageView;

    @BindView(R.id.content_asset_board_view)
    protected SquareAssetBoardView squareAssetBoardView;

    /**
     * Video preview player; playVideo streams load it, showVideoView and stopVideo streams stop
     * and reset it, and mirrorVideo flips it horizontally.
     */
    @BindView(R.id.content_video_view)
    protected CoreScalableVideoViewPlayback contentVideoView;

    @BindView(R.id.camera_view_lib)
    protected CameraViewLib cameraView;

    @BindView(R.id.content_capture_button)
    protected View contentCaptureButton;

    @BindView(R.id.content_gallery_picker_button)
    protected View contentGalleryPickerButton;

    @BindView(R.id.content_asset_picker_button)
    protected View contentAssetPickerButton;

    @BindView(R.id.content_asset_center_button)
    protected View contentAssetCenterButton;

    @BindView(R.id.content_loading_view)
    protected View contentLoadingView;

    @BindView(R.id.content_submit_button)
    protected TextView contentSumbitButton;

    @BindView(R.id.content_reset_button)
    protected View contentResetButton;

    /**
     * Holds two capture children; the captureSwitched stream selects child 1 for true and child 0
     * for false.
     */
    @BindView(R.id.content_capture_switcher)
    protected ViewSwitcher contentCaptureSwitcher;

    @BindView(R.id.asset_tool_tip_view)
    protected ToolTipView assetToolTipView;

    @BindView(R.id.asset_center_tool_tip_view)
    protected ToolTipView assetCenterToolTipView;

    @BindView(R.id.capture_tool_tip_view)
    protected ToolTipView captureToolTipView;

    @BindView(R.id.publish_tool_tip_view)
    protected ToolTipView publishToolTipview;

    /**
     * Recording timer bar; its maximum is the longest allowed video in milliseconds and its marker
     * sits at the minimum duration.
     */
    @BindView(R.id.content_video_timer)
    protected MarkedProgressbar contentVideoTimerView;

    /**
     * Uses the toolbar id from the SDK library's resources rather than the app's own R class, so
     * the layout must contain a view with that library id.
     */
    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.titleTextView)
    protected TextView titleView;

    /**
     * Set true when a photo is requested and cleared when the camera returns a file; if it is
     * still true in onStop, the editor is told the capture was interrupted.
     */
    private boolean isCapturing;

    /**
     * Mirrors the latest backEnabled value from the controller; it starts true so back works
     * before the first emission, and onBackPressed does nothing while it is false.
     */
    private AtomicBoolean isActive = new AtomicBoolean(true);

    /**
     * Both setters are applied through ButterKnife.apply: this one by the submitButtonEnabled
     * stream to the submit button, the next by the four tool-tip streams.
     */
    private ButterKnife.Setter<View, Boolean> submitEnabledSetter = TextViewVisibilitySetter.INSTANCE;
    private ButterKnife.Setter<View, Boolean> toolTipVisibilitySetter = ViewVisibilitySetter.INSTANCE;

    private SoundPlayer postSettings;

    // Tints the submit button and toggles whether it can be clicked.
    static final void applySubmitEnabled(TextView view, Boolean enabled) {
        // The colour is resolved from the view's own context, so the method needs no activity
        // reference; clickability follows the same flag, so a greyed button also ignores taps.
        view.setTextColor(ContextCompat.getColor(view.getContext(),
                enabled.booleanValue() ? R.color.all_onPrimary : R.color.text_disabled));
        view.setClickable(enabled);
    }

    // Shows or hides the view with a scale animation.
    static final void animateVisibility(View view, Boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_in));
        } else {
            // On hide the view becomes INVISIBLE rather than GONE, so it keeps its layout space
            // and neighbouring views do not shift.
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_out));
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plain launch with no extras, so a back press later is handled by the editor rather than
     * sending the user to the home screen.
     */
    public static void launch(final Activity activity) {
        ActivityUtil.transitionDownToUp(activity, createIntent(activity));
    }

    /**
     * The is-from-system-share flag changes back-press handling to return to the home screen, and
     * url_video_path carries the shared video; both reach the controller through
     * editorView.onIntent at the end of onCreate.
     */
    public static void launchFromSystemShare(final Activity activity, String urlVideo) {
        final Intent intent = createIntent(activity);
        intent.putExtra("is-from-system-share", true);
        intent.putExtra("url_video_path", urlVideo);
        ActivityUtil.transitionRightToLeft(activity, intent);
    }

    /**
     * Both launch paths build the intent here, so they target this activity identically and differ
     * only in extras and transition.
     */
    private static Intent createIntent(Activity activity) {
        return new Intent(activity, PostCreationActivity.class);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_creation);
        // Binding must come before any use of the annotated fields below, which would otherwise
        // still be null.
        ButterKnife.bind(this);
        FirebaseEventTracker.logEventWithDefaults(AppEnvironment.requireEnvironment().getPreferences(), "camera_screen");
        setSupportActionBar(toolbar);
        titleView.setText("Create");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The marker is a fraction of the bar: for example a 3 s minimum and a 15 s maximum give 3
        // / 15 = 0.2, a fifth of the way along, while progress values are measured against the
        // maximum in milliseconds.
        contentVideoTimerView.setMarkerPosition(VideoConfigKt.getVideoMinDurationInFloat() / VideoConfigKt.getVideoMaxDurationInFloat());
        contentVideoTimerView.setMax(VideoConfigKt.getVideoMaxDurationInMillis());
        postSettings = AppEnvironment.requireEnvironment().getManager();
        // The callback is registered before cameraView.onCreate so that callbacks raised while the
        // camera starts up already reach this activity.
        cameraView.getCameraInterface().setCameraViewCallback(this);
        cameraView.onCreate();
        // throttleFirst passes the first submit click and drops any others in the following 1000
        // ms, so a double tap reaches the controller once; the doOnNext consumer runs before the
        // subscriber for each accepted click.
        RxView.clicks(contentSumbitButton)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext(new SoundBackConsumer(this))
                .subscribe(new ControllerBridgeConsumer(this));
        // Reset clicks use the same one-second throttle; the consumer named for retaking receives
        // each accepted click after the doOnNext step.
        RxView.clicks(contentResetButton)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext(new BackSoundOnAcceptConsumer(this))
                .subscribe(new RetakeConsumer(this));
        // Both asset buttons are merged before the throttle, so they share one window: a tap on
        // the picker followed within a second by a tap on the center button delivers only the
        // first.
        RxView.clicks(contentAssetPickerButton)
                .mergeWith(RxView.clicks(contentAssetCenterButton))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext(new BackSoundConsumer(this))
                .subscribe(new AssetPickerClickConsumer(this));
        RxView.clicks(contentGalleryPickerButton)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext(new BackSoundReplayConsumer(this))
                .subscribe(new GalleryClickConsumer(this));
        // Capture-button gestures are passed to the editor unthrottled, so it receives every
        // gesture event in order.
        ViewObservables.gestureEvents(contentCaptureButton)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getController().editorView::onCaptureEvent);
        // Each layout change of the crop image view is delivered to ActivityStepConsumer.
        ViewLayoutObservables.layoutChanges(contentImageView)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityStepConsumer(this));
        // share() multicasts one upstream subscription to the image view's touch events, so both
        // chains below read the same events.
        final Observable<MotionEvent> motionEventSharedObservable = ViewObservables.touchEvents(contentImageView).share();
        // Only action code 1, MotionEvent.ACTION_UP, passes, so the consumer fires each time a
        // finger lifts off the crop image.
        motionEventSharedObservable
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map(MotionEvent::getActionMasked)
                .filter(integer -> 1 == integer)
                .subscribe(new ActivityActionConsumer(this));
        // Emits true on a lift and false for any other action, and distinctUntilChanged keeps only
        // changes: DOWN, MOVE, MOVE, UP yields false once, then true.
        Observable<Boolean> imageTouched = motionEventSharedObservable
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map(MotionEvent::getActionMasked)
                .map(integer -> 1 == integer)
                .distinctUntilChanged();
        // The sticker board's touch values are deduplicated the same way and mapped through
        // Functions.NotFunction before merging with the image stream.
        Observable<Boolean> stickerTouched = squareAssetBoardView.getTouchSubject().distinctUntilChanged();
        Intrinsics.checkExpressionValueIsNotNull(stickerTouched, "stickerTouched.distinctUntilChanged()");
        // Each merged value sets the enabled state of all five main controls at once; several of
        // these buttons are also driven by controller streams further down, so whichever stream
        // emits last decides their state.
        imageTouched.mergeWith(stickerTouched.map(Functions.NotFunction.INSTANCE)).subscribe(value -> {
            boolean enabled = (boolean) value;
            contentSumbitButton.setEnabled(enabled);
            contentCaptureButton.setEnabled(enabled);
            contentGalleryPickerButton.setEnabled(enabled);
            contentAssetPickerButton.setEnabled(enabled);
            contentResetButton.setEnabled(enabled);
        });
        // The listener stored here is read back from the board when a new background arrives, so
        // metadata can be cleared through it.
        squareAssetBoardView.setStickerMetadataListener(new StickerSelectListener(this));
        // Each tool-tip stream drives one tool-tip view through the shared visibility setter, so
        // the four tips are shown and hidden independently.
        getController().stickerView.assetToolTipVisible()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> ButterKnife.apply(assetToolTipView,
                        toolTipVisibilitySetter,
                        flag));
        getController().stickerView.assetCenterToolTipVisible().
                compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag ->
                        ButterKnife.apply(assetCenterToolTipView, toolTipVisibilitySetter, flag));
        getController().stickerView.captureToolTipVisible()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag ->
                        ButterKnife.apply(captureToolTipView, toolTipVisibilitySetter, flag));
        getController().stickerView.publishToolTipVisible().
                compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag ->
                        ButterKnife.apply(publishToolTipview, toolTipVisibilitySetter, flag));
        getController().stickerView.captureSwitched()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map(flag -> flag ? 1 : 0)
                .subscribe(contentCaptureSwitcher::setDisplayedChild);
        // The previous player is released before the new source is set; looping comes from the
        // completion listener restarting the MediaPlayer, and preparation finishes asynchronously
        // in VideoPreparedListener.
        getController().stickerView.playVideo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ActivityResetConsumer.INSTANCE)
                .subscribe(path -> {
                    try {
                        contentVideoView.release();
                        contentVideoView.setDataSource(path);
                        contentVideoView.setScalableType(ScalableType.CENTER_CROP);
                        contentVideoView.setOnCompletionListener(MediaPlayer::start);
                        contentVideoView.prepareAsync(new VideoPreparedListener(this));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
        // Stop requests pass only when ActivityCheckPredicate accepts them; accepted ones run
        // ActivityHideConsumer and then ReleaseVideoConsumer.
        getController().stickerView.stopVideo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new ActivityCheckPredicate(this))
                .doOnNext(ActivityHideConsumer.INSTANCE)
                .subscribe(new ReleaseVideoConsumer(this));
        getController().stickerView.showImage()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // The display is reset before the new bitmap is set, so a newly shown photo
                    // does not inherit the previous image's display state.
                    contentImageView.resetDisplay();
                    contentImageView.setImageBitmap(bitmap);
                });
        getController().stickerView.assetBoardBackground()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    Intrinsics.checkParameterIsNotNull(bitmap, "bmp");
                    // A new background removes all stickers and reports null metadata to the
                    // registered listener, so nothing keeps pointing at a sticker that no longer
                    // exists.
                    squareAssetBoardView.clearSticker();
                    SquareAssetBoardView.StickerMetadataListener stickerListener = squareAssetBoardView.getMetadataListener();
                    if (stickerListener != null) {
                        stickerListener.onMetadataChanged(null);
                    }
                    squareAssetBoardView.setBitmap(bitmap);
                });
        getController().stickerView.addSticker()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sticker -> {
                    squareAssetBoardView.showSticker(sticker);
                    // invalidate forces the board to redraw with the newly added sticker.
                    squareAssetBoardView.invalidate();
                });
        getController().stickerView.showCameraView()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> {
                    timber.log.Timber.d("Show CameraView:" + String.valueOf(flag));
                    // Showing the camera first retries video; hiding it fades the timer out only
                    // when the timer is visible, so a hidden timer is not animated again.
                    if (flag) {
                        cameraView.retryVideo();
                    } else {
                        if (contentVideoTimerView.getVisibility() == View.VISIBLE) {
                            ViewUtil.fadeOut(contentVideoTimerView, 700);
                        }
                    }
                    cameraView.showCameraView(flag);
                });
        getController().stickerView.showPhotoView()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> {
                    timber.log.Timber.d("Show PhotoView:" + String.valueOf(flag));
                    if (flag) {
                        ViewUtil.fadeIn(contentImageView, 700);
                    } else {
                        // Dropping the drawable when hiding releases the displayed image rather
                        // than keeping it behind an invisible view.
                        contentImageView.setVisibility(View.INVISIBLE);
                        contentImageView.setImageDrawable(null);
                    }
                });
        getController().stickerView.showVideoView()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> {
                    if (flag) {
                        ViewUtil.fadeIn(contentVideoView, 700);
                    } else {
                        // stop and reset run only on a prepared player, so hiding the view before
                        // preparation has finished skips them and just makes it invisible.
                        if (contentVideoView.isPrepared()) {
                            contentVideoView.stop();
                            contentVideoView.reset();
                        }
                        contentVideoView.setVisibility(View.INVISIBLE);
                    }
                });
        getController().stickerView.showLoading()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setLoadingVisible);
        // The asset, capture and back streams below are each subscribed more than once, so every
        // subscription receives the same emissions and updates a different target.
        getController().stickerView.assetButtonsEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentAssetCenterButton::setEnabled);
        getController().stickerView.assetButtonsEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentAssetPickerButton::setEnabled);
        getController().stickerView.galleryButtonEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentGalleryPickerButton::setEnabled);
        getController().stickerView.captureButtonsEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentCaptureButton::setEnabled);
        // The reset button is driven by captureButtonsEnabled here and by resetButtonEnabled
        // below; the later of the two emissions wins.
        getController().stickerView.captureButtonsEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentResetButton::setEnabled);
        getController().stickerView.assetBoardControlEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(squareAssetBoardView::setEnableControl);
        Observable<Boolean> activeObservable = getController().stickerView.backEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());
        // Every backEnabled value is stored in isActive, which decides whether onBackPressed acts.
        activeObservable.subscribe(isActive::set);
        getController().stickerView.resetButtonEnabled()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(contentResetButton::setEnabled);
        getController().stickerView.submitButtonEnabled().
                compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag ->
                        ButterKnife.apply(contentSumbitButton, submitEnabledSetter, flag));

        // Navigation streams: the controller decides when the marketplace, library or publish
        // screen opens, and this activity only performs the launch.
        getController().stickerView.openMarketplace()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MarketplaceLauncher(this));
        getController().stickerView.openLibrary()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OpenLibraryConsumer(this));
        getController().stickerView.openPublish()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> PublishActivity.start(this, value));
        // Each progress value is logged together with the bar's maximum before being set, which
        // shows in the log how far recording has reached relative to the limit.
        getController().stickerView.videoProgress()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((integer) -> timber.log.Timber.d("PROGRESS | " + integer + " | " + contentVideoTimerView.getMax()))
                .subscribe(contentVideoTimerView::setProgress);
        // Recording, photo, finish, board-reset and discard-confirmation commands come from the
        // controller and are carried out by the consumers, which work on this activity.
        getController().stickerView.takePhoto()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TakePhotoConsumer(this));
        getController().stickerView.startRecording()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StartRecordingConsumer(this));
        getController().stickerView.stopRecording()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StopRecordingConsumer(this));
        getController().stickerView.finishScreen()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FinishConsumer(this));
        getController().stickerView.resetAssetBoard()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetAssetBoardConsumer(this));
        getController().stickerView.showDiscardConfirm()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DiscardConfirmConsumer(this));
        // Center mode shows only the asset center button and hides the picker, gallery and capture
        // switcher; false reverses the swap, and INVISIBLE keeps the layout positions fixed.
        getController().stickerView.showAssetCenterButton()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> {
                    contentAssetPickerButton.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
                    contentGalleryPickerButton.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
                    contentCaptureSwitcher.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
                    contentAssetCenterButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
                });
        // A scaleX of -1 mirrors the video horizontally and 1 restores it; distinctUntilChanged
        // skips repeated values.
        getController().stickerView.mirrorVideo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(flag -> flag ? -1f : 1f)
                .subscribe(contentVideoView::setScaleX);
        // Each caption change from the post view is shown as a short snackbar message.
        getController().postView.captionChanges()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> SnackbarManager.showShortMessage(this, value));
        // The intent is handed to the editor last, after every subscription exists, so any
        // reaction it emits while reading the intent already has a receiver.
        getController().editorView.onIntent(getIntent());
    }

    /**
     * Reads the crop information from the image view at call time and forwards it to the editor.
     */
    final void submitCropInfo() throws Exception {
        getController().editorView.onCropInfo(contentImageView.getCropInfo());
    }

    final void submitCropInfoAgain() throws Exception {
        getController().editorView.onCropInfo(contentImageView.getCropInfo());
    }

    static final void logPlayVideo() throws Exception {
        timber.log.Timber.d("Play video");
    }

    static final void logStopVideo() throws Exception {
        timber.log.Timber.d("Stop video");
    }

    final boolean isVideoPrepared() throws Exception {
        boolean prepared = contentVideoView.isPrepared();
        return prepared;
    }

    /**
     * isCapturing is set before takePicture, so onStop can detect a photo still in progress; the
     * result arrives through onFinishCaptureCamera.
     */
    final void takePhoto() throws Exception {
        FirebaseEventTracker.logEventWithDefaults(AppEnvironment.requireEnvironment().getPreferences(), "camera_takes_photo");
        isCapturing = true;
        cameraView.getCameraInterface().takePicture();
    }

    final void clearImage() throws Exception {
        contentImageView.setImageBitmap(null);
    }

    final void resetAssetBoard() throws Exception {
        squareAssetBoardView.clearSticker();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The start_camera event is sent on every resume, not only on the first.
        J8Client.sendEvent(new J8Event("start_camera"));
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // The camera resumes in onStart and pauses in onStop, so it is active for exactly the span
        // in which the activity is started.
        cameraView.getCameraInterface().onResume();
    }

    @Override
    public final void onBackPressed() {
        // While isActive is false the press is ignored completely, including toolbar up presses
        // routed here.
        if (isActive.get()) {
            // When opened from a system share, back starts the home screen and finishes this
            // activity instead of returning to the previous screen.
            if (getIntent().getBooleanExtra("is-from-system-share", false)) {
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                finish();
            } else {
                try {
                    timber.log.Timber.d("onBackPressed");
                    // Otherwise the editor decides what back means; an IllegalStateException from
                    // it is logged at verbose level and the press is dropped.
                    getController().editorView.onBackPressed();
                } catch (IllegalStateException stateException) {
                    timber.log.Timber.v(stateException);
                }
            }
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no extra is read in those cases.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Request 100 returns a marketplace asset parcelable under extra_asset_data, which
            // goes to the editor.
            case 100:
                J8MarketplaceAssetData value = data.getParcelableExtra("extra_asset_data");
                getController().editorView.onAssetSelected(value);
                break;
            // Request 1 returns a content URI string, which UriUtil resolves to a file path before
            // it reaches the editor.
            case 1:
                getController().editorView.onGalleryImage(UriUtil.getPath(this, Uri.parse(data.getDataString())));
                break;
        }
    }

    @Override
    public final void onCameraStart() {
        getController().editorView.onCameraStart();
    }

    @Override
    public final void setupCameraReady() {
        // Camera readiness hides the loading overlay, whichever stream showed it.
        setLoadingVisible(false);
    }

    @Override
    public final void onFinishCaptureCamera(File file) {
        isCapturing = false;
        // A null file is forwarded as a null path, so the editor also hears about a capture that
        // produced nothing.
        getController().editorView.onCaptureFinished(file == null ? null : file.getAbsolutePath());
        J8Client.sendEvent(new J8Event("acquire_resource"));
    }

    @Override
    public final void onUnableToStartCamera() {
        // If the camera cannot start, an error message is shown and the screen closes, since
        // nothing else here works without the camera.
        SnackbarManager.showLongMessage(this, getString(R.string.ft_publish_dialog_errormessage));
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes through onBackPressed, so the isActive and
                // system-share rules apply to it too.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The loading overlay fades in 200 ms, faster than the 700 ms fades used for content views.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            ViewUtil.fadeIn(contentLoadingView, 200);
        } else {
            ViewUtil.fadeOut(contentLoadingView, 200);
        }
    }

    final void restartVideo() {
        // The player is reset using the maximum video duration in milliseconds, then started, and
        // the editor is told playback began.
        contentVideoView.resetVideoAt(VideoConfigKt.getVideoMaxDurationInMillis());
        contentVideoView.start();
        getController().editorView.onVideoStarted();
    }

    /**
     * These accessors expose the preview, board and video views to code outside this activity.
     */
    public final View getPreviewView() {
        return this.contentPreviewView;
    }

    public final SquareAssetBoardView getAssetBoardView() {
        return this.squareAssetBoardView;
    }

    public final CoreScalableVideoViewPlayback getVideoView() {
        return this.contentVideoView;
    }

    @Override
    protected final void onStop() {
        // The camera is paused and any pending photo is reported as interrupted before
        // super.onStop runs.
        J8Client.sendEvent(new J8Event("stop_camera"));
        cameraView.getCameraInterface().onPause();
        if (isCapturing) {
            getController().editorView.onCaptureInterrupted();
        }
        super.onStop();
    }

    /**
     * Fades the timer, stops the recorder and forwards the file path; if no file exists the editor
     * is not notified, and any exception is printed, which also leaves the editor without a
     * capture-finished call.
     */
    final void stopRecording() {
        try {
            ViewUtil.fadeOut(contentVideoTimerView, 700);
            cameraView.getCameraInterface().stopRecordVideo();
            final File file = cameraView.getCameraInterface().getVideoFile();
            if (file != null)
                getController().editorView.onCaptureFinished(file.getPath());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final void releaseVideo() {
        // Stop, reset and release run in that order, so the player has been stopped and reset
        // before it is released.
        contentVideoView.stop();
        contentVideoView.reset();
        contentVideoView.release();
    }

    final void startRecording() {
        FirebaseEventTracker.logEventWithDefaults(AppEnvironment.requireEnvironment().getPreferences(), "camera_takes_video");
        // Progress is zeroed before the timer fades in, so a previous recording's bar is never
        // shown; the editor is told only after recording has been started.
        contentVideoTimerView.setProgress(0);
        ViewUtil.fadeIn(contentVideoTimerView, 700);
        cameraView.getCameraInterface().startRecordVideo();
        getController().editorView.onRecordingStarted();
    }
}
