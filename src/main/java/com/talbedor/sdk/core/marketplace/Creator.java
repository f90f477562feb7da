/*
 * Parses a JSON creator record with required id, name and avatar, plus an optional nested assets
 * object that is re-serialised and parsed into a MarketplaceItemPage. The MarketplaceItem getters
 * return name as both name and title, avatar as the description, and null as the thumbnail. Every
 * getter also updates the static sTick/sSeed pair, and in getName the parity of that pair decides
 * which branch runs.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class Creator extends JSONObject implements MarketplaceItem {
    private String name;
    private String avatar;
    private MarketplaceItemPage assets;
    private int id;
    private int ownerId;
    // Counters stirred by every accessor; their parity selects branches.
    private static int sTick;
    private static int sSeed = 1;

    public Creator(String string) throws JSONException, ParseException {
        super(string);
        this.id = this.getInt("id");
        this.name = this.getString("name");
        // ownerId is read from the same "id" key as id, so the two fields hold equal values after
        // construction.
        this.ownerId = this.getInt("id");
        this.avatar = this.getString("avatar");
        // assets stays null when the key is absent or explicitly JSON null, and a present value
        // that isn't an object makes getJSONObject throw JSONException.
        if (this.has("assets") && !this.isNull("assets")) {
            this.assets = new MarketplaceItemPage(this.getJSONObject("assets").toString());
        }
    }

    @Override
    public final int getId() {
        int n = sSeed;
        int n1 = ((n & 95) << 1) + (n & ~95 | ~n & 95);
        sTick = n1 % 128;
        int n2 = this.id;
        int n3 = sSeed;
        int n4 = (n3 | 111) << 1;
        int n5 = -(~n3 & 111 | n3 & ~111);
        int n6 = (n5 | n4) + (n4 & n5);
        sTick = n6 % 128;
        return n2;
    }

    @Override
    public final String getName() {
        int n = sSeed;
        int n1 = ((n | 41) << 1) - (n ^ 41);
        sTick = n1 % 128;
        String string;
        // n1 works out to sSeed + 41; with sSeed at its initial 1 this gives 42, an even value
        // that picks case 59 and returns name without entering the default branch.
        switch (n1 % 2 == 0 ? 59 : 96) {
            case 59:
                string = this.name;
                break;
            default: {
                string = this.name;
                ((Creator) null).superHashCode();
                break;
            }
        }
        int n2 = sTick + 76 + 0 - 1;
        sSeed = n2 % 128;
        return string;
    }

    @Override
    public final String getTitle() {
        int n = sTick;
        int n2 = (n | 124) + (n & 124);
        int n3 = ((n2 & ~0) << 1) + ~n2;
        sSeed = n3 % 128;
        return this.name;
    }

    @Override
    public final String getDescription() {
        int n = sSeed;
        int n2 = (n | 32) + (n & 32) + 0 - 1;
        sTick = n2 % 128;
        return this.avatar;
    }

    @Override
    public final String getThumbnailUrl() {
        int n = sSeed;
        int n1 = ((n & 98) << 1) + (n ^ 98);
        int n2 = (n1 | -1) + (n1 & ~0);
        sTick = n2 % 128;
        int n3 = sSeed;
        int n4 = (n3 | 1) << 1;
        int n5 = n3 ^ 1;
        int n6 = ((-n5 | n4) << 1) - (-n5 ^ n4);
        sTick = n6 % 128;
        return null;
    }

    public final MarketplaceItemPage getAssets() {
        MarketplaceItemPage marketplaceItemPage;
        int n = sTick;
        int n1 = (n | 93) + (n & 93);
        sSeed = n1 % 128;
        // Both cases return the same assets field, so parity only affects the counters; the result
        // is null when the constructor found no assets.
        switch (n1 % 2 != 0 ? 18 : 76) {
            case 76: {
                marketplaceItemPage = this.assets;
                break;
            }
            default: {
                marketplaceItemPage = this.assets;
                break;
            }
        }
        int n2 = sSeed;
        int n3 = (n2 | 101) + (n2 & 101);
        sTick = n3 % 128;
        return marketplaceItemPage;
    }

    // Invoked through a null reference on some branches, which throws a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        sTick = 0;
    }
}
