package com.alvevo.lib.base

import android.support.v7.widget.RecyclerView

/**
 *  Recycler adapter backed by a list of items
 *
 *  param VH extends RecyclerView.ViewHolder
 *  param I item type
 */
abstract class BaseItemRecycleView<VH : RecyclerView.ViewHolder, I>(private val items: List<I>)
    : RecyclerView.Adapter<VH>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Throws for positions outside the list, such as a footer position.
     */
    fun getItem(position: Int): I {
        return items[position]
    }

}
