/*
 * Checks every response passing through OkHttp and reacts to three status codes with app-wide side
 * effects, returning the response unchanged. A 401 blocks the shared store once and opens the
 * suspension screen. A 403 logs out a signed-in user. A 450 opens a web view at a URL read from
 * the response body.
 */
package com.sylefen.mobile.rest.app.interceptor

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat

import com.alvevo.lib.util.ContextUtil
import com.sylefen.mobile.SylefenApplication
import com.sylefen.mobile.activity.suspension.SuspensionActivity
import com.sylefen.mobile.activity.webview.JsWebViewActivity
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.filter.LogoutHelper
import com.sylefen.mobile.prefs.UserPreferences
import com.sylefen.mobile.rest.app.respone.UrlEnvelope
import com.google.gson.Gson

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorInterceptor(private val context: Context,
                          private val preferences: UserPreferences,
                          private val gson: Gson)
  : okhttp3.Interceptor {
  companion object {
    private val UNAUTHORIZED = 401
    private val FORBIDDEN = 403
    private val COMPLETE_EMAIL = 450
  }

  @Throws(IOException::class)
  override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
    val response = chain.proceed(chain.request())
    val code = response.code()
    when (code) {
      UNAUTHORIZED -> suspendUserAccess()
      FORBIDDEN -> purgeUserAccess()
      COMPLETE_EMAIL -> requestUpdateInfo(response)
    }
    return response
  }

  private fun suspendUserAccess() {
    // The blocked flag makes repeated 401s, such as from parallel requests, start the suspension
    // screen only once until the store is unblocked.
    if (!Environment2.requireInstance().store.isBlocked()) {
      Environment2.requireInstance().store.block()
      SuspensionActivity.startNewTask(this.context)
    }
  }

  private fun purgeUserAccess() {
    if (preferences.user != null) {
      // The cast only succeeds when the context passed to the constructor is the application
      // object itself.
      LogoutHelper.clearAll(this.context as SylefenApplication)
    }
  }

  private fun requestUpdateInfo(response: okhttp3.Response) {
    // A copy of the body is read and closed here, so callers can still read the body of a 450 response.
    val body = response.peekBody(Long.MAX_VALUE)
    try {
      // Any parse or launch failure falls into the empty catch, so a malformed 450 body lets the
      // response continue without opening a web view.
      gson.fromJson(body.charStream(), UrlEnvelope::class.java).let { envelope ->
        ContextUtil.makeRestartActivityTask(Intent(context, JsWebViewActivity::class.java).component)
          .putExtra("com.sylefen.mobile.activity.webview.extra_web_link", envelope.url)
          .let { intent ->
            ContextCompat.startActivity(context, intent, null)
          }
      }
    } catch (e: Exception) {} finally {
      body.close()
    }
  }
}
