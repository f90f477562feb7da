/*
 * Applies a typeface delivered by TypefacePool to a single EditText. SmsInviteActivity uses it for
 * its search field.
 */
package com.sylefen.mobile.activity.smsinvite;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.alvevo.lib.util.TypefacePool;

final class EditTextTypefaceCallback implements TypefacePool.Callback {

    /**
     * Returns the interface type, so callers see only TypefacePool.Callback.
     */
    @NonNull
    static TypefacePool.Callback create(@NonNull final EditText editText) {
        return new EditTextTypefaceCallback(editText);
    }

    private final EditText editText;

    private EditTextTypefaceCallback(@NonNull final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onLoaded(@NonNull final Typeface typeface) {
        editText.setTypeface(typeface);
    }
}
