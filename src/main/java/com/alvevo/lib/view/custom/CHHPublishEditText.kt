/*
 * Adjusts the EditorInfo that an AppCompat EditText hands to the keyboard so that the enter key
 * triggers an editor action. imeOptions is rewritten only after the superclass has filled it, and
 * the connection from the superclass is returned unchanged.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

/**
 * EditText that will be better supported for IME actions emitted.
 */

class CHHPublishEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val connection = super.onCreateInputConnection(outAttrs)

        // Kotlin's infix and binds tighter than !=, so this test passes whenever the action bits
        // share any bit with IME_ACTION_DONE. For example, NEXT (5) and DONE (6) give 4, so NEXT
        // is also replaced by DONE.
        if (outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION and EditorInfo.IME_ACTION_DONE != 0) {
            // x xor (x and mask) clears only the action bits and keeps the flags, so the or below
            // leaves exactly DONE as the action.
            outAttrs.imeOptions = outAttrs.imeOptions xor (outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION)
            outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_ACTION_DONE
        }

        // Clearing this flag lets the keyboard show the action on the enter key even for
        // multi-line fields.
        if (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }

        return connection
    }
}
