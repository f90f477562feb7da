/*
 * Holds one place result as final fields: name, vicinity, coordinates, four google identifiers, a
 * list of type strings and a distance. It is built either from a JSON object or from a Parcel.
 * toJson writes the same keys the JSON constructor reads, and writeToParcel writes fields in
 * exactly the order the Parcel constructor reads them, so each pair round-trips. CREATOR lets
 * Android rebuild instances from parcels. The accessors step two static counters, and the static
 * initialiser and the name and vicinity getters throw when the step has the wrong parity.
 */
package com.talbedor.sdk.activity.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceResult implements Place {
    /**
     * Typed as a Creator of Place; its counters are per-instance fields, separate from the static
     * ones below.
     */
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        // Step counters; the parity of a step decides which branch runs.
        private int creatorCounter = 0;
        private int creatorToggle = 1;

        @Override
        public Place[] newArray(int i) {
            int i2 = creatorCounter;
            // creatorCounter is never written, so this always stores 0 + 30 - 1, that is 29.
            creatorToggle = ((((i2 | 30) << 1) - (i2 ^ 30)) + 0 - 1) % 128;
            return new Place[i];
        }

        @Override
        public Place createFromParcel(Parcel parcel) {
            // The PlaceResult is built before the counter is touched, so a parcel read error
            // surfaces first.
            PlaceResult placeResult = new PlaceResult(parcel);
            int i = creatorCounter;
            // Reduces to creatorCounter + 83, which is always 83.
            creatorToggle = ((i & 83) + ((i & 83) | (i ^ 83))) % 128;
            return placeResult;
        }
    };
    // Step counters; the parity of a step decides which branch runs.
    private static int branchCounter = 0;
    private static int branchToggle = 1;
    private final String googleId;
    private final double distance;
    private final String googleScope;
    private final String googleReference;
    private final String vicinity;
    private final ArrayList<String> types;
    private final double latitude;
    private final double longitude;
    private final String name;
    private final String googlePlaceId;

    static {
        int i = branchToggle;
        // The expression reduces to i + 79; static fields are set before this block, so
        // branchToggle is 1, the step is 80, and class loading does not throw.
        int step = ((i & 79) << 1) + (~(i & 79) & (i | 79));
        branchCounter = step % 128;
        // An odd step dereferences null and throws a NullPointerException.
        if (step % 2 != 0) {
            ((PlaceResult) null).superHashCode();
        }
    }

    /**
     * The read order must match writeToParcel field for field, or every later value is misread.
     */
    protected PlaceResult(Parcel parcel) {
        this.name = parcel.readString();
        this.vicinity = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.googleId = parcel.readString();
        this.googlePlaceId = parcel.readString();
        this.googleScope = parcel.readString();
        this.googleReference = parcel.readString();
        this.types = parcel.createStringArrayList();
        this.distance = parcel.readDouble();
    }

    /**
     * getString, getDouble and getJSONArray throw JSONException when a key is missing or not
     * convertible, so one absent key aborts construction.
     */
    public PlaceResult(JSONObject jSONObject) throws JSONException {
        this.name = jSONObject.getString("name");
        this.vicinity = jSONObject.getString("vicinity");
        this.latitude = jSONObject.getDouble("lat");
        this.longitude = jSONObject.getDouble("lng");
        this.googleId = jSONObject.getString("google_id");
        this.googlePlaceId = jSONObject.getString("google_place_id");
        this.googleScope = jSONObject.getString("google_scope");
        this.googleReference = jSONObject.getString("google_reference");
        // An empty "types" array leaves an empty list rather than null.
        this.types = new ArrayList();
        JSONArray jSONArray = jSONObject.getJSONArray("types");
        for (int i = 0; i < jSONArray.length(); i++) {
            this.types.add(jSONArray.getString(i));
        }
        this.distance = jSONObject.getDouble("distance");
    }

    @Override
    public final String getName() {
        int i = branchCounter;
        int step = (((i ^ 41) | (i & 41)) << 1) - (i ^ 41);
        branchToggle = step % 128;
        String str = this.name;
        // An even step dereferences null and throws a NullPointerException.
        if (step % 2 == 0) {
            ((PlaceResult) null).superHashCode();
        }
        i = branchToggle;
        branchCounter = ((i + 6) - 1) % 128;
        return str;
    }

    @Override
    public final String getVicinity() {
        int i = branchCounter;
        // Reduces to i + 85; the getter throws when branchCounter is odd.
        int step = (((i ^ 85) | (i & 85)) << 1) - (i ^ 85);
        branchToggle = step % 128;
        String str = this.vicinity;
        // An even step dereferences null and throws a NullPointerException.
        if (step % 2 == 0) {
            ((PlaceResult) null).superHashCode();
        }
        i = branchToggle;
        // 2 * (i | 103) - (i ^ 103) is i + 103 mod 128.
        branchCounter = (((i | 103) << 1) - (i ^ 103)) % 128;
        return str;
    }

    @Override
    public final double getLatitude() {
        int i = branchCounter;
        // Reduces to branchCounter + 17 mod 128.
        branchToggle = (((i | 17) << 1) - (i ^ 17)) % 128;
        return this.latitude;
    }

    @Override
    public final double getLongitude() {
        int i = branchToggle;
        // Reduces to branchToggle + 75 mod 128.
        branchCounter = ((((i | 76) << 1) - (i ^ 76)) - 1) % 128;
        double d = this.longitude;
        i = branchCounter;
        // (i ^ 73) plus twice (i & 73) is i + 73 mod 128.
        branchToggle = ((i ^ 73) + ((i & 73) << 1)) % 128;
        return d;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("name", this.name);
        jSONObject.put("vicinity", this.vicinity);
        jSONObject.put("lat", this.latitude);
        jSONObject.put("lng", this.longitude);
        jSONObject.put("google_id", this.googleId);
        jSONObject.put("google_place_id", this.googlePlaceId);
        jSONObject.put("google_scope", this.googleScope);
        jSONObject.put("google_reference", this.googleReference);
        JSONArray jSONArray = new JSONArray();
        Iterator<String> iterator = this.types.iterator();
        int i = branchToggle;
        // (i & 109) + (i | 109) is i + 109 mod 128.
        branchCounter = ((i & 109) + (i | 109)) % 128;
        while (iterator.hasNext()) {
            i = branchCounter;
            branchToggle = ((((i & 48) << 1) + (i ^ 48)) - 1) % 128;
            jSONArray.put(iterator.next());
            i = branchCounter;
            branchToggle = (((i & 73) << 1) + (i ^ 73)) % 128;
        }
        jSONObject.put("types", jSONArray);
        // JSONObject.put rejects NaN or infinite doubles with JSONException, which applies here
        // and to lat and lng.
        jSONObject.put("distance", this.distance);
        i = branchCounter;
        branchToggle = (((i & 7) << 1) + (i ^ 7)) % 128;
        return jSONObject;
    }

    @Override
    public final double getDistance() {
        int i = branchCounter;
        branchToggle = (((i & 71) << 1) + (i ^ 71)) % 128;
        double d = this.distance;
        i = branchToggle;
        branchCounter = ((((i ^ 33) | (i & 33)) << 1) - (i ^ 33)) % 128;
        return d;
    }

    @Override
    public int describeContents() {
        int i = branchCounter;
        branchToggle = ((i ^ 109) + ((i & 109) << 1)) % 128;
        i = branchToggle;
        branchCounter = ((i + 122) - 1) % 128;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int i2 = branchToggle;
        branchCounter = ((i2 ^ 55) + ((i2 & 55) << 1)) % 128;
        parcel.writeString(this.name);
        parcel.writeString(this.vicinity);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.googleId);
        parcel.writeString(this.googlePlaceId);
        parcel.writeString(this.googleScope);
        parcel.writeString(this.googleReference);
        // Written as a string list so the reader's createStringArrayList can rebuild it.
        parcel.writeStringList(this.types);
        parcel.writeDouble(this.distance);
        i2 = branchToggle;
        // Stores branchToggle + 1 mod 128.
        branchCounter = ((i2 + 2) - 1) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
