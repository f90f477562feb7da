/*
 * A one-method contract; implementers decide what clean releases, and callers decide when it runs.
 */
package com.alvevo.lib.util.function

/**
 * Something that releases what it holds (loads, subscriptions, players) when it is recycled.
 */
interface Cleanable {
    fun clean()
}
