package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.Creator;
import com.talbedor.sdk.core.marketplace.MarketItem;
import com.talbedor.sdk.core.marketplace.MarketplaceEntry;
import com.talbedor.sdk.core.marketplace.MarketplaceItem;
import com.talbedor.sdk.core.marketplace.MarketplaceItem3;

import java.util.HashMap;
import java.util.Map;

/**
 * Horizontal row for one marketplace section: a title with the item count, a scrolling list of
 * items, and a "view more" link that opens the full list.
 */
final class FeaturedSectionView extends RelativeLayout implements View.OnClickListener {

    private final Map<Integer, LoadMoreAdapter> cachedAdapters = new HashMap<>();
    private MarketplaceEntry section;
    private Uri sourceUri;
    private RecyclerView recyclerView;
    private WrapContentLayoutManager layoutManager;
    private TextView titleView;
    private TextView viewMoreView;
    private int padding;

    public FeaturedSectionView(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // this layout's own children.
        final View view = inflater.inflate(R.layout.jet_8_asset_manager_section_featured_item, this, true);
        padding = view.getContext().getResources().getDimensionPixelSize(R.dimen.jet_8_padding_offset_large);

        recyclerView = (RecyclerView) view.findViewById(R.id.jet_8_recycle_view);
        layoutManager = new WrapContentLayoutManager(view.getContext());
        // 0 is the horizontal orientation, so the section scrolls sideways.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);

        titleView = (TextView) view.findViewById(R.id.j8_asset_title_text_view);
        viewMoreView = (TextView) view.findViewById(R.id.j8_view_more_text_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(view.getContext().getResources().getDimensionPixelSize(R.dimen.jet_8_padding_offset_small)));
        viewMoreView.setOnClickListener(this);
    }

    /**
     * Must run before the "view more" link does anything, because onClick ignores taps while
     * section is null. The getter matching the section type must return a non-null list.
     */
    final void bindSection(MarketplaceEntry section, final Uri uri) {
        this.section = section;
        this.sourceUri = uri;
        // Only set when a new adapter is built below. A cached adapter or an unmatched type leaves
        // 0 in the title.
        int itemCount = 0;
        LoadMoreAdapter adapter = this.cachedAdapters.get(section.getId());
        // A cached adapter is reused as is; otherwise one is built for the section type
        if (adapter == null) {
            switch (section.getType()) {
                // Each type code takes its items from its own getter and casts them in bindView.
                // The item class and view class must match what that getter returns.
                case 205: {
                    itemCount = section.getAssets().getData().size();
                    adapter = new LoadMoreAdapter<>(section.getAssets().getData(), new LoadMoreAdapter.ViewBinder() {
                        @Override
                        public final void bindView(View view, Object object) {
                            ((AssetItemView) view).bindAsset((MarketplaceItem3) object, uri);
                        }

                        @Override
                        public final View createView(ViewGroup viewGroup) {
                            return new AssetItemView(viewGroup.getContext());
                        }
                    });
                    break;
                }
                case 203: {
                    itemCount = section.getCollections().getData().size();
                    adapter = new LoadMoreAdapter<>(section.getCollections().getData(), new LoadMoreAdapter.ViewBinder() {
                        @Override
                        public final void bindView(View view, Object object) {
                            ((CollectionItemView) view).bindCollection((MarketplaceItem) object, uri);
                        }

                        @Override
                        public final View createView(ViewGroup viewGroup) {
                            return new CollectionItemView(viewGroup.getContext());
                        }
                    });
                    break;
                }
                case 202: {
                    itemCount = section.getBrands().getData().size();
                    adapter = new LoadMoreAdapter<>(section.getBrands().getData(), new LoadMoreAdapter.ViewBinder() {
                        @Override
                        public final void bindView(View view, Object object) {
                            ((AssetItemView) view).bindAsset((Creator) object, uri);
                        }

                        @Override
                        public final View createView(ViewGroup viewGroup) {
                            return new AssetItemView(viewGroup.getContext());
                        }
                    });
                    break;
                }
                case 201: {
                    itemCount = section.getCategories().getData().size();
                    adapter = new LoadMoreAdapter<>(section.getCategories().getData(), new LoadMoreAdapter.ViewBinder() {
                        @Override
                        public final void bindView(View view, Object object) {
                            ((AssetItemView) view).bindAsset((MarketItem) object, uri);
                        }

                        @Override
                        public final View createView(ViewGroup viewGroup) {
                            return new AssetItemView(viewGroup.getContext());
                        }
                    });
                    break;
                }
            }
        }
        // An unknown type with no cached adapter leaves the previous adapter in place.
        if (adapter != null) {
            // Passing true recycles the old adapter's views instead of rebinding them, since the
            // two adapters may create different view classes.
            recyclerView.swapAdapter(adapter, true);
        }
        // For example, "Top Brands" with 3 items shows "TOP BRANDS (3)". getName must not be null.
        // toUpperCase uses the device's default locale.
        titleView.setText(String.format("%s (%d)", section.getName().toUpperCase(), itemCount));
    }

    @Override
    public final void onClick(View view) {
        boolean isNull;
        if (section == null) {
            isNull = true;
        } else {
            isNull = false;
        }
        // Taps are ignored when the context is not the marketplace activity itself, for example a
        // wrapped context.
        if (!isNull && (view.getContext() instanceof J8MarketPlaceActivity)) {
            J8MarketPlaceActivity context = (J8MarketPlaceActivity) view.getContext();
            // 202 maps to 302 and 205 maps to 306. Every other type, including 201 and 203, falls
            // to 301.
            switch (section.getType()) {
                case 202: {
                    context.showFragment(MoreFragment.newInstance(sourceUri, section.getId(), section.getName(), 302));
                    return;
                }
                case 205: {
                    context.showFragment(MoreFragment.newInstance(sourceUri, section.getId(), section.getName(), 306));
                    return;
                }
                default: {
                    context.showFragment(MoreFragment.newInstance(sourceUri, section.getId(), section.getName(), 301));
                    return;
                }
            }
        }
    }
}
