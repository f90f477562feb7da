/*
 * Holds the app's OAuth consumer key, secret and callback URL as a Parcelable, which is passed to
 * TwitterWebViewFragment through its arguments.
 */
package com.alvevo.lib.sns.twitter

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class TwitterConsumer(var consumerKey: String,
                           var consumerSecret: String,
                           var callbackUrl: String) : PaperParcelable {

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = PaperParcelTwitterConsumer.CREATOR
    }
}
