/*
 * Adapts a list to Android's BaseAdapter. Count and items come straight from the list. getView
 * reuses any recycled view, calls onCreate only when none is given, and always fills the view
 * through onBind.
 */
package com.alvevo.lib.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import java.util.ArrayList

abstract class AbstractAdapter<T> @JvmOverloads constructor(protected val context: Context, protected val items: List<T> = ArrayList())
    : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * The position is also the id, so ids shift when items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val convert = convertView ?: onCreate(position, parent)
        onBind(position, convert, parent)
        return convert
    }

    protected abstract fun onCreate(position: Int, parent: ViewGroup): View
    protected abstract fun onBind(position: Int, view: View, parent: ViewGroup)
}
