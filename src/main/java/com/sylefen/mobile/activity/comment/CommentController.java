/*
 * Drives the comment screen for one post: it reads cached comments from the local store, pages
 * further comments from the API, and posts new comments and replies. getComments sets
 * lastCommentId, which loadMore then sends as the anchor for the next page. loadMore and
 * loadPrevious step the page numbers held by the parent controller and hand their results to
 * onCommentsLoaded. Posting shows a PendingComment placeholder at once; a doOnEach consumer
 * removes it when the request emits, and a successful response appends the saved comment. Every
 * network subscription is bound to the activity's DESTROY event and looks up the activity again
 * before touching views.
 */
package com.sylefen.mobile.activity.comment;

import com.alvevo.lib.entity.CommentImpl;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ContextUtil;
import com.alvevo.lib.util.StringUtil;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.action.SecondProfileAction;
import com.sylefen.mobile.activity.search.SearchActivity;
import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.entity.Entries;
import com.sylefen.mobile.model.comment.Comment;
import com.sylefen.mobile.model.comment.CommentModelController;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;
import com.sylefen.mobile.rest.app.respone.Comments;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentController extends CHHCommentController<CommentActivity> {

    private final ApiClient apiClient;
    private final SylefenApplication sylefenApplication;
    private final PostController postController;
    private final CommentModelController commentModelController;
    /**
     * Id of the last comment in the window returned by getComments. It stays null until that
     * method finds at least one comment, and loadMore passes it to the API as is.
     */
    private String lastCommentId;
    private final UserController userController;

    /**
     * Profile-open actions go through this subject, so the throttle set up in the constructor can
     * drop taps that come too soon after the previous one.
     */
    private PublishSubject<Action> profileSubject =
            PublishSubject.create();

    /**
     * Holds the throttle subscription so that onDestroy can end it.
     */
    private Disposable throttleDisposable = Disposables.empty();

    /**
     * Used only for its preferences when the comment analytics event is logged.
     */
    private final Environment2 sessionHelper = Environment2.requireEnvironment();

    /**
     * Each model controller is tied to the activity lifecycle. The application is cast so the
     * current user can be read when placeholders are built.
     */
    public CommentController(CommentActivity activity) {
        super(activity);

        this.postController = new PostController(activity.getLifecycle());
        this.userController = new UserController(activity, activity.getLifecycle());
        this.commentModelController = new CommentModelController(activity.getLifecycle());
        this.apiClient = Environment2.requireEnvironment().getApiClient();
        this.sylefenApplication = (SylefenApplication) activity.getApplication();
        // Ignores repeated profile taps within one second
        this.throttleDisposable = this.profileSubject
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action::run);
    }

    @Override
    protected void onDestroy() {
        // Ends the throttled profile subscription before the parent tears down, so no queued
        // profile action runs after the screen is gone.
        this.throttleDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Returns at most the last 20 entries of the stored list. For example, with 35 stored,
     * subList(15, 35) keeps indices 15 to 34, and lastCommentId becomes the id at index 34.
     * Returns null once the activity is gone.
     */
    @Override
    protected final List<CommentImpl> getComments() {
        CommentActivity activity = this.getActivity();
        List<CommentImpl> result;
        if (activity != null) {
            List allComments = this.commentModelController.findCommentsByPostId(activity.getPostId());
            List recentComments = allComments;
            if (allComments.size() > 20) {
                recentComments = allComments.subList(allComments.size() - 20, allComments.size());
            }

            if (recentComments.size() > 0) {
                // The cast assumes the model controller returns Comment entries. With an empty
                // list, lastCommentId keeps its previous value.
                this.lastCommentId = ((Comment) recentComments.get(recentComments.size() - 1)).getId();
            }

            // Copying into a new list stops later changes from writing through the subList view
            // into the backing list.
            result = new ArrayList(recentComments);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Requests the page after lastPage, or page 1 when no page has loaded yet; for example,
     * lastPage 3 gives 4. The request is anchored at lastCommentId. On success, the post and its
     * comments are stored locally, the reaction bar follows the post's setting, and
     * onCommentsLoaded gets true as its flag. A server error string is shown as a snackbar
     * instead, and transport errors go to LoadErrorConsumer.
     */
    @Override
    public final void loadMore() {
        CommentActivity activity = this.getActivity();
        if (activity != null) {
            this.apiClient.comments(activity.getPostId(), this.lastPage == null ? 1 : this.lastPage + 1, this.lastCommentId)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The activity is looked up again when the result arrives; null means the
                        // screen is gone, and the result is dropped.
                        CommentActivity currentActivity = getActivity();
                        if (currentActivity != null) {
                            if (StringUtil.isNullOrEmpty(response.getError())) {
                                Post post = response.getPost();
                                postController.attachToRealm(post);
                                currentActivity.toggleReactionBar(post.isUseCommentsReaction());
                                Comments comments = response.getComments();
                                // The double cast reinterprets the stored comments as CommentImpl.
                                // The comment total comes from the post and is narrowed to int.
                                onCommentsLoaded(
                                        (List<CommentImpl>) (List) commentModelController.attachAllToRealm(comments.getCommentList()),
                                        (int) post.getCommentsCount(), true,
                                        comments.getCurrentPage(),
                                        comments.getLastPage()
                                );
                            } else {
                                SnackbarManager.showShortMessage(currentActivity, response.getError());
                            }

                        }
                    }, new LoadErrorConsumer(this));
        }
    }

    /**
     * Logs the analytics event even when offline. With a connection, it disables input and shows a
     * placeholder before the request starts. PendingCommentEachConsumer removes the placeholder on
     * each notification of the request stream. Without a connection, only the no-connection
     * message shows and input stays enabled.
     */
    @Override
    public final void postComment(String text) {
        CommentActivity activity = this.getActivity();
        if (activity != null) {
            FirebaseEventTracker.logEventWithDefaults(sessionHelper.getPreferences(), "comment");
            if (ContextUtil.isConnectionAvailable(activity)) {
                activity.setInputEnabled(false);
                PendingComment pendingComment = new PendingComment(text, sylefenApplication.getCurrentUser());
                addInstantComment(pendingComment);

                apiClient.createComment(activity.getPostId(), false, text, null)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach(new PendingCommentEachConsumer(this, pendingComment))
                        .subscribe(response -> {
                            CommentActivity currentActivity = getActivity();
                            if (currentActivity != null) {
                                // Input is cleared and re-enabled before the response is
                                // inspected, so both server-error and success paths unlock the
                                // field.
                                currentActivity.clearInput();
                                currentActivity.setInputEnabled(true);
                                if (StringUtil.isNullOrEmpty(response.getError())) {
                                    if (response.getComment() != null) {
                                        Post post = response.getPost();
                                        this.postController.attachToRealm(post);
                                        this.commentModelController.saveItems(post.commentList);
                                        List list = new ArrayList();
                                        Comment comment = response.getComment();
                                        // When the server comment has no author, the current user
                                        // is used. When isFollower reports null, setFollowing gets
                                        // the post's isFriend value.
                                        if (comment.getImplUser() == null) {
                                            comment.setUser(sylefenApplication.getCurrentUser());
                                        }

                                        if (comment.getUser().isFollower() == null) {
                                            comment.getUser().setFollowing(post.isFriend());
                                        }

                                        // Only the returned comment is appended, wrapped in a
                                        // one-element list, with the post's updated comment count.
                                        list.add(commentModelController.attachToRealm(comment));
                                        appendComments(list, (int) post.getCommentsCount());
                                    }
                                } else {
                                    SnackbarManager.showShortMessage(currentActivity, response.getError());
                                }
                            }
                        }, throwable -> {
                            // Transport failures show the error and unlock input. The placeholder
                            // has already been removed by the doOnEach consumer, which runs before
                            // this callback.
                            CommentActivity currentActivity = getActivity();
                            if (currentActivity != null) {
                                AppRestErrorHandler.showErrorMessage(throwable, currentActivity);
                                currentActivity.clearInput();
                                currentActivity.setInputEnabled(true);
                            }
                        });
            } else {
                SnackbarManager.showNoConnectionMessage(activity);
            }

        }
    }

    /**
     * Removes the given placeholder from the displayed list; PendingCommentEachConsumer calls
     * this.
     */
    final void retryPendingComment(PendingComment pendingComment) throws Exception {
        this.removeInstantComment(pendingComment);
    }

    /**
     * Follows the same flow as postComment, except that createComment gets replyId and a null text
     * while the placeholder shows the typed text. PendingCommentRetryConsumer removes the
     * placeholder.
     */
    public final void postReply(Integer replyId, String text) {
        CommentActivity activity = this.getActivity();
        if (activity != null) {
            FirebaseEventTracker.logEventWithDefaults(sessionHelper.getPreferences(), "comment");
            if (ContextUtil.isConnectionAvailable(activity)) {
                activity.setInputEnabled(false);
                PendingComment pendingComment = new PendingComment(text, sylefenApplication.getCurrentUser());
                addInstantComment(pendingComment);

                this.apiClient.createComment(activity.getPostId(), false, null, replyId)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach(new PendingCommentRetryConsumer(this, pendingComment))
                        .subscribe(response -> {
                            CommentActivity currentActivity = getActivity();
                            if (currentActivity != null) {
                                currentActivity.clearInput();
                                currentActivity.setInputEnabled(true);
                                if (StringUtil.isNullOrEmpty(response.getError())) {
                                    if (response.getComment() != null) {
                                        Post post = response.getPost();
                                        postController.attachToRealm(post);
                                        commentModelController.saveItems(post.commentList);
                                        List list = new ArrayList();
                                        Comment comment = response.getComment();
                                        if (comment.getImplUser() == null) {
                                            comment.setUser(sylefenApplication.getCurrentUser());
                                        }

                                        if (comment.getUser().isFollower() == null) {
                                            comment.getUser().setFollowing(post.isFriend());
                                        }

                                        list.add(commentModelController.attachToRealm(comment));
                                        appendComments(list, (int) post.getCommentsCount());
                                    }
                                } else {
                                    SnackbarManager.showShortMessage(currentActivity, response.getError());
                                }
                            }

                        }, throwable -> {
                            CommentActivity currentActivity = getActivity();
                            if (currentActivity != null) {
                                AppRestErrorHandler.showErrorMessage(throwable, currentActivity);
                                currentActivity.clearInput();
                                currentActivity.setInputEnabled(true);
                            }

                        });
            } else {
                SnackbarManager.showNoConnectionMessage(activity);
            }
        }
    }

    /**
     * Removes the placeholder just as retryPendingComment does; PendingCommentRetryConsumer calls
     * this.
     */
    final void resendPendingComment(PendingComment pendingComment)
            throws Exception {
        this.removeInstantComment(pendingComment);
    }

    /**
     * Runs only with a connection. Asks for the page before firstPage, with no anchor id:
     * firstPage 3 gives 2, and no loaded page gives 0. Passes false as the onCommentsLoaded flag.
     * Unlike loadMore, it leaves the reaction bar alone, and transport errors only show a message
     * through ErrorMessageConsumer.
     */
    @Override
    public final void loadPrevious() {
        CommentActivity activity = this.getActivity();
        if (activity != null) {
            if (ContextUtil.isConnectionAvailable(activity)) {
                this.apiClient.comments(activity.getPostId(), this.firstPage == null ? 0 : this.firstPage - 1, null)
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            CommentActivity currentActivity = getActivity();
                            if (currentActivity != null) {
                                if (StringUtil.isNullOrEmpty(response.getError())) {
                                    Post post = response.getPost();
                                    this.postController.attachToRealm(post);
                                    Comments comments = response.getComments();
                                    onCommentsLoaded((List<CommentImpl>) (List) this.commentModelController.attachAllToRealm(comments.getCommentList()),
                                             (int) post.getCommentsCount(), false,
                                             comments.getCurrentPage(), comments.getLastPage()
                                    );
                                } else {
                                    SnackbarManager.showShortMessage(currentActivity, response.getError());
                                }

                            }
                        }, new ErrorMessageConsumer(this));
            } else {
                SnackbarManager.showNoConnectionMessage(activity);
            }

        }
    }

    /**
     * Opens search with the hashtag as the entries title. Nothing happens once the activity is
     * gone.
     */
    @Override
    public void onHashtag(String hashtag) {
        CommentActivity activity = this.getActivity();
        if (activity != null) {
            Entries entries = new Entries();
            entries.setTitle(hashtag);
            SearchActivity.openHashtagSearch(activity, entries);
        }
    }

    /**
     * Only model User instances open a profile; other UserImpl types are ignored. The action is
     * pushed to profileSubject rather than run here, so the throttle decides whether it runs.
     */
    @Override
    public void onProfile(UserImpl user) {
        CommentActivity activity = this.getActivity();
        if (activity != null && user instanceof User) {
            SecondProfileAction profileAction = new SecondProfileAction(activity, (User) user);
            this.profileSubject.onNext(profileAction);
        }
    }

}
