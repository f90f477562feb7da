/*
 * Callback methods that take the marketplace activity and each marketplace fragment: brand list,
 * base assets, more and featured.
 */
package com.talbedor.sdk.activity.marketplace;

public interface FeaturedCallbacks {
    void attachActivity(J8MarketPlaceActivity jet8MarketPlaceActivity);

    void showBrandList(BrandListFragment brandList);

    void showBase(MarketplaceAssetsFragment assetsFragment);

    void showMore(MoreFragment moreFragment);

    void showFeatured(FeaturedFragment featuredFragment);
}
