/*
 * Shows a full-screen brand reward offer and passes the user's choice on into the share flow.
 * start() puts a reward profile, share options and a draft into the intent, and onCreate reads
 * them back to fill the buttons, text and brand image. onClick sets the draft's enabled flag and
 * opens J8ShareActivity. onActivityResult handles results that come back under request code 10001:
 * it hands the returned draft to this activity's caller and then closes.
 */
package com.talbedor.sdk.activity.brandreward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.activity.share.J8ShareActivity;
import com.talbedor.sdk.base.J8BaseActivity;
import com.talbedor.sdk.image.GlideImageLoader;
import com.talbedor.sdk.model.Draft;
import com.talbedor.sdk.model.ShareOptions;
import com.talbedor.sdk.model.UserProfile;
import com.talbedor.sdk.widget.share.J8ShareScreenToolbar;

import java.text.DecimalFormat;

public class J8BrandRewardActivity extends J8BaseActivity implements View.OnClickListener {

    /**
     * Mixed into every character in decodeString together with a key that depends on the
     * character's position.
     */
    private static final long STRING_KEY = 5439247501892612153L;

    private UserProfile rewardInfo;
    private ShareOptions shareData;
    private Draft postData;
    private Button actionButton;
    private Button regularButton;
    private TextView termsView;
    private TextView descriptionView;
    private J8ShareScreenToolbar toolbar;
    ImageView brandImage;
    ProgressBar progressBar;
    private final DecimalFormat numberFormat = new DecimalFormat("");

    /**
     * Started for a result with request code 10001, so the caller can receive the draft that this
     * activity passes back from onActivityResult.
     */
    public static void start(Activity context, UserProfile info, ShareOptions optons, Draft draft) {
        Intent intent = new Intent(context, J8BrandRewardActivity.class);
        intent.putExtra(decodeString("").intern(), info);
        intent.putExtra(decodeString("").intern(), optons);
        intent.putExtra("extra-post-data", draft);
        context.startActivityForResult(intent, 10001);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before setContentView, because Android
        // rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jet_8_activity_brand_reward);

        // Each extra is read only if it is present, so a missing one leaves its field null.
        // rewardInfo is then used below without a check, so the caller must supply the profile
        // extra.
        if (getIntent().hasExtra(decodeString("").intern()))
            rewardInfo = getIntent().getParcelableExtra(decodeString("").intern());
        if (getIntent().hasExtra(decodeString("").intern()))
            shareData = getIntent().getParcelableExtra(decodeString("").intern());
        if (getIntent().hasExtra("extra-post-data"))
            postData = getIntent().getParcelableExtra("extra-post-data");

        descriptionView = (TextView) findViewById(R.id.jet_8_earn_jets_description_textview);
        termsView = (TextView) findViewById(R.id.jet_8_earn_jets_term_textview);
        actionButton = (Button) findViewById(R.id.jet_8_earn_jets_botton);
        regularButton = (Button) findViewById(R.id.jet_8_earn_jets_regular_botton);
        brandImage = (ImageView) findViewById(R.id.jet_8_earn_jets_brand_imageview);
        progressBar=(ProgressBar)findViewById(R.id.j8_brand_progress_bar);
        actionButton.setOnClickListener(this);
        regularButton.setOnClickListener(this);
        // Both buttons use the same button format string. The action button shows the user-data
        // reward and the regular button shows the thanks reward.
        String reward = numberFormat.format(rewardInfo.getUserDataReward());
        actionButton.setText(String.format(getString(R.string.jet_8_brand_reward_button), reward));
        String regular = numberFormat.format(rewardInfo.getThanksReward());
        regularButton.setText(String.format(getString(R.string.jet_8_brand_reward_button), regular));
        descriptionView.setText(String.format(getString(R.string.jet_8_brand_reward_title), rewardInfo.getName()));
        // The spinner stays visible until Glide calls back. On success the image replaces the
        // spinner; on error both are hidden, so no broken image is shown.
        progressBar.setVisibility(View.VISIBLE);
        GlideImageLoader.loadImage(this, rewardInfo.getAvatar(), brandImage, new GlideImageLoader.LoadCallback() {
            @Override
            public void onSuccess() {

                progressBar.setVisibility(View.GONE);
                brandImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
                brandImage.setVisibility(View.GONE);
                if (e != null)
                    e.printStackTrace();
            }
        });

        String terms = getString(R.string.jet_8_brand_reward_terms);
        // The terms string is rendered from HTML as spannable text. A tap anywhere on the view is
        // handled in onClick, not through link spans.
        termsView.setText(Html.fromHtml(terms), TextView.BufferType.SPANNABLE);
        termsView.setOnClickListener(this);
        toolbar = (J8ShareScreenToolbar) findViewById(R.id.jet_8_toolbar);
        toolbar.setTitle(getString(R.string.jet_8_brand_navbar_title));
        // Held in a local variable so the anonymous toolbar listener can finish this activity.
        final J8BrandRewardActivity activity = this;

        toolbar.setUserInteractionListener(new J8ShareScreenToolbar.ToolbarListener() {
            @Override
            public void onProgressionClick() {
            }

            @Override
            public void onBackClick() {
                activity.finish();
            }
        });

        setSupportActionBar(toolbar);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity. Each branch returns, so only one action runs per click.
        if (view == actionButton) {
            // The draft is changed in place before being handed on: true for the user-data reward,
            // false for the thanks reward. The same share options go to J8ShareActivity in both
            // cases.
            postData.setEnabled(true);
            J8ShareActivity.start(this, shareData, postData);
            return;
        }
        if (view == regularButton) {
            postData.setEnabled(false);
            J8ShareActivity.start(this, shareData, postData);
            return;
        }
        if (view == termsView) {
            String url = decodeString("").intern();
            J8WebViewActivity.openInBrowser(this, url);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // A result that is not OK, or one without a draft extra, leaves this screen open
                // and sets no result.
                if (resultCode != Activity.RESULT_OK)
                    return;
                if (!data.hasExtra("extra-post-data"))
                    return;

                // This local variable shadows the field. The returned draft is passed to the
                // caller with RESULT_OK, and finish() closes the screen so the result travels back
                // along the chain.
                Draft postData = data.getParcelableExtra("extra-post-data");
                Intent intent = new Intent();
                intent.putExtra("extra-post-data", postData);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    // Decodes an obfuscated string: the first char is the per-string key, the rest is the encoded text.
    private static String decodeString(String s) {
        // Character i (counting from 1) is XORed with i times the first character and with
        // STRING_KEY. Casting to char keeps only the low 16 bits of the long result.
        char[] chars = s == null ? null : s.toCharArray();
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (chars[i] ^ i * key ^ STRING_KEY);
        }
        return new String(result);
    }
}
