/*
 * Marks a resource as loading, loaded or failed.
 */
package com.alvevo.lib.presentation

/**
 * Loading state carried by a [Resource].
 */
enum class ResourceState {
    LOADING, SUCCESS, ERROR
}
