/*
 * Parses the server's JSON text into itself and eagerly turns the required "places" array into
 * PlaceResult objects. It also reads an optional next-page token, which hasNextPage checks before
 * more pages are requested.
 */
package com.talbedor.sdk.activity.location;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlacesResponse extends JSONObject {
	private final List<Place> places;
	private final String nextPageToken;

	public PlacesResponse(String str) throws JSONException {
		super(str);
		this.places = new ArrayList<>();
		// A missing "places" key throws JSONException, so the fetcher reports failure.
		JSONArray jSONArray = getJSONArray("places");
		int i = 0;
		while (i < jSONArray.length()) {
			this.places.add(new PlaceResult(jSONArray.getJSONObject(i)));
			i++;
		}
		this.nextPageToken = has("next_page_token") ? getString("next_page_token") : null;
	}

	public final boolean isEmpty() {
		return this.places.isEmpty();
	}

	public final List<Place> getPlaces() {
		// Returns the internal list itself, not a copy.
		return this.places;
	}

	public final boolean hasNextPage() {
		// the server may send the literal text "null" instead of a missing token
		return this.nextPageToken != null && !this.nextPageToken.equalsIgnoreCase("null");
	}

	public final String getNextPageToken() {
		return this.nextPageToken;
	}
}
