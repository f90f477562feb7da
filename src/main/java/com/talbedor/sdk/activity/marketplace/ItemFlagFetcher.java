package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.MarketplaceEntry;

import java.util.concurrent.Callable;

/**
 * Requests page 1 of flags for the current category and returns the whole response.
 */
final class ItemFlagFetcher implements Callable<MarketplaceEntry> {

    private MoreFragment owner;

    ItemFlagFetcher(MoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public MarketplaceEntry call() throws Exception {
        return owner.unusedHolder.requestFlags(
                MoreFragment.getCategoryId(owner),
                1
        );
    }

}
