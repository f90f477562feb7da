/*
 * Builds a places URL from a parameter map and wraps it in an AsyncTask that runs a signed OkHttp
 * GET off the main thread. A 200 body is parsed into a PlacesResponse, and the Callback then gets
 * onSuccess or onFailure on the main thread. loadPlaces does not start the task, so callers must
 * execute it.
 */
package com.talbedor.sdk.activity.location;

import android.os.AsyncTask;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public final class PlacesFetcher {
	private final OkHttpClient client;
	private final ApiRequestHeaders headers;
	private final String baseUrl;

	public PlacesFetcher(OkHttpClient okHttpClient, J8ClientConfiguration j8ClientConfiguration, ApiRequestHeaders apiRequestHeaders) {
		this.client = okHttpClient;
		this.headers = apiRequestHeaders;
		// The app id is appended straight after the configured base URL, with no separator added
		// here.
		this.baseUrl = j8ClientConfiguration.getBaseUrl() + apiRequestHeaders.getAppId();
	}

	public final PlacesFetchTask loadPlaces(Map<String, Object> map, Callback callback) {
		StringBuilder sb = new StringBuilder();
		sb.append(this.baseUrl);
		sb.append("/order-places/");
		// Map values go through StringBuilder.append(Object), so a missing key becomes the text
		// "null" in the URL.
		sb.append(map.get("order_id"));
		sb.append("/?lat=");
		sb.append(map.get("lat"));
		sb.append("&lng=");
		sb.append(map.get("lng"));
		// The token is optional, but if present it must be a String or this cast throws.
		String str = (String) map.get("next_page_token");
		if (str != null) {
			sb.append("&next_page_token=");
			sb.append(str);
		}
		return new PlacesFetchTask(sb.toString(), callback);
	}

	final class PlacesFetchTask extends AsyncTask {
		private final String url;
		private final Callback callback;
		/**
		 * Holds an exception caught on the background thread; the atomic reference keeps it
		 * visible on the main thread.
		 */
		private final AtomicReference<Exception> error;
		private PlacesFetcher fetcher;

		private PlacesFetchTask(String str, Callback callback) {
			this.fetcher = PlacesFetcher.this;
			this.error = new AtomicReference<>();
			this.callback = callback;
			this.url = str;
		}

		private PlacesResponse fetchResponse() {
			String str = null;
			try {
				Request request = new Request.Builder().url(this.url).headers(Headers.of(this.fetcher.headers.signedHeaders(""))).build();
				Response response = this.fetcher.client.newCall(request).execute();
				// Other status codes leave str null, so the result is null and the callback gets
				// onFailure.
				if (response.code() == 200) {
					str = response.body().string();
				}
				response.close();
				if (str == null) {
					return null;
				}
				return new PlacesResponse(str);
			} catch (IOException | JSONException e) {
				this.error.set(e);
				return null;
			}
		}

		@Override
		protected final Object doInBackground(Object[] objArr) {
			return fetchResponse();
		}

		@Override
		protected final void onPostExecute(Object obj) {
			// Runs on the main thread; with no callback the result is dropped.
			PlacesResponse placesResponse = (PlacesResponse) obj;
			if (this.callback != null) {
				if (placesResponse != null) {
					this.callback.onSuccess(placesResponse);
				} else {
					this.error.getAndSet(null);
					this.callback.onFailure();
				}
			}
		}
	}

	public interface Callback {
		void onFailure();

		void onSuccess(PlacesResponse placesResponse);
	}
}
