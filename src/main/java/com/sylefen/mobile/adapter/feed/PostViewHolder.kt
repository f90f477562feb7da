/*
 * Base for feed rows that bind one item of type T and take autofocus calls; clean does nothing
 * unless a subclass overrides it.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View

import com.alvevo.lib.autofocus.FocusableItem
import com.alvevo.lib.util.function.Cleanable

abstract class PostViewHolder<T> (itemView: View) : RecyclerView.ViewHolder(itemView), FocusableItem, Cleanable {

    abstract fun bind(item: T)

    override fun clean() {
    }

}
