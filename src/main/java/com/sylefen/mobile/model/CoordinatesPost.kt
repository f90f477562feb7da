/*
 * Holds a posted latitude/longitude pair for Realm and as a Parcelable, with a Gson deserializer
 * that derives the primary key from the two values. Unlike Coordinates, lat and lng are nullable
 * and there is no nested location.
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
open class CoordinatesPost(
        @PrimaryKey open var id: String? = null,
        open var lat: Double? = 0.0,
        open var lng: Double? = 0.0
) : RealmObject(), PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelCoordinatesPost.CREATOR
    }

    object JsonDeserializer: com.google.gson.JsonDeserializer<CoordinatesPost?> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CoordinatesPost? {
            return fromJson(json, typeOfT, context)
        }

        @Throws(JsonParseException::class)
        private fun fromJson(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CoordinatesPost? {
            try {
                // A non-object element, including JSON null, makes asJsonObject throw
                // IllegalStateException, which yields null.
                val jsonObject = json.asJsonObject
                // A new Gson does the reflective parse, ignoring any adapters registered on the
                // context.
                val obj = Gson().fromJson<CoordinatesPost>(jsonObject, CoordinatesPost::class.java!!)
                // The id is built from the latitude and longitude
                obj.id = obj.lat.toString() + "-" + obj.lng
                // With a null lat and lng 2.35 the id becomes "null-2.35", since toString on a
                // null Double gives "null".
                return obj
            } catch (e: IllegalStateException) {
                return null
            }
        }
    }
}
