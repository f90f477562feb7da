/*
 * Base controller for the login screen. Subclasses supply the five abstract actions. This class
 * exposes click listeners that forward button taps to them and builds a terms sentence with two
 * underlined clickable links. The activity attaches the listener fields to its buttons and calls
 * onClickSpannableText during onCreate.
 */
package com.alvevo.lib.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alvevo.lib.R;
import com.alvevo.lib.base.BaseActivityController;

public abstract class CHHLoginActivityController<T extends CHHLoginActivity> extends BaseActivityController<T> {


  /**
   * Each listener is created with the controller and forwards to an abstract method, so a tap
   * reaches the subclass implementation.
   */
  View.OnClickListener loginFaceook = view -> {
    loginFacebook();
  };
  View.OnClickListener loginInstagram = view -> {
    loginInstagram();
  };
  View.OnClickListener loginEmail = view -> {
    loginEmail();
  };

  protected void onClickSpannableText(Context context, TextView textView) {

    String textOne = context.getResources().getString(R.string.by_signing_text_lib);
    String termsAndCondition = context.getResources().getString(R.string.term_and_condition_text_lib);
    String and = context.getResources().getString(R.string.and_term_condition_text_lib);
    String privacyPolicy = context.getResources().getString(R.string.privacy_policy_text_lib);

    // Parts are joined with single spaces, and the span offsets below depend on exactly this
    // layout.
    String textWholeSentence = textOne + " " + termsAndCondition + " " + and + " " + privacyPolicy;

    Spannable spannable = Spannable.Factory.getInstance().newSpannable(textWholeSentence);

    // The terms link skips the first space; for example, with a 10-character opening and a
    // 20-character terms string it covers offsets 11 to 31.
    spannable.setSpan(new ClickableSpan() {

      @Override
      public void onClick(View widget) {
        onClickTermsAndConditions();
      }

      // Overriding without calling super sets only the underline, so the link keeps the view's
      // normal text colour.
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
      }
    }, textOne.length() + 1, textOne.length() + termsAndCondition.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The privacy link starts after the first three parts plus three spaces and runs to the end;
    // with lengths 10, 20 and 3 it starts at 36.
    spannable.setSpan(new ClickableSpan() {

      @Override
      public void onClick(View widget) {
        onClickPrivacyPolicy();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
      }
    }, textOne.length() + termsAndCondition.length() + and.length() + 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    textView.setText(spannable);
    // A transparent highlight hides the tap flash on the links.
    textView.setHighlightColor(Color.TRANSPARENT);
    // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public CHHLoginActivityController(T activity) {
    super(activity);
  }

  public abstract void loginEmail();

  public abstract void loginInstagram();

  public abstract void loginFacebook();

  public abstract void onClickPrivacyPolicy();

  public abstract void onClickTermsAndConditions();

}
