/*
 * Carries an access token and its secret, both null by default, as a Parcelable for the broadcast
 * intent extra.
 */
package com.alvevo.lib.sns.twitter

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class TwitterToken(var token: String? = null,
                        var secret: String? = null) : PaperParcelable {

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = PaperParcelTwitterToken.CREATOR
    }
}
