/*
 * Only fromTtfName makes a builder. It parses a file name once, and build then formats the three
 * parsed values into the query text.
 */
package com.alvevo.lib.util

/**
 * Builds a Google Fonts provider query ("name=Lato&weight=600&italic=0") from a font file name such
 * as "Lato-SemiBold.ttf": the family before the dash, the weight and italic from the style after it.
 */
class TypefaceQueryBuilder private constructor(private val name: String,
                                               private val weight: Int,
                                               private val italic: Boolean) {

    fun build(): String = "name=$name&weight=$weight&italic=${if (italic) 1 else 0}"

    companion object {
        /**
         * Insertion order matters because the first key found in the style wins. "extralight" and
         * "semibold" must come before "light" and "bold"; otherwise "SemiBold" would give 700
         * instead of 600.
         */
        private val WEIGHTS = linkedMapOf(
                "extralight" to 200, "ultralight" to 200, "semibold" to 600, "demibold" to 600,
                "extrabold" to 800, "ultrabold" to 800, "thin" to 100, "light" to 300,
                "medium" to 500, "bold" to 700, "black" to 900, "heavy" to 900)

        fun fromTtfName(ttfName: String): TypefaceQueryBuilder {
            val base = ttfName.substringAfterLast('/').substringBeforeLast('.')
            val style = base.substringAfter('-', "").lowercase()
            // Example: "Lato-BoldItalic.ttf" gives style "bolditalic", weight 700 and italic true.
            // A name without a dash gives an empty style, weight 400 and italic false.
            val weight = WEIGHTS.entries.firstOrNull { style.contains(it.key) }?.value ?: 400
            return TypefaceQueryBuilder(base.substringBefore('-'), weight, style.contains("italic"))
        }
    }
}
