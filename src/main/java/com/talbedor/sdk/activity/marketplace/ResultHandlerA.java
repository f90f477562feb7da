/*
 * Failure callback whose run reads the exception with getValue and shows exactly one outcome on
 * the outer MoreFragment: the getExceptStr message, the getConStr message, or the placeholder. The
 * type tests run in a fixed order, ParseException, JSONException, MissingSignatureException, then
 * IOException, and the first match decides.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.network.MissingSignatureException;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * Routes a load failure to the outer MoreFragment according to its exception type.
 */
final class ResultHandlerA extends LoadTask.ResultCallback< Exception > {

	private static int stateCounter = 0;
	private static int stateSeed = 1;

	private final MoreFragment this$0;

	ResultHandlerA( MoreFragment this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final void run()
	{
		int seed = stateSeed;
		// Reduces to (stateSeed + 109) % 128.
		int next = ( seed & ~0x6d | ~seed & 0x6d ) - ~( ( seed & 0x6d ) << 1 ) - 1;
		stateCounter = next % 128;
		// A null value fails every instanceof test and so ends at showPlaceholder.
		Exception error = this.getValue();
		// ParseException, JSONException and MissingSignatureException all end at the getExceptStr
		// call below.
		if ( !( error instanceof ParseException ) )
		{
			stateCounter = ( stateSeed + 3 ) % 128;
			if ( !( error instanceof JSONException ) )
			{
				int base = stateCounter;
				int step = ( ( base & 0x2f ) << 1 ) + ( base ^ 0x2f );
				stateSeed = step % 128;
				// This test runs before the IOException check, so a MissingSignatureException
				// never takes the getConStr path.
				boolean signatureMissing = error instanceof MissingSignatureException;
				if ( step % 2 == 0 )
				{
					// dereferences null and throws a NullPointerException
					( ( ResultHandlerA ) null ).superHashCode();
				}
				if ( !signatureMissing )
				{
					// Other IOExceptions pass getConStr to showError instead.
					if ( error instanceof IOException )
					{
						int current = stateCounter;
						// Adds 63 modulo 128, so a stateCounter of 4 gives 67.
						stateSeed = ( ( ( current | 0x3f ) << 1 ) - ( current ^ 0x3f ) ) % 128;
						MoreFragment.showError( this.this$0, MoreFragment.getConStr( this.this$0 ) );
						stateSeed = ( stateCounter + 95 ) % 128;
						// Returning here keeps an IOException from also reaching the getExceptStr
						// call at the end.
						return;
					}
					// Exceptions of no listed type are handled by showPlaceholder.
					MoreFragment.showPlaceholder( this.this$0 );
					int current = stateCounter;
					int exclusive = ~( current & 0x6f ) & ( current | 0x6f );
					int carry = ( current & 0x6f ) << 1;
					int result = ( ( carry & exclusive ) << 1 ) + ( exclusive ^ carry );
					stateSeed = result % 128;
					if ( result % 2 == 0 )
					{
						// dereferences null and throws a NullPointerException
						( ( ResultHandlerA ) null ).superHashCode();
					}
					// Without this return the placeholder case would fall through and also show
					// the getExceptStr message.
					return;
				}
			}
		}
		MoreFragment.showError( this.this$0, MoreFragment.getExceptStr( this.this$0 ) );
		int last = stateSeed;
		// Adds 109 to stateSeed modulo 128, so a seed of 1 gives 110.
		stateCounter = ( ( last & 0x6d | last ^ 0x6d ) + ( last & 0x6d ) ) % 128;
	}

	private int superHashCode()
	{
		return super.hashCode();
	}
}
