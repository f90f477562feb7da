package com.talbedor.sdk.activity.marketplace;

import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.MarketItem;
import com.talbedor.sdk.core.marketplace.MarketItemParser;
import com.talbedor.sdk.core.marketplace.PaginatedResponse;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * First-page callback that builds the grid once results arrive; the same object then serves as
 * page fetcher and view binder for the adapter.
 */
final class RecyclerSetupTask
        extends LoadTask.ResultCallback<MarketItemParser>
        implements PagedListLoader.PageFetcher<MarketItemParser, MarketItem>,
        LoadMoreAdapter.ViewBinder<MarketItem> {

    private MoreFragment owner;

    RecyclerSetupTask(MoreFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // Content is shown only for a non-null result with at least one item; the null check comes
        // first so getItems is never called on null.
        if(getValue() != null) {
            if (getValue().getData().size() > 0) {
                MoreFragment.showContent(owner);
                // Grid spacing comes from a dimension resource, already converted to pixels.
                MoreFragment.getRecyclerView(owner).addItemDecoration(new GridSpacingDecoration(this.owner.getResources()
                        .getDimensionPixelSize(R.dimen.jet_8_padding_offset)));
                // The first result seeds the paged loader, with this object fetching the further
                // pages.
                MoreFragment.getRecyclerView(owner).setAdapter(new LoadMoreAdapter<MarketItemParser, MarketItem>(
                        new PagedListLoader<MarketItemParser, MarketItem>(getValue(), this), this));
                return;
            }
        }
        // nothing to show: a missing or empty result
        MoreFragment.hideProgress(owner);
    }

    /**
     * Returns null instead of throwing on I/O, JSON or parse failure, so fetchPage yields null for
     * that page; other exceptions still propagate.
     */
    private MarketItemParser loadItemList(int page) {
        MarketItemParser marketplaceList = null;
        try {
            marketplaceList = this.owner. unusedHolder.requestCollections(
                    MoreFragment.getCategoryId(owner),
                    page
            ).getCollections();

        } catch (IOException | JSONException | ParseException e) {
            // a failed request yields no page
        }
        return marketplaceList;
    }

    @Override
    public PaginatedResponse<MarketItem> fetchPage(int pageIndex) {
        return loadItemList(pageIndex);
    }

    @Override
    public void bindView(View view, MarketItem item) {
        // This cast holds only because createView always builds an AssetItemView2.
        AssetItemView2 assetItemView = (AssetItemView2) view;
        MarketItem _item = item;
        assetItemView.bindAsset(_item, MoreFragment.getBaseUri(owner));
    }

    @Override
    public View createView(ViewGroup parent) {
        return new AssetItemView2(parent.getContext());
    }
}
