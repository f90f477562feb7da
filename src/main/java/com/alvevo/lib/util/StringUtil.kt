/*
 * String helpers for null and empty checks, for pulling a file extension out of a URL, for turning
 * a two-letter country code into a country name, and for detecting digits.
 */
@file:JvmName("StringUtil")

package com.alvevo.lib.util

import java.util.Locale

fun String?.isNotNullAndNotEmpty() = this != null && this.isNotEmpty()

fun String?.isNotNullAndEmpty() = this != null && this.isEmpty()

fun String?.isNullOrEmpty() = this == null || this.isEmpty()

fun String.getFileExtensionFromUrl() : String{
    return when {
        this.isBlank() -> ""
        else -> {
            var urlForHashSlash = this
            val hashPartIndex = urlForHashSlash.indexOf('#')
            // A '#' or '?' at index 0 is not stripped, because only positive indexes count.
            if (hashPartIndex > 0) {
                urlForHashSlash = this.substring(0, hashPartIndex)
            }

            val queryPartIndex = urlForHashSlash.indexOf('?')
            if (queryPartIndex > 0) {
                urlForHashSlash = urlForHashSlash.substring(0, queryPartIndex)
            }

            val slashPartIndex = urlForHashSlash.lastIndexOf('/')
            if (slashPartIndex >= 0) {
                urlForHashSlash = urlForHashSlash.substring(slashPartIndex + 1)
            }

            when {
                // The negated isNotNullAndEmpty is true for a non-empty segment, and only such a
                // segment is searched for a dot.
                !urlForHashSlash.isNotNullAndEmpty() -> {
                    when (val dotPartIndex = urlForHashSlash.lastIndexOf('.')) {
                        in 0..Int.MAX_VALUE -> urlForHashSlash.substring(dotPartIndex + 1)
                        else -> ""
                    }
                }
                else -> ""
            }
        }
    }

}

/**
 * A two-letter code goes through Locale, which treats the code as a region, and comes back as the
 * country name in the default locale, in upper case. "de" gives "GERMANY" under an English
 * default. Any other length is just upper-cased.
 */
fun String.getCountryNameByCode() : String
{
    return when(this.length)
    {
        2 ->
        {
            val locale = Locale("", this)
            when(locale.displayCountry != null)
            {
                true -> locale.displayCountry.uppercase(Locale.getDefault())
                false -> this.uppercase(Locale.getDefault())
            }
        }
        else -> this.uppercase(Locale.getDefault())
    }
}

/**
 * Works like getCountryNameByCode but keeps the display name's own casing, and returns codes of
 * other lengths unchanged.
 */
fun String.getCountryNameByCodeMaterial() : String
{
    return when(this.length)
    {
        2 ->
        {
            val locale = Locale("", this)
            when(locale.displayCountry != null)
            {
                true -> locale.displayCountry
                false -> this
            }
        }
        else -> this
    }
}

/**
 * Only ASCII digits 0 to 9 count, and null gives false.
 */
fun String?.containsNumber() : Boolean {
    return when {
        this != null -> this.matches(Regex(".*[0-9].*"))
        else -> return false
    }

}
