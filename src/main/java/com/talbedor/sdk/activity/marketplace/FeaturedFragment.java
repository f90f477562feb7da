/*
 * Shows featured marketplace sections in a list and switches between a spinner, the list and a
 * placeholder message. Each onStart builds and runs a LoadTask in which this fragment is both the
 * start action, through run, and the background work, through call. call returns the cached
 * sections when the cache reports them fresh and not empty. Otherwise it fetches them through a
 * reflectively invoked API method and saves them. The success callback wraps the sections in a
 * LoadMoreAdapter whose rows come from createView and bindView, and the error callback picks a
 * message from the exception type.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.base.ListenerFragment;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.marketplace.MarketplaceCache;
import com.talbedor.sdk.core.marketplace.MarketplaceEntry;
import com.talbedor.sdk.core.marketplace.SectionList;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeaturedFragment extends ListenerFragment
        implements LoadMoreAdapter.ViewBinder, Callable, Runnable {

    // Cache key of the featured sections.
    private static final int FEATURED = 113;

    /**
     * Holds the host context when it implements MarketplaceItemSource, and may be null. It
     * supplies the spinner tint and the uri passed to each section row.
     */
    private MarketplaceItemSource listener;
    ApiRequestHeaders session;
    /**
     * call() reads featuredCache and featuredApi, but this class never assigns them. onCreate
     * hands the fragment to showFeatured before any load starts.
     */
    MarketplaceCache featuredCache;
    OkHttpClient httpClient;
    Object featuredApi;
    J8ClientConfiguration configuration;
    /**
     * These are set in onViewCreated. The load callbacks and run() dereference them, so a load
     * must not start before the view exists.
     */
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView placeholderText;
    String connectionErrorMessage;
    String unexpectedErrorMessage;

    /**
     * Typed view of this fragment for LoadMoreAdapter; bindView and createView do the work.
     */
    final LoadMoreAdapter.ViewBinder<FeaturedSectionView, MarketplaceEntry> itemBinder = this;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener stays null if the host doesn't implement MarketplaceItemSource, and the spinner
        // tint is then skipped.
        if (context instanceof MarketplaceItemSource) {
            listener = (MarketplaceItemSource) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onViewCreated and onStart, so whatever showFeatured sets up is in place
        // before call() reads the cache and API fields.
        J8Client.j8MarketplaceSubComponent().showFeatured(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.jet_8_asset_manager_featured_fragment, container, false);
        return view;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.jet_8_recycle_view);
        progressBar = (ProgressBar) view.findViewById(R.id.jet_8_progress_bar);
        placeholderText = (TextView) view.findViewById(R.id.jet_8_text_placeholder);
        connectionErrorMessage = getString(R.string.jet_8_connection_error_label);
        unexpectedErrorMessage = getString(R.string.jet_8_unexpected_error_label);
        // The spinner is tinted only when there is a listener and the progress bar has an
        // indeterminate drawable.
        if (!(listener == null)) {
            if (!(progressBar.getIndeterminateDrawable() == null)) {
                final Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
                final int titleColor = listener.getType();
                if (Build.VERSION.SDK_INT < 21) {
                    // Before API 21 Drawable.setTint is not available, so the drawable is wrapped
                    // for compat tinting. It is mutated so the tint does not spread to other
                    // drawables that share its state.
                    DrawableCompat.setTint(DrawableCompat.wrap(indeterminateDrawable).mutate(), titleColor);
                } else {
                    indeterminateDrawable.setTint(titleColor);
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    @SuppressWarnings("Convert2Lambda")
    public void onStart() {
        super.onStart();
        // A new task is built on every onStart, so coming back to the fragment reloads, and call()
        // serves the cache while it is fresh.
        LoadTask.<SectionList>builder(this)
                .setOnStart(this)
                .setCallable(this)
                .setOnError(new LoadTask.ResultCallback<Exception>() {
                    @Override
                    public void run() {
                        final Exception exception = getValue();
                        if (exception instanceof IOException) {
                            placeholderText.setText(connectionErrorMessage);
                            recyclerView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            placeholderText.setVisibility(View.VISIBLE);
                            return;
                        } else if (exception instanceof ParseException) {
                            // shown with the unexpected-error message below
                        } else if (exception instanceof JSONException) {
                            // shown with the unexpected-error message below
                        } else {
                            // Any other exception type shows the placeholder without setting its
                            // text, so it keeps whatever text it had before.
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            placeholderText.setVisibility(View.VISIBLE);
                            return;
                        }
                        placeholderText.setText(unexpectedErrorMessage);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        placeholderText.setVisibility(View.VISIBLE);
                    }
                })
                .setOnSuccess(new LoadTask.ResultCallback<SectionList>() {
                    @Override
                    public void run() {
                        // getValue() is the SectionList that call() returned. A null or empty list
                        // falls through to the placeholder branch below.
                        if (getValue() != null && getValue().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            placeholderText.setVisibility(View.GONE);
                            // itemBinder gives the adapter this fragment's createView and
                            // bindView.
                            recyclerView.swapAdapter(new LoadMoreAdapter<>(getValue(), itemBinder), false);
                            return;
                        }
                        // Nothing to show: replace the spinner with the placeholder.
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            recyclerView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            placeholderText.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .execute();
    }

    @Override
    public void bindView(View view, Object item) {
        final FeaturedSectionView metaView = (FeaturedSectionView) view;
        // The cast relies on createView having built every row as a FeaturedSectionView. When
        // there is no listener, the row gets a null uri.
        metaView.bindSection((MarketplaceEntry) item, listener == null ? null : listener.getUri());
    }

    @Override
    public View createView(ViewGroup parent) {
        return new FeaturedSectionView(parent.getContext());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() throws Exception {
        try {
            SectionList cached = null;
            JSONObject response = null;
            // The record is read from the cache only when isFresh(FEATURED) returns true.
            if (featuredCache != null && featuredCache.isFresh(FEATURED)) {
                Log.d("J8Marketplace", "Featured cache hit.");
                cached = (SectionList) featuredCache.loadRecord(FEATURED);
                response = cached;
            }

            // Short-circuit evaluation means cached.isEmpty() is reached only when response is not
            // null, which here means cached was loaded. A null record from loadRecord therefore
            // also falls through to the request. The assignment response = cached means
            // SectionList is a JSONObject subtype.
            if (response == null || cached.isEmpty()) {
                Log.d("J8Marketplace", "Cache miss. Requesting featured.");
                Object api = featuredApi;
                try {
                    // The two ints go to the method's parameters in the order args[0], args[1],
                    // that is (301, 1).
                    Object[] args = new Object[2];
                    args[1] = 1;
                    args[0] = 301;
                    // The API class is resolved at runtime by DexGuard.
                    response = (JSONObject) ((Class) com.guardsquare.dexguard.u2ca.ॱ(126, '\0', 31))
                            .getMethod("\u02cf", int.class, int.class).invoke(api, args);
                } catch (Throwable e) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException. Rethrowing its cause lets the error callback see
                    // the real IOException or JSONException.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Log.d("J8Marketplace", "Request done, caching featured.");
                // The fetched response is stored under FEATURED so a later fresh check can serve
                // it. With no cache it is only returned.
                if (featuredCache != null) featuredCache.saveRecord(FEATURED, response);
            }
            return response;
        } catch (Throwable thrown) {
            // The original throwable is rethrown unchanged, so it keeps its type on its way to the
            // LoadTask error callback.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void run() {
        // This is the start action for the load: it shows only the spinner while call() runs.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        placeholderText.setVisibility(View.GONE);
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is, and the compiler does not
        // require a checked throws clause. The declared RuntimeException return only lets callers
        // write throw; it is never produced.
        throw (T) thrown;
    }
}
