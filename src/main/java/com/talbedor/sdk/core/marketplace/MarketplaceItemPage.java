/*
 * Binds the generic paginated parser to marketplace items: the superclass constructor calls
 * parseItem for each data entry, which builds one MarketplaceItem2.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;

public final class MarketplaceItemPage extends PaginatedResponse<MarketplaceItem2> {

    public MarketplaceItemPage(String jsonString) throws JSONException, ParseException {
        super(jsonString);
    }

    @Override
    protected final MarketplaceItem2 parseItem(String jsonString) throws JSONException, ParseException {
        return new MarketplaceItem2(jsonString);
    }

}
