/*
 * Requests downloadable fonts by name from the Google Play services font provider and hands each
 * result to a Callback. CallbackAdapter turns every outcome into one onLoaded call: the fetched
 * typeface on success, or Typeface.DEFAULT on failure, with the failure reason discarded. All
 * requests share one Handler, backed by a background HandlerThread.
 */
package com.alvevo.lib.util

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.support.v4.provider.FontRequest
import android.support.v4.provider.FontsContractCompat
import com.alvevo.lib.R

object TypefacePool {

    interface Callback {
        fun onLoaded(typeface: Typeface)
    }

    class CallbackAdapter(private val origin: Callback) : FontsContractCompat.FontRequestCallback() {
        override fun onTypefaceRetrieved(typeface: Typeface) {
            origin.onLoaded(typeface)
        }

        override fun onTypefaceRequestFailed(reason: Int) {
            origin.onLoaded(Typeface.DEFAULT)
        }
    }

    /**
     * The thread starts on the first request and is reused for all later ones.
     */
    private val handler: Handler by lazy {
        val handlerThread = HandlerThread("TypefacePool").apply { start() }
        Handler(handlerThread.looper)
    }

    @JvmStatic
    fun getTypeface2(context: Context, fontRequest: String, callback: Callback) {
        FontsContractCompat.requestFont(context, FontRequest("com.google.android.gms.fonts",
                "com.google.android.gms",
                fontRequest,
                R.array.com_google_android_gms_fonts_certs), CallbackAdapter(callback), handler)
    }

}
