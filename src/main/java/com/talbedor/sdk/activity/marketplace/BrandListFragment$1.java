package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.ListingParser;
import com.talbedor.sdk.image.LoadTask;

final class BrandListFragment$1
extends LoadTask.ResultCallback<ListingParser> {
    private BrandListFragment outer;

    BrandListFragment$1(BrandListFragment brandListFragment) {
        this.outer = brandListFragment;
    }

    @Override
    public final void run() {
        // A null result and an empty item list are treated alike.
        if (this.getValue() != null && this.getValue().getData().size() > 0) {
            BrandListFragment.showList(this.outer);
            BrandListFragment.loadItems(this.outer, this.getValue());
            return;
        }
        // Nothing to show: replace the spinner with the placeholder if it is still visible
        if (this.outer.progressBar.getVisibility() == 0) {
            BrandListFragment.showPlaceholder(this.outer);
        }
    }
}
