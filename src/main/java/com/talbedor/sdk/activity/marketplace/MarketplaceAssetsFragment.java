/*
 * Shows a grid of marketplace assets, with a spinner while loading and a text placeholder for
 * empty or failed results. onStart builds a LoadTask from this fragment: run() shows the spinner
 * and call() produces the first page, from the asset cache when it is fresh and otherwise from the
 * service. The success and error callbacks then pick which of three views to show. A non-empty
 * page goes to showPage, which pairs a LoadMoreAdapter with a PagedListLoader; this fragment is
 * both the loader's page fetcher (fetchPage) and the adapter's binder (createView and bindView).
 * The view fields set in onViewCreated are read by every later step.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.base.ListenerFragment;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.marketplace.MarketplaceCache;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;
import com.talbedor.sdk.core.marketplace.PaginatedResponse;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.json.JSONException;

public final class MarketplaceAssetsFragment extends ListenerFragment implements PagedListLoader.PageFetcher<MarketplaceItem2>,
        LoadMoreAdapter.ViewBinder<AssetItemView2, MarketplaceItem2>, Runnable, Callable {

    String connectionErrorMessage;
    /**
     * Receiver of the reflective page requests made by both call and fetchPage.
     */
    Object serviceProxy;
    ApiRequestHeaders component;
    /**
     * May be null; call checks it before both reading and saving, and without it every start makes
     * a request.
     */
    MarketplaceCache assetCache;
    String unexpectedErrorMessage;
    /**
     * The progress bar, recycler view and placeholder text are switched together by run, showList,
     * showPlaceholder and showMessage, so exactly one of them is visible after each.
     */
    ProgressBar progressBar;
    J8ClientConfiguration clientConfig;
    OkHttpClient httpClient;
    RecyclerView recyclerView;
    TextView placeholderText;
    /**
     * Typed references to this fragment, handed to PagedListLoader and LoadMoreAdapter in
     * showPage.
     */
    final PagedListLoader.PageFetcher<MarketplaceItem2> pageLoader = this;
    final LoadMoreAdapter.ViewBinder<AssetItemView2, MarketplaceItem2> binder = this;
    /**
     * Null unless the host context implements MarketplaceItemSource; tinting and the item URI are
     * then skipped.
     */
    private MarketplaceItemSource itemSource;

    public MarketplaceAssetsFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MarketplaceItemSource) {
            this.itemSource = (MarketplaceItemSource) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before onStart, because call() reads serviceProxy and assetCache.
        J8Client.j8MarketplaceSubComponent().showBase(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.jet_8_asset_manager_vertical_list, group, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.jet_8_recycle_view);
        this.progressBar = (ProgressBar) view.findViewById(R.id.jet_8_progress_bar);
        this.placeholderText = (TextView) view.findViewById(R.id.jet_8_text_placeholder);
        this.connectionErrorMessage = this.getString(R.string.jet_8_connection_error_label);
        this.unexpectedErrorMessage = this.getString(R.string.jet_8_unexpected_error_label);
        this.recyclerView.setLayoutManager(new ContentFittingGridLayoutManager(this.getContext()));
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.jet_8_padding_offset)));
        // Tints the spinner only when there is a host source and the bar has an indeterminate
        // drawable to tint.
        if (this.itemSource != null && this.progressBar.getIndeterminateDrawable() != null) {
            Drawable indeterminateDrawable = this.progressBar.getIndeterminateDrawable();
            int tint = this.itemSource.getType();
            // Drawable.setTint exists from API 21; older versions wrap the drawable with
            // DrawableCompat and mutate it so the tint stays off other users of the shared
            // drawable state.
            if (Build.VERSION.SDK_INT >= 21) {
                indeterminateDrawable.setTint(tint);
            } else {
                DrawableCompat.setTint(DrawableCompat.wrap(indeterminateDrawable).mutate(), tint);
            }
        }

        view.findViewById(R.id.j8_asset_title_text_view).setVisibility(View.GONE);
        view.findViewById(R.id.j8_view_more_text_view).setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Steps run in order: run() shows the spinner, call() loads the first page, then the error
        // callback handles a failure and the success callback a result.
        LoadTask.<MarketplaceItemPage>builder(this)
                .setCallable(this)
                .setOnStart(this)
                .setOnError(new LoadTask.ResultCallback<Exception>() {
                    @Override
                    public final void run() {
                        // IOException shows the connection message, and ParseException or
                        // JSONException the unexpected-error message. Anything else shows the
                        // placeholder with whatever text it already holds. Because call unwraps
                        // the reflective cause, these are the service's own exception types.
                        Exception error = this.getValue();
                        if (error instanceof IOException) {
                            showMessage(connectionErrorMessage);
                            return;
                        }

                        if (error instanceof ParseException || error instanceof JSONException) {
                            showMessage(unexpectedErrorMessage);
                            return;
                        }

                        showPlaceholder();
                    }
                })
                .setOnSuccess(new LoadTask.ResultCallback<MarketplaceItemPage>() {
                    @Override
                    public final void run() {
                        MarketplaceItemPage page = this.getValue();
                        // A null page and a page with no data are both treated as empty.
                        if (page != null && page.getData().size() > 0) {
                            showList();
                            showPage(page);
                            return;
                        }

                        // an empty result only replaces the loading indicator
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            showPlaceholder();
                        }
                    }
                })
                .execute();
    }

    void showPage(MarketplaceItemPage page) {
        // Each call builds a fresh loader and adapter seeded with the given page, replacing any
        // earlier adapter.
        this.recyclerView.swapAdapter(new LoadMoreAdapter<>(new PagedListLoader(page, this.pageLoader), this.binder), false);
    }

    void showList() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.placeholderText.setVisibility(View.GONE);
    }

    void showPlaceholder() {
        this.recyclerView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.placeholderText.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showPlaceholder, replaces the placeholder's text before showing it.
     */
    void showMessage(String message) {
        this.placeholderText.setText(message);
        this.recyclerView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.placeholderText.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final PaginatedResponse<MarketplaceItem2> fetchPage(int page) {
        // Any Throwable not swallowed below, including reflection failures, leaves unchanged but
        // undeclared through sneakyThrow.
        try {
            PaginatedResponse<MarketplaceItem2> response = null;
            try {
                Object api = this.serviceProxy;
                try {
                    // The page number is the sole int argument. For example, fetchPage(2) invokes
                    // the method with {2}.
                    Object[] args = {page};
                    // the API method is resolved reflectively and its target exception unwrapped
                    response = (PaginatedResponse<MarketplaceItem2>) ((Class) com.guardsquare.dexguard.u2ca.ॱ(126, '\0',
                            31)).getMethod("\u02ce", int.class).invoke(api, args);
                } catch (Throwable e) {
                    // Method.invoke wraps the callee's exception, so its cause is rethrown; a
                    // failure with no cause, such as a missing method, is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (IOException | JSONException | ParseException e) {
                // a page that fails to load is reported as null
            }
            return response;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final AssetItemView2 createView(ViewGroup group) {
        // Creates one new item view per call, using the parent's context.
        return new AssetItemView2(group.getContext());
    }

    @Override
    public final void bindView(AssetItemView2 view, MarketplaceItem2 item) {
        // Passes the host source's URI, or null when there is no source.
        view.bindAsset(item, this.itemSource != null ? this.itemSource.getUri() : null);
    }

    @Override
    public final Object call() throws Exception {
        try {
            MarketplaceItemPage page = null;
            // Record 111 is read only when the cache reports it fresh; a stale or absent record
            // goes straight to the request.
            if (this.assetCache != null && this.assetCache.isFresh(111)) {
                Log.d("J8Marketplace", "Assets cache hit.");
                page = (MarketplaceItemPage) this.assetCache.loadRecord(111);
            }

            // A cached page with no data also falls through, so a fresh but empty record still
            // causes a request for page 1.
            if (page == null || page.getData().isEmpty()) {
                Log.d("J8Marketplace", "Cache miss. Requesting assets.");
                Object api = this.serviceProxy;
                try {
                    Object[] args = {1};
                    page = (MarketplaceItemPage) ((Class) com.guardsquare.dexguard.u2ca.ॱ(126, '\0', 31))
                            .getMethod("\u02ce", int.class).invoke(api, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Log.d("J8Marketplace", "Request done, caching assets.");
                // The requested page is saved under the same record key, making it available to
                // later starts while fresh.
                if (this.assetCache != null) {
                    this.assetCache.saveRecord(111, page);
                }
            }
            return page;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void run() {
        // The LoadTask's start action: shows only the spinner, hiding any earlier list or message.
        this.recyclerView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.placeholderText.setVisibility(View.GONE);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast does nothing at run time. T is inferred as RuntimeException at each call
        // site, so no throws clause is needed. The RuntimeException return type lets callers write
        // "throw sneakyThrow(...)", which tells the compiler the method does not continue.
        throw (T) thrown;
    }
}
