/*
 * Reads the Firebase dynamic link carried by an activity's launch intent. getDynamicLink passes
 * the result to the caller's listener, and handleDynamicLink starts the same lookup without a
 * listener.
 */
package com.sylefen.mobile.analytics

import android.support.v4.app.FragmentActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

object DynamicLinkHelper {

  @JvmStatic
  fun getDynamicLink(activity: FragmentActivity, resultCallback: OnSuccessListener<PendingDynamicLinkData>) {
    FirebaseDynamicLinks.getInstance()
        .getDynamicLink(activity.intent)
        .addOnSuccessListener(activity, resultCallback)
  }

  @JvmStatic
  fun handleDynamicLink(activity: FragmentActivity) {
    FirebaseDynamicLinks.getInstance()
        .getDynamicLink(activity.intent)
  }
}
