/*
 * Converts FormattedAddressString for Gson. Writing emits a one-field JSON object holding the
 * name, while reading takes a bare JSON string and uses it as the name.
 */
package com.sylefen.mobile.adapter.gson

import com.sylefen.mobile.model.FormattedAddressString
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

object FormattedAddressStringAdapter : TypeAdapter<FormattedAddressString>() {

    override fun write(out: JsonWriter, value: FormattedAddressString) {
        out.beginObject()

        // Written as a one-field object keyed by FormattedAddressString.FIELD_NAME.
        out.name(FormattedAddressString.FIELD_NAME).value(value.name)

        out.endObject()
    }

    /**
     * The string read becomes the name of a new instance.
     */
    override fun read(reader: JsonReader): FormattedAddressString = FormattedAddressString().apply {
        name = reader.nextString()
    }

}
