@file:JvmName("RxUtil")

package com.alvevo.lib.util

import android.view.View
import com.c.b.b.a_2

/**
 * Each click emits the view's id, read at the moment of the click, instead of the click event
 * itself.
 */
fun View.clickEvents() = a_2.a(this).map { id }
