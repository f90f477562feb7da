package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;

/**
 * Page of MarketItem entries, with one MarketItem built per item string.
 */
public final class MarketItemParser extends PaginatedResponse {
    // Counters stirred on each parse; their parity selects branches.
    private static int sTick;
    private static int sSeed = 1;

    public MarketItemParser(String string) throws JSONException, ParseException {
        super(string);
    }

    @Override
    protected final Object parseItem(String string) throws JSONException, ParseException {
        // A malformed item throws here, before any counter changes.
        MarketItem marketItem = new MarketItem(string);
        int n = sSeed;
        // n2 works out to sSeed + 43. For sSeed 1 that is 44, which is even, so case 65 runs.
        int n2 = (~(n & 43) & (n | 43)) - ~-(-((n & 43) << 1)) - 1;
        sTick = n2 % 128;
        switch (n2 % 2 == 0 ? 65 : 1) {
            case 65:
                break;
            default: {
                ((MarketItemParser) null).superHashCode();
                break;
            }
        }
        return marketItem;
    }

    // Invoked through a null reference on some branches, which throws a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        sTick = 0;
    }
}
