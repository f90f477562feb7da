package com.talbedor.sdk.activity.marketplace;

import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;
import com.talbedor.sdk.core.marketplace.PaginatedResponse;
import com.talbedor.sdk.image.LoadTask;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * One object serves as load callback, page fetcher and item binder for the outer grid.
 */
final class MarketplaceLinks$11 extends LoadTask.ResultCallback implements PagedListLoader.PageFetcher,
	BindingAdapter.ItemBinder {

	private static int stateCounter = 0;
	private static int stateSeed = 1;

	private final MarketplaceLinks this$0;

	MarketplaceLinks$11( MarketplaceLinks this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final void run()
	{
		stateCounter = ( stateSeed + 8 - 1 ) % 128;
		// A null result and an empty first page both fall through to access$2900.
		if ( this.getValue() != null )
		{
			int offset = stateCounter + 102;
			// offset | 0xffffffff is -1, so this reduces to (stateCounter + 101) % 128.
			stateSeed = ( ( ( offset | 0xffffffff ) << 1 ) - ~offset ) % 128;
			// The value must be both a MarketplaceItemPage and a PaginatedResponse, or the casts
			// here throw ClassCastException.
			if ( ( ( MarketplaceItemPage ) this.getValue() ).getData().size() > 0 )
			{
				MarketplaceLinks.access$3000( this.this$0 );
				MarketplaceLinks.access$2600( this.this$0 )
					.addItemDecoration( new GridSpacingDecoration( this.this$0.getResources()
						.getDimensionPixelSize( R.dimen.jet_8_padding_offset ) ) );
				MarketplaceLinks.access$2600( this.this$0 ).setAdapter( new BindingAdapter<>( new PagedListLoader(
					( PaginatedResponse ) this.getValue(), this ), this ) );
				stateCounter = ( stateSeed + 56 - 1 ) % 128;
				return;
			}
		}
		MarketplaceLinks.access$2900( this.this$0 );
		int seed = stateSeed;
		int doubled = ( seed ^ 0x51 | seed & 0x51 ) << 1;
		int negated = -( seed ^ 0x51 );
		stateCounter = ( ( ( negated & doubled ) << 1 ) + ( doubled ^ negated ) ) % 128;
	}

	@Override
	public final PaginatedResponse< MarketplaceItem2 > fetchPage( int pageIndex )
	{
		try
		{
			PaginatedResponse page = null;
			try
			{
				Object service = this.this$0.unusedHolder;
				String query = MarketplaceLinks.access$2300( this.this$0 );
				try
				{
					// the service method is resolved through reflection
					Object[] args = new Object[ 2 ];
					args[ 1 ] = pageIndex;
					// The query goes first and the page index second, matching the (String, int)
					// lookup.
					args[ 0 ] = query;
					page = ( PaginatedResponse ) ( ( Class ) com.guardsquare.dexguard.u2ca.ॱ( 126, '\0', 31 ) )
						.getMethod( "\u0971", String.class, int.class ).invoke( service, args );
				}
				catch ( Throwable e )
				{
					// Unwrapping lets an IOException, JSONException or ParseException from the
					// service reach the catch below.
					Throwable cause = e.getCause();
					if ( cause != null )
					{
						throw cause;
					}
					throw e;
				}
			}
			catch ( IOException | JSONException | ParseException e )
			{
				// a failed load yields no page
			}
			// This is null after one of the three caught failures. Any other throwable leaves
			// through rethrow.
			return page;
		}
		catch ( Throwable undeclared )
		{
			throw rethrow( undeclared );
		}
	}

	@Override
	public final void bindView( View view, Object content )
	{
		( ( AssetItemView2 ) view ).bindAsset( ( MarketplaceItem2 ) content, MarketplaceLinks.access$2200( this.this$0 ) );
	}

	@Override
	public final View createView( ViewGroup parent )
	{
		// Every cell is an AssetItemView2, which the cast in bindView relies on.
		return new AssetItemView2( parent.getContext() );
	}

	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		throw ( T ) thrown;
	}
}
