/*
 * Callable whose call reads the outer MoreFragment's unusedHolder object and item id, invokes the
 * (int, int) method looked up on the Class that u2ca.ॱ returns with the id and 1, and returns the
 * getCollections parser of the resulting MarketplaceEntry. Failures from the lookup, the invoked
 * method, the cast or a null entry all leave through rethrow unchanged.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.marketplace.MarketItemParser;
import com.talbedor.sdk.core.marketplace.MarketplaceEntry;

import java.util.concurrent.Callable;

/**
 * Loads the item parser for the outer item id. Checked failures leave call() as they are, without
 * a wrapper.
 */
final class ListFetchTask implements Callable<MarketItemParser> {

	/**
	 * These counters are shared by every instance. They are only updated and never feed the
	 * returned value.
	 */
	private static int stateCounter = 0;
	private static int stateSeed = 1;

	/**
	 * Read again on every call, so a task built once uses the fragment's item id and service as
	 * they are when call runs.
	 */
	private final MoreFragment this$0;

	ListFetchTask( MoreFragment this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final MarketItemParser call() throws Exception
	{
		try
		{
			int seed = stateSeed;
			int shared = seed & 0x31;
			int combined = seed & 0x31 | seed ^ 0x31;
			// Works out to (stateSeed + 49) % 128, so 50 from the initial seed of 1.
			stateCounter = ( ( ( shared | combined ) << 1 ) - ( combined ^ shared ) ) % 128;
			Object service = this.this$0.unusedHolder;
			int itemId = MoreFragment.getTypeOuter( this.this$0 );
			MarketplaceEntry entry;
			try
			{
				// the service method is resolved through reflection
				Object[] args = new Object[ 2 ];
				// The slots must match the (int, int) parameter list, with the id in slot 0 and
				// the fixed 1 in slot 1; the order of filling does not matter.
				args[ 1 ] = 1;
				args[ 0 ] = itemId;
				entry = ( MarketplaceEntry ) ( ( Class ) com.guardsquare.dexguard.u2ca.ॱ( 126, '\0', 31 ) )
					.getMethod( "\u02ce", int.class, int.class ).invoke( service, args );
			}
			catch ( Throwable e )
			{
				// invoke wraps the service's own exception. Rethrowing the cause lets callers see
				// the original type.
				Throwable cause = e.getCause();
				if ( cause != null )
				{
					throw cause;
				}
				throw e;
			}
			MarketItemParser parser = entry.getCollections();
			stateCounter = ( stateSeed + 83 ) % 128;
			return parser;
		}
		catch ( Throwable undeclared )
		{
			throw rethrow( undeclared );
		}
	}

	/**
	 * T is erased, so any Throwable, checked or not, leaves unwrapped. The RuntimeException return
	 * type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		throw ( T ) thrown;
	}
}
