package com.talbedor.sdk.activity.marketplace;

import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;
import com.talbedor.sdk.core.marketplace.PaginatedResponse;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * First-page callback for the creator's assets; it also fetches further pages and binds each item
 * into a grid cell.
 */
final class ProductListBinder
        extends LoadTask.ResultCallback<MarketplaceItemPage>
        implements PagedListLoader.PageFetcher<MarketplaceItemPage, MarketplaceItem2>,
        LoadMoreAdapter.ViewBinder<MarketplaceItem2> {

    private MoreFragment owner;

    ProductListBinder(MoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Only a non-null result with at least one item shows content; the null check guards
        // getItems.
        if (getValue() != null) {
            if (getValue().getData().size() > 0) {
                MoreFragment.showContent(owner);
                MoreFragment.getRecyclerView(owner).addItemDecoration(new GridSpacingDecoration(this.owner.getResources()
                        .getDimensionPixelSize(R.dimen.jet_8_padding_offset)));
                // The first result seeds the paged loader, with this object fetching later pages.
                MoreFragment.getRecyclerView(owner).setAdapter(new LoadMoreAdapter<MarketplaceItemPage, MarketplaceItem2>(
                        new PagedListLoader<MarketplaceItemPage, MarketplaceItem2>(getValue(), this), this));
                return;
            }
        }
        // nothing to show: a missing or empty result
        MoreFragment.hideProgress(owner);
    }

    /**
     * Fetches whatever page index is passed, not only the first; returns null on I/O, JSON or
     * parse failure.
     */
    private MarketplaceItemPage loadFirstProduct(int page) {
        MarketplaceItemPage marketplaceList = null;
        try {
            marketplaceList = this.owner. unusedHolder.requestCreator(
                    MoreFragment.getCategoryId(owner),
                    page
            ).getAssets();

        } catch (IOException | JSONException | ParseException e) {
            // a failed request yields no page
        }
        return marketplaceList;
    }

    @Override
    public PaginatedResponse<MarketplaceItem2> fetchPage(int pageIndex) {
        return loadFirstProduct(pageIndex);
    }

    @Override
    public void bindView(View view, MarketplaceItem2 item) {
        // This cast relies on createView always producing an AssetItemView2.
        AssetItemView2 assetItemView = (AssetItemView2) view;
        assetItemView.bindAsset(item, MoreFragment.getBaseUri(owner));
    }

    @Override
    public View createView(ViewGroup parent) {
        return new AssetItemView2(parent.getContext());
    }
}
