/*
 * Consumer for a confirmed description: wraps it in a result intent, sets RESULT_OK and finishes
 * the activity.
 */
package com.sylefen.mobile.activity.contentdescription;

import android.app.Activity;
import android.content.Intent;

import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.reactivex.functions.Consumer;

final class DescriptionSelectedResultSubscriber implements Consumer<J8MarketplaceBrandDescription> {

  private final ContentDescriptionActivity activity;

  DescriptionSelectedResultSubscriber(ContentDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(J8MarketplaceBrandDescription description) {
    Intent resultIntent = new Intent();
    // Stored under the singular extra key, which differs from the plural key used to pass the list
    // in, so callers must read this one.
    resultIntent.putExtra("com.sylefen.mobile.activity.contentdescription.extra_asset_description", description);
    activity.setResult(Activity.RESULT_OK, resultIntent);
    activity.finish();
  }
}
