/*
 * Screen that shows one post, identified by a string post id in its intent, in a pull-to-refresh
 * list. The activity only renders: DetailController, reached through getController(), loads the
 * post and exposes streams for posts, loading state and two error signals. onCreate subscribes to
 * all of them on the main thread until DESTROY. A ViewFlipper switches between child 0 (set on
 * retry), child 1 (set once a post arrives) and child 2 (set on an initial-load error). Swipe
 * gestures and the error view's action feed back into the controller, and analytics are reported
 * on start, resume and stop.
 */
package com.sylefen.mobile.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.core.fcm.CoreNotificationHandler;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.adapter.FeedAdapter;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DetailActivity extends SylefenActivity<DetailController> {

    @BindView(R.id.error_view)
    protected GenericActionViewGroup errorView;

    @BindView(R.id.titleTextView)
    protected TextView titleView;

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.post_detail_swipe_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;

    @BindString(R.string.ft_title_actionbar_selfies)
    protected String title;

    @BindView(R.id.post_list_view)
    protected RecyclerView recyclerView;

    /**
     * Created in onCreate; each post from the controller is written into its posts collection
     * under key 1, followed by a full redraw.
     */
    private FeedAdapter adapter;

    /**
     * Opens the screen for postId with the right-to-left transition helper, using the intent built
     * by createIntent.
     */
    public static void start(Activity activity, String postId) {
        ActivityUtil.transitionRightToLeft(activity, createIntent(activity, postId));
    }

    /**
     * The extra key must match the one DetailController reads in its constructor; without the
     * extra the controller's post id stream is empty and nothing is ever loaded, not even on
     * retry.
     */
    public static Intent createIntent(Context context,
                                      String postId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("com.sylefen.mobile.activity.detail.extra_post_id", postId);
        return intent;
    }

    /**
     * Carries the same post id extra as createIntent, plus the notification id under
     * "extra-notification-message"; CoreNotificationHandler.reset receives this intent in onCreate
     * or onNewIntent.
     */
    public static Intent createNotificationIntent(Context context,
                                                  String postId,
                                                  String notifId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("com.sylefen.mobile.activity.detail.extra_post_id", postId);
        intent.putExtra("extra-notification-message", notifId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; every bound field used below depends on it.
        ButterKnife.bind(this);

        CoreNotificationHandler.reset(this, getIntent());

        adapter = new FeedAdapter();
        // A swipe calls the controller's onRefresh, which pushes a signal that the post stream
        // turns into a network fetch.
        swipeRefreshLayout.setOnRefreshListener(getController().refreshActions);
        // Tapping the error view's action runs retry().
        errorView.setAction(new ErrorRetryListener(this));

        setSupportActionBar(toolbar);
        titleView.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView.addOnScrollListener(new RecycleSwipeRefreshListener(swipeRefreshLayout));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new NoChangeItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
        // Each post switches the flipper to child 1 if it is not already shown. A null post is
        // only logged and is still stored under key 1, so the adapter receives whatever arrives;
        // notifyDataSetChanged then redraws the whole list.
        getController().postStreams.postStates()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(post -> {
                    if (viewFlipper.getDisplayedChild() != 1) {
                        viewFlipper.setDisplayedChild(1);
                    }
                    if (post == null) {
                        timber.log.Timber.e("Null Post on SinglePostAdapter");
                    }
                    adapter.posts.put(1, post);
                    adapter.notifyDataSetChanged();
                });


        // Only the end of loading matters here: when the spinner is showing and loading turns
        // false, a release sound plays and the spinner stops. A true value changes nothing.
        getController().postStreams.loadingStates()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe((Boolean isLoading) -> {
                    if (swipeRefreshLayout.isRefreshing() && !isLoading) {
                        ContextUtil.playSoundEffect(this, R.raw.sound_release);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

        // pageRequests emits when neither the cache nor the first fetch produced a post; the
        // activity then disables swiping and shows flipper child 2.
        getController().errorStreams.pageRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new ShowLoadingConsumer(this));

        // refreshRequests emits when a pull-to-refresh fetch fails; swiping is enabled and a
        // no-connection snackbar is shown.
        getController().errorStreams.refreshRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new NoConnectionConsumer(this));
    }

    /**
     * Shows flipper child 0 and calls hideRefresh, which emits on the controller's retry subject;
     * after a 350 ms delay the whole post stream is rebuilt for the same post id.
     */
    final void retry() {
        viewFlipper.setDisplayedChild(0);
        getController().refreshActions.hideRefresh();
    }

    /**
     * Runs on an initial-load error; swiping is turned off, so no pull-to-refresh can start while
     * child 2 is shown.
     */
    final void showLoading() throws Exception {
        swipeRefreshLayout.setEnabled(false);
        viewFlipper.setDisplayedChild(2);
    }

    /**
     * Re-enables swiping, undoing showLoading, so the user can pull again after a failed refresh.
     */
    final void showConnectionError() throws Exception {
        swipeRefreshLayout.setEnabled(true);
        SnackbarManager.showNoConnectionMessage(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is passed only to the notification handler here.
        CoreNotificationHandler.reset(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop report in onStop.
        GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A view_screen event is sent on every resume, not only the first.
        J8Event event = new J8Event("view_screen");
        event.addAttribute("viewed_screen", "postDetail_screen");
        J8Client.sendEvent(event);
    }

    @Override
    protected void onStop() {
        // Reported before super.onStop, mirroring onStart, where the report follows super.
        GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches auto-focus support from the list before the base class tears the activity down.
        AutoFocusSupport.removeFrom(recyclerView);
        super.onDestroy();
    }
}
