/*
 * Shows a grid of marketplace brands in a RecyclerView and switches between the list, a spinner
 * and a placeholder text. Each onStart builds a LoadTask that uses this fragment for two steps:
 * run shows the spinner, and call does the work. call takes the brand listing from
 * MarketplaceCache under key 112, or requests page 1 reflectively through apiProxy and caches the
 * result. A non-empty listing goes to a LoadMoreAdapter backed by a PagedListLoader, and this
 * fragment serves both as its PageFetcher and as its ViewBinder. Views and messages are looked up
 * in onViewCreated, and run, the callbacks and the show helpers all depend on them.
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
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.marketplace.MarketplaceCache;
import com.talbedor.sdk.core.marketplace.Creator;
import com.talbedor.sdk.core.marketplace.ListingParser;
import com.talbedor.sdk.core.marketplace.PaginatedResponse;
import com.talbedor.sdk.base.ListenerFragment;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable and Callable so one instance can act as both the LoadTask's start step and
 * its work. The itemClickListener and itemBinder fields hold this same instance under its two
 * interface types.
 */
public final class BrandListFragment extends ListenerFragment implements PagedListLoader.PageFetcher<Creator>, LoadMoreAdapter.ViewBinder<AssetItemView2, Creator>, Runnable, Callable {
    /**
     * Set only when the attaching Context implements MarketplaceItemSource. When it stays null,
     * the spinner tint is skipped and bindAsset receives a null URI.
     */
    private MarketplaceItemSource host;

    MarketplaceCache brandCache;

    /**
     * Target of the reflective page request made in call and fetchPage. This class never assigns
     * it.
     */
    Object apiProxy;

    OkHttpClient httpClient;

    J8ClientConfiguration configuration;

    ApiRequestHeaders clientHolder;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    TextView placeholderText;

    String connectionErrorMessage;

    String unexpectedErrorMessage;

    final PagedListLoader.PageFetcher<Creator> itemClickListener = this;

    final LoadMoreAdapter.ViewBinder<AssetItemView2, Creator> itemBinder = this;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MarketplaceItemSource) {
            this.host = (MarketplaceItemSource) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hands the fragment to the marketplace subcomponent before any view exists. brandCache,
        // apiProxy, httpClient, configuration and clientHolder get no value anywhere in this
        // class.
        J8Client.j8MarketplaceSubComponent().showBrandList(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.jet_8_asset_manager_vertical_list, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.jet_8_recycle_view);
        this.progressBar = (ProgressBar) view.findViewById(R.id.jet_8_progress_bar);
        this.placeholderText = (TextView) view.findViewById(R.id.jet_8_text_placeholder);
        // Both messages are read once here, and the error callback in onStart later picks one of
        // them by exception type.
        this.connectionErrorMessage = this.getString(R.string.jet_8_connection_error_label);
        this.unexpectedErrorMessage = this.getString(R.string.jet_8_unexpected_error_label);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.jet_8_padding_offset)));
        this.recyclerView.setLayoutManager(new ContentFittingGridLayoutManager(this.getContext()));
        // Tint the loading spinner with the host's color
        if (this.host != null && this.progressBar.getIndeterminateDrawable() != null) {
            Drawable indeterminateDrawable = this.progressBar.getIndeterminateDrawable();
            // The value from getType() is used directly as the ARGB tint color.
            int tintColor = this.host.getType();
            if (Build.VERSION.SDK_INT >= 21) {
                indeterminateDrawable.setTint(tintColor);
            } else {
                // Drawable.setTint needs API 21, so older devices tint a support-library wrapper
                // instead. mutate keeps the tint from spreading to other drawables that share the
                // same constant state.
                DrawableCompat.setTint(DrawableCompat.wrap(indeterminateDrawable).mutate(), tintColor);
            }
        }
        // The shared layout's title and "view more" label are hidden in this screen.
        view.findViewById(R.id.j8_asset_title_text_view).setVisibility(View.GONE);
        view.findViewById(R.id.j8_view_more_text_view).setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs again on every start. run() shows the spinner, call() does the work, and the result
        // goes to the success callback or the exception to the error callback.
        LoadTask.<ListingParser>builder(this).setCallable(this).setOnStart(this).setOnError(new LoadTask.ResultCallback<Exception>() {
            @Override
            public final void run() {
                // An IOException shows the connection message, and a ParseException or
                // JSONException shows the unexpected-error message. Any other exception shows the
                // placeholder with whatever text it already holds, because showPlaceholder does
                // not set any text.
                Exception e = this.getValue();
                if (e instanceof IOException) {
                    BrandListFragment.showError(BrandListFragment.this, BrandListFragment.this.connectionErrorMessage);
                    return;
                }
                if (!(e instanceof ParseException) && !(e instanceof JSONException)) {
                    BrandListFragment.showPlaceholder(BrandListFragment.this);
                    return;
                }
                BrandListFragment.showError(BrandListFragment.this, BrandListFragment.this.unexpectedErrorMessage);
            }
        }).setOnSuccess(new LoadTask.ResultCallback<ListingParser>() {
            @Override
            public final void run() {
                // A null listing and a listing whose data is empty are both treated as nothing to
                // show.
                if (this.getValue() != null && this.getValue().getData().size() > 0) {
                    BrandListFragment.showList(BrandListFragment.this);
                    BrandListFragment.loadItems(BrandListFragment.this, this.getValue());
                    return;
                }
                // Nothing to show: replace the spinner with the placeholder if it is still visible
                if (BrandListFragment.this.progressBar.getVisibility() == 0) {
                    BrandListFragment.showPlaceholder(BrandListFragment.this);
                }
            }
        }).execute();
    }

    static void showList(BrandListFragment brandListFragment) {
        brandListFragment.recyclerView.setVisibility(View.VISIBLE);
        brandListFragment.progressBar.setVisibility(View.GONE);
        brandListFragment.placeholderText.setVisibility(View.GONE);
    }

    /**
     * Unlike showError, this leaves the placeholder's current text unchanged, which may be a
     * message from an earlier error.
     */
    static void showPlaceholder(BrandListFragment brandListFragment) {
        brandListFragment.recyclerView.setVisibility(View.GONE);
        brandListFragment.progressBar.setVisibility(View.GONE);
        brandListFragment.placeholderText.setVisibility(View.VISIBLE);
    }

    static void showError(BrandListFragment brandListFragment, String string) {
        brandListFragment.placeholderText.setText(string);
        brandListFragment.recyclerView.setVisibility(View.GONE);
        brandListFragment.progressBar.setVisibility(View.GONE);
        brandListFragment.placeholderText.setVisibility(View.VISIBLE);
    }

    static void loadItems(BrandListFragment brandListFragment, ListingParser listingParser) {
        // Each successful load builds a new adapter around the loaded listing, with this fragment
        // passed in as both the PageFetcher and the ViewBinder.
        brandListFragment.recyclerView.swapAdapter(new LoadMoreAdapter<AssetItemView2, Creator>(new PagedListLoader<Creator>(listingParser, brandListFragment.itemClickListener), brandListFragment.itemBinder), false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final PaginatedResponse<Creator> fetchPage(int page) {
        PaginatedResponse<Creator> paginatedResponse = null;
        try {
            // The API class is resolved at runtime and its page request is invoked reflectively
            paginatedResponse = (PaginatedResponse<Creator>) ((Class<?>) com.guardsquare.dexguard.u2ca.ॱ(126, '\0', 31))
                    .getMethod("\u02ca", int.class).invoke(this.apiProxy, page);
        } catch (Throwable e) {
            // A reflective invoke wraps whatever the target throws, so the cause is examined when
            // one exists. For example, an IOException from the request arrives as the cause and
            // makes this method return null, while a RuntimeException cause is rethrown unchanged.
            Throwable cause = e.getCause();
            Throwable thrown = cause != null ? cause : e;
            if (thrown instanceof IOException || thrown instanceof JSONException || thrown instanceof ParseException) {
                return null;
            }
            throw rethrow(thrown);
        }
        return paginatedResponse;
    }

    @Override
    public final void bindView(AssetItemView2 assetItemView2, Creator creator) {
        // Passes the host's URI, or null when no host is attached.
        assetItemView2.bindAsset(creator, this.host != null ? this.host.getUri() : null);
    }

    @Override
    public final AssetItemView2 createView(ViewGroup viewGroup) {
        return new AssetItemView2(viewGroup.getContext());
    }

    @Override
    public final Object call() throws Exception {
        ListingParser cachedBrands = null;
        JSONObject brands = null;
        // Cached brands are used only when isFresh(112) returns true. 112 is also the key they are
        // saved under.
        if (this.brandCache != null && this.brandCache.isFresh(112)) {
            Log.d("J8Marketplace", "Brands cache hit.");
            cachedBrands = (ListingParser) this.brandCache.loadRecord(112);
            brands = cachedBrands;
        }
        // A cache hit whose data list is empty is treated like a miss. For example, a cached
        // listing with zero brands triggers a new request for page 1.
        if (brands == null || cachedBrands.getData().isEmpty()) {
            Log.d("J8Marketplace", "Cache miss. Requesting brands.");
            try {
                brands = (JSONObject) ((Class<?>) com.guardsquare.dexguard.u2ca.ॱ(126, '\0', 31))
                        .getMethod("\u02ca", int.class).invoke(this.apiProxy, 1);
            } catch (Throwable e) {
                // Unwrapping the cause lets the error callback in onStart see the request's own
                // IOException, ParseException or JSONException rather than the reflection wrapper.
                // That exception type is what selects which message is shown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            Log.d("J8Marketplace", "Request done, caching brands.");
            // The response is saved under the same key 112 that the freshness check reads. When
            // brandCache is null the response is only returned.
            if (this.brandCache != null) this.brandCache.saveRecord(112, brands);
        }
        return brands;
    }

    @Override
    public final void run() {
        // Acts as the LoadTask's start step: it hides the list and placeholder and shows the
        // spinner before call runs.
        this.recyclerView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.placeholderText.setVisibility(View.GONE);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, and the cast is erased, so checked
        // exceptions pass through unchanged. The RuntimeException return type lets callers write
        // throw rethrow(...), which tells the compiler the method ends there.
        throw (T) thrown;
    }
}
