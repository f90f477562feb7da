package com.talbedor.sdk.activity.marketplace;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

import com.talbedor.sdk.image.LoadTask;

/**
 * Maps the failure type to what the fragment shows.
 */
final class MarketplaceAssetsFragment$1 extends LoadTask.ResultCallback<Exception> {
   private MarketplaceAssetsFragment fragment;

   MarketplaceAssetsFragment$1(MarketplaceAssetsFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      Exception error = this.getValue();
      // Connection failures get the connection label and parse failures the unexpected label.
      // Anything else, null included, shows the placeholder with its current text.
      if (error instanceof IOException) {
         this.fragment.showMessage(this.fragment.connectionErrorMessage);
         return;
      }

      if (error instanceof ParseException || error instanceof JSONException) {
         this.fragment.showMessage(this.fragment.unexpectedErrorMessage);
         return;
      }

      this.fragment.showPlaceholder();
   }
}
