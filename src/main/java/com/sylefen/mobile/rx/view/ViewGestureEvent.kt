/*
 * Wraps one gesture kind from the gesture stream; two events are equal when their kinds match.
 */
package com.sylefen.mobile.rx.view

data class ViewGestureEvent(val kind: GestureKind) {
    enum class GestureKind {
        TOUCH_DOWN_CONFIRM,
        DOUBLE_CLICK_CONFIRM,
        SINGLE_CLICK_CONFIRM,
        LONG_PRESS_CONFIRM,
        LONG_PRESS_RELEASE
    }

    companion object FACTORY {
        @JvmStatic
        fun of(kind: GestureKind) = ViewGestureEvent(kind)
    }
}
