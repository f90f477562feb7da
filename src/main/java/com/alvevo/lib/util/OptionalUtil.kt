package com.alvevo.lib.util

import com.annimon.stream.Optional

/**
 * Calls get() only when isPresent() is true. Otherwise returns null without calling get().
 */
fun <T : Any> Optional<T>.getNullable() : T? = if(isPresent()) get() else null
