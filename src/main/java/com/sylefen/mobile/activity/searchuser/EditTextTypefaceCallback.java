/*
 * Applies a typeface loaded by TypefacePool to one EditText once loading finishes; the activity
 * uses it to restyle the text of its search field.
 */
package com.sylefen.mobile.activity.searchuser;

import android.graphics.Typeface;
import android.widget.EditText;

import com.alvevo.lib.util.TypefacePool;

final class EditTextTypefaceCallback implements TypefacePool.Callback {

  /**
   * Static factory; the constructor is private, so this is the only way to create one.
   */
  static TypefacePool.Callback forEditText(final EditText editText) {
    return new EditTextTypefaceCallback(editText);
  }

  private final EditText editText;

  private EditTextTypefaceCallback(final EditText editText) {
    this.editText = editText;
  }

  @Override public void onLoaded(final Typeface typeface) {
    editText.setTypeface(typeface);
  }
}
