/*
 * Flips DiscoverUserActivity to its error view for each error signal it receives, ignoring the
 * signal's value.
 */
package com.sylefen.mobile.activity.discoveruser;

import io.reactivex.functions.Consumer;

final class ShowErrorConsumer implements Consumer {
   private final DiscoverUserActivity activity;

   @Override
   public final void accept(Object it) throws Exception {
      this.activity.showError();
   }

   ShowErrorConsumer(DiscoverUserActivity activity) {
      this.activity = activity;
   }
}
