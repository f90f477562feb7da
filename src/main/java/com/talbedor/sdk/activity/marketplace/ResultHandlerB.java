/*
 * Callable that invokes, on the outer fragment's unusedHolder object, the (int, int) method found
 * on the Class that u2ca.ॱ returns, with the fragment's item id and 1. It casts the result to
 * MarketItem and returns its getAssets page. Exceptions from that method keep their own type, and
 * every failure leaves through rethrow without a wrapper.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.MarketItem;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;

import java.util.concurrent.Callable;

/**
 * Loads the asset page for the outer item id by way of a MarketItem.
 */
final class ResultHandlerB implements Callable<MarketplaceItemPage> {

	private static int stateCounter = 0;
	private static int stateSeed = 1;

	private final MoreFragment this$0;

	ResultHandlerB( MoreFragment this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final MarketplaceItemPage call() throws Exception
	{
		try
		{
			int seed = stateSeed;
			// Works out to (stateSeed + 47) % 128, so 48 from the initial seed of 1.
			stateCounter = ( ( seed | 0x30 ) + ( seed & 0x30 ) - 1 ) % 128;
			Object service = this.this$0.unusedHolder;
			// Read at call time, so the task follows the fragment's current item id.
			int itemId = MoreFragment.getTypeOuter( this.this$0 );
			MarketItem item;
			try
			{
				// the service method is resolved through reflection
				Object[] args = new Object[ 2 ];
				args[ 1 ] = 1;
				args[ 0 ] = itemId;
				// getMethod matches both name and parameter types, so this (int, int) lookup is a
				// different method from the (String, int) one of the same name in
				// OwnerTask.
				item = ( MarketItem ) ( ( Class ) com.guardsquare.dexguard.u2ca.ॱ( 126, '\0', 31 ) )
					.getMethod( "\u0971", int.class, int.class ).invoke( service, args );
			}
			catch ( Throwable e )
			{
				Throwable cause = e.getCause();
				if ( cause != null )
				{
					throw cause;
				}
				throw e;
			}
			// A null item throws NullPointerException here, which escapes call().
			MarketplaceItemPage page = item.getAssets();
			int current = stateSeed;
			// Adds 1 modulo 128, so the initial seed of 1 gives 2.
			stateCounter = ( ( current | 1 ) + ( current & 1 ) ) % 128;
			return page;
		}
		catch ( Throwable undeclared )
		{
			// Also passes on a ClassCastException when the result is not a MarketItem.
			throw rethrow( undeclared );
		}
	}

	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		throw ( T ) thrown;
	}
}
