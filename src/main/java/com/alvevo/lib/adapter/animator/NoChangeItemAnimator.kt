/*
 * Turns off change animations on the default animator, so updated rows redraw in place.
 */
package com.alvevo.lib.adapter.animator

import android.support.v7.widget.DefaultItemAnimator

class NoChangeItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
