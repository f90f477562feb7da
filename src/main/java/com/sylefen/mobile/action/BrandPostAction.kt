/*
 * Opens the brand post screen with the given title and url when run.
 */
package com.sylefen.mobile.action

import android.app.Activity
import com.sylefen.mobile.activity.brand.BrandPostActivity
import io.reactivex.functions.Action

class BrandPostAction(private val activity: Activity, private val title: String, private val url: String) : Action {
    override fun run() {
        BrandPostActivity.start(activity, title, url)
    }
}
