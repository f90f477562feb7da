package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;

/**
 * Page of category entries (MarketplaceItem3), with one built per item string.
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
        MarketplaceItem3 marketplaceBundle = new MarketplaceItem3(string);
        // sTick is only ever 0, so every parse sets sSeed to 45.
        sSeed = (sTick + 45) % 128;
        return marketplaceBundle;
    }

    static {
        sTick = 0;
    }
}
