/*
 * Defines integer codes 301 to 309 for marketplace filter kinds and turns a code into its
 * lowercase name through typeName.
 */
package com.talbedor.sdk.core.marketplace;

public final class J8MarketplaceFilterType {
   /**
    * These values must match the case labels in typeName, which uses literal numbers rather than
    * these names.
    */
   public static final int ADULT = 308;
   public static final int ANIMATED = 304;
   public static final int APNG = 309;
   public static final int CHAT = 303;
   // Call counters updated on each lookup.
   private static int currentState = 1;
   private static int lastState = 0;
   public static final int PHOTO = 301;
   public static final int SCHEDULED = 307;
   public static final int SQUARE = 305;
   public static final int STATIC = 306;
   public static final int VIDEO = 302;

   /**
    * Maps a filter code to its name with one switch case per constant; for example, typeName(304)
    * gives "animated" and typeName(305) gives "square". Any code outside 301 to 309, including 0
    * or a negative number, falls to the default and returns an empty string instead of throwing.
    */
   public static String typeName(int type) {
      int state = currentState + 23;
      lastState = state % 128;
      switch (type) {
         case 301:
            state = currentState + 89;
            lastState = state % 128;
            return "photo";
         case 302:
            state = currentState + 95;
            lastState = state % 128;
            return "video";
         case 303:
            state = lastState + 109;
            currentState = state % 128;
            return "chat";
         case 304:
            state = currentState + 27;
            lastState = state % 128;
            return "animated";
         case 305:
            state = lastState + 11;
            currentState = state % 128;
            return "square";
         case 306:
            state = lastState + 117;
            currentState = state % 128;
            return "static";
         case 307:
            state = currentState + 39;
            lastState = state % 128;
            return "scheduled";
         case 308:
            state = lastState + 121;
            currentState = state % 128;
            return "adult";
         case 309:
            state = lastState + 25;
            currentState = state % 128;
            return "apng";
         default:
            state = lastState + 57;
            currentState = state % 128;
            return "";
      }
   }
}
