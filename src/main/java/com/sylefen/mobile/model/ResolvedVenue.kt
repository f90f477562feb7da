/*
 * Pairs a Venue with its straight-line distance in metres from the given device location, computed
 * once at construction. Sorting goes only by venue name.
 */
package com.sylefen.mobile.model

class ResolvedVenue(@JvmField val mVenue: Venue, currentLocation: android.location.Location): Comparable<Any> {
    @JvmField val resolvedDistance: Float

    init {
        val venueLocation = android.location.Location("Google")
        venueLocation.latitude = mVenue.getLatitude()
        venueLocation.longitude = mVenue.getLongitude()
        resolvedDistance = currentLocation.distanceTo(venueLocation)
    }
    /**
     * An argument that is not a ResolvedVenue throws ClassCastException.
     */
    override fun compareTo(other: Any): Int {
        val resolvedVenue: ResolvedVenue = other as ResolvedVenue
        return mVenue.compareTo(resolvedVenue.mVenue)
    }
}
