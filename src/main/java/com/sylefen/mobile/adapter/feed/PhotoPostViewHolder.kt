/*
 * Binds a photo post into a feed row and turns the row's taps and callbacks into app actions. bind
 * stores the post, hands it to the header, footer and like overlay with this holder as their
 * delegate, loads the image and sends a "view_post" analytics event. While the view is attached,
 * both controllers are open and a throttled tap subscription is live. Detaching closes the
 * controllers and disposes the subscription. Single taps open comments and double taps play the
 * like animation. The remaining callbacks launch screens, dialogs, the share sheet or controller
 * calls, and many of them cast the view's context to Activity.
 */
package com.sylefen.mobile.adapter.feed

import android.app.Activity
import android.app.DialogFragment
import android.support.v7.widget.PopupMenu
import android.view.View
import android.view.ViewGroup
import com.cocosw.bottomsheet.BottomSheet
import com.alvevo.lib.manager.ImageManager
import com.alvevo.lib.rx.EmptyConsumer
import com.alvevo.lib.util.tap.RxTapGestures
import com.alvevo.lib.util.tap.TapEvent
import com.sylefen.mobile.action.BrandPostAction
import com.sylefen.mobile.action.SecondProfileAction
import com.sylefen.mobile.action.ToggleFollowAction
import com.sylefen.mobile.share.FacebookShare
import com.sylefen.mobile.share.InstagramShare
import com.sylefen.mobile.share.OtherShare
import com.sylefen.mobile.share.TwitterShare
import com.sylefen.mobile.activity.comment.CommentActivity
import com.sylefen.mobile.activity.like.LikeListActivity
import com.sylefen.mobile.activity.main.MainActivity
import com.sylefen.mobile.activity.maps.MapsPreviewActivity
import com.sylefen.mobile.activity.search.SearchActivity
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity
import com.sylefen.mobile.dialog.MenuOptionFragmentDialog
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.entity.Entries
import com.sylefen.mobile.filter.isValidObject
import com.sylefen.mobile.model.Brand
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.post.PostController
import com.sylefen.mobile.model.user.UserController
import com.sylefen.mobile.rest.app.error.ToastError
import com.sylefen.mobile.view.PostFooterViewGroup
import com.sylefen.mobile.view.PostHeaderViewGroup
import com.sylefen.mobile.view.PostLikeOverlayImageView
import com.sylefen.mobile.view.SquareImageView
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.event.J8Event
import com.jet8coin.mobile.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

class PhotoPostViewHolder private constructor(
        view: View,
        showFollowToggle: Boolean
) : PostViewHolder<Post>(view), View.OnAttachStateChangeListener,
        PostFooterViewGroup.FooterDelegate,
        PostHeaderViewGroup.Callbacks,
        PostLikeOverlayImageView.LikeCallback {

    /**
     * Null until the first bind; the tap handler and openComments skip all work while it is null.
     */
    private var post: Post? = null
    private val header = view.findViewById<PostHeaderViewGroup>(R.id.feed_item_header)
    private val photoView = view.findViewById<SquareImageView>(R.id.feed_item_photo_view)
    private val likeOverlay = view.findViewById<PostLikeOverlayImageView>(R.id.feed_item_like_icon)
    private val footer = view.findViewById<PostFooterViewGroup>(R.id.post_footer_view_group)
    private val appState: Environment2 = Environment2.requireInstance()

    /**
     * Starts out already disposed, so a detach that comes before any attach disposes nothing.
     */
    private var likeSubscription: Disposable = Disposables.disposed()

    /**
     * Opened in onViewAttachedToWindow and closed in onViewDetachedFromWindow, so calls made
     * through them belong to the attached period.
     */
    private val postController = PostController()
    private val userController = UserController(view.context)

    init {
        header.showFollowToggle = showFollowToggle
    }

    init {
        view.addOnAttachStateChangeListener(this)
    }

    /**
     * Only the first tap in each one-second window passes; taps at 0 ms, 400 ms and 1200 ms
     * deliver the ones at 0 and 1200. Events are observed on the main thread because the handlers
     * start activities and animate views.
     */
    private val tapObservable: Observable<TapEvent> = RxTapGestures.tapEvents(photoView)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only a post that is non-null and passes isValidObject opens the comment screen.
     */
    private fun openComments() {
        val post = this.post
        if (post != null && post.isValidObject()) {
            CommentActivity.launch(itemView.context as Activity, post)
        }
    }

    /**
     * Every bind sends a new view_post event, so a recycled row that is bound to the same post
     * again is counted again.
     */
    override fun bind(post: Post) {
        this.post = post
        header.bind(post, this)
        footer.setPostAndDelegate(post, this)
        likeOverlay.bind(post, this)

        ImageManager.loadPost(itemView.context, post.image, photoView)

        val event = J8Event("view_post")
        event.addAttribute("post_id", post.id)
        event.addAttribute("post_type", "photo")
        // Asset attributes are added only for posts that carry a frame id.
        if (post.frameId != null) {
            event.addAttribute("asset_id", post.frameId)
            event.addAttribute("asset_type", "frame")
        }
        J8Client.sendEvent(event)


    }

    /**
     * Photo rows have nothing to start or stop on focus changes.
     */
    override fun activateFocus() {}

    override fun deactivateFocus() {}

    /**
     * Clears the image request and bitmap held by photoView so a recycled row does not show the
     * old photo.
     */
    override fun clean() {
        ImageManager.clear(itemView.context, photoView)
    }

    /**
     * Each attach subscribes again and replaces likeSubscription, which the matching detach
     * disposes.
     */
    override fun onViewAttachedToWindow(view: View) {
        postController.open()
        userController.open()
        likeSubscription = tapObservable
                .subscribe {
                    val post = post
                    if (post != null) {
                        when (it.kind()) {
                            TapEvent.Kind.SINGLE -> {
                                openComments()
                            }

                            // Only the animation is played here; the overlay was bound with this
                            // holder as its LikeCallback.
                            TapEvent.Kind.DOUBLE -> {
                                likeOverlay.playLikeAnimation()
                            }

                            else -> {
                            }
                        }
                    }
                }


    }

    override fun onViewDetachedFromWindow(view: View) {
        postController.close()
        userController.close()
        likeSubscription.dispose()
    }

    /**
     * A successful toggle result is ignored, and API errors are shown as a toast.
     */
    override fun onLike(post: Post) {
        postController.toggleLike(post, appState)
                .subscribe(EmptyConsumer(), ToastError.onApiException(itemView.context))

    }

    override fun onComment(post: Post) {
        val activity = itemView.context as Activity
        CommentActivity.launch(activity, post)
    }

    /**
     * The PopupMenu is only a way to get a Menu to inflate share_menu into. Each item becomes a
     * grid cell whose sheet id is the menu item id, and the listener receives that id. Ids other
     * than the four handled are ignored.
     */
    override fun onShare(post: Post) {
        val popupMenu = PopupMenu(itemView.context, itemView)
        val menu = popupMenu.menu
        (itemView.context as Activity).menuInflater.inflate(R.menu.share_menu, menu)
        BottomSheet.Builder(itemView.context)
                .title("Share")
                .apply { (0 until menu.size()).asSequence().map { menu.getItem(it) }.forEach { sheet(it.itemId, it.icon, it.title).grid() } }
                .listener { _, i ->
                    when (i) {
                        R.id.fb -> FacebookShare(itemView.context, appState.analytics, post).run()
                        R.id.instagram -> InstagramShare(itemView.context, appState.analytics, post).run()
                        R.id.twitter -> TwitterShare(itemView.context, appState.analytics, post).run()
                        R.id.more -> OtherShare(itemView.context, appState.analytics, post).run()
                    }
                }
                .show()
    }


    /**
     * Theme 0 lets DialogFragment choose its default theme for the no-frame style, and the class's
     * simple name is used as the fragment tag.
     */
    override fun onOptions(post: Post) {
        val dialog = MenuOptionFragmentDialog.newInstance(post)
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0)
        dialog.show((itemView.context as Activity).fragmentManager,
                MenuOptionFragmentDialog::class.java.simpleName)
    }

    /**
     * Opens the like list only when there is at least one like and the post has an id.
     */
    override fun onLikeCountClick(post: Post) {
        if (post.likeCount > 0) {
            post.id?.let {
                LikeListActivity.start(itemView.context as Activity, it)
            }
        }
    }

    override fun showHashtag(post: Post, hashtag: Entries) {
        SearchActivity.openHashtagSearch(itemView.context as Activity, hashtag)
    }

    /**
     * Example: MainActivity on tab 2 opens the profile, MainActivity on tab 4 does nothing,
     * SecondUserProfileActivity does nothing, and any other activity opens it.
     */
    override fun onProfileClick(post: Post) {
        val ctx = itemView.context
        // skip from second profile activity, and from main activity when tab 4 is shown
        if (ctx !is SecondUserProfileActivity && ctx !is MainActivity
                || ctx is MainActivity && ctx.currentTabIndex != 4) {
            SecondProfileAction(ctx as Activity, post.user).run()
        }
    }

    override fun onLocationClick(post: Post) {
        val ctx = itemView.context as Activity
        MapsPreviewActivity.start(ctx, post)
    }

    /**
     * Acts only when the author is not followed, either false or null; tapping for an author who
     * is already followed does nothing here.
     */
    override fun onFollowToggle(post: Post) {
        val isFollowing = post.user?.isFollowing
        if (isFollowing != true) {
            ToggleFollowAction(itemView.context, post.user, userController, appState).run()
        }
    }

    /**
     * Both name and id are required. For example, id 42 builds the path
     * "search?brand_id=42&verified=1".
     */
    override fun showBrand(brand: Brand?) {
        val brandName = brand?.name
        val brandId = brand?.id
        if (brandName != null && brandId != null) {
            BrandPostAction(
                    itemView.context as Activity,
                    brandName,
                    "search?brand_id=${brandId.toInt()}&verified=1"
            ).run()
        }
    }

    companion object {

        fun create(
                parent: ViewGroup,
                showFollowToggle: Boolean
        ): PhotoPostViewHolder {
            // No parent is passed, so the root's layout_* attributes are not resolved against the
            // RecyclerView.
            val itemView = View.inflate(parent.context, R.layout.view_group_photo_post, null)
            return PhotoPostViewHolder(itemView, showFollowToggle)
        }
    }
}
