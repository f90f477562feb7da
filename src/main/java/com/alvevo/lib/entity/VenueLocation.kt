/*
 * VenueLocation is a parcelable venue with nullable text fields and coordinates; every property
 * has a default, so a no-argument instance sits at 0.0, 0.0.
 */
package com.alvevo.lib.entity

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class VenueLocation(
  val id: String? = null,
  val name: String? = null,
  val address: String? = null,
  val city: String? = null,
  val country: String? = null,
  val type: String? = null,
  val lat: Double = 0.0,
  val lng: Double = 0.0) : PaperParcelable {
  companion object {
    @JvmField val CREATOR = PaperParcelVenueLocation.CREATOR
  }
}
