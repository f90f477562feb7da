/*
 * Parses one marketplace entry from JSON: an id, a name, an item count and a type string, which
 * becomes a code from 201 to 205, or -1 when unknown. The type decides which single nested section
 * is parsed into its matching parser object: assets, collections, categories, tags or brands. The
 * other four fields stay null, so getType tells which getter holds data.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarketplaceEntry extends JSONObject implements MarketplaceItem {
   // Call counters; some parity states end in a NullPointerException.
   private static int currentState = 1;
   private static int lastState = 0;
   private final MarketplaceItemPage assets;
   private final ListingParser brands;
   private final BundleParser categories;
   private final MarketItemParser collections;
   private final CardParser tags;
   private final int id;
   private final String name;
   private final int itemsCount;
   private final int type;

   public MarketplaceEntry(String json) throws JSONException, ParseException {
      super(json);
      this.id = this.getInt("id");
      String typeName = this.getString("type");
      // Matching ignores case, so "collection" and "Collection" both give 202; any other string
      // gives -1.
      this.type = "ASSET".equalsIgnoreCase(typeName) ? 201
            : "COLLECTION".equalsIgnoreCase(typeName) ? 202
            : "CATEGORY".equalsIgnoreCase(typeName) ? 203
            : "TAG".equalsIgnoreCase(typeName) ? 204
            : "BRAND".equalsIgnoreCase(typeName) ? 205 : -1;
      this.name = this.getString("name");
      // getInt throws JSONException if "items_count" is missing, as it does for "id" above.
      this.itemsCount = this.getInt("items_count");
      // Each case reads only its own key, so a "COLLECTION" entry needs a "collections" object but
      // may omit "assets" and the rest; a missing key for the chosen type throws JSONException.
      switch (this.type) {
         case 201:
            this.assets = new MarketplaceItemPage(this.getJSONObject("assets").toString());
            this.collections = null;
            this.categories = null;
            this.tags = null;
            this.brands = null;
            break;
         case 202:
            this.assets = null;
            this.collections = new MarketItemParser(this.getJSONObject("collections").toString());
            this.categories = null;
            this.tags = null;
            this.brands = null;
            break;
         case 203:
            this.assets = null;
            this.collections = null;
            this.categories = new BundleParser(this.getJSONObject("categories").toString());
            this.tags = null;
            this.brands = null;
            break;
         case 204:
            this.assets = null;
            this.collections = null;
            this.categories = null;
            this.tags = new CardParser(this.getJSONObject("tags").toString());
            this.brands = null;
            break;
         case 205:
            this.assets = null;
            this.collections = null;
            this.categories = null;
            this.tags = null;
            // Unlike the other sections, brands is read with getString, and that text goes
            // straight to ListingParser.
            this.brands = new ListingParser(this.getString("brands"));
            break;
         // An unknown type (-1) leaves all five sections null instead of failing the parse.
         default:
            this.assets = null;
            this.collections = null;
            this.categories = null;
            this.tags = null;
            this.brands = null;
            break;
      }
   }

   public final MarketItemParser getCollections() {
      int state = currentState + 15;
      lastState = state % 128;
      return this.collections;
   }

   public final BundleParser getCategories() {
      int state = currentState + 97;
      lastState = state % 128;
      BundleParser value = this.categories;
      if (state % 2 != 0) {
         throw null;
      }
      return value;
   }

   public final ListingParser getBrands() {
      int state = currentState + 108 - 1;
      lastState = state % 128;
      ListingParser value = this.brands;
      state = lastState + 97;
      currentState = state % 128;
      return value;
   }

   public final MarketplaceItemPage getAssets() {
      int state = currentState + 63;
      lastState = state % 128;
      MarketplaceItemPage value = this.assets;
      state = lastState + 119;
      currentState = state % 128;
      if (state % 2 == 0) {
         throw null;
      }
      return value;
   }

   @Override
   public final int getId() {
      int state = currentState + 81;
      lastState = state % 128;
      int value = this.id;
      if (state % 2 != 0) {
         throw null;
      }

      state = currentState + 117;
      lastState = state % 128;
      if (state % 2 != 0) {
         throw null;
      }
      return value;
   }

   @Override
   public final String getName() {
      int state = currentState + 69;
      lastState = state % 128;
      return this.name;
   }

   /**
    * The description is the name field, since an entry has no separate description text.
    */
   @Override
   public final String getDescription() {
      int state = lastState + 61;
      currentState = state % 128;
      String value = this.name;
      state = lastState + 122 - 1;
      currentState = state % 128;
      if (state % 2 == 0) {
         throw null;
      }
      return value;
   }

   public final int getType() {
      int state = lastState + 91;
      currentState = state % 128;
      int value = this.type;
      state = currentState + 1;
      lastState = state % 128;
      if (state % 2 != 0) {
         throw null;
      }
      return value;
   }

   /**
    * An entry carries no thumbnail, so the value returned is null.
    */
   @Override
   public final String getThumbnailUrl() {
      int state = currentState + 89;
      lastState = state % 128;
      if (state % 2 != 0) {
         throw null;
      }

      state = lastState + 33;
      currentState = state % 128;
      if (state % 2 == 0) {
         throw null;
      }
      return null;
   }

   /**
    * The title is null as well, so code that works through MarketplaceItem must handle a null
    * title and thumbnail for entries.
    */
   @Override
   public final String getTitle() {
      int state = lastState + 89;
      currentState = state % 128;
      state = lastState + 1;
      currentState = state % 128;
      return null;
   }
}
