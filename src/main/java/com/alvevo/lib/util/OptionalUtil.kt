package com.alvevo.lib.util

import com.b.a.a_2

/**
 * Calls c() only when b() is true. Otherwise returns null without calling c().
 */
fun <T : Any> a_2<T>.getNullable() : T? = if(b()) c() else null
