/*
 * Lists posts for an endpoint and title passed as intent extras, inside a ViewFlipper that
 * switches between list, error and empty children. onCreate binds the views and sets up the
 * toolbar, layout manager, pull-to-refresh and autofocus. The controller then hands over its
 * adapter through showPosts and drives the show methods and stopRefreshing from load results.
 * Autofocus is created in onCreate, toggled on resume and pause, and detached in onDestroy, so
 * those calls rely on onCreate having run.
 */
package com.sylefen.mobile.activity.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.helper.PreCachingWithSmoothScrollLayoutManager;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.adapter.PostAdapter;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jet8coin.mobile.R;

public class BrandPostActivity extends SylefenActivity<BrandPostController> {

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.titleTextView)
    protected TextView titleView;

    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;

    @BindView(R.id.error_view)
    protected GenericActionViewGroup errorView;

    /**
     * Package-visible so the load-success consumer can enable it once posts arrive.
     */
    AutoFocusSupport autoFocus;

    public static void start(Activity activity, String title, String endpoint) {
        Intent intent = new Intent(activity, BrandPostActivity.class);
        intent.putExtra("extra-activity-posts-title", title);
        intent.putExtra("extra-activity-posts-endpoint", endpoint);
        ActivityUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_brand_post);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Without a title extra the title view keeps the text from the layout.
        if (getIntent().getStringExtra("extra-activity-posts-title") != null) {
            final String title = getIntent().getStringExtra("extra-activity-posts-title");
            titleView.setText(title);
        }

        PreCachingWithSmoothScrollLayoutManager layoutManager =
                new PreCachingWithSmoothScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        autoFocus = AutoFocusSupport.addTo(recyclerView)
                .tag("BrandPostActivity")
                .create();

        // Tapping the error view's action calls the controller's refresh.
        errorView.setAction(new ErrorRetryListener(this));
    }

    public final void showPosts(PostAdapter adapter) {
        // Keeps the swipe layout in step with list scrolling; each call adds one more listener.
        recyclerView.addOnScrollListener(new RecycleSwipeRefreshListener(swipeRefreshLayout));
        recyclerView.setAdapter(adapter);
        // An empty adapter leaves the flipper on its current child until a load result switches
        // it.
        if (adapter.getItemCount() > 0) {
            showContent();
        }
    }

    public final void showError() {
        // Child indices: 1 is the list, 2 the error view, 3 the empty view; child 0, which a
        // ViewFlipper shows by default, is never chosen here.
        viewFlipper.setDisplayedChild(2);
    }

    public final void showContent() {
        viewFlipper.setDisplayedChild(1);
    }

    public final void showEmpty() {
        viewFlipper.setDisplayedChild(3);
    }

    public final void stopRefreshing() {
        // The release sound plays only when the spinner is active, so a load that ends without a
        // pull stays silent; the null check covers a binding that was cleared.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            ContextUtil.playSoundEffect(this, R.raw.sound_release);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoFocus.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        autoFocus.disable();
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, while recyclerView is still bound.
        AutoFocusSupport.removeFrom(recyclerView);
        super.onDestroy();
    }
}
