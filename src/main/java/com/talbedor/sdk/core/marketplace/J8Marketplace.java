/*
 * Holds the arguments for opening the marketplace screen and passes them on unchanged when
 * startForResult is called; until then the object does nothing.
 */
package com.talbedor.sdk.core.marketplace;

import android.app.Activity;
import android.net.Uri;

import com.talbedor.sdk.activity.marketplace.J8MarketPlaceActivity;

public final class J8Marketplace {

    public static final String EXTRA_ASSET_DATA = "extra_asset_data";

    private final Activity activity;
    private final Uri uri;
    private final int[] assetIds;
    private final int[] extraIds;
    private final boolean resultRequired;
    private final int requestCode;


    public J8Marketplace(Activity activity, Uri uri, int[] assetIds, int[] extraIds,
                         boolean resultRequired, int requestCode) {
        this.activity = activity;
        this.uri = uri;
        this.assetIds = assetIds;
        this.extraIds = extraIds;
        this.resultRequired = resultRequired;
        this.requestCode = requestCode;
    }

    public void startForResult() {
        // launch takes uri after the two id arrays, not in the constructor's order.
        J8MarketPlaceActivity.launch(activity, assetIds, extraIds, uri, resultRequired, requestCode);
    }
}
