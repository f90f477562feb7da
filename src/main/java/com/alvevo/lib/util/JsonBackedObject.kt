package com.alvevo.lib.util

import org.json.JSONException
import org.json.JSONObject

/**
 * This abstract class provides base functionality for objects that are populated
 * solely via a JSONObject.

 * This class should be extended by creating a stored property of type
 * String.  That property can then be parsed off into its member variables,
 * within the constructor.
 */

abstract class JsonBackedObject
/**
 * Constructor

 * @param json The JSON string backing this object
 */
constructor(json: String) {
    protected val source: JSONObject

    // Malformed JSON yields an empty object instead of failing construction. The failure then
    // appears later, when valueForKey cannot find the key.
    init {
        source = parsedObject(json)
    }

    /**
     * Retrieve a JSON value from the source JSONObject, by key

     * @param key The key for the JSON property.
     * @return The value in the source JSONObject backing this object
     */
    protected fun valueForKey(key: String): String {
        try {
            return source.getString(key)
        } catch (e: JSONException) {
            // The rethrown exception names the missing key, which makes it easier to trace than
            // the underlying parser message.
            throw JSONException("The key \"" + key + "\" was not found in the JSON source")
        }

    }

    private fun parsedObject(s: String): JSONObject {
        val obj: JSONObject?
        try {
            obj = JSONObject(s)
            return obj
        } catch (e: JSONException) {
            try {
                val emptyObject = JSONObject("{}")
                return emptyObject
            } catch (e1: JSONException) {
                //satisfy non-null requirement
                throw AssertionError()
            }

        }

    }
}
