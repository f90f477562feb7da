/*
 * Holds one URL string and supplies a Gson deserializer that builds it by hand, failing when the
 * url key is absent.
 */
package com.sylefen.mobile.rest.app.respone

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class UrlEnvelope(@SerializedName("url") val url: String) {
    class TypeAdapter : JsonDeserializer<UrlEnvelope> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UrlEnvelope {
            // asJsonObject throws IllegalStateException when the payload is an array or primitive
            // rather than an object.
            val jsonObject = json.asJsonObject
            val url = jsonObject.get("url") ?: throw JsonParseException("Required Field Not Found: url")
            return UrlEnvelope(url.asString)
        }

    }
}
