/*
 * withLatestFrom combiner for the controller's confirm chain: it ignores the confirm Signal and
 * returns the most recent selection via ContentDescriptionController.selectDescription, so each
 * confirm yields the selection current at that moment.
 */
package com.sylefen.mobile.activity.contentdescription;

import com.sylefen.mobile.event.Signal;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.reactivex.functions.BiFunction;

final class LatestDescriptionCombiner implements BiFunction<Signal, J8MarketplaceBrandDescription, J8MarketplaceBrandDescription> {

  static final BiFunction<Signal, J8MarketplaceBrandDescription, J8MarketplaceBrandDescription> INSTANCE = new LatestDescriptionCombiner();

  @Override
  public J8MarketplaceBrandDescription apply(Signal signal, J8MarketplaceBrandDescription selectedBrandDescription) throws Exception {
    return ContentDescriptionController.selectDescription(selectedBrandDescription);
  }

  /**
   * Private so INSTANCE is the only instance.
   */
  private LatestDescriptionCombiner() {
    // Singleton
  }
}
