package com.talbedor.sdk.activity.marketplace;

import android.os.Handler;

import com.talbedor.sdk.core.marketplace.PaginatedResponse;

import java.lang.ref.WeakReference;

/**
 * The task that actually loads a page of data and then clears the loader's thread.
 */
final class PageLoadTask implements Runnable {
    final PagedListLoader loader;
    private Handler handler;
    final WeakReference listenerRef;

    PageLoadTask(final PagedListLoader loader, final Handler handler, final WeakReference listenerRef) {
        this.loader = loader;
        this.handler = handler;
        this.listenerRef = listenerRef;
    }

    @Override
    public final void run() {
        final PaginatedResponse response = this.loader.pageSource.fetchPage(this.loader.currentPage.getCurrentPage() + 1);

        // A null or empty page leaves the state unchanged and nobody is notified. The loader's
        // page and items change on the handler's thread, where the list reads them.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.getData().size() > 0) {
                    // The old size is where new items start: with 20 items loaded, the next page begins at 20.
                    final int position = loader.items.size();
                    loader.currentPage = response;
                    loader.items.addAll(response.getData());

                    new PageDelivery(PageLoadTask.this, position).run();
                }

                // Cleared so startLoading can begin the next load.
                loader.loaderThread = null;
            }
        });
    }
}
