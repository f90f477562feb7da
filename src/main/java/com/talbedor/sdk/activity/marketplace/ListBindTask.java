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
 * First-page callback for item pages; the same object also fetches further pages and binds each
 * item into a grid cell.
 */
final class ListBindTask
        extends LoadTask.ResultCallback<MarketplaceItemPage>
        implements PagedListLoader.PageFetcher<MarketplaceItemPage, MarketplaceItem2>,
        LoadMoreAdapter.ViewBinder<MarketplaceItem2> {

    private MoreFragment owner;

    ListBindTask(MoreFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // Only a non-null result with at least one item shows content; the null check guards the
        // getItems call.
        if (getValue() != null) {
            if (getValue().getData().size() > 0) {
                MoreFragment.showContent(owner);
                // Grid spacing is read from a dimension resource in pixels.
                MoreFragment.getRecyclerView(owner).addItemDecoration(new GridSpacingDecoration(this.owner.getResources()
                        .getDimensionPixelSize(R.dimen.jet_8_padding_offset)));
                // The first result seeds the paged loader, with this object as its page fetcher.
                MoreFragment.getRecyclerView(owner).setAdapter(new LoadMoreAdapter<MarketplaceItemPage, MarketplaceItem2>(
                        new PagedListLoader<MarketplaceItemPage, MarketplaceItem2>(getValue(), this), this));
                return;
            }
        }
        // nothing to show: a missing or empty result
        MoreFragment.hideProgress(owner);
    }

    /**
     * Returns null instead of throwing on I/O, JSON or parse failure; other exceptions propagate
     * to the caller.
     */
    private MarketplaceItemPage loadItemList(int page) {
        MarketplaceItemPage marketplaceList = null;
        try {
            marketplaceList = this.owner. unusedHolder.requestItems(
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
        return loadItemList(pageIndex);
    }

    @Override
    public void bindView(View view, MarketplaceItem2 item) {
        // This cast holds only because createView always returns an AssetItemView2.
        AssetItemView2 assetItemView = (AssetItemView2) view;
        assetItemView.bindAsset(item, MoreFragment.getBaseUri(owner));
    }

    @Override
    public View createView(ViewGroup parent) {
        return new AssetItemView2(parent.getContext());
    }
}
