/*
 * Adds action-bar setup to BaseActivity. After the base onCreate, it asks the subclass for a title
 * and shows a non-empty one in the lato_semibold font at 90% size once the typeface is loaded,
 * hiding the title otherwise. It also enables the up button, which acts like back, and finish adds
 * a left-to-right transition.
 */
package com.alvevo.lib.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;

import com.alvevo.lib.R;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.StringUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.util.TypefaceQueryBuilder;
import com.alvevo.lib.util.TypefaceSpan;

@SuppressWarnings("unused")
public abstract class BaseTitleActivity<T extends BaseActivityController> extends BaseActivity<T> {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String title = generateActionBarTitle();
    initActionBar(title);
  }

  protected abstract String generateActionBarTitle();

  protected void initActionBar(String title) {
    final ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      if (StringUtil.isNotNullAndNotEmpty(title)) {
        String fontName = getResources().getString(R.string.lato_semibold);
        TypefaceQueryBuilder typefaceQuery = TypefaceQueryBuilder.Companion.fromTtfName(fontName);

        // Title text and the show-title flag are applied only inside this callback, whenever it
        // runs. The up-button settings below are applied at once.
        TypefacePool
            .getTypeface2(this, typefaceQuery.build(), typeface -> {
              final SpannableString styledTitle = new SpannableString(title);
              styledTitle.setSpan(new TypefaceSpan(this, typeface),
                  0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

              // 0.9f scales the title to 90% of the action bar's default text size.
              RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.9f);
              styledTitle.setSpan(sizeSpan,
                  0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              actionBar.setTitle(styledTitle);

              actionBar.setDisplayShowTitleEnabled(true);
            });
      } else {
        // Null or empty titles hide the title area.
        actionBar.setDisplayShowTitleEnabled(false);
      }

      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.show();
    }
  }

  @Override
  public void finish() {
    // Runs the transition after every finish call, so closing this activity always uses the
    // left-to-right animation.
    super.finish();
    ActivityUtil.transitionLeftToRight(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The home (up) button acts like back instead of navigating to a parent activity.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

}
