/*
 * Handles results from the login screen, which returns on request code 54126 with three custom
 * result codes. createHandler returns a new handler each time. The caller sets a callback and then
 * forwards onActivityResult to it.
 */
package com.sylefen.mobile.auth

import android.app.Activity
import android.content.Intent

class LoginFlow(val activity: Activity) : AuthFlow {

  private class LoginResultHandler : AuthFlow.ActivityResultHandler {

    private var callback: AuthFlow.LoginCallback? = null

    /**
     * Results with another request code or with no data intent are ignored, and the callback is
     * kept for a later result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      // Request code and result codes used by the login screen
      if (requestCode == 54126 && data != null) {
        // Result codes other than the three listed call nothing, but the callback is still cleared
        // below.
        when (resultCode) {
          2147483647 -> {
            callback?.onAccessToken(data.getStringExtra("data-access-token"))
          }
          2147483645 -> callback?.onCancel()
          2147483646 -> callback?.onError(data.getStringExtra("data-error-message"))
        }
        // Clearing makes each callback fire at most once. A later result needs a new setCallback.
        callback = null
      }
    }

    override fun setCallback(callback: AuthFlow.LoginCallback) {
      this.callback = callback
    }
  }

  companion object {

    @JvmStatic
    fun createHandler(): AuthFlow.ActivityResultHandler {
      return LoginResultHandler()
    }
  }
}
