/*
 * Enables the confirm button on each selected description; the description itself is ignored, only
 * the fact that one was chosen matters.
 */
package com.sylefen.mobile.activity.contentdescription;

import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.reactivex.functions.Consumer;

final class EnableConfirmSubscriber implements Consumer<J8MarketplaceBrandDescription> {

  private final ContentDescriptionActivity activity;

  EnableConfirmSubscriber(ContentDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(J8MarketplaceBrandDescription description) {
    activity.enableConfirm();
  }
}
