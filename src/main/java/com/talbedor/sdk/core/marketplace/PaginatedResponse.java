/*
 * Parses one page of a paginated JSON response. The constructor reads the page counters and the
 * optional URLs of neighbouring pages, then passes each object in the data array, as JSON text, to
 * the subclass's parseItem.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaginatedResponse<T> extends JSONObject {

    private final int currentPage;
    private final int lastPage;
    private String nextPageUrl;
    private String prevPageUrl;
    private final int total;
    private final int from;
    private final int to;
    private final List<T> data;

    /**
     * parseItem is called from inside this constructor, before any subclass fields are
     * initialized, so an override must rely only on its argument.
     */
    public PaginatedResponse(String jsonString) throws JSONException, ParseException {
        super(jsonString);
        this.currentPage = this.getInt("current_page");
        this.lastPage = this.getInt("last_page");
        this.total = this.getInt("total");
        this.from = this.getInt("from");
        this.to = this.getInt("to");

        // The next and previous page URLs stay null when their key is absent or holds JSON null.
        if (this.has("next_page_url") && !this.isNull("next_page_url"))
            this.nextPageUrl = this.getString("next_page_url");


        if (this.has("prev_page_url") && !this.isNull("prev_page_url"))
            this.prevPageUrl = this.getString("prev_page_url");

        final List<T> items = new ArrayList<>();
        final JSONArray dataJsonArray = this.getJSONArray("data");
        // Items keep the order of the data array. A non-object entry throws JSONException, and any
        // exception from parseItem aborts parsing of the whole page.
        for (int i = 0; i < dataJsonArray.length(); i++) {
            items.add(parseItem(dataJsonArray.getJSONObject(i).toString()));
        }

        this.data = items;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getLastPage() {
        return lastPage;
    }

    public final List<T> getData() {
        return data;
    }

    protected abstract T parseItem(String jsonString) throws JSONException, ParseException;
}
