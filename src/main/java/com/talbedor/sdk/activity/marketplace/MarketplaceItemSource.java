/*
 * Describes a marketplace item by its id, type, count and URI.
 */
package com.talbedor.sdk.activity.marketplace;

import android.net.Uri;

interface MarketplaceItemSource {

    int getId();

    int getType();

    int getCount();

    Uri getUri();
}
