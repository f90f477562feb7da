/*
 * Location is a Realm-stored, parcelable place record that can be built from JSON by its nested
 * JsonDeserializer. The deserializer reads a JSON object through a separate Gson instance that
 * knows how to read FormattedAddressString and Coordinates, then sets an id built from the address
 * and coordinates. getId does not read that stored field; it recomputes a dash-separated key from
 * the same three values.
 */
package com.sylefen.mobile.model

import android.os.Parcelable
import com.sylefen.mobile.adapter.gson.FormattedAddressStringAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.realm.RealmList
import io.realm.RealmObject
import java.lang.reflect.Type
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
open class Location(
        private var id: String? = null,
        open var address: String? = null,
        open var lat: Double = 0.0,
        open var lng: Double = 0.0,
        open var distance: Int = 0,
        open var postalCode: String? = null,
        open var cc: String? = null,
        open var city: String? = null,
        open var state: String? = null,
        open var country: String? = null,
        open var formattedAddress: RealmList<FormattedAddressString>? = RealmList(),
        open var coordinates: Coordinates? = null
): RealmObject(), PaperParcelable {
    /**
     * Register this with the outer Gson for Location; JSON that is not an object yields null
     * instead of throwing.
     */
    object JsonDeserializer : com.google.gson.JsonDeserializer<Location> {
        /**
         * This private Gson has no Location adapter, so fromJson below reads the fields
         * reflectively instead of calling this deserializer again without end.
         */
        private val gson: Gson = GsonBuilder()
                .registerTypeAdapter(FormattedAddressString::class.java, FormattedAddressStringAdapter)
                .registerTypeAdapter(Coordinates::class.java, Coordinates.JsonDeserializer)
                .create()

        override fun deserialize(json: JsonElement,
                                 typeOfT: Type,
                                 context: JsonDeserializationContext): Location? = json.parseLocation()

        private fun JsonElement.parseLocation(): Location? {
            return try {
                // asJsonObject throws IllegalStateException for arrays, primitives or JsonNull,
                // and the catch below turns that into a null result.
                val jsonObject: JsonObject = this.asJsonObject
                val location = gson.fromJson(jsonObject, Location::class.java)
                // The parts are joined with no separators, and a null address prints as "null":
                // address "Main St", lat 1.5 and lng 2.0 give "Main St1.52.0".
                val locationId = location.address + location.lat + location.lng
                location.apply {
                    id = locationId
                }
            } catch (e: IllegalStateException) {
                null
            }
        }
    }

    /**
     * The same values give "Main St-1.5-2.0" here, whatever the stored id field holds.
     */
    open fun getId(): String = address + "-" + lat + "-" + lng

    companion object {
        /**
         * Android reads this static field to rebuild a Location from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<Location> = PaperParcelLocation.CREATOR
    }
}
