/*
 * Callable that invokes, on the outer fragment's unusedHolder object, the (int, int) method found
 * on the Class that u2ca.ॱ returns, with the fragment's item id and 1, and returns the getBrands
 * parser of the MarketplaceEntry it yields. Any failure on the way leaves call() through rethrow
 * unchanged, including a ClassCastException for a result of another type.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.ListingParser;
import com.talbedor.sdk.core.marketplace.MarketplaceEntry;

import java.util.concurrent.Callable;

/**
 * Same lookup as ListFetchTask, but returns the listing parser of the entry.
 */
final class PageListLoader implements Callable<ListingParser> {

	private static int stateCounter = 0;
	private static int stateSeed = 1;

	private final MoreFragment this$0;

	PageListLoader( MoreFragment this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final ListingParser call() throws Exception
	{
		try
		{
			int seed = stateCounter;
			int doubled = ( seed ^ 0x21 | seed & 0x21 ) << 1;
			int exclusive = ( seed | 0x21 ) & ~( seed & 0x21 );
			// Works out to (stateCounter + 33) % 128, so 33 from the initial 0.
			stateSeed = ( ( -exclusive | doubled ) + ( -exclusive & doubled ) ) % 128;
			Object service = this.this$0.unusedHolder;
			// Read when call runs, not when the task is built, so a later change to the fragment's
			// item id is picked up.
			int itemId = MoreFragment.getTypeOuter( this.this$0 );
			MarketplaceEntry entry;
			try
			{
				// the service method is resolved through reflection
				Object[] args = new Object[ 2 ];
				args[ 1 ] = 1;
				// The order must match the (int, int) lookup: the item id goes first and a fixed 1
				// second.
				args[ 0 ] = itemId;
				entry = ( MarketplaceEntry ) ( ( Class ) com.guardsquare.dexguard.u2ca.ॱ( 126, '\0', 31 ) )
					.getMethod( "\u02ce", int.class, int.class ).invoke( service, args );
			}
			catch ( Throwable e )
			{
				// For an exception raised inside the invoked method the cause is that exception,
				// so callers can catch the service's own type.
				Throwable cause = e.getCause();
				if ( cause != null )
				{
					throw cause;
				}
				throw e;
			}
			// A null entry from the service throws NullPointerException here, which escapes
			// call().
			ListingParser listingParser = entry.getBrands();
			seed = stateCounter;
			int sum = ( ( seed & 0x6e ) << 1 ) + ( seed ^ 0x6e );
			// sum << 1 plus ~sum is sum - 1, so this is (stateCounter + 109) % 128.
			stateSeed = ( ( ( sum & ~0 ) << 1 ) + ~sum ) % 128;
			return listingParser;
		}
		catch ( Throwable undeclared )
		{
			throw rethrow( undeclared );
		}
	}

	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		throw ( T ) thrown;
	}
}
