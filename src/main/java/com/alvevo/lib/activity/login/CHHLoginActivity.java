/*
 * Builds a full-screen login screen with Facebook, Instagram and email buttons, a sliding
 * explainer pager and a tappable terms sentence, and hands every click to the controller from
 * getController(). onCreate looks up the views and wires the controller's listeners, but fills the
 * pager and shows the login layout only when defaultLayout or customLayout is called. The other
 * public methods restyle, relabel or hide the buttons and terms text. setButtonLoginEnabled
 * switches between an interactive state and a busy state with a progress dialog. Every setter uses
 * fields assigned in onCreate, so none can run before it.
 */
package com.alvevo.lib.activity.login;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.R;
import com.alvevo.lib.adapter.LoginPagerAdapter;
import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.dialog.SimpleProgressDialog;

import me.relex.circleindicator.CircleIndicator;

public class CHHLoginActivity<T extends CHHLoginActivityController> extends BaseActivity<T>{

  private LinearLayout layoutLogin;
  private ViewPager pager;
  private CircleIndicator pagerIndicator;
  private Button btnLoginFacebook;
  private Button btnLoginInstagram;
  private Button btnLoginEmail;
  private CHHLoginActivityController controller;

  private TextView tvPrivacyPolicy;
  private MaterialDialog simpleProgressDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    layoutLogin = (LinearLayout) findViewById(R.id.layout_login);
    pager = (ViewPager) findViewById(R.id.pager_login);
    pagerIndicator = (CircleIndicator) findViewById(R.id.pager_indicator);
    btnLoginFacebook = (Button) findViewById(R.id.btn_facebook_login);
    btnLoginInstagram = (Button) findViewById(R.id.btn_instagram_login);
    btnLoginEmail = (Button) findViewById(R.id.btn_email_login);

    tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy_lib);


    // The controller is fetched once and kept; its three listener fields are package-private,
    // which this class can reach because both classes share a package.
    controller = getController();

    btnLoginFacebook.setOnClickListener(controller.loginFaceook);
    btnLoginInstagram.setOnClickListener(controller.loginInstagram);
    btnLoginEmail.setOnClickListener(controller.loginEmail);

    // The controller builds the terms sentence with its two clickable links and puts it into
    // tvPrivacyPolicy.
    controller.onClickSpannableText(this, tvPrivacyPolicy);

  }

  /**
   * Passing false disables all three buttons and opens a new progress dialog whose reference is
   * kept; passing true re-enables them and dismisses and forgets the kept dialog, or only
   * re-enables the buttons when none is held.
   */
  public void setButtonLoginEnabled(boolean enabled) {
    btnLoginFacebook.setEnabled(enabled);
    btnLoginInstagram.setEnabled(enabled);
    btnLoginEmail.setEnabled(enabled);

    if (!enabled) {
      simpleProgressDialog = SimpleProgressDialog.createProgressDialog(this);
      simpleProgressDialog.show();
    } else {
      if (simpleProgressDialog != null) {
        simpleProgressDialog.dismiss();
        simpleProgressDialog = null;
      }
    }
  }

  /**
   * Uses the plain adapter; customLayout instead passes background darkness and explainer text
   * colour on to each slide.
   */
  public void defaultLayout() {
    layoutLogin.setVisibility(View.VISIBLE);
    setupPager(new LoginPagerAdapter(getSupportFragmentManager()));
  }

  public void customLayout(boolean isBgDark, int explainerTextColor) {
    layoutLogin.setVisibility(View.VISIBLE);
    setupPager(new LoginPagerAdapter(getSupportFragmentManager(), isBgDark, explainerTextColor));
  }

  public void setLoginBackgroundColor(int color) {
    layoutLogin.setBackgroundColor(color);
  }

  /**
   * The Facebook button's current background is cast to GradientDrawable, so it must be a shape,
   * or a state drawable whose current state is one. It is recoloured with a 4-pixel stroke and a
   * 6-pixel corner radius. The same drawable object is then set on the Instagram button, so both
   * share one background, and the email button keeps its own.
   */
  public void applyLoginButtonColor(int background, int color) {
    GradientDrawable bgShape = (GradientDrawable)btnLoginFacebook.getBackground().getCurrent();
    bgShape.setColor(background);
    bgShape.setCornerRadius(6f);
    bgShape.setStroke(4,color);
    btnLoginFacebook.setBackground(bgShape);
    btnLoginInstagram.setBackground(bgShape);
  }

  public void setLoginButtonTextColor(int textColor) {
    btnLoginFacebook.setTextColor(textColor);
    btnLoginInstagram.setTextColor(textColor);
  }

  /**
   * GONE removes the button from layout, so the remaining buttons close the gap rather than
   * leaving an empty slot.
   */
  public void enableFacebook(boolean enabled) {
    btnLoginFacebook.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  public void enableInstagram(boolean enabled) {
    btnLoginInstagram.setVisibility(enabled ? View.VISIBLE: View.GONE);
  }

  public void enableEmail(boolean enabled) {
    btnLoginEmail.setVisibility(enabled ? View.VISIBLE: View.GONE);
  }

  public void setTermsTextColor(int termsTextColor) {
    tvPrivacyPolicy.setTextColor(termsTextColor);
  }

  /**
   * Despite the parameter name, the string becomes the button's label.
   */
  public void setInstagramButtonText(String textColor) {
    btnLoginInstagram.setText(textColor);
  }

  public void setFacebookButtonText(String textColor) {
    btnLoginFacebook.setText(textColor);
  }

  public void setEmailButtonText(String textColor) {
    btnLoginEmail.setText(textColor);
  }


  /**
   * The indicator is bound after the adapter is set so it can draw one dot per adapter page.
   */
  private void setupPager(LoginPagerAdapter pagerAdapter) {
    pager.setAdapter(pagerAdapter);
    pagerIndicator.setViewPager(pager);
  }
}
