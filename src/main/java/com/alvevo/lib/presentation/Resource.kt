package com.alvevo.lib.presentation

/**
 * A generic class that holds data together with its loading state and an optional message.
 *
 * @param <T> Type for the Resource data
 */
data class Resource<out T>(val status: ResourceState, val data: T? = null, val message: String? = null)
