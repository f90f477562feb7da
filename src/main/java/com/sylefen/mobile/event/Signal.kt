/*
 * Serves as an event payload whose arrival, not its value, carries meaning.
 */
package com.sylefen.mobile.event

/**
 * Enum with a single constant, so INSTANCE is its only instance.
 */
enum class Signal {
    INSTANCE
}
