/*
 * Adds identity headers to each outgoing request aimed at the configured endpoint's host and
 * leaves requests to other hosts unchanged. request() builds a copy carrying several headers in
 * this order: the user id and token when both are known, the SDK session id when one exists, the
 * device id, and the extra pairs from HeaderConstant.
 */
package com.sylefen.mobile.rest.app.interceptor

import android.content.Context
import android.net.Uri

import com.alvevo.lib.rest.HeaderConstant
import com.sylefen.mobile.prefs.UserPreferences
import com.talbedor.sdk.core.J8Client

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

// Add header to request
// header
// X-User
// X-Password
// X-ID
class ApiRequestInterceptor internal constructor(private val context: Context,
                                                 private val preferences: UserPreferences,
                                                 private val endpoint: String,
                                                 private val deviceId: String)
  : Interceptor {
  companion object {
    private val HEADER_USER = "X-User"
    private val HEADER_PASSWORD = "X-Password"
    private val HEADER_DEVICE_ID = "X-ID"
    private val HEADER_JET8_SESSION_ID = "X-Jet8-Session-Id"
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    return chain.proceed(request(request))
  }

  private fun request(request: Request): Request {
    var request = request
    if (shouldIntercept(request)) {
      val user = preferences.user
      val headerConstant = HeaderConstant(context)
      val builder = request.newBuilder()
      val userId = user?.id
      val userToken = user?.token
      // A signed-out user, or one missing either value, sends neither header, never half of the
      // pair.
      if (userId != null && userToken != null) {
        builder.addHeader(HEADER_USER, userId)
        builder.addHeader(HEADER_PASSWORD, userToken)
      }
      J8Client.getJ8SessionId()?.let { sessionId ->
        builder.addHeader(HEADER_JET8_SESSION_ID, sessionId)
      }
      builder.addHeader(HEADER_DEVICE_ID, deviceId)
      val headers = headerConstant.getHeaders()
      // addHeader appends, so a name already present on the request ends up with two values
      // instead of being replaced.
      for (pair in headers) {
        builder.addHeader(pair.first, pair.second)
      }
      request = builder.build()
    }
    return request
  }

  private fun shouldIntercept(request: Request): Boolean {
    val requestUri = Uri.parse(request.url().toString())
    val preferencePlayGroundUri = Uri.parse(endpoint)
    val preferHost = preferencePlayGroundUri.host
    val requestHost = requestUri.host
    // Only hosts are compared, so scheme, port and path are ignored; a request to the endpoint's
    // host on another port or path still gets the headers.
    return preferHost == requestHost
  }
}
