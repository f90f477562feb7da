package com.sylefen.mobile.analytics

import android.support.v4.a.i_2
import com.google.android.gms.c.d_2
import com.google.firebase.a.a_2
import com.google.firebase.a.b_2

object DynamicLinkHelper {

  @JvmStatic
  fun getDynamicLink(activity: i_2, resultCallback: d_2<b_2>) {
    a_2.a()
        .a(activity.intent)
        .a(activity, resultCallback)
  }

  /**
   * Same call chain as getDynamicLink, without registering a result callback.
   */
  @JvmStatic
  fun handleDynamicLink(activity: i_2) {
    a_2.a()
        .a(activity.intent)
  }
}
