/*
 * Parses a JSON object string and serves values from it through MarketplaceItem getters. Field
 * initializers read id, name, background_color, tint_color and icon once at construction. getName
 * and getTitle both return name, getDescription returns icon, and getThumbnailUrl always returns
 * null. Every getter also advances two static counters, lastState and nextState, which all
 * instances share. Only in getId does the counter parity decide whether a null-receiver call is
 * reached.
 */
package com.talbedor.sdk.core.marketplace;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarketplaceItem3 extends JSONObject implements MarketplaceItem {

    public MarketplaceItem3(String str) throws JSONException {
        super(str);
    }
    /**
     * Instance initializers run after super(str) has parsed the text, so these reads see the
     * parsed keys; a missing key or an unconvertible value makes getInt or getString throw
     * JSONException, and construction fails.
     */
    private final int id = this.getInt("id");
    private final String name = this.getString("name");
    private final String backgroundColor = this.getString("background_color");
    private final String tintColor = this.getString("tint_color");
    private final String icon = this.getString("icon");
    private static int lastState = 0;
    private static int nextState = 1;

    @Override
    public final int getId() {
        int i = nextState;
        // Works out to nextState + 79 and only feeds lastState.
        int i2 = (~(i & 0x4f) & (i | 0x4f)) - ~-(-((i & 0x4f) << 1)) - 1;
        lastState = i2 % 128;
        if (i2 % 2 != 0) {
        }
        int i3 = this.id;
        int i4 = nextState;
        int i5 = (i4 | 0x18) + (i4 & 0x18);
        // i5 is nextState + 24 and this line subtracts one, so i6 = nextState + 23. The initial
        // nextState of 1 gives 24, which is even, so the switch picks 54 and the default branch;
        // an even nextState gives an odd i6 and the case-62 path.
        int i6 = ((i5 & ~0) << 1) + ~i5;
        lastState = i6 % 128;
        switch (i6 % 2 == 0 ? 54 : 62) {
            case 62:
                ((MarketplaceItem3) null).superHashCode();
                break;
            default:
                break;
        }
        return i3;
    }

    @Override
    public final String getName() {
        int i = lastState;
        int i2 = i ^ 0x31;
        int i3 = (i & 0x31) << 1;
        int i4 = (i3 | i2) + (i2 & i3);
        // nextState = (lastState + 49) % 128; from lastState 0 that is 49, and the next step sets
        // lastState to (49 + 91) % 128 = 12.
        nextState = i4 % 128;
        if (i4 % 2 == 0) {
        }
        String str = this.name;
        int i5 = nextState;
        int i6 = (i5 | 0x5b) + (i5 & 0x5b);
        lastState = i6 % 128;
        if (i6 % 2 == 0) {
        }
        return str;
    }

    @Override
    public final String getTitle() {
        // Gives lastState + 125, which the later step overwrites with (lastState + 37) % 128,
        // since lastState does not change in between.
        int i = lastState + 127 - 1 + 0 - 1;
        nextState = i % 128;
        if (i % 2 == 0) {
        }
        String str = this.name;
        int i2 = lastState;
        int i3 = i2 & ~0x25 | ~i2 & 0x25;
        int i4 = (i2 & 0x25) << 1;
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        nextState = i5 % 128;
        if (i5 % 2 != 0) {
        }
        return str;
    }

    @Override
    public final String getDescription() {
        int i = nextState;
        int i2 = ((i | 0x25) << 1) - (i ^ 0x25);
        lastState = i2 % 128;
        if (i2 % 2 != 0) {
        }
        String str = this.icon;
        int i3 = lastState;
        // lastState has just become (nextState + 37) % 128, and nextState now becomes (lastState +
        // 35) % 128.
        int i4 = ((i3 ^ 0x23 | i3 & 0x23) << 1) - ((i3 | 0x23) & ~(i3 & 0x23));
        nextState = i4 % 128;
        if (i4 % 2 != 0) {
        }
        return str;
    }

    @Override
    public final String getThumbnailUrl() {
        int i = nextState;
        int i2 = (i & ~5 | ~i & 5) - ~-(-((i & 5) << 1)) - 1;
        lastState = i2 % 128;
        if (i2 % 2 != 0) {
        }
        int i3 = nextState + 42;
        // The first step stored nextState + 5; this one stores nextState + 41 (i3 - 1) in
        // lastState, mod 128.
        int i4 = ((i3 | 0xffffffff) << 1) - ~i3;
        lastState = i4 % 128;
        if (i4 % 2 == 0) {
        }
        return null;
    }

    public final String getBackgroundColor() {
        String str;
        int i = nextState;
        // nextState + 1; both branches read the same field.
        int i2 = (i | 2) + (i & 2) + 0 - 1;
        lastState = i2 % 128;
        if (i2 % 2 == 0) {
            str = this.backgroundColor;
        } else {
            str = this.backgroundColor;
        }
        return str;
    }

    public final String getTintColor() {
        int i = lastState;
        int i2 = i & 0x3f;
        int i3 = -(i & 0x3f | i ^ 0x3f);
        int i4 = (-i3 | i2) + (-i3 & i2);
        // Both steps read the same lastState, so the + 63 result is overwritten and nextState ends
        // as (lastState + 91) % 128.
        nextState = i4 % 128;
        if (i4 % 2 == 0) {
        }
        String str = this.tintColor;
        int i5 = lastState;
        int i6 = i5 & 0x5b;
        int i7 = -(i5 & 0x5b | i5 ^ 0x5b);
        int i8 = (-i7 | i6) + (-i7 & i6);
        nextState = i8 % 128;
        if (i8 % 2 != 0) {
        }
        return str;
    }

    // Called on a null receiver in the guard branches, so reaching them throws NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
