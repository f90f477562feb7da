/*
 * Emits the view's id, read at click time, for every click.
 */
@file:JvmName("RxUtil")

package com.alvevo.lib.util

import android.view.View
import com.jakewharton.rxbinding2.view.RxView

fun View.clickEvents() = RxView.clicks(this).map { id }
