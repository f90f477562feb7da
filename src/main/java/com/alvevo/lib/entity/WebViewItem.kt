/*
 * WebViewItem is a parcelable pair of an optional url and title, both null by default.
 */
package com.alvevo.lib.entity

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class WebViewItem(
    val url: String? =null,
    val title: String? = null) : PaperParcelable {

    companion object {
        @JvmField
        val CREATOR = PaperParcelWebViewItem.CREATOR
    }
}
