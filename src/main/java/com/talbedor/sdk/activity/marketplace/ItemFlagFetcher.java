/*
 * Requests page 1 of the fragment's listing for its current type and casts the result straight to
 * MarketplaceItemPage, with no wrapper to unwrap.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;

import java.util.concurrent.Callable;

final class ItemFlagFetcher implements Callable<MarketplaceItemPage> {

    private MoreFragment owner;

    ItemFlagFetcher(MoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public MarketplaceItemPage call() throws Exception {
        // Failures are not caught, so they surface to the Callable's caller.
        return (MarketplaceItemPage) MoreFragment.requestPage(owner, "\u02ca",
                MoreFragment.getTypeOuter(owner),
                1
        );
    }

}
