package com.talbedor.sdk.activity.marketplace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guardsquare.dexguard.u2cd;
import com.talbedor.sdk.R;
import com.talbedor.sdk.base.J8BaseActivity;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.marketplace.AdNetwork;
import com.talbedor.sdk.core.marketplace.MarketplaceCache;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.widget.share.J8RoundIconView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class J8MarketPlaceActivity extends J8BaseActivity implements MarketplaceItemSource {
    private static char[] decodeTable = new char[]{};
    private static char decodeKey = '\u0005';
    private static AtomicBoolean launchGuard = new AtomicBoolean(false);

    ColorPalette marketplaceComponent;
    private J8MarketPlaceSquareImageView previewImageView;
    private ViewGroup previewLayout;
    private ViewGroup previewBaseLayout;
    private Button continueButton;
    private Button cancelButton;
    private RelativeLayout assetSelectionContainer;
    private RelativeLayout blockadeContainer;
    private J8AssetBlockadeCountdownView blockadeCountdownView;
    private Button blockadeOkayButton;
    private TextView rewardsTextView;
    ImageView rewardsImageView;
    private TextView tipTextView;
    FrameLayout rewardsTextContainer;
    private TextView requireTitleView;
    private LinearLayout socialNetworkContainer;

    private View currentAssetView;
    Animator runningAnimator;

    public J8MarketPlaceActivity() {
    }

    public static void launch(
            Activity activity,
            int[] colorPalette,
            int[] colorSecondary,
            Uri fullImageUri,
            boolean showProfileActivities,
            int requestCode
    ) {
        // Protecting against launching this activity in parallel.
        if (launchGuard.getAndSet(true)) {
            return;
        }

        Intent intent = new Intent(activity, J8MarketPlaceActivity.class);
        intent.putExtra(decodeString((byte) 67, "", 16).intern(), colorPalette);
        intent.putExtra(decodeString((byte) 12, "", 13).intern(), colorSecondary);
        intent.putExtra(decodeString((byte) 86, "", 11).intern(), fullImageUri);
        intent.putExtra(decodeString((byte) 36, "", 16).intern(), showProfileActivities);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        J8Client.j8MarketplaceSubComponent().attachActivity(this);

        if (getIntent().getBooleanExtra(decodeString((byte) 36, "", 16).intern(), false)) {
            // Hide the title bar and show the activity fullscreen.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setTheme(R.style.J8Theme_Marketplace);
        setContentView(R.layout.jet_8_asset_manager_activity);


        this.previewBaseLayout = (ViewGroup) findViewById(R.id.jet_8_asset_preview_base_layout);
        this.previewLayout = (ViewGroup) findViewById(R.id.jet_8_asset_preview_layout);
        this.previewImageView = (J8MarketPlaceSquareImageView) findViewById(R.id.jet_8_asset_preview_image_view);
        this.continueButton = (Button) findViewById(R.id.jet_8_asset_preview_continue_button);
        this.cancelButton = (Button) findViewById(R.id.jet_8_asset_preview_cancel_button);
        this.assetSelectionContainer = (RelativeLayout) findViewById(R.id.jet_8_asset_selection_container);
        this.blockadeContainer = (RelativeLayout) findViewById(R.id.jet_8_asset_blockade_container);
        this.blockadeCountdownView = (J8AssetBlockadeCountdownView) findViewById(R.id.jet_8_asset_blockade_countdown_view);
        this.blockadeOkayButton = (Button) findViewById(R.id.jet_8_asset_blockade_okay_button);

        this.tipTextView = (TextView) findViewById(R.id.jet_8_asset_preview_tip_text_view);
        this.rewardsTextView = (TextView) findViewById(R.id.jet_8_asset_rewards_text_view);
        this.rewardsTextContainer = (FrameLayout) findViewById(R.id.jet_8_asset_rewards_text_container);
        this.rewardsImageView = (ImageView) findViewById(R.id.jet_8_asset_rewards_image_view);
        this.socialNetworkContainer = (LinearLayout) findViewById(R.id.j8_social_network_container);
        this.requireTitleView = (TextView) findViewById(R.id.require_title);

        SpannableString rewardsMessage = new SpannableString(getResources().getString(R.string.jet_8_rewards_text));
        rewardsMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jet_8_jet_span_color)), 23, 27, 0);
        rewardsTextView.setText(rewardsMessage);


        previewImageView.loadImage((Uri) getIntent().getParcelableExtra(decodeString((byte) 86, "", 11).intern()));

        if (savedInstanceState == null) {
            AssetManagerFragment fragment = new AssetManagerFragment();
            fragment.setArguments(new Bundle());
            showFragment(fragment);
        }
    }

    @Override
    public final Uri getUri() {
        return (Uri) getIntent().getParcelableExtra(decodeString((byte) 86, "", 11).intern());
    }

    @Override
    public final int getId() {
        return marketplaceComponent.getMarketplacePrimaryColor();
    }

    @Override
    public final int getCount() {
        return marketplaceComponent.getMarketplaceSecondaryColor();
    }

    @Override
    public final int getType() {
        return marketplaceComponent.getTernaryColor();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        if (previewLayout.getVisibility() == View.VISIBLE) {
            animateAssetBack(currentAssetView);
            blockadeCountdownView.cancel();
            hidePreview();
        } else {
            super.onBackPressed();
        }

        View focusedView;
        if ((focusedView = getCurrentFocus()) != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    final void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (!(fragment instanceof AssetManagerFragment)) {
            fragmentTransaction.setCustomAnimations(R.anim.jet_8_enter_from_right, R.anim.jet_8_exit_to_left,
                    R.anim.jet_8_enter_from_left, R.anim.jet_8_exit_to_right);
        }

        fragmentTransaction.add(R.id.jet_8_fragment_container, fragment);

        if (!(fragment instanceof AssetManagerFragment)) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }

        fragmentTransaction.commit();
    }

    final void showAsset(final MarketplaceItem2 item, View view) {
        if (item.getPlaceholder() != null) {
            previewImageView.refreshImage(item);
        } else if (item.getAssetType() != 101) {
            previewImageView.showImage(item);
        } else {
            // Assets of type 101 are shown differently.
            previewImageView.bind(item);
        }

        if (item.isUnavailable()) {
            blockadeContainer.setVisibility(View.VISIBLE);
            assetSelectionContainer.setVisibility(View.GONE);

            blockadeCountdownView.setBlockadeMessage(item.getAvailableText());
            blockadeCountdownView.setBlockadeLiftDate(item.getAvailableAt());
            blockadeCountdownView.setOnFinishedListener(new J8AssetBlockadeCountdownView.OnFinishedListener() {
                @Override
                public final void onFinished() {
                    animateAssetBack(currentAssetView);
                }
            });
            blockadeOkayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    animateAssetBack(currentAssetView);
                    blockadeCountdownView.cancel();
                }
            });
        } else {
            assetSelectionContainer.setVisibility(View.VISIBLE);
            blockadeContainer.setVisibility(View.GONE);

            tipTextView.setText(item.getTip());
            if (item.isBranded()) {
                AnimatorSet rewardsAnimator = new AnimatorSet();
                rewardsAnimator.setDuration(300L);
                rewardsAnimator.setInterpolator(new DecelerateInterpolator());
                rewardsAnimator.addListener(new RewardsAnimationListener(this));
                rewardsAnimator.playTogether(
                        ObjectAnimator.ofFloat(rewardsTextContainer, View.TRANSLATION_Y, new float[]{(float) 100, (float) 0}),
                        ObjectAnimator.ofFloat(rewardsImageView, View.TRANSLATION_Y, new float[]{(float) 100, (float) 0}));
                rewardsAnimator.start();
            } else {
                hidePreview();
            }
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent result = new Intent();
                    result.putExtra("extra_asset_data", new J8MarketplaceAssetData(item));
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    animateAssetBack(currentAssetView);
                    hidePreview();
                }
            });
        }

        final View view2 = view;
        currentAssetView = view2;
        previewLayout.setVisibility(View.VISIBLE);

        int posX;
        int posY;
        float imgScale;
        float scaleX;

        final Rect assetRect = new Rect();
        final Rect baseRect = new Rect();
        Point viewport = new Point();
        final AnimatorSet animatorSet = new AnimatorSet();
        final AnimatorSet toAnim = new AnimatorSet();

        if (null != runningAnimator) {
            runningAnimator.cancel();
        }

        view2.getGlobalVisibleRect(assetRect);
        previewBaseLayout.getGlobalVisibleRect(baseRect, viewport);

        assetRect.offset(-viewport.x, -viewport.y);
        baseRect.offset(-viewport.x, -viewport.y);

        if (((float) baseRect.width()) / ((float) baseRect.height()) > ((float) assetRect.width()) / ((float) assetRect.height())) {
            scaleX = ((float) assetRect.height()) / ((float) baseRect.height());
        } else {
            scaleX = ((float) assetRect.width()) / ((float) baseRect.width());
        }

        posX = assetRect.left;
        posY = assetRect.top;
        imgScale = scaleX;

        previewImageView.setPivotX(0);
        previewImageView.setPivotY(0);

        toAnim.play(ObjectAnimator.ofFloat(previewImageView, View.TRANSLATION_X, new float[]{(float) posX, (float) baseRect.left}))
                .with(ObjectAnimator.ofFloat(previewImageView, View.TRANSLATION_Y, new float[]{(float) posY, (float) baseRect.top}))
                .with(ObjectAnimator.ofFloat(previewImageView, View.SCALE_X, new float[]{imgScale, (float) 1}))
                .with(ObjectAnimator.ofFloat(previewImageView, View.SCALE_Y, new float[]{imgScale, (float) 1}))
                .with(ObjectAnimator.ofFloat(previewLayout, View.ALPHA, new float[]{(float) 0, (float) 1}));
        toAnim.setDuration(300L);
        toAnim.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(toAnim);
        animatorSet.addListener(new PreviewAnimationListener(this));
        animatorSet.start();
        runningAnimator = animatorSet;

        populateSocialNetworks(item.getActiveShares());
    }

    private void populateSocialNetworks(List<AdNetwork> adNetworks) {
        if (adNetworks.size() <= 0) {
            this.requireTitleView.setVisibility(View.GONE);
            this.socialNetworkContainer.setVisibility(View.GONE);
        } else {
            this.requireTitleView.setVisibility(View.VISIBLE);
            this.socialNetworkContainer.setVisibility(View.VISIBLE);
        }
        this.socialNetworkContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.jet_8_social_network_icon_size),
                getResources().getDimensionPixelOffset(R.dimen.jet_8_social_network_icon_size));
        layoutParams.setMargins(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.jet_8_padding_offset), 0);
        for (AdNetwork adNetwork : adNetworks) {
            if (!"facebook".equalsIgnoreCase(adNetwork.getNetwork())) {
                if (!"twitter".equalsIgnoreCase(adNetwork.getNetwork())) {
                    if ("tumblr".equalsIgnoreCase(adNetwork.getNetwork())) {
                        J8RoundIconView tumblr2 = createSocialIcon(
                                R.drawable.j8_ic_tumblr,
                                getResources().getColor(R.color.jet_8_tumlbr_color), layoutParams);
                        this.socialNetworkContainer.addView(tumblr2);
                    } else if ("instagram".equalsIgnoreCase(adNetwork.getNetwork())) {
                        ImageView instagramIcon = new ImageView(this);
                        instagramIcon.setLayoutParams(layoutParams);
                        instagramIcon.setImageResource(R.drawable.j8_ic_social_network_ig);
                        this.socialNetworkContainer.addView(instagramIcon);
                    }
                } else {
                    J8RoundIconView twitterNetwork = createSocialIcon(
                            R.drawable.j8_ic_twitter,
                            getResources().getColor(R.color.jet_8_twitter_color), layoutParams);
                    this.socialNetworkContainer.addView(twitterNetwork);
                }
            } else {
                J8RoundIconView facebookNetwork = createSocialIcon(
                        R.drawable.j8_ic_facebook,
                        getResources().getColor(R.color.jet_8_facebook_color), layoutParams);
                this.socialNetworkContainer.addView(facebookNetwork);
            }
        }
    }

    private J8RoundIconView createSocialIcon(int drawable, int color, LinearLayout.LayoutParams layoutParams) {
        J8RoundIconView iconView = new J8RoundIconView(this);
        iconView.setLayoutParams(layoutParams);
        iconView.setImageTint(getResources().getColor(android.R.color.white));
        iconView.setImageResource(drawable);
        iconView.setBackgroundColor(color);
        return iconView;
    }

    private void hidePreview() {
        this.rewardsTextContainer.setVisibility(View.GONE);
        this.rewardsTextContainer.clearAnimation();
        this.rewardsImageView.setVisibility(View.GONE);
        this.rewardsImageView.clearAnimation();
    }

    final void animateAssetBack(View item) {
        if (item != null) {
            currentAssetView = null;
            final Rect assetRect = new Rect();
            final Rect baseRect = new Rect();
            Point viewport = new Point();
            AnimatorSet toAnim = new AnimatorSet();

            if (null != this.runningAnimator) {
                this.runningAnimator.cancel();
            }

            item.getGlobalVisibleRect(assetRect);
            this.previewBaseLayout.getGlobalVisibleRect(baseRect, viewport);

            assetRect.offset(-viewport.x, -viewport.y);
            baseRect.offset(-viewport.x, -viewport.y);

            float scaleX;
            if (((float) baseRect.width()) / ((float) baseRect.height()) > ((float) assetRect.width()) / ((float) assetRect.height())) {
                scaleX = ((float) assetRect.height()) / ((float) baseRect.height());
            } else {
                scaleX = ((float) assetRect.width()) / ((float) baseRect.width());
            }

            toAnim.play(ObjectAnimator.ofFloat(previewImageView, View.TRANSLATION_X, new float[]{(float) assetRect.left}))
                    .with(ObjectAnimator.ofFloat(previewImageView, View.TRANSLATION_Y, new float[]{(float) assetRect.top}))
                    .with(ObjectAnimator.ofFloat(previewImageView, View.SCALE_X, new float[]{scaleX}))
                    .with(ObjectAnimator.ofFloat(previewImageView, View.SCALE_Y, new float[]{scaleX}))
                    .with(ObjectAnimator.ofFloat(previewLayout, View.ALPHA, new float[]{(float) 1, (float) 0}));
            toAnim.setDuration(250L);
            toAnim.setInterpolator(new AccelerateInterpolator());
            toAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    previewLayout.setVisibility(View.GONE);
                    runningAnimator = null;
                }

                @Override
                public final void onAnimationCancel(Animator animation) {
                    previewLayout.setVisibility(View.GONE);
                    runningAnimator = null;
                }
            });
            toAnim.start();
            runningAnimator = toAnim;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MarketplaceCache.clearAll(this);
        launchGuard.set(false);

    }

    // Decodes an encoded string constant, two characters at a time.
    private static String decodeString(byte shift, String encoded, int length) {
        char[] source = encoded == null ? null : encoded.toCharArray();
        char[] table = decodeTable;
        char key = decodeKey;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = source[index];
                char second = source[index + 1];
                if (first != second) {
                    int firstRow = u2cd.ॱ(first, key);
                    int firstColumn = u2cd.ˋ(first, key);
                    int secondRow = u2cd.ॱ(second, key);
                    int secondColumn = u2cd.ˋ(second, key);
                    if (firstColumn == secondColumn) {
                        int nextFirstRow = u2cd.ˎ(firstRow, key);
                        int nextSecondRow = u2cd.ˎ(secondRow, key);
                        result[index] = table[u2cd.ˋ(nextFirstRow, firstColumn, key)];
                        result[index + 1] = table[u2cd.ˋ(nextSecondRow, secondColumn, key)];
                    } else if (firstRow == secondRow) {
                        int nextFirstColumn = u2cd.ˎ(firstColumn, key);
                        int nextSecondColumn = u2cd.ˎ(secondColumn, key);
                        result[index] = table[u2cd.ˋ(firstRow, nextFirstColumn, key)];
                        result[index + 1] = table[u2cd.ˋ(secondRow, nextSecondColumn, key)];
                    } else {
                        result[index] = table[u2cd.ˋ(firstRow, secondColumn, key)];
                        result[index + 1] = table[u2cd.ˋ(secondRow, firstColumn, key)];
                    }
                } else {
                    result[index] = (char) (first - shift);
                    result[index + 1] = (char) (second - shift);
                }
            }
        }
        return new String(result);
    }
}
