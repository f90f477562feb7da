/*
 * Opens the terms link in a new screen after recording that the link was viewed.
 */
package com.sylefen.mobile.action

import android.content.Context
import com.sylefen.mobile.di.LegalLink
import io.reactivex.functions.Action
import android.support.v4.content.ContextCompat

/**
 * Toc Action will open the terms of condition page
 */
class TocAction(private val context: Context) : Action {
    /**
     * The view is recorded before the intent is built, so it counts even if starting the activity
     * then fails.
     */
    override fun run() {
        val link = LegalLink.TOC
        link.trackView()
        val intent = link.createIntent(context)
        ContextCompat.startActivity(context, intent, null)
    }
}
