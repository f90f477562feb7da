/*
 * Holds the discovery entries from a reply and can be passed between Android components as a
 * Parcelable.
 */
package com.sylefen.mobile.rest.app.respone

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ResponseDiscovery (
        @SerializedName("discovery")
        val discoveries: MutableList<Discovery> = arrayListOf()

) : PaperParcelable
{
        companion object {
                @JvmField val CREATOR = PaperParcelResponseDiscovery.CREATOR
        }
}
