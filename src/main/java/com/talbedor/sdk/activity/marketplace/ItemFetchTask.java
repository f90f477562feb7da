/*
 * Fetches one item's asset page as a Callable. It reads the outer fragment's item id and invokes a
 * two-int service method on the fragment's unusedHolder by reflection. It then returns getAssets()
 * of that call's result. The static stateCounter and stateSeed change on every call but never
 * affect the page returned.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.MarketplaceEntry;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;

import java.util.concurrent.Callable;

/**
 * Loads the asset page of the entry for the outer item id, with a fixed 1 as the second argument.
 */
final class ItemFetchTask implements Callable<MarketplaceItemPage> {

	/**
	 * Static, so every instance updates the same pair.
	 */
	private static int stateCounter = 0;
	private static int stateSeed = 1;

	private final MoreFragment this$0;

	ItemFetchTask( MoreFragment this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final MarketplaceItemPage call() throws Exception
	{
		try
		{
			int seed = stateSeed;
			// Simplifies to (stateSeed + 103) % 128, so 104 from the initial seed of 1.
			stateCounter = ( ( seed & 0x67 ) - ~( seed & 0x67 | seed ^ 0x67 ) - 1 ) % 128;
			Object service = this.this$0.unusedHolder;
			int itemId = MoreFragment.getTypeOuter( this.this$0 );
			MarketplaceEntry entry;
			try
			{
				// the service method is resolved through reflection
				Object[] args = new Object[ 2 ];
				args[ 1 ] = 1;
				// The arguments follow the (int, int) lookup order: the item id first, then 1.
				args[ 0 ] = itemId;
				entry = ( MarketplaceEntry ) ( ( Class ) com.guardsquare.dexguard.u2ca.ॱ( 126, '\0', 31 ) )
					.getMethod( "\u02ce", int.class, int.class ).invoke( service, args );
			}
			catch ( Throwable e )
			{
				// Surfaces the service's own exception rather than the reflective wrapper.
				Throwable cause = e.getCause();
				if ( cause != null )
				{
					throw cause;
				}
				throw e;
			}
			// A null entry throws NullPointerException here, which escapes call().
			MarketplaceItemPage page = entry.getAssets();
			// The arithmetic below never affects page, which is already fixed.
			int current = stateCounter;
			int doubled = ( current ^ 0xb | current & 0xb ) << 1;
			int exclusive = ( current | 0xb ) & ~( current & 0xb );
			// Works out to (stateCounter + 11) % 128.
			stateSeed = ( ( -exclusive | doubled ) + ( -exclusive & doubled ) ) % 128;
			return page;
		}
		catch ( Throwable undeclared )
		{
			throw rethrow( undeclared );
		}
	}

	/**
	 * The cast to T is erased, so the original throwable is thrown as it is, checked or not. The
	 * RuntimeException return type only lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		throw ( T ) thrown;
	}
}
