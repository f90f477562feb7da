/*
 * Callable that reads the outer fragment's query string through getComponentName and invokes, on
 * its unusedHolder object, the (String, int) method found on the Class that u2ca.ॱ returns, with
 * the query and 1. Exceptions thrown inside that method leave with their own type once the
 * reflective wrapper is stripped.
 */
package com.talbedor.sdk.activity.marketplace;

import java.util.concurrent.Callable;

/**
 * Fetches page 1 for the outer query. The result is returned uncast.
 */
final class OwnerTask implements Callable<Object> {

	private static int stateCounter = 0;
	private static int stateSeed = 1;

	private final MoreFragment this$0;

	OwnerTask( MoreFragment this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final Object call() throws Exception
	{
		try
		{
			int seed = stateCounter;
			// Works out to (stateCounter + 67) % 128, so 67 from the initial 0.
			stateSeed = ( ( seed | 0x44 ) + ( seed & 0x44 ) - 1 ) % 128;
			Object service = this.this$0.unusedHolder;
			String query = MoreFragment.getComponentName( this.this$0 );
			Object page;
			try
			{
				// the service method is resolved through reflection
				Object[] args = new Object[ 2 ];
				args[ 1 ] = 1;
				// The query must come first to match the (String, int) lookup.
				args[ 0 ] = query;
				page = ( ( Class ) com.guardsquare.dexguard.u2ca.ॱ( 126, '\0', 31 ) )
					.getMethod( "\u0971", String.class, int.class ).invoke( service, args );
			}
			catch ( Throwable e )
			{
				// Rethrows the service's own exception instead of the reflective wrapper.
				Throwable cause = e.getCause();
				if ( cause != null )
				{
					throw cause;
				}
				// A reflective failure without a cause, such as IllegalAccessException, is thrown
				// as it is.
				throw e;
			}
			int current = stateCounter;
			int doubled = ( current ^ 0x3b | current & 0x3b ) << 1;
			int exclusive = ( current | 0x3b ) & ~( current & 0x3b );
			// The three lines add 59, so the initial stateCounter of 0 gives 59.
			stateSeed = ( ( -exclusive | doubled ) + ( -exclusive & doubled ) ) % 128;
			return page;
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
