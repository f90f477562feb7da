package com.sylefen.mobile.activity.brand;

import com.alvevo.lib.adapter.base.PagingAdapter;

import io.reactivex.functions.Consumer;

/**
 * Handles a failed page load on the main thread: it updates the adapter's paging state, picks the
 * list or error child by how many posts are held, then redraws the list.
 */
final class LoadErrorConsumer implements Consumer<Throwable> {

    private final BrandPostController controller;

    @Override
    public final void accept(Throwable t) {
        BrandPostActivity activity = controller.getActivity();
        // Nothing changes once the activity is gone.
        if (activity != null) {
            // Posts already loaded stay visible on failure. With none loaded, the error child
            // shows.
            PagingAdapter.onErrorRetryIfNonEmpty(controller.adapter);
            if (controller.posts.size() > 0) {
                activity.showContent();
            } else {
                activity.showError();
            }
            controller.adapter.notifyDataSetChanged();
        }
    }

    LoadErrorConsumer(BrandPostController controller) {
        this.controller = controller;
    }
}
