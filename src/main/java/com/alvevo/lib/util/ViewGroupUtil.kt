/*
 * Inflates a layout into this ViewGroup, attaching it and returning the group.
 */
@file:JvmName("ViewGroupUtil")

package com.alvevo.lib.util

import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflateLayout(layoutId: Int): View = View.inflate(context, layoutId, this)
