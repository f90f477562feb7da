package com.alvevo.lib.util

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.support.v4.g.b_2
import android.support.v4.g.c_2
import com.alvevo.lib.R

object TypefacePool {

    interface Callback {
        fun onLoaded(typeface: Typeface)
    }

    class CallbackAdapter(private val origin: Callback) : c_2.c_3() {
        override fun onTypefaceRetrieved(typeface: Typeface) {
            origin.onLoaded(typeface)
        }

        /**
         * The failure reason is ignored. Callers always get a typeface, falling back to
         * Typeface.DEFAULT.
         */
        override fun onTypefaceRequestFailed(reason: Int) {
            origin.onLoaded(Typeface.DEFAULT)
        }
    }

    /**
     * One HandlerThread, started on first use, is shared by every call and never quit.
     */
    private val handler: Handler by lazy {
        val handlerThread = HandlerThread("TypefacePool").apply { start() }
        Handler(handlerThread.looper)
    }

    @JvmStatic
    fun getTypeface2(context: Context, fontRequest: String, callback: Callback) {
        c_2.a(context, b_2("com.google.android.gms.fonts",
                "com.google.android.gms",
                fontRequest,
                R.array.com_google_android_gms_fonts_certs), CallbackAdapter(callback), handler)
    }

}
