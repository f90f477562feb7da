package com.talbedor.sdk.activity.marketplace;

import android.view.View;

import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;
import com.talbedor.sdk.image.LoadTask;

/**
 * Shows the first page, or falls back to the placeholder.
 */
final class MarketplaceAssetsFragment$3 extends LoadTask.ResultCallback<MarketplaceItemPage> {
   private MarketplaceAssetsFragment fragment;

   MarketplaceAssetsFragment$3(MarketplaceAssetsFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      MarketplaceItemPage page = this.getValue();
      // A null page and an empty page both fall through to the spinner check below.
      if (page != null && page.getData().size() > 0) {
         this.fragment.showList();
         this.fragment.showPage(page);
         return;
      }

      // an empty result only replaces the loading indicator
      if (this.fragment.progressBar.getVisibility() == View.VISIBLE) {
         this.fragment.showPlaceholder();
      }
   }
}
