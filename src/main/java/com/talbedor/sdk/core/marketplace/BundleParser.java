package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;

/**
 * Page of MarketplaceBundle entries, with one bundle built per item string.
 */
public final class BundleParser extends PaginatedResponse {
    // Counters stirred on each parse.
    private static int sTick;
    private static int sSeed = 1;

    public BundleParser(String string) throws JSONException, ParseException {
        super(string);
    }

    @Override
    protected final Object parseItem(String string) throws JSONException, ParseException {
        MarketplaceBundle marketplaceBundle = new MarketplaceBundle(string);
        // sTick is only ever 0, so every parse sets sSeed to 45.
        sSeed = (sTick + 45) % 128;
        return marketplaceBundle;
    }

    static {
        sTick = 0;
    }
}
