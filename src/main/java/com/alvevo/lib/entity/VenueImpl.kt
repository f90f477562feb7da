/*
 * Read-only view of a venue. Only the name is non-null, and coordinates come as separate nullable
 * latitude and longitude doubles.
 */
package com.alvevo.lib.entity

/**
 * A place a post can be tagged with, as the library reads it.
 */
interface VenueImpl {
    fun getVenueImplId(): String?
    fun getVenueImplName(): String
    fun getVenueImplUrl(): String?
    fun getVenueImplAddress(): String?
    fun getVenueImplType(): String?
    fun getVenueImplDistanceInfo(): String?
    fun getVenueImplCoordinatesLat(): Double?
    fun getVenueImplCoordinatesLng(): Double?
}
