/*
 * Runs a block only when both given values are non-null, optionally passing them in as non-null
 * types.
 */
package com.alvevo.lib.util

fun <T1, T2> ifNotNull(firstVal: T1?, secondVal: T2?, notNullBlock: () -> Unit) {
    if (firstVal != null && secondVal != null) {
        notNullBlock()
    }
}

fun <T1, T2> ifNotNull(firstVal: T1?, secondVal: T2?, notNullBlock: (T1, T2) -> Unit) {
    if (firstVal != null && secondVal != null) {
        notNullBlock(firstVal, secondVal)
    }
}
