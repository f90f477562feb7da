/*
 * Runs a block on a TypedArray, then recycles it even if the block throws.
 */
@file:JvmName("TypedArrayUtil")

package com.alvevo.lib.util

import android.content.res.TypedArray

inline fun <T : TypedArray?> T.use(block: (T) -> Unit) {
    try {
        block(this)
    } finally {
        this?.recycle()
    }
}
