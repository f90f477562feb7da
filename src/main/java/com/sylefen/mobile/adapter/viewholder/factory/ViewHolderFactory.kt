/*
 * Declares a factory that builds one view-holder-type object for a parent ViewGroup.
 */
package com.sylefen.mobile.adapter.viewholder.factory

import android.view.ViewGroup

interface ViewHolderFactory<out T> {

    fun create(parent: ViewGroup): T
}
