/*
 * Carries one tap: the view it happened on and whether it was a single or a double tap. It is
 * built only through create().
 */
package com.alvevo.lib.util.tap

import android.view.View

class TapEvent private constructor(private val view: View, private val kind: TapEvent.Kind) {

    enum class Kind {
        SINGLE,
        DOUBLE
    }

    fun view(): View {
        return view
    }

    fun kind(): Kind {
        return kind
    }

    companion object {

        fun create(view: View, kind: Kind): TapEvent {
            return TapEvent(view, kind)
        }
    }
}
