package com.talbedor.sdk.activity.marketplace;

import android.view.View;
import android.view.ViewGroup;

import com.guardsquare.dexguard.u2ca;
import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.core.marketplace.MarketplaceItemPage;
import com.talbedor.sdk.core.marketplace.PaginatedResponse;
import com.talbedor.sdk.image.ResultCallback;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

final class ListRefreshRunnable extends ResultCallback implements PagedListLoader.PageFetcher, LoadMoreAdapter.ViewBinder {

    private MoreFragment owner;

    ListRefreshRunnable(MoreFragment fragment) {
        this.owner = fragment;
    }


    @Override
    public final void run() {
        if (getValue() != null) {
            if (((MarketplaceItemPage) getValue()).getData().size() > 0) {
                this.owner.fix();
                this.owner.recyclerView.addItemDecoration(new GridSpacingDecoration(this.owner.getResources().getDimensionPixelSize(R.dimen.jet_8_padding_offset)));
                this.owner.recyclerView.setAdapter(new LoadMoreAdapter(new PagedListLoader((PaginatedResponse) getValue(), this), this));
                return;
            }
            this.owner.notifyAdapter();
            return;
        }
        this.owner.notifyAdapter();
    }

    /**
     * Loads the given page.
     * @param i page number
     * @return the page, or null when it could not be loaded
     */
    @Override
    public final PaginatedResponse fetchPage(int i) {
        try {
            return loadPage(i);
        } catch (IOException | JSONException | ParseException e) {
            return null;
        }
    }

    private MarketplaceItemPage loadPage(int p1) throws IOException, JSONException, ParseException {
        Object marketplaceApi = this.owner.unusedHolder;
        int todo = this.owner.networkErrorFlag();
        try {
            // the API class is resolved at runtime and its method is called reflectively
            Class classToLoad = (Class) u2ca.ॱ(126, '\u0000', 31);
            Object[] params = new Object[2];
            params[0] = todo;
            params[1] = p1;
            MarketplaceItemPage page = (MarketplaceItemPage) classToLoad.getMethod("\u02cb", int.class, int.class).invoke(marketplaceApi, params);
            return page;
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (null != cause)
                throw sneakyThrow(cause);
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void bindView(View view, Object item) {
        ((AssetItemView2) view).bindAsset((MarketplaceItem2) item, this.owner.focusMode);
    }

    @Override
    public final View createView(ViewGroup viewGroup) {
        return new AssetItemView2(viewGroup.getContext());
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
