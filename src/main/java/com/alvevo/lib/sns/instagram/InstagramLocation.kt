package com.alvevo.lib.sns.instagram

import com.alvevo.lib.util.JsonBackedObject

/**
 * Only street_address is checked with has. The other keys are read unconditionally.
 */
class InstagramLocation(json: String) : JsonBackedObject(json) {
    /**
     * Gets the location's unique ID.
     *
     * @return the location's unique ID
     */
    val id: String = valueForKey("id")

    /**
     * Gets the location's latitude.
     *
     * @return the location's latitude
     */
    val latitude: Double = valueForKey("latitude").toDouble()

    /**
     * Gets the location's longitude.
     *
     * @return the location's longitude
     */
    val longitude: Double = valueForKey("longitude").toDouble()

    /**
     * Gets the location's name.
     *
     * @return the location's name
     */
    val name: String = valueForKey("name")

    /**
     * Gets the location's street address.
     *
     * @return the location's street address
     */
    val streetAddress: String? = if (source.has("street_address")) valueForKey("street_address") else null
}
