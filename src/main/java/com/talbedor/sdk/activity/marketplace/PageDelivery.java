package com.talbedor.sdk.activity.marketplace;

/**
 * Tells the listener, if still present, where the new items start and how many were added.
 */
final class PageDelivery implements Runnable {
    private PageLoadTask task;
    private int position;

    PageDelivery(final PageLoadTask task, final int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public final void run() {
        // A collected listener drops the delivery; the count is the current page's size when this
        // runs.
        if (this.task.listenerRef.get() != null) {
            ((PagedListLoader.PageListener) this.task.listenerRef.get()).onPageLoaded(this.position, this.task.loader.currentPage.getData().size());
        }
    }
}
