/*
 * Params is a parcelable pair of an optional country code and text, both null by default.
 */
package com.alvevo.lib.entity

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Params(
    val countryCode: String? = null,
    val text: String? = null
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelParams.CREATOR
    }
}
