/*
 * Describes an app by name, slug, package name, icon and URL.
 */
package com.alvevo.lib.entity

data class App(
        val name: String = "",
        val slug: String? = null,
        val packageName: String? = null,
        val icon: Int = 0,
        val url: String? = null
) {

    /**
     * Equality and hash use name only, so entries with the same name but a different URL or icon
     * collapse into one in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other is App && name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    enum class Type {
        LEGATALK, CHOPCHAT, SYLEFEN, UPPR, PLETOON, KUNGFOOD;
    }
}
