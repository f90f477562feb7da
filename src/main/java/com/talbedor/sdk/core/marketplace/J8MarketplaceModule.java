/*
 * Holds the filter and source id arrays and hands them to two builders. createView wraps them in a
 * MarketplaceCache for a Context. createInstance passes them, with an HTTP client, a configuration
 * and headers, to a class chosen at runtime and built through reflection.
 */
package com.talbedor.sdk.core.marketplace;

import android.content.Context;

import com.guardsquare.dexguard.u2ca;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import okhttp3.OkHttpClient;

public class J8MarketplaceModule {
   private static int currentState = 1;
   private static int lastState = 0;
   private final int[] filterIds;
   private final int[] sourceIds;

   /**
    * The arrays are stored as given, not copied, so later changes by the caller show through in
    * both builders.
    */
   public J8MarketplaceModule(int[] filterIds, int[] sourceIds) {
      this.filterIds = filterIds;
      this.sourceIds = sourceIds;
   }

   public Object createInstance(OkHttpClient client, J8ClientConfiguration configuration, ApiRequestHeaders headers) {
      try {
         Object instance;
         try {
            // The argument slots follow the constructor's parameter order: client, configuration,
            // headers, filter ids, source ids. Swapping the two int arrays would still type-check
            // but would mix them up.
            Object[] args = new Object[5];
            args[4] = this.sourceIds;
            args[3] = this.filterIds;
            args[2] = headers;
            args[1] = configuration;
            args[0] = client;
            // The target class is resolved at runtime and built reflectively.
            instance = ((Class<?>) u2ca.ॱ(126, '\0', 31))
                  .getDeclaredConstructor(OkHttpClient.class, J8ClientConfiguration.class,
                        ApiRequestHeaders.class, int[].class, int[].class)
                  .newInstance(args);
         } catch (Throwable e) {
            // Reflective construction wraps an exception thrown by the constructor in an
            // InvocationTargetException, so the cause is rethrown to surface the real failure; a
            // throwable without a cause is rethrown as it is.
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }
            throw e;
         }
         int state = lastState + 34 - 1;
         currentState = state % 128;
         if (state % 2 == 0) {
            throw null;
         }
         return instance;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public MarketplaceCache createView(Context context) {
      MarketplaceCache cache = new MarketplaceCache(context, this.filterIds, this.sourceIds);
      int state = lastState + 103;
      currentState = state % 128;
      return cache;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw sneakyThrow(x), which tells the
      // compiler the branch ends; the unchecked cast to T lets checked exceptions escape without a
      // throws clause.
      throw (T) thrown;
   }
}
