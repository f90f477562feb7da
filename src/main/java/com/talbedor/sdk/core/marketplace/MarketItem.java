/*
 * Parses a JSON marketplace item with required id, name, items_count and cover_picture. The
 * optional assets, pivot order and rewardable flag fall back to null, -1 and false when absent.
 * All values are fixed at construction: title is a copy of name, getDescription returns the cover
 * picture string, and getThumbnailUrl returns null. Every getter also rewrites the shared static
 * counters sTick and sSeed. In getRewardable and getThumbnailUrl, the parity of those counters
 * chooses between two branches.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarketItem extends JSONObject implements MarketplaceItem {
    private final int id;
    private final String name;
    private final int order;
    private final boolean rewardable;
    private final String title;
    private final int itemsCount;
    private final String coverPicture;
    private final MarketplaceItemPage assets;
    // Counters stirred by every accessor; their parity selects branches.
    private static int sTick;
    private static int sSeed = 1;

    public MarketItem(String expected) throws JSONException, ParseException {
        super(expected);
        this.id = this.getInt("id");
        this.name = this.getString("name");
        // title always equals name, because no other key feeds it.
        this.title = this.name;
        this.itemsCount = this.getInt("items_count");
        this.coverPicture = this.getString("cover_picture");
        if (this.has("assets") && !this.isNull("assets")) {
            this.assets = new MarketplaceItemPage(this.getJSONObject("assets").toString());
        } else {
            this.assets = null;
        }
        if (this.has("pivot")) {
            // When pivot is present it must contain an integer order, or the constructor throws
            // JSONException; -1 marks an item with no pivot.
            this.order = this.getJSONObject("pivot").getInt("order");
        } else {
            this.order = -1;
        }
        if (this.has("rewardable")) {
            // org.json's getBoolean accepts JSON true/false or the strings "true"/"false" in any
            // case, and throws JSONException for other values.
            this.rewardable = this.getBoolean("rewardable");
        } else {
            this.rewardable = false;
        }
    }

    /**
     * Returns the primitive count boxed as an Integer; both switch cases read the same field, so
     * the parity of n4 only affects sTick.
     */
    public final Integer getItemsCount() {
        int n = sSeed;
        int n2 = n & 39;
        int n3 = -(n | 39);
        int n4 = (-n3 | n2) + (-n3 & n2);
        sTick = n4 % 128;
        Integer count;
        switch (n4 % 2 == 0 ? 70 : 30) {
            case 70:
                count = this.itemsCount;
                break;
            default:
                count = this.itemsCount;
                break;
        }
        return count;
    }

    public final MarketplaceItemPage getAssets() {
        int n = sTick;
        int n2 = ((n | 43) << 1) - (n ^ 43);
        sSeed = n2 % 128;
        MarketplaceItemPage page = this.assets;
        int n3 = sSeed;
        int n4 = (n3 | 73) + (n3 & 73);
        sTick = n4 % 128;
        return page;
    }

    public final Boolean getRewardable() {
        int n = sSeed;
        int n2 = ~(n & 15) & (n | 15);
        int n3 = (n & 15) << 1;
        int n4 = ((n3 & n2) << 1) + (n2 ^ n3);
        sTick = n4 % 128;
        Boolean bl;
        // n4 works out to sSeed + 15; with sSeed at 1 it is 16, which is even, so the default case
        // is chosen and the flag is returned.
        switch (n4 % 2 == 0 ? 0 : 1) {
            case 1: {
                bl = this.rewardable;
                ((MarketItem) null).superHashCode();
                break;
            }
            default:
                bl = this.rewardable;
                break;
        }
        return bl;
    }

    @Override
    public final String getThumbnailUrl() {
        int n = sTick;
        int n2 = (~(n & 97) & (n | 97)) - ~((n & 97) << 1) - 1;
        sSeed = n2 % 128;
        int n3 = sSeed;
        int n4 = n3 & ~123 | ~n3 & 123;
        int n5 = (n3 & 123) << 1;
        int n6 = ((n4 | n5) << 1) - (n5 ^ n4);
        sTick = n6 % 128;
        // sSeed is set to sTick + 97 and n6 to sSeed + 123; on a first call with sTick still 0
        // that is 97 + 123 = 220, which is even, so case 51 is taken and null is returned.
        switch (n6 % 2 == 0 ? 51 : 76) {
            case 51:
                break;
            default: {
                ((MarketItem) null).superHashCode();
                break;
            }
        }
        return null;
    }

    @Override
    public final int getId() {
        int n = sTick + 99;
        sSeed = n % 128;
        int value = this.id;
        int n2 = sSeed;
        int n3 = ((n2 ^ 109 | n2 & 109) << 1) - ~-((n2 | 109) & ~(n2 & 109)) - 1;
        sTick = n3 % 128;
        return value;
    }

    @Override
    public final String getName() {
        int n = sTick;
        int n2 = (n & 25) - ~(n & 25 | n ^ 25) - 1;
        sSeed = n2 % 128;
        String value = this.name;
        int n3 = sSeed + 92 - 1;
        sTick = n3 % 128;
        return value;
    }

    @Override
    public final String getTitle() {
        int n = sTick;
        int n2 = (n ^ 27 | n & 27) << 1;
        int n3 = n ^ 27;
        int n4 = (-n3 | n2) + (-n3 & n2);
        sSeed = n4 % 128;
        String value = this.title;
        int n5 = sTick;
        int n6 = ((n5 & 65) << 1) + (n5 ^ 65);
        sSeed = n6 % 128;
        return value;
    }

    @Override
    public final String getDescription() {
        int n = sSeed;
        int n2 = ((n & 121) << 1) + (n ^ 121);
        sTick = n2 % 128;
        String value;
        // Both branches return coverPicture, so the description is the cover_picture string taken
        // from the JSON.
        switch (n2 % 2 == 0 ? 50 : 42) {
            case 50:
                value = this.coverPicture;
                break;
            default:
                value = this.coverPicture;
                break;
        }
        return value;
    }

    // Invoked through a null reference on some branches, which throws a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        sTick = 0;
    }
}
