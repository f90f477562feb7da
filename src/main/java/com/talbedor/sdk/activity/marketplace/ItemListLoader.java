package com.talbedor.sdk.activity.marketplace;

import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.Creator;
import com.talbedor.sdk.core.marketplace.ListingParser;
import com.talbedor.sdk.core.marketplace.PaginatedResponse;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * First-page callback for the brand listing; it also fetches further pages and binds each Creator
 * into a grid cell.
 */
final class ItemListLoader
        extends LoadTask.ResultCallback<ListingParser>
        implements PagedListLoader.PageFetcher<ListingParser, Creator>,
        LoadMoreAdapter.ViewBinder<Creator> {

    private MoreFragment owner;

    ItemListLoader(MoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Content is shown only for a non-null, non-empty result; the null check guards getItems.
        if (getValue() != null) {
            if (getValue().getData().size() > 0) {
                MoreFragment.showContent(owner);
                MoreFragment.getRecyclerView(owner).addItemDecoration(new GridSpacingDecoration(this.owner.getResources()
                        .getDimensionPixelSize(R.dimen.jet_8_padding_offset)));
                // The first result seeds the paged loader, with this object fetching later pages.
                MoreFragment.getRecyclerView(owner).setAdapter(new LoadMoreAdapter<ListingParser, Creator>(
                        new PagedListLoader<ListingParser, Creator>(getValue(), this), this));
                return;
            }
        }
        // nothing to show: a missing or empty result
        MoreFragment.hideProgress(owner);
    }

    /**
     * Reads getBrands from the collections response; returns null on I/O, JSON or parse failure.
     */
    private ListingParser loadItemList(int page) {
        ListingParser marketplaceList = null;
        try {
            marketplaceList = this.owner. unusedHolder.requestCollections(
                    MoreFragment.getCategoryId(owner),
                    page
            ).getBrands();

        } catch (IOException | JSONException | ParseException e) {
            // a failed request yields no page
        }
        return marketplaceList;
    }

    @Override
    public PaginatedResponse<Creator> fetchPage(int pageIndex) {
        return loadItemList(pageIndex);
    }

    @Override
    public void bindView(View view, Creator item) {
        // This cast relies on createView always producing an AssetItemView2.
        AssetItemView2 assetItemView = (AssetItemView2) view;
        assetItemView.bindAsset(item, MoreFragment.getBaseUri(owner));
    }

    @Override
    public View createView(ViewGroup parent) {
        return new AssetItemView2(parent.getContext());
    }
}
