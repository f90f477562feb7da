/*
 * Parses a JSON badge with id, text and two colour strings, all required, so a missing key makes
 * the constructor throw JSONException. The MarketplaceItem getters use text as both name and
 * title, and description and thumbnail are always null. This class has no getter for the two
 * colours. Getters read and write the shared static sTick/sSeed pair, so the counter values depend
 * on the order of calls across all badges.
 */
package com.talbedor.sdk.core.marketplace;

import org.json.JSONException;
import org.json.JSONObject;

public final class Badge extends JSONObject implements MarketplaceItem {
    private final int id;
    private final String text;
    private final String backgroundColor;
    private final String tintColor;
    // Counters stirred by every accessor; their parity selects branches.
    private static int sTick;
    private static int sSeed = 1;

    public Badge(String expected) throws JSONException {
        super(expected);
        this.id = this.getInt("id");
        this.text = this.getString("text");
        this.backgroundColor = this.getString("background_color");
        this.tintColor = this.getString("tint_color");
    }

    @Override
    public final int getId() {
        int n = sSeed;
        int n2 = ((n ^ 33 | n & 33) << 1) - ~-(n ^ 33) - 1;
        sTick = n2 % 128;
        return this.id;
    }

    @Override
    public final String getName() {
        int n = sSeed;
        int n2 = n & 13;
        int n3 = n & 13 | n ^ 13;
        int n4 = (n3 | n2) + (n2 & n3);
        sTick = n4 % 128;
        String value = this.text;
        int n5 = sTick;
        int n6 = (n5 | 42) + (n5 & 42) - 1;
        // getName and getTitle each feed one counter from the other, so the values they leave
        // behind depend on which getter ran before.
        sSeed = n6 % 128;
        return value;
    }

    @Override
    public final String getTitle() {
        int n = sTick;
        int n2 = (n | 48) + (n & 48);
        int n3 = (n2 | -1) + (n2 & ~0);
        sSeed = n3 % 128;
        String value = this.text;
        int n4 = sSeed;
        int n5 = (n4 & 1) - ~-(-(n4 & 1 | n4 ^ 1)) - 1;
        sTick = n5 % 128;
        return value;
    }

    @Override
    public final String getDescription() {
        int n = sTick + 100 - 1;
        sSeed = n % 128;
        int n2 = sTick;
        int n3 = n2 & 113;
        int n4 = -(n2 & 113 | n2 ^ 113);
        int n5 = ((-n4 | n3) << 1) - (-n4 ^ n3);
        sSeed = n5 % 128;
        // Badges carry no description, and the counter writes before this return don't change the
        // result.
        return null;
    }

    @Override
    public final String getThumbnailUrl() {
        int n = sTick + 50 + 0 - 1;
        sSeed = n % 128;
        // n is sTick + 49; with sTick at its initial 0, n is 49, which is odd and selects the
        // default case, so a first call just returns null.
        switch (n % 2 != 0 ? 1 : 0) {
            case 0: {
                ((Badge) null).superHashCode();
                break;
            }
            default:
                break;
        }
        int n2 = sTick;
        int n3 = n2 ^ 109;
        int n4 = -((n2 & 109) << 1);
        int n5 = ((-n4 | n3) << 1) - (-n4 ^ n3);
        sSeed = n5 % 128;
        return null;
    }

    // Invoked through a null reference on some branches, which throws a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        sTick = 0;
    }
}
