package com.sylefen.mobile.activity.contentdescription.outputs;

import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.b.o;

import java.util.List;

/**
 * Brand descriptions as streams: the full list, a single one, and the selected one.
 */
public interface BrandDescriptionSource {

    o<List<J8MarketplaceBrandDescription>> getBrandDescriptions();

    o<J8MarketplaceBrandDescription> getBrandDescription();

    o<J8MarketplaceBrandDescription> getSelectedBrandDescription();
}
