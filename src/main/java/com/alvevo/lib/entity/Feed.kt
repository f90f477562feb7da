/*
 * Lets unrelated types expose an optional feed entry through one getter.
 */
package com.alvevo.lib.entity

/**
 * An item that carries a feed entry, or null when it has none.
 */
interface Feed {
    fun getFeed(): FeedImpl?
}
