/*
 * Handles results from the token login screen on request code 10926. RESULT_OK gives the token
 * extra, 29016 gives the error description, and every other result code counts as a cancel.
 */
package com.sylefen.mobile.auth

import android.app.Activity
import android.content.Intent

class TokenLoginFlow(val activity: Activity) : AuthFlow {

  private class TokenResultHandler : AuthFlow.ActivityResultHandler {

    private var callback: AuthFlow.LoginCallback? = null

    /**
     * A result without a data intent is ignored whatever its code, so the callback stays set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      // 29016 is the error result code of the token login screen; any other code counts as cancel
      if (requestCode == 10926 && data != null) {
        // Unlike LoginFlow, an unknown result code, RESULT_CANCELED included, reaches onCancel
        // instead of being dropped.
        when (resultCode) {
          Activity.RESULT_OK -> callback?.onAccessToken(data.getStringExtra("extra-access-token"))
          29016 -> callback?.onError(data.getStringExtra("extra-error-description"))
          else -> callback?.onCancel()
        }
        // The callback is used for one result only. Set a new one before starting the screen
        // again.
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
      return TokenResultHandler()
    }
  }
}
