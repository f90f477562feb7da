/*
 * Binds a video post into a recycled feed row made of a header, a video frame, a footer and a like
 * overlay, and routes their callbacks to screens, dialogs and actions. The factory inflates the
 * layout. bind resets the video frame to the new post's thumbnail, hands the post to each child
 * view with this holder as callback, and logs a view_post event. Attaching to the window opens
 * both controllers and subscribes to taps on the video frame, and detaching closes and disposes
 * them, so the two must stay paired. The last bound post is state shared with the tap handler.
 */
package com.sylefen.mobile.adapter.feed

import android.app.Activity
import android.app.DialogFragment
import android.content.DialogInterface
import android.support.v7.widget.PopupMenu
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import com.cocosw.bottomsheet.BottomSheet
import com.alvevo.lib.manager.ImageManager
import com.alvevo.lib.rx.EmptyConsumer
import com.alvevo.lib.util.tap.RxTapGestures
import com.alvevo.lib.util.tap.TapEvent
import com.alvevo.lib.view.custom.SquareVideoView
import com.sylefen.mobile.AppIds
import com.sylefen.mobile.activity.comment.CommentActivity
import com.sylefen.mobile.activity.like.LikeListActivity
import com.sylefen.mobile.activity.main.MainActivity
import com.sylefen.mobile.activity.maps.MapsPreviewActivity
import com.sylefen.mobile.activity.search.SearchActivity
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity
import com.sylefen.mobile.action.BrandPostAction
import com.sylefen.mobile.action.SecondProfileAction
import com.sylefen.mobile.action.ToggleFollowAction
import com.sylefen.mobile.share.FacebookShare
import com.sylefen.mobile.share.InstagramShare
import com.sylefen.mobile.share.OtherShare
import com.sylefen.mobile.share.TwitterShare
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.dialog.MenuOptionFragmentDialog
import com.sylefen.mobile.entity.Entries
import com.sylefen.mobile.model.Brand
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.post.PostController
import com.sylefen.mobile.model.user.UserController
import com.sylefen.mobile.rest.app.error.ToastError
import com.sylefen.mobile.view.PostFooterViewGroup
import com.sylefen.mobile.view.PostHeaderViewGroup
import com.sylefen.mobile.view.PostLikeOverlayImageView
import com.sylefen.mobile.view.SquareImageView
import com.sylefen.mobile.view.VideoFrameViewGroup
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.event.J8Event
import com.jet8coin.mobile.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class VideoPostViewHolder private constructor(itemView: View, showFollowToggle: Boolean)
    : PostViewHolder<Post>(itemView), View.OnAttachStateChangeListener, PostFooterViewGroup.FooterDelegate, PostHeaderViewGroup.Callbacks, PostLikeOverlayImageView.LikeCallback {

    companion object Factory {
        /**
         * Compared with MainActivity's current tab index in onProfileClick. While that tab is
         * selected, profile clicks open nothing.
         */
        private var homeTabIndex = 4

        /**
         * This is the only way to build a holder, since the constructor is private. The layout is
         * inflated without attaching it to parent, which leaves adding it to the RecyclerView.
         */
        fun create(parent: ViewGroup, showFollowToggle: Boolean): VideoPostViewHolder {
            val view = View.inflate(parent.context, R.layout.view_group_video_post, null)
            return VideoPostViewHolder(view, showFollowToggle)
        }
    }

    /**
     * Holds the last post given to bind. It is null until the first bind, and the tap handler
     * ignores taps while it is null.
     */
    private var post: Post? = null
    private val headerView: PostHeaderViewGroup = itemView.findViewById(R.id.feed_item_header)
    private val footerView: PostFooterViewGroup = itemView.findViewById(R.id.post_footer_view_group)
    private val videoFrameView: VideoFrameViewGroup = itemView.findViewById(R.id.video_frame_view_group)
    private val likeOverlayView: PostLikeOverlayImageView = itemView.findViewById(R.id.feed_item_like_icon)

    private val modelCache: Environment2 = Environment2.requireInstance()
    private val userController = UserController(itemView.context)
    private val postController = PostController()

    /**
     * throttleFirst lets the first tap through and drops any others for one second: taps at 0, 400
     * and 1200 ms give events at 0 and 1200 ms. Events are delivered on the main thread because
     * the handler touches views.
     */
    private val tapObservable: io.reactivex.Observable<TapEvent> = RxTapGestures.tapEvents(videoFrameView)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    /**
     * Starts disposed, so a detach before any attach disposes it with no effect.
     */
    private var tapSubscription: Disposable = Disposables.disposed()

    init {
        headerView.showFollowToggle = showFollowToggle
        // Attach and detach of this row drive the controllers and the tap subscription below.
        itemView.addOnAttachStateChangeListener(this)
    }

    override fun bind(item: Post) {
        post = item
        headerView.bind(item, this)
        // Reset the video frame and show the thumbnail of the new post
        with(videoFrameView) {
            // Disposes the frame's earlier load subscription before the reused row shows another
            // post.
            loadSubscription.dispose()
            if (item.video != null) {
                playbackState = 1
                // Clears the video URI left from the previous post. Only the thumbnail image is
                // loaded here.
                findViewById<SquareVideoView>(AppIds.ViewIds.feedSquareVideoView).setVideoURI(null)
                post = item
                val video = item.video
                if (video != null) {
                    ImageManager.loadPost(context, video.thumbnail,
                            findViewById<SquareImageView>(AppIds.ViewIds.feedImageView))
                    // TextUtils.isEmpty treats a null codec and an empty codec alike, so either
                    // one selects flipper child 0. Any other codec selects child 1.
                    if (TextUtils.isEmpty(video.audioCodec)) {
                        val flipper = findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)
                        flipper.displayedChild = 0
                    } else {
                        val flipper = findViewById<ViewFlipper>(AppIds.ViewIds.feedPlaybackViewFlipper)
                        flipper.displayedChild = 1
                    }
                }
            }
        }
        // The footer and the overlay get this holder as delegate, so their clicks come back to
        // onLike, onComment, onShare and the other handlers below.
        footerView.setPostAndDelegate(item, this)
        likeOverlayView.bind(item, this)

        // Sent on every bind, so a post that scrolls back into view and is bound again is logged
        // again. The asset attributes are added only for posts with a frameId.
        val event = J8Event("view_post")
        event.addAttribute("post_id", item.id)
        event.addAttribute("post_type", "video")
        if (item.frameId != null) {
            event.addAttribute("asset_id", item.frameId)
            event.addAttribute("asset_type", "frame")
        }
        J8Client.sendEvent(event)
    }

    override fun activateFocus() {
        videoFrameView.activateFocus()
    }

    override fun deactivateFocus() {
        videoFrameView.deactivateFocus()
    }

    override fun clean() {
        videoFrameView.clean()
    }

    override fun onViewAttachedToWindow(view: View) {
        // Opened on each attach and closed on each detach, so a row attached several times opens
        // them each time.
        postController.open()
        userController.open()
        tapSubscription = tapObservable.subscribe(object : Consumer<TapEvent> {
            override fun accept(tapEvent: TapEvent) {
                val post = post
                if (post != null) {
                    // A single tap toggles the video frame and a double tap plays the like
                    // animation.
                    when (tapEvent.kind()) {
                        TapEvent.Kind.SINGLE -> videoFrameView.toggle()
                        TapEvent.Kind.DOUBLE -> likeOverlayView.playLikeAnimation()
                    }
                }
            }
        })
    }

    override fun onViewDetachedFromWindow(view: View) {
        postController.close()
        userController.close()
        tapSubscription.dispose()
    }

    override fun onLike(post: Post) {
        // The result is subscribed without keeping the Disposable. Success is ignored, and an API
        // error is shown as a toast.
        val source = postController.toggleLike(post, modelCache)
        source.subscribe(EmptyConsumer(), ToastError.onApiException(itemView.context))
    }

    override fun onComment(post: Post) {
        // The cast needs the row to have an Activity context, or it throws ClassCastException. The
        // same holds for every other handler here that casts itemView.context.
        val context = itemView.context as Activity
        CommentActivity.launch(context, post)
    }

    override fun onShare(post: Post) {
        // The PopupMenu is never shown. It only supplies a Menu to inflate share_menu into, so its
        // items can be copied into the bottom sheet.
        val popup = PopupMenu(itemView.context, itemView)
        val menu = popup.menu
        (itemView.context as Activity).menuInflater.inflate(R.menu.share_menu, menu)
        var sheetMenu = BottomSheet.Builder(itemView.context)
                .title("Share")
        for (item in (0 until menu.size()).asSequence().map({
            menu.getItem(it)
        })) {
            // Each menu item becomes a grid cell keyed by its item id, and the listener below
            // matches that id as which.
            sheetMenu = sheetMenu.sheet(item.itemId, item.icon, item.title)
                    .grid()
        }
        // Any id other than the four handled here does nothing.
        sheetMenu.listener(DialogInterface.OnClickListener { _, which ->
            when (which) {
                R.id.fb -> FacebookShare(itemView.context, modelCache.analytics, post).run()
                R.id.twitter -> TwitterShare(itemView.context, modelCache.analytics, post).run()
                R.id.instagram -> InstagramShare(itemView.context, modelCache.analytics, post).run()
                R.id.more -> OtherShare(itemView.context, modelCache.analytics, post).run()
            }
        })
        sheetMenu.show()
    }

    override fun onOptions(post: Post) {
        val dialog = MenuOptionFragmentDialog.newInstance(post)
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0)
        val context = itemView.context as Activity
        dialog.show(context.fragmentManager, MenuOptionFragmentDialog::class.java.simpleName)
    }

    override fun onLikeCountClick(post: Post) {
        // Nothing opens when the post has no likes or has no id.
        if (post.likeCount > 0) {
            post.id?.let { LikeListActivity.start(itemView.context as Activity, it) }
        }
    }

    override fun showHashtag(post: Post, hastag: Entries) {
        val context = itemView.context as Activity
        SearchActivity.openHashtagSearch(context, hastag)
    }

    override fun onProfileClick(post: Post) {
        val context = itemView.context
        val isSecondProfile = context is SecondUserProfileActivity
        val isOnOtherTab = context is MainActivity && context.getCurrentTabIndex() != homeTabIndex
        // Opens the profile from any screen other than these two, or from MainActivity on a tab
        // other than homeTabIndex. On tab 4 nothing happens, and on tab 2 it opens. From
        // SecondUserProfileActivity it never opens.
        if ((!isSecondProfile && context !is MainActivity) || isOnOtherTab) {
            SecondProfileAction(context as Activity, post.user).run()
        }
    }

    override fun onLocationClick(post: Post) {
        val context = itemView.context as Activity
        MapsPreviewActivity.start(context, post)
    }

    override fun onFollowToggle(post: Post) {
        // The action runs only when the user is null or isFollowing is null or false. When
        // isFollowing is true, the click does nothing.
        if (!(post.user?.isFollowing != null && post.user?.isFollowing ?: false)){
            ToggleFollowAction(itemView.context, post.user, userController, modelCache).run()
        }
    }

    override fun showBrand(brand: Brand?) {
        brand?.let {
            val id = it.id
            val name = it.name
            if (id != null && name != null) {
                val context = itemView.context as Activity
                // Needs both id and name to be present. For example, id 42 gives the path
                // search?brand_id=42&verified=1.
                BrandPostAction(context, name, String.format("search?brand_id=%1\$s&verified=1", "$id")).run()
            }
        }
    }

}
