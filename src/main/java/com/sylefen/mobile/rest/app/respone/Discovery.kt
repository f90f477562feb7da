/*
 * Represents one discovery section from the API: a type string, optional text fields and a list
 * whose element type depends on that type. The nested JsonDeserializer reads the type first, then
 * decodes each entry of the data array with its own Gson instance into a User, GenericItem, Post
 * or Brand. Callers read the list back through getDataAs, choosing the type that matches the
 * section type. Discovery and GenericItem both implement PaperParcelable and expose a CREATOR.
 */
package com.sylefen.mobile.rest.app.respone

import android.os.Parcelable
import com.alvevo.lib.entity.FeedImpl
import com.sylefen.mobile.adapter.gson.FormattedAddressStringAdapter
import com.sylefen.mobile.adapter.gson.HashtagStringAdapter
import com.sylefen.mobile.filter.getNonNullElement
import com.sylefen.mobile.model.Brand
import com.sylefen.mobile.model.Coordinates
import com.sylefen.mobile.model.CoordinatesPost
import com.sylefen.mobile.model.FormattedAddressString
import com.sylefen.mobile.model.HashtagString
import com.sylefen.mobile.model.Location
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.user.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import java.lang.reflect.Type

@PaperParcel
data class Discovery(
        val type: String,
        val title: String? = null,
        val description: String? = null,
        val extendedUrl: String? = null,
        // type: users; data: array<User>
        // type: tags; data: array<GenericItem>
        // type: posts; data: array<Post>
        // type: countries; data: array<GenericItem>
        // type: brands; data: array<Brand>
        val data: ArrayList<Any>? = null
) : PaperParcelable {

    /**
     * T is erased at runtime, so the cast does not check the list, and a wrong T only fails when
     * the caller uses an element; for example, a posts section is read as a list of Post.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getDataAs() : T {
        // todo check type cast
        return data as T
    }

    class JsonDeserializer : com.google.gson.JsonDeserializer<Discovery> {
        /**
         * Built once per deserializer and used for every element, so items get this date format
         * and these adapters whatever Gson the outer call came from.
         */
        private val gson: Gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(FormattedAddressString::class.java, FormattedAddressStringAdapter)
                .registerTypeAdapter(Coordinates::class.java, Coordinates.JsonDeserializer)
                .registerTypeAdapter(Location::class.java, Location.JsonDeserializer)
                .registerTypeAdapter(CoordinatesPost::class.java, CoordinatesPost.JsonDeserializer)
                .registerTypeAdapter(HashtagString::class.java, HashtagStringAdapter)
                .create()

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Discovery {
            val jsonObject = json.asJsonObject

            // The type key is required; without it the call on the missing element throws.
            val type = jsonObject.get("type").asString
            // A null result from getNonNullElement leaves the optional field null.
            val title = jsonObject.getNonNullElement("title")?.asString
            val description = jsonObject.getNonNullElement("description")?.asString
            val extendedUrl = jsonObject.getNonNullElement("extendedUrl")?.asString

            val list: ArrayList<Any> = arrayListOf()
            // A missing or non-array data key makes this cast throw.
            val jsonArray = jsonObject.get("data") as JsonArray
            // An unrecognised type matches no branch and yields an empty list; for example, type
            // tags with two array entries gives two GenericItem objects.
            when (type) {
                TYPE_USERS -> {
                    (0 until jsonArray.size()).mapTo(list) { gson.fromJson(jsonArray[it], User::class.java) }
                }
                TYPE_TAGS -> {
                    (0 until jsonArray.size()).mapTo(list) { gson.fromJson(jsonArray[it], GenericItem::class.java) }
                }
                TYPE_POSTS -> {
                    (0 until jsonArray.size()).mapTo(list) { gson.fromJson(jsonArray[it], Post::class.java) }
                }
                TYPE_COUNTRIES -> {
                    (0 until jsonArray.size()).mapTo(list) { gson.fromJson(jsonArray[it], GenericItem::class.java) }
                }
                TYPE_BRANDS -> {
                    (0 until jsonArray.size()).mapTo(list) { gson.fromJson(jsonArray[it], Brand::class.java) }
                }
            }

            return Discovery(
                    type,
                    title,
                    description,
                    extendedUrl,
                    list)
        }
    }

    /**
     * Serves both the tags and the countries sections; idImpl exposes its id through the FeedImpl
     * interface.
     */
    @PaperParcel
    data class GenericItem @JvmOverloads constructor(
            val id: String? = null,
            val url: String? = null,
            val count: Int? = null
    ) : FeedImpl, PaperParcelable {
        override val idImpl: String?
            get() = id

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<GenericItem> = PaperParcelDiscovery_GenericItem.CREATOR

        }
    }

    companion object {

        /**
         * These strings are compared with the JSON type value to choose how the data elements are
         * decoded.
         */
        const val TYPE_USERS = "users"
        const val TYPE_TAGS = "tags"
        const val TYPE_POSTS = "posts"
        const val TYPE_COUNTRIES = "countries"
        const val TYPE_BRANDS = "brands"
        @JvmField
        val CREATOR: Parcelable.Creator<Discovery> = PaperParcelDiscovery.CREATOR

    }
}
