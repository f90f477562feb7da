/*
 * Search is a parcelable contract for a search entry, giving its display resources, text fields,
 * optional Params and a count.
 */
package com.alvevo.lib.entity

import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import paperparcel.PaperParcelable

interface Search : PaperParcelable {

    val endpointImpl: String?

    val titleImpl: String?

    @get:DrawableRes
    val imageImpl: Int

    @get:ColorInt
    val colorImpl: Int

    val params: Params?

    val countImpl: Int

    val typeImpl: String?
}
