/*
 * Wraps the Facebook login manager to request read or publish permissions from the given activity,
 * and checks whether the current access token holds the publish permission. Each request method
 * starts a login flow, then registers a callback on the shared login manager that passes the
 * outcome to the caller's listener. Results arrive only after the activity forwards its activity
 * results to the supplied callback manager, as the Facebook SDK requires.
 */
package com.alvevo.lib.controller

import android.app.Activity
import com.alvevo.lib.R
import com.alvevo.lib.dialog.CommonAlertDialog
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookController(private val activity: Activity) {

  private var isPublishActionFound: Boolean = false

  /**
   * Scans the current token's permission strings and returns true as soon as one contains the
   * publish permission text. With no token or no match it returns false, and the field keeps the
   * last answer.
   */
  fun checkActionPublishPermission(): Boolean {
    val accessToken = AccessToken.getCurrentAccessToken()
    if (accessToken != null) {
      for (permissions in accessToken.permissions) {
        if (permissions.contains("publish_actions")) {
          isPublishActionFound = true
          break
        }

        isPublishActionFound = false
      }
    } else {
      isPublishActionFound = false
    }

    return isPublishActionFound
  }

  fun requestReadPermissions(
    callbackManager: CallbackManager,
    onRequestPermissionListener: OnRequestPermissionListener
  ) {
    LoginManager.getInstance().logInWithReadPermissions(
        activity, listOf("user_friends", "user_birthday", "public_profile", "email")
    )
    LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
      override fun onSuccess(loginResult: LoginResult) {
        val facebookPermissionData = loginResult.recentlyDeniedPermissions
        // If the user declined any requested permission, a rationale dialog is shown and the
        // listener gets no callback for this attempt.
        if (facebookPermissionData.size > 0) {
          CommonAlertDialog.showSimpleDialog(
              activity, R.string.app_name, R.string.facebook_permission_rationale
          )
        } else {
          onRequestPermissionListener.onSuccess(loginResult)
        }
      }

      override fun onCancel() {
        onRequestPermissionListener.onCancel()
      }

      override fun onError(e: FacebookException) {
        onRequestPermissionListener.onError(e)
      }
    })
  }

  fun requestPublishPermissions(
    callbackManager: CallbackManager,
    onRequestPermissionListener: OnRequestPermissionListener
  ) {
    LoginManager.getInstance().logInWithPublishPermissions(activity, listOf("publish_actions"))
    LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
      override fun onSuccess(loginResult: LoginResult) {
        onRequestPermissionListener.onSuccess(loginResult)
      }

      override fun onCancel() {
        onRequestPermissionListener.onCancel()
      }

      override fun onError(e: FacebookException) {
        onRequestPermissionListener.onError(e)
      }
    })
  }

  interface OnRequestPermissionListener {
    fun onSuccess(loginResult: LoginResult)
    fun onCancel()
    fun onError(e: FacebookException)
  }
}
