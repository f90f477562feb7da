/*
 * Shows a full-screen rules screen before posting. It has a title built from a format string and
 * the app name, and a terms line rendered from HTML that opens a web page when tapped. Its toolbar
 * shows only a "next" button labelled agree-and-post. Toolbar clicks go to the controller from the
 * base class, and subclasses turn the next button on or off through the two protected methods.
 */
package com.alvevo.lib.activity.postrule;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvevo.lib.R;
import com.alvevo.lib.activity.ChhWebViewActivity;
import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.entity.WebViewItem;
import com.alvevo.lib.view.custom.CustomToolbar;

public abstract class CHHPostingRuleActivity<T extends CHHPostingRuleController> extends BaseActivity<T> {

    private static final String URL_TOC = "http://creators.example/docs/guidelines";
    public static final int REQUEST_CODE_MAX_POST = 2000;
    private TextView tvPostingRuleTitle;
    private CustomToolbar contentCreatorToolbar;
    private TextView termConditionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // already fullscreen when the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posting_rule_new_lib);
        // initView must run before setSupportActionBar and initToolbar, because it assigns the
        // toolbar field both of them use.
        initView();
        setSupportActionBar(contentCreatorToolbar);
        initToolbar();
        processTitleColor();
    }

    private void initToolbar() {
        contentCreatorToolbar.setOnClickListener(getController());
        contentCreatorToolbar.showNextButton();
        contentCreatorToolbar.setNextText(getString(R.string.button_agree_and_post_lib));
        contentCreatorToolbar.setNextTextColor(R.color.all_accent);
        contentCreatorToolbar.hideCloseButton();
        contentCreatorToolbar.hideTitle();
    }

    private void initView() {
        tvPostingRuleTitle = (TextView) findViewById(R.id.tvPostingRuleTitle);
        contentCreatorToolbar = (CustomToolbar) findViewById(R.id.toolbar_content_lib);
        termConditionTextView = (TextView) findViewById(R.id.tvTermsAndConditions);
        // Html.fromHtml turns markup in the string resource into styled text, and the click
        // listener below covers the whole TextView, not a single span.
        termConditionTextView.setText(Html.fromHtml(getString(R.string.new_posting_rule_label_5)));
        termConditionTextView.setOnClickListener(view -> {
            WebViewItem webViewItem = new WebViewItem(URL_TOC,
                    view.getContext().getResources().getString(R.string.title_contact_us_lib));
            // The cast assumes the view's context is an Activity, which holds because the view
            // comes from this activity's own layout.
            ChhWebViewActivity.startBrowserIfNotActivity((Activity) view.getContext(), webViewItem);
        });
    }

    protected void disableNextButton() {
        contentCreatorToolbar.disableNextButton();
    }

    protected void enableNextButton() {
        contentCreatorToolbar.enableNextButton();
    }

    private void processTitleColor() {
        String appName = getString(R.string.app_name);
        // The label resource is a format pattern that takes the app name as its only argument.
        String sourceString = String.format(this.getString(R.string.new_posting_rule_label_1), appName);
        tvPostingRuleTitle.setText(sourceString);
    }
}
