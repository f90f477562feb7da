/*
 * Declares three streams of marketplace brand descriptions: a whole list, a single description,
 * and the selected one, each delivered as an Observable.
 */
package com.sylefen.mobile.activity.contentdescription.outputs;

import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.reactivex.Observable;

import java.util.List;

public interface BrandDescriptionSource {

    Observable<List<J8MarketplaceBrandDescription>> getBrandDescriptions();

    Observable<J8MarketplaceBrandDescription> getBrandDescription();

    Observable<J8MarketplaceBrandDescription> getSelectedBrandDescription();
}
