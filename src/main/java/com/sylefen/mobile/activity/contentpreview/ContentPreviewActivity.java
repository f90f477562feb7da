/*
 * Shows one post in full screen, where a post can be a video, photo, frame image or sticker.
 * onCreate reads the PostData extra and subscribes to each stream the controller exposes. Each
 * subscription ends at DESTROY and observes on the main thread. It then hands the post to the
 * controller, which loads the assets and pushes them back through those streams. The
 * package-private helpers let other classes in the package mute, play, restart or reset the video
 * and crossfade from the loading view to the preview or error view.
 */
package com.sylefen.mobile.activity.contentpreview;

import static com.trello.rxlifecycle2.android.ActivityEvent.DESTROY;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.util.ViewUtil;
import com.alvevo.lib.view.custom.CoreScalableVideoViewPlayback;
import com.sylefen.mobile.di.VideoConfigKt;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.filter.SoundPlayer;
import com.sylefen.mobile.view.assetboard.SquareAssetBoardView;
import com.jet8coin.mobile.R;

import io.reactivex.Observable;

import java.io.IOException;

public class ContentPreviewActivity extends BaseActivity<ContentPreviewController> {

    /**
     * createIntent writes this key and onCreate reads it back as the parcelable PostData.
     */
    private static final String EXTRA_POST_DATA = "extra-post-data";

    public static Intent createIntent(final Activity activity, PostData photo) {
        Intent intent = new Intent(activity, ContentPreviewActivity.class);
        intent.putExtra(EXTRA_POST_DATA, photo);
        return intent;
    }

    @BindView(R.id.content_video_view)
    protected CoreScalableVideoViewPlayback contentVideoView;

    @BindView(R.id.content_image_view)
    protected AppCompatImageView contentImageView;

    @BindView(R.id.content_frame_view)
    protected AppCompatImageView contentFrameView;

    @BindView(R.id.content_sticker_view)
    protected SquareAssetBoardView squareAssetBoardView;

    @BindView(R.id.content_loading_view)
    protected View contentLoadingView;

    @BindView(R.id.content_preview_view)
    protected View contentPreviewView;

    @BindView(R.id.content_error_view)
    protected View contentErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_content_preview);

        // Binding must come after setContentView so the generated binding finds the inflated
        // views; it throws if any required ID is missing from the layout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(com.talbedor.sdk.R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The click goes through onBackPressed rather than finish, so the back sound plays here
        // too.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        final PostData post = getIntent().getParcelableExtra(EXTRA_POST_DATA);

        // titleStream delivers the raw video path as soon as a video post arrives, before the
        // other assets finish loading, so preparation starts early. An IOException from
        // setDataSource is only printed, and the view stays unprepared.
        getController().dataSource.titleStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    try {
                        contentVideoView.setDataSource(path);
                        contentVideoView.setScalableType(com.yqritc.scalablevideoview.ScalableType.CENTER_CROP);
                        contentVideoView.setOnCompletionListener(new PlaybackEndListener(this));
                        contentVideoView.prepareAsync(new PlaybackReadyListener(this));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });

        // urlStream fires after all of the post's assets have loaded, and again on resume. If the
        // earlier preparation already finished, it just starts playback. Otherwise it prepares
        // this path with its own completion and prepared listeners.
        getController().dataSource.urlStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (contentVideoView.isPrepared()) {
                        contentVideoView.start();
                    } else {
                        contentVideoView.setDataSource(path);

                        contentVideoView.setOnCompletionListener(new PlaybackCompletionListener(this));

                        contentVideoView.prepareAsync(new PlaybackPreparedListener(this));
                    }
                });

        // Only true values pass. The controller emits true after a reload of a post whose music
        // path is non-empty, and false when the post has no music.
        getController().dataSource.visibilityStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(visible -> visible)
                .subscribe(new ActivityLifecycleConsumer(this));

        getController().dataSource.subtitleStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new ActivityStatePredicate(this))
                .subscribe(new ActivityUpdateConsumer(this));

        getController().dataSource.thumbnailStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    contentImageView.setImageBitmap(bitmap);
                });

        getController().dataSource.imageStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> contentFrameView.setImageBitmap(bitmap));

        // The sticker is shown read-only: editing controls are off and the border is hidden.
        getController().dataSource.stickerStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(sticker -> {
                    squareAssetBoardView.showSticker(sticker);
                    squareAssetBoardView.setEnableControl(false);
                    squareAssetBoardView.hideBorder();
                });

        // take(1) handles only the first error reported by the controller; later errors reach no
        // subscriber here.
        getController().previewActions.errorStream().take(1)
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActivityRefreshConsumer(this));

        // Posts from the camera are mirrored horizontally. For example, isFromCamera true maps to
        // scaleX -1 and false maps to 1, and distinctUntilChanged skips repeats of the same flag.
        getController().dataSource.enabledStream()
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(flipped -> flipped ? -1f : 1f)
                .subscribe(contentVideoView::setScaleX);

        // Whichever asset reaches the screen first, whether sticker, frame, photo or video URL,
        // triggers ActivityStartConsumer exactly once. Later assets of any kind are ignored by
        // this subscription.
        Observable.merge(getController().dataSource.stickerStream(),
                getController().dataSource.imageStream(),
                getController().dataSource.thumbnailStream(),
                getController().dataSource.urlStream())
                .take(1)
                .compose(bindUntilEvent(DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActivityStartConsumer(this));

        // This must run after every subscription above. The controller's output streams are mostly
        // PublishSubjects, which do not replay values emitted before a subscriber attaches.
        getController().view.display(post);
    }

    /**
     * Sets both the left and right channels to zero.
     */
    final void mute() throws Exception {
        contentVideoView.setVolume(0.0f, 0.0f);
    }

    final boolean isVideoPrepared() throws Exception {
        return contentVideoView.isPrepared();
    }

    final void releaseVideo() throws Exception {
        contentVideoView.release();
    }

    /**
     * Both view switches fade out the same loading view; only the view faded in differs.
     */
    final void showErrorView() throws Exception {
        ViewUtil.crossfade(contentLoadingView, 500, contentErrorView, 1000);
    }

    final void showPreviewView() throws Exception {
        ViewUtil.crossfade(contentLoadingView, 500, contentPreviewView, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // The back sound runs after the default back handling.
        super.onBackPressed();

        SoundPlayer.play(this, R.raw.sound_back);
    }

    final void resumeVideo() {
        contentVideoView.start();
    }

    /**
     * Rewinds the video using the configured maximum duration, then asks the controller to reload.
     * That makes the controller re-evaluate the post's music flag and emit on the visibility
     * stream again.
     */
    final void resetAndReload() {
        contentVideoView.resetVideoAt(VideoConfigKt.getVideoMaxDurationInMillis());
        getController().view.clear();
    }

    final void playVideo() {
        contentVideoView.start();
    }

    /**
     * Unlike resumeVideo and playVideo, this rewinds before starting.
     */
    final void restartVideo() {
        contentVideoView.resetVideoAt(VideoConfigKt.getVideoMaxDurationInMillis());
        contentVideoView.start();
    }
}
