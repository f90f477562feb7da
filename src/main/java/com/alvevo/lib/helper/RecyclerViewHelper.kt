/*
 * Holds one adapter notification (its kind, start and size) and replays it on an adapter through
 * execute. The calibration methods shift start or size first; for example, calibrationStart(2)
 * with start 3 makes execute notify from position 5.
 */
package com.alvevo.lib.helper

import android.support.v7.widget.RecyclerView

class RecyclerViewHelper(private val type: Type, private var start: Int, private var size: Int) {

    fun execute(adapter: RecyclerView.Adapter<*>) {
        when (type) {
            Type.INSERT -> {
                adapter.notifyItemRangeInserted(start, size)
            }
            Type.CHANGE -> {
                // A size of exactly 1 uses the single-item call, and any other size uses the range
                // call.
                if (size == 1)
                    adapter.notifyItemChanged(start)
                else
                    adapter.notifyItemRangeChanged(start, size)
            }
            // For MOVED, size is passed as the destination position, not as a count.
            Type.MOVED -> adapter.notifyItemMoved(start, size)
            Type.REMOVE -> {
                if (size == 1)
                    adapter.notifyItemRemoved(start)
                else
                    adapter.notifyItemRangeRemoved(start, size)
            }
        }
    }

    fun calibrationStart(number: Int) {
        start += number
    }

    fun calibrationSize(number: Int) {
        size += number
    }

    enum class Type {
        INSERT,
        CHANGE,
        MOVED,
        REMOVE
    }
}
