/*
 * Holds the context, client id, client token and configuration given at construction, and turns
 * them into objects the rest of the client depends on: a ColorPalette, a store backed by
 * SharedPreferences, and ApiRequestHeaders that carry the id and token. Factories such as
 * ClientCacheFactory and PreferenceStoreFactory call these create methods with a Context from
 * their provider. The static guard fields are shared by all instances.
 */
package com.talbedor.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Dagger module providing the client's dependencies.
 */
public class J8ClientModule {
	// Counters driving the obfuscator's opaque branches.
	private static int guardCounter = 0;
	private static int guardState = 1;
	private final Context appContext;
	private final String clientId;
	private final String clientToken;
	private final J8ClientConfiguration configuration;

	/**
	 * Creates a {@code J8ClientModule} instance based on the specified Context,
	 * client id, client token and configuration.
	 *
	 * @param context      the Context
	 * @param clientId     the Client Id
	 * @param clientToken  the Client Token
	 * @param configuration the Configuration object
	 */
	public J8ClientModule(Context context, String clientId, String clientToken, J8ClientConfiguration configuration) {
		this.appContext = context;
		this.clientId = clientId;
		this.clientToken = clientToken;
		this.configuration = configuration;
	}

	Context getAppContext() {
		int i = guardCounter;
		int i1 = ((i ^ 0x39 | i & 0x39) << 1) - ~-(i ^ 0x39) - 1;
		guardState = i1 % 128;
		if (i1 % 2 == 0) {
		}
		// Returns the application context rather than the stored one, so callers do not receive an
		// Activity or other short-lived context that may have been passed to the constructor.
		Context applicationContext = this.appContext.getApplicationContext();
		int i2 = guardState + 71 - 1;
		int i3 = ((i2 & ~0) << 1) + ~i2;
		guardCounter = i3 % 128;
		if (i3 % 2 == 0) {
		}
		return applicationContext;
	}

	J8ClientConfiguration getConfiguration() {
		int i = guardCounter;
		int i1 = i & ~0x27 | ~i & 0x27;
		int i2 = -((i & 0x27) << 1);
		int i3 = ((-i2 & i1) << 1) + (-i2 ^ i1);
		guardState = i3 % 128;
		J8ClientConfiguration clientConfiguration;
		switch (i3 % 2 != 0 ? 37 : 55) {
			case 55:
				clientConfiguration = this.configuration;
				break;
			default:
				clientConfiguration = this.configuration;
				break;
		}
		int i4 = guardCounter;
		int i5 = ((i4 ^ 0x1d | i4 & 0x1d) << 1) - ~-((i4 | 0x1d) & ~(i4 & 0x1d)) - 1;
		guardState = i5 % 128;
		switch (i5 % 2 != 0 ? 0 : 1) {
			case 1:
				((J8ClientModule) null).superHashCode();
				break;
			default:
				break;
		}
		return clientConfiguration;
	}

	Object createPreferenceStore(Context context) {
		try {
			// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file, and every call
			// opens the same named preferences file.
			SharedPreferences sharedPreferences = context.getSharedPreferences("_J8SharedPreference", 0);
			Object obj;
			try {
				Object[] args = {sharedPreferences};
				// Builds the store through reflection, using a constructor that takes the
				// SharedPreferences. A failure inside that constructor arrives wrapped, so its
				// cause is rethrown in place of the reflection wrapper.
				obj = ((Class) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19))
						.getDeclaredConstructor(SharedPreferences.class).newInstance(args);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			int i = guardState;
			int i1 = (i ^ 0x2d | i & 0x2d) << 1;
			int i2 = (i | 0x2d) & ~(i & 0x2d);
			int i3 = ((-i2 | i1) << 1) - (-i2 ^ i1);
			guardCounter = i3 % 128;
			if (i3 % 2 == 0) {
			}
			return obj;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	ColorPalette createCache(Context context) {
		ColorPalette colorPalette = new ColorPalette(context);
		int i = guardCounter;
		int i1 = i & 7;
		int i2 = -(i & 7 | i ^ 7);
		int i3 = ((-i2 | i1) << 1) - (-i2 ^ i1);
		guardState = i3 % 128;
		switch (i3 % 2 != 0 ? 0 : 1) {
			case 1:
				((J8ClientModule) null).superHashCode();
				break;
			default:
				break;
		}
		return colorPalette;
	}

	ApiRequestHeaders createSession(Context context, Object obj) {
		// Passes on the id and token from the constructor unchanged, together with the store
		// object the caller supplies.
		ApiRequestHeaders apiRequestHeaders = new ApiRequestHeaders(context, obj, this.clientId, this.clientToken);
		int i = guardState;
		int i1 = ((i & 0x58) << 1) + (i ^ 0x58) + 0 - 1;
		guardCounter = i1 % 128;
		if (i1 % 2 == 0) {
		}
		return apiRequestHeaders;
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, and the cast is erased at runtime.
		// The original throwable therefore propagates unchanged, while callers can still write
		// throw sneakyThrow(th).
		throw (T) thrown;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
