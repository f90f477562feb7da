/*
 * Wraps a JSON object describing an ad network: the constructor reads name, network and an
 * optional mandatory flag once into final fields, and the getters return those fields. Each getter
 * also rewrites the shared static counter sTick from sSeed, but the returned value never depends
 * on it.
 */
package com.talbedor.sdk.core.marketplace;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdNetwork extends JSONObject {
    private final String name;
    private final String network;
    private final boolean mandatory;
    // Counters stirred by every accessor; their parity selects branches.
    private static int sTick;
    private static int sSeed = 1;

    public AdNetwork(String expected) throws JSONException {
        super(expected);
        this.name = this.getString("name");
        this.network = this.getString("network");
        if (this.has("mandatory")) {
            // Only the integer 1 counts as mandatory, so values such as 0 or 2 give false; getInt
            // throws JSONException if the value can't be read as a number.
            this.mandatory = this.getInt("mandatory") == 1 ? true : false;
        } else {
            this.mandatory = false;
        }
    }

    public final String getName() {
        int n = sSeed + 107;
        sTick = n % 128;
        // Both branches return the same field, so the parity of sSeed + 107 has no effect on the
        // result.
        return n % 2 == 0 ? this.name : this.name;
    }

    public final String getNetwork() {
        int n = sSeed;
        int n2 = ((n | 111) << 1) - (n ^ 111);
        sTick = n2 % 128;
        String value = this.network;
        int n3 = sSeed;
        int n4 = ((n3 | 66) << 1) - (n3 ^ 66);
        int n5 = ((n4 | -1) << 1) - ~n4;
        sTick = n5 % 128;
        return value;
    }

    public final boolean isMandatory() {
        int n = sSeed;
        int n2 = (n | 119) << 1;
        int n3 = -(n ^ 119);
        int n4 = ((n3 & n2) << 1) + (n2 ^ n3);
        sTick = n4 % 128;
        return this.mandatory;
    }

    static {
        sTick = 0;
    }
}
