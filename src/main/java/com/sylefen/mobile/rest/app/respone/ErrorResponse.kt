/*
 * Reads an API error body into its error message, either through Gson field mapping or through the
 * stricter nested deserializer.
 */
package com.sylefen.mobile.rest.app.respone

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class ErrorResponse(
        @SerializedName("error") val errorMessage: String? = null
) {

    class JsonDeserializer : com.google.gson.JsonDeserializer<ErrorResponse> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ErrorResponse {
            val jsonObject = json.asJsonObject

            // Rejects bodies without an error key, so callers see a parse failure rather than an
            // ErrorResponse with a null message.
            if (!jsonObject.has("error")) {
                throw JsonParseException("Missing field in JSON: 'error'")
            }

            return ErrorResponse(jsonObject.get("error").asString)
        }
    }
}
