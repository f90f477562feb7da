package com.talbedor.sdk.activity.marketplace;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

import com.talbedor.sdk.image.LoadTask;

final class BrandListFragment$4
extends LoadTask.ResultCallback<Exception> {
    private BrandListFragment outer;

    BrandListFragment$4(BrandListFragment brandListFragment) {
        this.outer = brandListFragment;
    }

    @Override
    public final void run() {
        // IOException shows the connection message, and JSON or parse failures show the
        // unexpected-error message. Anything else shows the placeholder with its current text.
        Exception e = this.getValue();
        if (e instanceof IOException) {
            BrandListFragment.showError(this.outer, this.outer.connectionErrorMessage);
            return;
        }
        if (!(e instanceof ParseException) && !(e instanceof JSONException)) {
            BrandListFragment.showPlaceholder(this.outer);
            return;
        }
        BrandListFragment.showError(this.outer, this.outer.unexpectedErrorMessage);
    }
}
