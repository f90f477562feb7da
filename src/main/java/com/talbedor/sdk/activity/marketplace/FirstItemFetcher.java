/*
 * Requests page 1 of the fragment's listing for its current type with the "requestCreator"
 * request, and returns the assets of the Creator it yields. The page comes back as a Callable
 * result.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.Creator;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;

import java.util.concurrent.Callable;

final class FirstItemFetcher implements Callable<MarketplaceItemPage> {

    private MoreFragment owner;

    FirstItemFetcher(MoreFragment fragment) {
        owner = fragment;
    }

    /**
     * Request errors and a failed Creator cast are not caught here, so they reach whoever runs
     * this Callable.
     */
    @Override
    public MarketplaceItemPage call() throws Exception {
        // Called by the name the code gives it, as in ProductListBinder.
        return ((Creator) MoreFragment.requestPage(owner, "requestCreator",
                MoreFragment.getTypeOuter(owner),
                1
        )).getAssets();
    }
}
