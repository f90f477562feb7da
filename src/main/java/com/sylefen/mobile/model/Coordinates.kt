/*
 * Holds a latitude/longitude pair with an optional location, persisted in Realm and parcelled by
 * PaperParcel. The nested deserializer parses the fields and then derives the primary key from the
 * two coordinates, so the same point always gets the same id.
 */
package com.sylefen.mobile.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import io.realm.RealmObject
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import java.lang.reflect.Type
import io.realm.annotations.PrimaryKey

@PaperParcel
open class Coordinates(@PrimaryKey open var id: String? = null,
                       open var lat: Double = 0.0,
                       open var lng: Double = 0.0,
                       open var location: Location? = null) : RealmObject(), PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelCoordinates.CREATOR
    }

    object JsonDeserializer: com.google.gson.JsonDeserializer<Coordinates?> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Coordinates? {
            return fromJson(json, typeOfT, context)
        }

        @Throws(JsonParseException::class)
        private fun fromJson(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Coordinates? {
            try {
                // asJsonObject throws IllegalStateException for arrays, primitives or JSON null,
                // and the catch turns that into a null result instead of an error.
                val jsonObject = json.asJsonObject
                // A fresh Gson is used rather than the context, so the nested location is read by
                // plain reflection and not by adapters of the calling Gson.
                val obj = Gson().fromJson<Coordinates>(jsonObject, Coordinates::class.java!!)
                // The id is built from the latitude and longitude
                obj.id = obj.lat.toString() + "-" + obj.lng
                // For lat 48.85 and lng 2.35 the id is "48.85-2.35", and equal coordinates give
                // equal ids.
                return obj
            } catch (e: IllegalStateException) {
                return null
            }
        }
    }
}
