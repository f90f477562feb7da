/*
 * Converts booleans to text, one digit per value.
 */
package com.alvevo.lib.util

object BooleanUtil {

    /** "1" for true, "0" for false (as form fields carry booleans). */
    @JvmStatic
    fun toOrdinalString(value: Boolean): String = if (value) "1" else "0"
}
