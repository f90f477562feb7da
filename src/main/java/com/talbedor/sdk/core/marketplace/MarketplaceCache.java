/*
 * Caches marketplace JSON records in one SharedPreferences file, one slot per record type code
 * (111 to 114), each stored as a JSON string plus the time it was saved. The constructor compares
 * two stored id-list strings with the id arrays it is given and wipes the whole file when either
 * differs. Reads go through isFresh, so a record older than five minutes comes back as null. A
 * record that fails to parse also comes back as null.
 */
package com.talbedor.sdk.core.marketplace;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarketplaceCache {

    /**
     * Mixed into each output character by decodeString, multiplied by the character's position.
     */
    private static long hashKey = -1412756242403684003L;
    private static char[] keyChars = {};

    // Decodes an obfuscated string from the key table.
    private static String decodeString(int len, int offs, char xor) {
        char[] out = new char[len];

        // Character i is keyChars[offs+i] XORed with i*hashKey and with xor, then narrowed to
        // char.
        for (int i=0; i<len; i++) {
            out[i]= (char) (keyChars[offs+i]^(i*hashKey)^xor);
        }

        return new String(out);
    }

    /**
     * Opened once in the constructor and used by every instance method.
     */
    private final SharedPreferences prefs;

    /**
     * Each value is followed by '|', so {3,7} gives "3|7|" and an empty array gives "".
     */
    private static String joinValues(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<values.length; i++) {
            sb.append(values[i]).append('|');
        }
        String s = sb.toString();

        return s;
    }

    public MarketplaceCache(Context context, int[] allowedIds, int[] allowedIds2) {
        this.prefs = context.getSharedPreferences(decodeString(24,0,(char) 27735).intern(), 0);
        String listHashA = this.prefs.getString(decodeString(10,24,(char) 31564).intern(), null);
        // The check runs only when a list string was stored before and is not null. If the key is
        // absent, nothing is written here.
        if (this.prefs.contains(decodeString(10,24,(char) 31564).intern()) && listHashA != null) {
            String newHash = joinValues(allowedIds);
            if (!listHashA.equals(newHash)) {
                SharedPreferences.Editor ed = this.prefs.edit();
                // The whole file is cleared, cached records and timestamps included, and then only
                // the new list string is written back.
                ed.clear();
                ed.putString(decodeString(10,24,(char) 31564).intern(), newHash);
                ed.apply();
            }
        }
        // apply updates the in-memory store at once, so if the block above cleared the file, this
        // key is gone and the check below is skipped.
        String listHashB = this.prefs.getString(decodeString(7,34,(char) 25124).intern(), null);
        if (this.prefs.contains(decodeString(7,34,(char) 25124).intern()) && listHashB != null) {
            String newHash = joinValues(allowedIds2);
            if (!listHashB.equals(newHash)) {
                SharedPreferences.Editor ed = this.prefs.edit();
                ed.clear();
                ed.putString(decodeString(7,34,(char) 25124).intern(), newHash);
                ed.apply();
            }
        }
    }

    /**
     * Static, so callers can wipe the same file without building an instance or passing id lists.
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor ed = context.getSharedPreferences(decodeString(24,0,(char) 27735).intern(), 0).edit();
        ed.clear();
        ed.apply();
    }

    // True when a record of this type was saved less than five minutes ago.
    public final boolean isFresh(int recordType) {
        // -1 marks a type that was never saved, and getLong also returns -1 when the key is
        // missing.
        long lastUpdated = -1;
        switch (recordType) {
            case 111:
                lastUpdated = this.prefs.getLong(decodeString(34,41,(char) 17261).intern(), -1L);
                // Example: saved at 1,000,000 ms and checked at 1,200,000 ms gives 200,000, which
                // is under 300,000, so the record is fresh.
                return lastUpdated != -1 && System.currentTimeMillis() - lastUpdated < 300000;

            case 112:
                lastUpdated = this.prefs.getLong(decodeString(34,75,(char) 0).intern(), -1L);
                return lastUpdated != -1 && System.currentTimeMillis() - lastUpdated < 300000;

            case 113:
                lastUpdated = this.prefs.getLong(decodeString(32,109,(char) 0).intern(), -1L);
                return lastUpdated != -1 && System.currentTimeMillis() - lastUpdated < 300000;

            case 114:
                lastUpdated = this.prefs.getLong(decodeString(32,141,(char) 47205).intern(), -1L);
                return lastUpdated != -1 && System.currentTimeMillis() - lastUpdated < 300000;
        }
        // Type codes other than 111 to 114 are never fresh.
        return false;
    }

    public final void saveRecord(int recordType, JSONObject listingData) {
        // The payload and its timestamp go through one editor, so the single apply below stores
        // them together.
        SharedPreferences.Editor ed = this.prefs.edit();
        switch (recordType) {
            case 111:
                ed.putString(decodeString(10,173,(char) 22375).intern(), listingData.toString());
                ed.putLong(decodeString(34,41,(char) 17261).intern(), System.currentTimeMillis());
                break;

            case 112:
                ed.putString(decodeString(10,183,(char) 0).intern(), listingData.toString());
                ed.putLong(decodeString(34,75,(char) 0).intern(), System.currentTimeMillis());
                break;

            case 113:
                ed.putString(decodeString(17,193,(char) 34526).intern(), listingData.toString());
                ed.putLong(decodeString(32,109,(char) 0).intern(), System.currentTimeMillis());
                break;

            case 114:
                ed.putString(decodeString(17,210,(char) 0).intern(), listingData.toString());
                ed.putLong(decodeString(32,141,(char) 47205).intern(), System.currentTimeMillis());
                break;

        }
        // For an unknown type code the editor holds no changes, and apply writes nothing.
        ed.apply();
    }

    public final JSONObject loadRecord(int recordType) {
        try {
            switch (recordType) {
                case 111:
                    // Freshness is checked before the string is read, so a stale record is never
                    // parsed.
                    if (isFresh(111)) {
                        return new MarketplaceItemPage(this.prefs.getString(decodeString(10,173,(char) 22375).intern(), ""));
                    }
                    return null;

                case 112:
                    if (isFresh(112)) {
                        return new ListingParser(this.prefs.getString(decodeString(10,183,(char) 0).intern(), ""));
                    }
                    return null;

                case 113:
                    if (isFresh(113)) {
                        return new SectionList(this.prefs.getString(decodeString(17,193,(char) 34526).intern(), ""));
                    }
                    return null;

                case 114:
                    if (isFresh(114)) {
                        // Types 113 and 114 build the same class from different stored keys.
                        return new SectionList(this.prefs.getString(decodeString(17,210,(char) 0).intern(), ""));
                    }
                    return null;

            }
            return null;
        } catch (JSONException | ParseException e) {

            // A parse failure is treated like a missing or stale record.
            return null;
        }
    }
}
