/*
 * A square feed cell that shows a post's thumbnail, downloads the post's video with an md5 check,
 * and plays it as a silent loop on top of the thumbnail. A call to loadVideo, from activateFocus
 * or from a tap after an error, starts a download that shows a delayed spinner and hands the file
 * to the video view. When the view is prepared, playback starts muted and looping; the first
 * rendered frame hides the thumbnail and stores the MediaPlayer that later taps use to switch the
 * sound. A ViewFlipper overlay shows the sound state and is shown and faded out by posted
 * runnables. hasError, playbackState, player and loadSubscription are shared by all of these paths
 * and are reset on detach, focus loss and clean.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.media.MediaPlayer
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ViewFlipper
import com.annimon.stream.Optional
import com.alvevo.lib.downloader.Downloader
import com.alvevo.lib.manager.ImageManager
import com.alvevo.lib.util.function.Cleanable
import com.alvevo.lib.view.custom.SquareVideoView
import com.alvevo.lib.view.custom.SquareWidthFrameLayout
import com.sylefen.mobile.AppIds
import com.sylefen.mobile.model.post.Post
import com.jet8coin.mobile.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import com.alvevo.lib.util.inflateLayout
import com.alvevo.lib.util.isNotNullAndNotEmpty

class VideoFrameViewGroup : SquareWidthFrameLayout, Cleanable {

    /**
     * Set by showErrorToast and cleared by setVideoFile; while it is true, toggle reloads instead
     * of switching sound, and the mute and unmute methods do nothing.
     */
    private var hasError = false
    /**
     * Runs 1000 ms after showProgressBar, so a spinner appears only if the video is still not
     * playing by then; it starts fully transparent and animates to opaque.
     */
    private val progressTask = Runnable {
        val videoView = findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
        if (!videoView.isPlaying) {
            findViewById<ProgressBar>(AppIds.ViewIds.feedProgressBar)?.run {
                alpha = 0.0f
                visibility = View.VISIBLE
            }
            findViewById<ProgressBar>(AppIds.ViewIds.feedProgressBar)?.run {
                ViewCompat.animate(this)
                        .alpha(1f)
            }
        }
    }

    /**
     * Posted 250 ms after the first frame renders, and only when the post's video has an audio
     * codec.
     */
    val showFlipperTask = Runnable {
        VisibilityAnimator.showView(findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper))
    }

    /**
     * Posted 2250 ms after the first frame or 2000 ms after a tap; each tap removes the pending
     * run first, so the overlay stays up for 2 seconds after the last tap.
     */
    val hideFlipperTask = Runnable {
        VisibilityAnimator.fadeOut(findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper))
    }

    var post: Post? = null

    // 1: the next toggle mutes the sound, 0: the next toggle turns it on
    var playbackState = 1

    /**
     * Starts as an empty disposable, so dispose is safe to call before any load has happened.
     */
    var loadSubscription: Disposable = EmptyDisposable.INSTANCE

    /**
     * Filled only when the first video frame renders, and emptied on error, detach, focus loss and
     * clean; toggle changes the sound only while it holds a player.
     */
    var player: Optional<MediaPlayer> = Optional.empty()

    /**
     * INVISIBLE is the state that hideView sets at once and that fadeOut sets when its fade ends.
     */
    val isPlaybackHidden: Boolean
        get() {
            val playbackView = findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)
            return playbackView.visibility == View.INVISIBLE
        }

    /**
     * Each constructor inflates the same layout, fills its parent and routes the video view's
     * prepared, info and error callbacks to this group's methods.
     */
    constructor(context: Context) : super(context) {
        this.inflateLayout(R.layout.view_group_video_frame)
        setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))


        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnPreparedListener { mediaPlayer -> startMutedLoop(mediaPlayer) }

        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnInfoListener { mediaPlayer, i, _ -> onPlaybackInfo(mediaPlayer, i) }

        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnErrorListener { _, i, _ -> onMediaError(i) }
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        this.inflateLayout(R.layout.view_group_video_frame)
        setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))



        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnPreparedListener { mediaPlayer -> startMutedLoop(mediaPlayer) }

        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnInfoListener { mediaPlayer, i, _ -> onPlaybackInfo(mediaPlayer, i) }

        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnErrorListener { _, i, _ -> onMediaError(i) }
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        this.inflateLayout(R.layout.view_group_video_frame)
        setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))


        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnPreparedListener { mediaPlayer -> startMutedLoop(mediaPlayer) }

        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnInfoListener { mediaPlayer, i, _ -> onPlaybackInfo(mediaPlayer, i) }

        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setOnErrorListener { _, i, _ -> onMediaError(i) }
    }

    /**
     * Returns a recycled cell to its starting state: no error, playbackState 1, pending download
     * disposed, no player, and overlay views reset.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hasError = false
        playbackState = 1
        loadSubscription.dispose()
        player = Optional.empty()
        resetViews()
    }

    /**
     * The row came into focus: the video is loaded and plays muted once prepared.
     */
    fun activateFocus() {
        loadVideo()
    }

    /**
     * The row left focus: the load is dropped, playback stops and the thumbnail shows again.
     */
    fun deactivateFocus() {
        loadSubscription.dispose()
        player = Optional.empty()
        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView).setVideoURI(null)
        resetViews()
    }

    /**
     * A tap on the video: switches the sound, or reloads after an error.
     */
    fun toggle() {
        // Taps that come before the first frame renders do nothing, because player is still empty
        // at that point.
        if (hasError) loadVideo() else player.ifPresent(PlaybackConsumer(this))
    }

    /**
     * This is the same audio-codec test that onPlaybackInfo and the consumers use to decide
     * whether the sound overlay applies.
     */
    fun hasAudio(): Boolean {
        val video = post?.video
        return video != null && TextUtils.isEmpty(video.audioCodec).not()
    }


    /**
     * The three posted runnables are removed before the views are reset, so a delayed show cannot
     * bring a view back afterwards.
     */
    private fun resetViews() {
        removeCallbacks(progressTask)
        removeCallbacks(showFlipperTask)
        removeCallbacks(hideFlipperTask)
        findViewById<SquareImageView>(AppIds.ViewIds.feedImageView)?.run {
            ViewCompat.animate(this)
                    .cancel()
            visibility = View.VISIBLE
            alpha = 1.0f
        }

        findViewById<ProgressBar>(AppIds.ViewIds.feedProgressBar)?.run {
            VisibilityAnimator.hideView(this)
        }

        findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)?.run {
            VisibilityAnimator.hideView(this)
            // Child 1 is the child muteAndShowPreview selects, so after a reset the overlay
            // matches the muted state in which startMutedLoop begins.
            displayedChild = 1
        }
    }

    /**
     * Dropping the player and setting hasError makes the next tap call loadVideo. The timeout
     * check comes before the IOException check because SocketTimeoutException is a subclass of
     * IOException; in the other order, the timeout message would never show.
     */
    private fun showErrorToast(error: Throwable) {
        hasError = true
        player = Optional.empty()
        if (error is SocketTimeoutException) {
            Toast.makeText(context, R.string.ft_error_toast_troubleinternetconnection, Toast.LENGTH_SHORT).show()
        } else if (error is IOException) {
            Toast.makeText(context, R.string.ft_error_toast_loadvideonointernet, Toast.LENGTH_SHORT).show()
        } else {
            error.printStackTrace()
            Toast.makeText(context, String.format(resources.getString(R.string.ft_error_toast_loadvideo),
                    resources.getString(R.string.app_name)), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike deactivateFocus, this also clears the thumbnail through ImageManager, and it leaves
     * loadSubscription untouched.
     */
    override fun clean() {
        val context = context
        findViewById<SquareImageView>(AppIds.ViewIds.feedImageView)
                ?.run { ImageManager.clear(context, this) }
        player = Optional.empty()
        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView).setVideoURI(null)
        resetViews()
    }

    /**
     * The spinner is hidden at once and progressTask decides after 1000 ms whether to show it;
     * removing the earlier post keeps only one pending.
     */
    fun showProgressBar() {
        removeCallbacks(progressTask)
        findViewById<ProgressBar>(AppIds.ViewIds.feedProgressBar)?.run {
            VisibilityAnimator.hideView(this)
        }
        postDelayed(progressTask, 1000)
    }

    /**
     * Runs when the download ends, whether it succeeds or fails; removing progressTask means a
     * load that finishes within a second never shows the spinner.
     */
    fun hideProgressBar() {
        removeCallbacks(progressTask)
        findViewById<ProgressBar>(AppIds.ViewIds.feedProgressBar)?.run {
            VisibilityAnimator.fadeOut(this)
        }
    }

    /**
     * Sets volume 0 and overlay child 1. Like the two methods below it, this acts only while the
     * video plays and no error is set; an IllegalStateException from MediaPlayer.setVolume is
     * logged instead of propagating.
     */
    fun muteAndShowPreview(mediaPlayer: MediaPlayer) {
        val videoView = findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
        if (videoView.isPlaying && !hasError) {
            try {
                mediaPlayer.setVolume(0f, 0f)
                findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)
                        ?.run { displayedChild = 1 }
            } catch (e: IllegalStateException) {
                timber.log.Timber.e(e)
            }

        }
    }

    /**
     * Sets volume 0 and overlay child 0; this is used when the post's video has no audio codec.
     */
    fun muteAndShowImage(mediaPlayer: MediaPlayer) {
        val videoView = findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
        if (videoView.isPlaying && !hasError) {
            try {
                mediaPlayer.setVolume(0f, 0f)
                findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)
                        ?.run { displayedChild = 0 }
            } catch (e: IllegalStateException) {
                timber.log.Timber.e(e)
            }

        }
    }

    /**
     * Sets full volume on both channels and shows overlay child 2.
     */
    fun unmuteAndShowVideo(mediaPlayer: MediaPlayer) {
        val videoView = findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
        if (videoView.isPlaying && !hasError) {
            try {
                mediaPlayer.setVolume(1f, 1f)
                findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)
                        ?.run { displayedChild = 2 }
            } catch (e: IllegalStateException) {
                timber.log.Timber.e(e)
            }

        }
    }

    /**
     * This is the prepared callback, so every video starts silent and looping; sound comes on only
     * through toggle.
     */
    fun startMutedLoop(mediaPlayer: MediaPlayer) {
        mediaPlayer.setVolume(0f, 0f)
        mediaPlayer.isLooping = true
        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView).start()
    }

    /**
     * hasError is cleared before the new path is set, so after a successful reload the sound
     * toggle works again once playback starts.
     */
    fun setVideoFile(videoFile: File) {
        hasError = false
        findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
                .setVideoPath(videoFile.absolutePath)
    }

    /**
     * Only MEDIA_INFO_VIDEO_RENDERING_START is handled, and it returns true; every other code
     * returns false. For example, for a post with audio, the overlay appears 250 ms after the
     * first frame and starts fading at 2250 ms.
     */
    fun onPlaybackInfo(player: MediaPlayer, what: Int): Boolean {

        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                this.player = Optional.of(player)
                findViewById<SquareImageView>(AppIds.ViewIds.feedImageView)?.visibility = View.INVISIBLE
                removeCallbacks(showFlipperTask)
                removeCallbacks(hideFlipperTask)
                val audioCodec = post?.run { post?.video?.audioCodec }
                if (audioCodec.isNotNullAndNotEmpty()) {
                    postDelayed(showFlipperTask, 250)
                    postDelayed(hideFlipperTask, 2250)
                }
                return true
            }
        }
        return false
    }

    /**
     * Unknown and server-died errors show the generic load message and enter error state, while
     * other codes only return. Returning true tells MediaPlayer the error was handled, so its
     * completion listener is not called.
     */
    fun onMediaError(what: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                showErrorToast(Error("Media Error Unknown"))
            }

            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                showErrorToast(Error("Media Error Server Died"))
            }
        }
        return true
    }

    /**
     * Disposing first keeps at most one download per cell. A post with no video gets the generic
     * toast, and a video that lacks either its file or its md5 does nothing. Results arrive on the
     * main thread; doOnSubscribe shows the spinner, doOnTerminate hides it, success goes to
     * setVideoFile and failure goes to showErrorToast.
     */
    fun loadVideo() {
        loadSubscription.dispose()

        val cachedVideo = post?.video?.file
        val checksum = post?.video?.videoMd5

        if (post?.video == null) {
            Toast.makeText(context, String.format(resources.getString(R.string.ft_error_toast_loadvideo),
                    resources.getString(R.string.app_name)), Toast.LENGTH_SHORT).show()
        } else {
            if (cachedVideo != null && checksum != null) {
                loadSubscription = Downloader.file(context)
                        .download(cachedVideo, Downloader.md5Check(checksum))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate { hideProgressBar() }
                        .doOnSubscribe { showProgressBar() }
                        .subscribe(
                                { setVideoFile(it) }, { showErrorToast(it) }
                        )
            }
        }
    }

    /**
     * Uses the same audio-codec test to choose the preview overlay (child 1) or the image overlay
     * (child 0). Its argument is cast to MediaPlayer, so any other value throws
     * ClassCastException.
     */
    class PrepareConsumer(private val group: VideoFrameViewGroup) : com.annimon.stream.function.Consumer<Any?> {
        override fun accept(player: Any?) {
            player as MediaPlayer
            if ((group.post?.run { group.post?.video?.audioCodec }).isNotNullAndNotEmpty()) {

                group.muteAndShowPreview(player)

            } else {
                group.muteAndShowImage(player)
            }
        }
    }

    /**
     * Runs from toggle with the stored player. While the video plays, a post without audio always
     * stays muted on child 0; with audio, playbackState alternates, so from state 1 a tap sets 0,
     * mutes and shows child 1, and the next tap sets 1, raises the volume and shows child 2. A
     * hidden overlay is then shown, and the fade is rescheduled for 2000 ms.
     */
    class PlaybackConsumer(private val group: VideoFrameViewGroup) : com.annimon.stream.function.Consumer<Any?> {
        override fun accept(player: Any?) {
            player as MediaPlayer
            val videoView = group.findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView)
            if (videoView.isPlaying) {
                if (group.post?.run { group.post?.video?.audioCodec }.isNullOrEmpty()) {

                    group.muteAndShowImage(player)

                } else {

                    when (group.playbackState) {
                        0 -> group.let {
                            it.playbackState = 1
                            it.unmuteAndShowVideo(player)
                        }
                        1 -> group.let {
                            it.playbackState = 0
                            it.muteAndShowPreview(player)
                        }
                    }
                }
                if (group.findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)?.run {
                            this.visibility == View.INVISIBLE
                        } == true) {
                    group.findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)?.run {
                        group.removeCallbacks(group.showFlipperTask)
                        VisibilityAnimator.showView(this)
                    }
                }
                group.removeCallbacks(group.hideFlipperTask)
                group.postDelayed(group.hideFlipperTask, 2000)

            } else if (group.hasError) {

                group.loadVideo()

            }
        }
    }

    /**
     * Each helper cancels any running animation on the view before acting, so an older fade cannot
     * finish after a newer show or hide. The view is dereferenced with !!, so a null view throws
     * NullPointerException.
     */
    companion object VisibilityAnimator {

        /**
         * The view becomes visible when the animation starts and its alpha then rises to 1 from
         * its current value, which is 0 after hideView.
         */
        fun showView(view: View?) {
            ViewCompat.animate(view!!).cancel()
            ViewCompat.animate(view!!).alpha(1f)
                    .withStartAction(Runnable {
                        view?.run { visibility = View.VISIBLE }
                    })
        }

        /**
         * Works immediately with no animation, leaving the view invisible and fully transparent.
         */
        fun hideView(view: View?) {
            ViewCompat.animate(view!!).cancel()
            view?.run {
                visibility = View.INVISIBLE
                alpha = 0f
            }
        }

        /**
         * The view stays visible while it fades and becomes INVISIBLE only when the fade ends; the
         * end action does not run if the animation is cancelled, so a showView during the fade
         * leaves the view visible.
         */
        fun fadeOut(view: View?) {
            ViewCompat.animate(view!!).cancel()
            ViewCompat.animate(view!!).alpha(0f)
                    .withStartAction(Runnable {
                        view?.run { visibility = View.VISIBLE }
                    })
                    .withEndAction(Runnable {
                        view?.run { visibility = View.INVISIBLE }
                    })
        }
    }
}
