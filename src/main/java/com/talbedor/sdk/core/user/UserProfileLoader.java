/*
 * Loads the current user's wallet with one blocking HTTP GET to the app's "/me" endpoint and
 * parses the JSON reply into a UserWallet. The request carries headers from ApiRequestHeaders, and
 * the URL is built from the client configuration and app id.
 */
package com.talbedor.sdk.core.user;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.model.UserWallet;

import java.io.IOException;
import java.text.ParseException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class UserProfileLoader {
  private final OkHttpClient httpClient;
  private final ApiRequestHeaders userClient;
  private final String baseUrl;

  UserProfileLoader(OkHttpClient httpClient, ApiRequestHeaders userClient, J8ClientConfiguration configuration) {
    this.httpClient = httpClient;
    this.userClient = userClient;
    // The app id is appended straight after the configured base URL with no separator added. It is
    // read once here, so later changes to it are not seen.
    this.baseUrl = configuration.getBaseUrl() + userClient.getAppId();
  }

  final UserWallet fetchUser() throws IOException, JSONException, ParseException {
    final String url = baseUrl + "/me" + "?include=jet_account,jets,access_token";
    final Request request =
            new Request.Builder()
                    .url(url)
                    .headers(Headers.of(userClient.signedHeaders("")))
                    .get()
                    .build();
    final JSONObject responseJson;
    // execute() runs the call synchronously and blocks the calling thread until the response
    // arrives. I/O failures surface as IOException.
    final Response response = httpClient.newCall(request).execute();
    final String contents = response.body().string();
    response.close();

    // A body that is not a JSON object throws JSONException to the caller of fetchUser.
    responseJson = new JSONObject(contents);

    return new UserWallet(responseJson);
  }
}
