/*
 * A square frame that stacks a base image, a placeholder view, an overlay image and a centred
 * progress spinner, and loads pictures into them through GlideImageLoader. loadImage sets the base
 * image from a Uri and remembers which Uri actually finished loading. showImage and refreshImage
 * reload that base only when the two Uris differ, then load a marketplace item into the overlay
 * while the spinner shows. bind instead fills the base image from a MarketplaceItem2 placeholder
 * string. Detaching cancels the Glide request and resets the base image to a flat background, and
 * onMeasure gives every image layer the measured width on both sides.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.MarketplaceItem;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.image.GlideImageLoader;

public class J8MarketPlaceSquareImageView extends FrameLayout {
    
    /**
     * Set only when the view's Context implements MarketplaceItemSource, and used only to tint the
     * spinner.
     */
    private MarketplaceItemSource host;
    private ImageView imageView;
    private View placeholder;
    private ImageView overlayView;
    private ProgressBar progressBar;
    /**
     * Last Uri passed to loadImage; null means the base image is cleared and nothing is reloaded.
     */
    private Uri imageUri;
    /**
     * Uri whose load last succeeded, or null after a failure or clear; compared with imageUri so
     * an already-loaded base image is not fetched again.
     */
    private Uri loadedUri;

    public J8MarketPlaceSquareImageView(Context context) {
        super(context);
        initViews();

    }

    public J8MarketPlaceSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public J8MarketPlaceSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hosts that do not implement MarketplaceItemSource leave the spinner with its default
        // drawable.
        if (getContext() instanceof MarketplaceItemSource) {
            host = (MarketplaceItemSource) getContext();
            if (progressBar.getIndeterminateDrawable() != null) {
                Drawable drawable = progressBar.getIndeterminateDrawable();
                // The int returned by host.getId() is applied directly as the tint colour value.
                int textColor = host.getId();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Before Lollipop Drawable.setTint is unavailable, so the drawable is wrapped
                    // and mutated so the tint stays on this spinner's copy.
                    Drawable compatDrawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(compatDrawable, textColor);
                } else {
                    drawable.setTint(textColor);
                }
            }

        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the Glide request keeps a late load from landing in the detached view; the
        // bitmap is then dropped and the fallback colour shown.
        Glide.with(imageView).clear(imageView);
        imageView.setImageBitmap(null);
        imageView.setBackgroundColor(Color.parseColor("#393939"));
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        placeholder = new View(getContext());
        overlayView = new ImageView(getContext());
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        placeholder.setBackgroundResource(R.color.jet_8_background_gray);
        overlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Only the spinner gets explicit params; the other three are added without any, so they
        // take FrameLayout's default MATCH_PARENT params, which onMeasure then resizes.
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);

        // Indexes fix drawing order: base image at the bottom, then placeholder, overlay and the
        // spinner on top.
        addView(imageView, 0);
        addView(placeholder, 1);
        addView(overlayView, 2);
        addView(progressBar, 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // square image
        final int width = getMeasuredWidth();
        // Example: a measured 320x500 frame becomes 320x320, and the base, placeholder and overlay
        // params are each set to 320 by 320; the spinner keeps its centred params.
        imageView.getLayoutParams().height = width;
        imageView.getLayoutParams().width = width;
        placeholder.getLayoutParams().height = width;
        placeholder.getLayoutParams().width = width;
        overlayView.getLayoutParams().height = width;
        overlayView.getLayoutParams().width = width;
        setMeasuredDimension(width, width);
    }

    public final void loadImage(final Uri uri) {
        imageUri = uri;
        // A null Uri hides the spinner, forgets loadedUri and cancels any pending Glide load so it
        // cannot fill the view afterwards.
        if (imageUri == null) {
            progressBar.setVisibility(View.GONE);
            loadedUri = null;
            imageView.setImageBitmap(null);
            imageView.setBackgroundColor(Color.parseColor("#393939"));
            Glide.with(imageView).clear(imageView);
            imageView.setImageBitmap(null);
            return;
        }
        // Success records this uri as loaded and hides the spinner; failure only blanks the image
        // and leaves the spinner's visibility unchanged.
        GlideImageLoader.loadFileImage(imageView.getContext(), uri, imageView,
                new GlideImageLoader.LoadCallback() {
                    @Override
                    public final void onSuccess() {
                        loadedUri = uri;
                        progressBar.setVisibility(GONE);
                    }

                    @Override
                    public final void onError(Exception e) {
                        loadedUri = null;
                        imageView.setImageBitmap(null);
                        imageView.setBackgroundColor(Color.parseColor("#393939"));
                    }

                });

    }

    public final void showImage(MarketplaceItem item) {
        // reload the base image only when it is set and not loaded yet
        if (imageUri != null && !imageUri.equals(loadedUri)) {
            loadImage(imageUri);
        }
        // The spinner stays visible until the overlay load reports success or error, and the
        // placeholder is hidden so the base image shows through.
        progressBar.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);
        GlideImageLoader.loadMarketplaceImage(getContext(), item, overlayView,
                new GlideImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    public final void refreshImage(MarketplaceItem item) {
        if (imageUri != null) {
            if (!imageUri.equals(loadedUri)) {
                loadImage(imageUri);
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        // Unlike showImage, the placeholder stays visible over the base image while the overlay
        // loads.
        placeholder.setVisibility(View.VISIBLE);
        GlideImageLoader.loadMarketplaceImage(getContext(), item, overlayView,
                new GlideImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    public final void bind(final MarketplaceItem2 item) {
        // Clearing the overlay first keeps an earlier item's overlay from showing over the new
        // base image.
        overlayView.setImageResource(android.R.color.transparent);
        progressBar.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);
        // Parsed before loading so the success callback can record it as loadedUri; imageUri is
        // not changed here, so later reload checks still compare against whatever loadImage last
        // set.
        final Uri uri = Uri.parse(item.getPlaceholder());
        GlideImageLoader.loadImage(imageView.getContext(), item.getPlaceholder(), imageView,
                new GlideImageLoader.LoadCallback() {
                    @Override
                    public final void onSuccess() {
                        loadedUri = uri;
                        progressBar.setVisibility(GONE);
                    }

                    @Override
                    public final void onError(Exception e) {
                        loadedUri = null;
                        progressBar.setVisibility(GONE);
                        imageView.setImageBitmap(null);
                        imageView.setBackgroundColor(Color.parseColor("#393939"));
                    }

                });
    }

}
