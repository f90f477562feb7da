/*
 * Defines the contract for login screens that return their result through onActivityResult. An
 * ActivityResultHandler gets a LoginCallback and reports each result as an access token, an error
 * message or a cancel.
 */
package com.sylefen.mobile.auth

import android.content.Intent

interface AuthFlow {

  interface ActivityResultHandler {
    fun setCallback(callback: LoginCallback)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
  }

  interface LoginCallback {
    fun onAccessToken(accessToken: String)

    fun onError(message: String)

    fun onCancel()
  }

  companion object
}
