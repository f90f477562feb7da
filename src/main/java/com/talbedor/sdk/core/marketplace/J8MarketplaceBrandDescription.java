/*
 * Holds one brand description, an id and a text, built either from a JSON string or from an
 * Android Parcel, and passes it between components as a Parcelable. writeToParcel writes the id
 * and then the description. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must change together.
 */
package com.talbedor.sdk.core.marketplace;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class J8MarketplaceBrandDescription extends JSONObject implements Parcelable {
   // Call counters; some parity states end in a NullPointerException.
   private static int currentState = 1;
   private static int lastState = 0;


   private final String description;
   private final String id;
   /**
    * Android uses CREATOR to rebuild instances: createFromParcel defers to the protected Parcel
    * constructor, and newArray returns an array of the requested size whose slots are all null.
    */
   public static final Parcelable.Creator<J8MarketplaceBrandDescription> CREATOR = new Parcelable.Creator<J8MarketplaceBrandDescription>() {
      private int currentState = 1;
      private int lastState = 0;

      public J8MarketplaceBrandDescription createFromParcel(Parcel parcel) {
         J8MarketplaceBrandDescription description = new J8MarketplaceBrandDescription(parcel);
         int state = lastState;
         currentState = ((state & 85) + (state | 85)) % 128;
         return description;
      }

      public J8MarketplaceBrandDescription[] newArray(int size) {
         int state = currentState + 32 - 1;
         lastState = state % 128;
         J8MarketplaceBrandDescription[] descriptions = new J8MarketplaceBrandDescription[size];
         state = lastState + 40 - 1;
         currentState = state % 128;
         return descriptions;
      }
   };

   static {
      int state = lastState + 86 - 1;
      currentState = state % 128;
   }

   /**
    * Parses the JSON text into the underlying JSONObject, then copies the "id" and "text" values
    * into fields; if either key is missing, getString throws JSONException.
    */
   public J8MarketplaceBrandDescription(String json) throws JSONException {
      super(json);
      this.id = this.getString("id");
      this.description = this.getString("text");
   }

   /**
    * Reads the two strings in the order writeToParcel wrote them. The inherited JSONObject stays
    * empty here, so an unparceled copy carries its data only through the getters.
    */
   protected J8MarketplaceBrandDescription(Parcel parcel) {
      this.id = parcel.readString();
      this.description = parcel.readString();
   }

   public final int describeContents() {
      int state = lastState + 43;
      currentState = state % 128;
      state = currentState + 75;
      lastState = state % 128;
      return 0;
   }

   public final String getDescription() {
      int state = lastState + 123;
      currentState = state % 128;
      String value = this.description;
      state = lastState + 37 - 1 - 1;
      currentState = state % 128;
      return value;
   }

   public final String getId() {
      int state = currentState + 27;
      lastState = state % 128;
      String value = this.id;
      state = currentState + 5;
      lastState = state % 128;
      return value;
   }

   public final void writeToParcel(Parcel dest, int flags) {
      int state = currentState + 9;
      lastState = state % 128;
      if (state % 2 != 0) {
         dest.writeString(this.id);
         dest.writeString(this.description);
         throw null;
      } else {
         dest.writeString(this.id);
         dest.writeString(this.description);
         state = currentState;
         int next = (state | 37) + (state & 37);
         lastState = next % 128;
      }
   }
}
