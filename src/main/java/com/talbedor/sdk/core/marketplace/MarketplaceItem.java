/*
 * Common read-only view of a marketplace item: id, name, description, thumbnail, title.
 */
package com.talbedor.sdk.core.marketplace;

public interface MarketplaceItem {
   String getDescription();

   int getId();

   String getName();

   String getThumbnailUrl();

   String getTitle();
}
