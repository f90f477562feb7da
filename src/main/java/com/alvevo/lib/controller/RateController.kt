/*
 * Configures the app-rating prompt and shows it once the install-age and launch-count thresholds
 * are met; monitor counts each call as a launch.
 */
package com.alvevo.lib.controller

import android.app.Activity
import com.alvevo.lib.R
import hotchemi.android.rate.AppRate

object RateController {

  @JvmStatic
  fun rate(activity: Activity) {
    AppRate.with(activity).setInstallDays(10).setMessage(
        activity.resources.getString(
            R.string.rate_dialog_message, activity.resources.getString(R.string.app_name)
        )
    ).setLaunchTimes(10)
        .setRemindInterval(1)
        .monitor()
    AppRate.showRateDialogIfMeetsConditions(activity)
  }
}
