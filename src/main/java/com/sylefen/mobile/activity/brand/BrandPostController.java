/*
 * Loads pages of posts for the activity and keeps the list its PostAdapter shows. loadPage calls
 * the API with the endpoint extra, the stored cursor and a page number. Results go to the success
 * or error consumer, which edit posts, nextCursor and the adapter through these package-visible
 * fields. Loading starts at page 1 in onPostCreate, after the adapter is attached.
 */
package com.sylefen.mobile.activity.brand;

import com.sylefen.mobile.adapter.PostAdapter;
import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.error.ToastError;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BrandPostController extends SylefenActivityController<BrandPostActivity> {

    /**
     * adapter and posts share one list, so the consumers change posts and then notify the adapter.
     */
    final PostAdapter adapter;
    final List<Post> posts;
    final PostController postController;
    /**
     * Null until a first page with posts arrives, then sent with every later request.
     */
    String nextCursor;

    private final ApiClient apiClient;

    public BrandPostController(BrandPostActivity activity) {
        super(activity);
        postController = new PostController(activity.getLifecycle());
        apiClient = Environment2.requireEnvironment().getApiClient();
        posts = new ArrayList<>();
        // The adapter requests further pages through loadPage
        adapter = new PostAdapter(posts, this::loadPage, true);
    }

    @Override
    protected void onPostCreate() {
        BrandPostActivity activity = getActivity();
        if (activity != null) {
            activity.showPosts(adapter);
            loadPage(1);
        }
        super.onPostCreate();
    }

    public final void refresh() {
        adapter.resetPaging(true);
    }

    final void loadPage(int page) {
        BrandPostActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // doOnTerminate ends the pull spinner on success or error, the subscription is dropped on
        // DESTROY, and results come back on the main thread, where the consumers touch views.
        apiClient.getPosts(activity.getIntent().getStringExtra("extra-activity-posts-endpoint"), nextCursor, page)
                .doOnTerminate(activity::stopRefreshing)
                .doOnError(ToastError.onApiException(activity))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSuccessConsumer(this), new LoadErrorConsumer(this));
    }
}
