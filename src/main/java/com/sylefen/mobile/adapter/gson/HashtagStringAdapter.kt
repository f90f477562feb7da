/*
 * Converts HashtagString for Gson as a bare JSON string holding its name, in both directions, so a
 * hashtag appears as "travel" rather than as an object.
 */
package com.sylefen.mobile.adapter.gson

import com.sylefen.mobile.model.HashtagString
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

object HashtagStringAdapter : TypeAdapter<HashtagString>() {

    override fun read(reader: JsonReader): HashtagString = HashtagString().apply { name = reader.nextString() }

    override fun write(out: JsonWriter, value: HashtagString) {
        out.value(value.name)
    }

}
