package com.sylefen.mobile.activity.contentdescription;

import com.sylefen.mobile.event.SingletonHolder2;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.reactivex.functions.BiFunction;

/**
 * Pairs a confirm tap with the latest selection and keeps only the selection.
 */
final class LatestDescriptionCombiner implements BiFunction<SingletonHolder2, J8MarketplaceBrandDescription, J8MarketplaceBrandDescription> {

  /**
   * Holds no state, so one shared instance serves every controller.
   */
  static final BiFunction<SingletonHolder2, J8MarketplaceBrandDescription, J8MarketplaceBrandDescription> INSTANCE = new LatestDescriptionCombiner();

  @Override
  public J8MarketplaceBrandDescription apply(SingletonHolder2 signal, J8MarketplaceBrandDescription selectedBrandDescription) throws Exception {
    return ContentDescriptionController.selectDescription(selectedBrandDescription);
  }

  private LatestDescriptionCombiner() {
    // Singleton
  }
}
