package com.alvevo.lib.controller

import android.app.Activity
import com.alvevo.lib.R
import d.a.a.a_2

object RateController {

  @JvmStatic
  fun rate(activity: Activity) {
    // The app name is formatted into the rate_dialog_message text.
    a_2.a(activity).b().a(
        activity.resources.getString(
            R.string.rate_dialog_message, activity.resources.getString(R.string.app_name)
        )
    ).a()
        .c()
        .d()
    a_2.a(activity)
  }
}
