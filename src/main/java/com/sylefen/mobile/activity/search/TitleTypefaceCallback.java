/*
 * Sets the action bar title to the activity's search query once the typeface arrives. The whole
 * text is styled with that typeface at 90% size, and then the title is made visible, which
 * SearchActivity.onCreate had left hidden otherwise. SearchActivity registers it only when
 * searchQuery is set.
 */
package com.sylefen.mobile.activity.search;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.util.TypefaceSpan;

final class TitleTypefaceCallback implements TypefacePool.Callback {

  private final SearchActivity activity;
  private final android.support.v7.app.ActionBar actionBar;

  TitleTypefaceCallback(SearchActivity activity, android.support.v7.app.ActionBar actionBar) {
    this.activity = activity;
    this.actionBar = actionBar;
  }

  @Override public void onLoaded(Typeface typeface) {
    final android.support.v7.app.ActionBar actionBar = this.actionBar;
    // The query is read when the typeface loads, not at construction, so the title shows the value
    // current at that moment.
    final SpannableString spannableString = new SpannableString(activity.searchQuery);
    spannableString.setSpan(new TypefaceSpan(activity, typeface), 0, spannableString.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new RelativeSizeSpan(0.9f), 0, spannableString.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    actionBar.setTitle(spannableString);
    actionBar.setDisplayShowTitleEnabled(true);
  }
}
