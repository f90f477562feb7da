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
 * Like MarketplaceLinks$11, but it fetches pages by index alone, with no query.
 */
final class MarketplaceLinks$13 extends LoadTask.ResultCallback implements
		PagedListLoader.PageFetcher, BindingAdapter.ItemBinder {

	private static int stateCounter = 0;
	private static int stateSeed = 1;

	private final MarketplaceLinks this$0;

	MarketplaceLinks$13( MarketplaceLinks this$0 )
	{
		this.this$0 = this$0;
	}

	@Override
	public final void run()
	{
		int seed = stateSeed;
		int doubled = ( seed | 0x5f ) << 1;
		int exclusive = ( seed | 0x5f ) & ~( seed & 0x5f );
		// Reduces to (stateSeed + 95) % 128, so 96 from the initial seed of 1. The update does not
		// affect which branch runs.
		stateCounter = ( ( ( -exclusive | doubled ) << 1 ) - ( -exclusive ^ doubled ) ) % 128;
		if ( this.getValue() != null )
		{
			stateCounter = ( stateSeed + 5 ) % 128;
			// The value must be both a MarketplaceItemPage and a PaginatedResponse. An empty page
			// shows the access$2900 state instead of a grid.
			if ( ( ( MarketplaceItemPage ) this.getValue() ).getData().size() > 0 )
			{
				MarketplaceLinks.access$3000( this.this$0 );
				MarketplaceLinks.access$2600( this.this$0 ).addItemDecoration(
					new GridSpacingDecoration( this.this$0.getResources()
						.getDimensionPixelSize( R.dimen.jet_8_padding_offset ) ) );
				// The same instance pages and binds, so fetchPage, createView and bindView must
				// stay on this class.
				MarketplaceLinks.access$2600( this.this$0 ).setAdapter(
					new BindingAdapter<>( new PagedListLoader( ( PaginatedResponse ) this.getValue(), this ), this ) );
				int current = stateSeed;
				stateCounter = ( ( current | 0x3f ) + ( current & 0x3f ) ) % 128;
				return;
			}
		}
		MarketplaceLinks.access$2900( this.this$0 );
		int current = stateSeed;
		stateCounter = ( ( current | 0x2d ) + ( current & 0x2d ) ) % 128;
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
				try
				{
					// the service method is resolved through reflection
					Object[] args = { pageIndex };
					page = ( PaginatedResponse ) ( ( Class ) com.guardsquare.dexguard.u2ca.ॱ( 126, '\0', 31 ) )
						.getMethod( "\u02ce", int.class ).invoke( service, args );
				}
				catch ( Throwable e )
				{
					// Unwrapping lets the service's IOException, JSONException or ParseException
					// reach the catch below.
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
			// This is null after a caught load failure. Other throwables propagate through
			// rethrow.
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
		return new AssetItemView2( parent.getContext() );
	}

	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
		throw ( T ) thrown;
	}
}
