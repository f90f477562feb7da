/*
 * Applies a typeface delivered by TypefacePool to one EditText; the static factory returns it
 * typed as the pool's callback, so a caller can hand it straight to a typeface request.
 */
package com.sylefen.mobile.activity.main;

import android.graphics.Typeface;
import android.widget.EditText;

import com.alvevo.lib.util.TypefacePool;

final class EditTextTypefaceCallback implements TypefacePool.Callback {

    private final EditText editText;

    @Override
    public final void onLoaded(Typeface typeFace) {
        this.editText.setTypeface(typeFace);
    }

    static TypefacePool.Callback create(EditText editText) {
        return new EditTextTypefaceCallback(editText);
    }

    private EditTextTypefaceCallback(EditText editText) {
        this.editText = editText;
    }

}
