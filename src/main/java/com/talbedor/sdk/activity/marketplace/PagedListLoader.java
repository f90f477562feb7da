package com.talbedor.sdk.activity.marketplace;

import android.os.Handler;

import com.talbedor.sdk.core.marketplace.PaginatedResponse;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lightweight paginated loader that appends fetched pages to the backing list
 * on a background thread and notifies a listener when loading completes.
 */
final class PagedListLoader<T> {
    /**
     * The current page.
     */
    PaginatedResponse<T> currentPage;

    /**
     * The list.
     */
    final List<T> items;

    /**
     * The page fetcher.
     */
    final PageFetcher<T> pageSource;

    /**
     * The current loading thread, or {@code null} if no thread is running.
     */
    Thread loaderThread;

    /**
     * Without a fetcher or page, hasMore is false and startLoading throws.
     */
    public PagedListLoader(final List<T> items) {
        this.items = items;
        this.pageSource = null;
        this.currentPage = null;
    }

    /**
     * The first page's data list becomes the backing list itself, so later pages are appended into
     * it.
     */
    public PagedListLoader(final PaginatedResponse<T> paginatedResponse, final PageFetcher<T> pageProvider) {
        this.items = paginatedResponse.getData();
        this.pageSource = pageProvider;
        this.currentPage = paginatedResponse;
    }

    /**
     * Gets the set of items.
     *
     * @return the list of previously obtained items
     */
    public final List<T> getItems() {
        return this.items;
    }

    /**
     * Checks whether further pages remain to be loaded.
     *
     * @return true if a current page is known, it has a last page set and it is not the last page
     */
    public final boolean hasMore() {
        if (this.currentPage == null) {
            return false;
        }
        // A last page of 0 counts as unknown, so no further pages are offered.
        if (this.currentPage.getLastPage() == 0) {
            return false;
        }
        return this.currentPage.getCurrentPage() != this.currentPage.getLastPage();
    }

    /**
     * Starts loading the next page asynchronously unless a load is already
     * running; the loader refers to the listener weakly.
     *
     * @param listener the listener to notify
     */
    public final void startLoading(final PageListener listener) {
        final WeakReference<PageListener> listenerRef = new WeakReference<>(listener);
        // Checked first because the next page number comes from the current page.
        if (this.currentPage == null) {
            throw new IllegalStateException();
        }

        // Only one load runs at a time; a call made during a load is ignored and its listener is
        // never notified.
        if (this.loaderThread == null) {
            // The Handler binds to the calling thread's Looper, so the listener runs on that
            // thread, which must have one.
            final Handler loaderHandler = new Handler();
            (this.loaderThread = new Thread(new PageLoadTask(this, loaderHandler, listenerRef))).start();
        }
    }

    /**
     * Fetches a page by its number.
     *
     * @param <T> the page data type
     */
    interface PageFetcher<T> {
        PaginatedResponse<T> fetchPage(final int n);
    }

    /**
     * Receives the start position and the count of newly appended items.
     */
    interface PageListener {
        void onPageLoaded(final int n, final int n2);
    }
}
