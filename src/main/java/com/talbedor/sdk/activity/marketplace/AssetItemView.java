/*
 * Shows one marketplace item as a clickable row: bindAsset picks either the rectangular layout or
 * the square photo with a frame from the item's runtime type, starts image loads through
 * GlideImageLoader, and sets the title, asset count and badge icon. It also stores the item and
 * its Uri, which onClick later reads to open either the asset screen or a MoreFragment on the
 * hosting J8MarketPlaceActivity. A click does nothing until bindAsset has run at least once. Only
 * the square photo load reports back to this view, so a failed photo falls back to the placeholder
 * color.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbedor.sdk.R;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.talbedor.sdk.core.marketplace.Badge;
import com.talbedor.sdk.core.marketplace.Creator;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetType;
import com.talbedor.sdk.core.marketplace.MarketItem;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.core.marketplace.MarketplaceItem;
import com.talbedor.sdk.core.marketplace.MarketplaceItem3;
import com.talbedor.sdk.image.GlideImageLoader;

/**
 * One marketplace row. MarketplaceItem2 and Creator items use the square photo with a frame on top;
 * every other item uses the single rectangular image.
 */
final class AssetItemView extends RelativeLayout implements View.OnClickListener, GlideImageLoader.LoadCallback {
    private final ImageView squareImage;
    private final ImageView frameImage;
    private final ImageView rectImage;
    private final TextView titleView;
    private final TextView descriptionView;
    /**
     * One badge view serves both the branded and the unavailable icon; bindAsset hides it first,
     * so it stays hidden unless the current item asks for one.
     */
    private final ImageView availableBadge;

    /**
     * Kept from bindAsset only so that onClick can pass it to MoreFragment.
     */
    private Uri assetUri;
    /**
     * Stays null until the first bindAsset call, and onClick checks for that.
     */
    private MarketplaceItem asset;
    /**
     * Only the square photo load uses this listener, so only that load can reach onError below.
     */
    private GlideImageLoader.LoadCallback selfListener = this;
    private GlideImageLoader.LoadCallback imageListener;

    public AssetItemView(Context context) {
        super(context);
        // Load results of the frame and rectangular images are ignored
        imageListener = new GlideImageLoader.LoadCallback() {
            @Override
            public final void onError(Exception e) {
            }

            @Override
            public final void onSuccess() {
            }
        };
        // The layout has to be inflated before the findViewById lookups, or every one of them
        // would find nothing.
        inflate(getContext(), R.layout.jet_8_asset_manager_item, this);
        this.squareImage = (ImageView) findViewById(R.id.jet_8_photo_square_image_view);
        this.frameImage = (ImageView) findViewById(R.id.jet_8_frame_square_image_view);
        this.rectImage = (ImageView) findViewById(R.id.jet_8_photo_rect_image_view);
        this.titleView = (TextView) findViewById(R.id.jet_8_title_text_view);
        this.descriptionView = (TextView) findViewById(R.id.jet_8_description_text_view);
        this.availableBadge = (ImageView) findViewById(R.id.jet_8_available_image_view);
        // Placeholder color shown while the photo is empty; onError sets the same color again
        // after a failed load.
        squareImage.setBackgroundColor(Color.parseColor("#393939"));
        setOnClickListener(this);
    }

    /**
     * Rows may be bound again with another item, so the badge and description are reset first to
     * stop the previous item's state from showing. The item must be non-null because its name is
     * read straight away.
     */
    public final void bindAsset(MarketplaceItem marketplaceItem, Uri uri) {
        availableBadge.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        asset = marketplaceItem;
        assetUri = uri;
        titleView.setText(marketplaceItem.getName());
        if (!(asset instanceof MarketplaceItem2) && !(asset instanceof Creator)) {
            squareImage.setVisibility(View.GONE);
            frameImage.setVisibility(View.GONE);
            rectImage.setVisibility(View.VISIBLE);
            availableBadge.setVisibility(View.GONE);
            GlideImageLoader.loadCroppedMarketplaceImage(rectImage.getContext(), marketplaceItem, rectImage, imageListener);
            if (marketplaceItem instanceof MarketItem) {
                descriptionView.setVisibility(View.VISIBLE);
                // The count goes in front of the string resource, so an item count of 12 shows as
                // "12 " followed by that resource text.
                descriptionView.setText(String.format((new StringBuilder("%d ")).append(getContext().getString(R.string.jet_8_title_assets)).toString(), ((MarketItem) marketplaceItem).getItemsCount()));
                // Non-rewardable items need no else branch, because the badge was already hidden
                // at the top of the method.
                if (((MarketItem) marketplaceItem).getRewardable()) {
                    availableBadge.setVisibility(View.VISIBLE);
                    availableBadge.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_ic_branded));
                }
            }
            return;
        }
        squareImage.setVisibility(View.VISIBLE);
        frameImage.setVisibility(View.VISIBLE);
        rectImage.setVisibility(View.GONE);
        // A MarketplaceItem2 whose asset type is 102 or that has a thumbnail, and every Creator,
        // gets no photo from the Uri; all other square items load the file at the Uri into the
        // square image.
        if ((marketplaceItem instanceof MarketplaceItem2
                && (((MarketplaceItem2) marketplaceItem).getAssetType() == 102
                        || ((MarketplaceItem2) marketplaceItem).getThumbnail() != null))
                || marketplaceItem instanceof Creator) {
            // No photo behind these assets: clear the square image and stop its loading animation
            Glide.with(squareImage).clear(squareImage);
            squareImage.setImageBitmap(null);

            // The loading animation is stopped and removed only if it is still running; a
            // background that is not running is left as it is.
            Drawable drawable = squareImage.getBackground();
            if (drawable instanceof AnimationDrawable) {
                if (((AnimationDrawable) drawable).isRunning()) {
                    ((AnimationDrawable) drawable).stop();
                    squareImage.setBackgroundDrawable(null);
                    squareImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                }
            }
        } else {
            GlideImageLoader.loadFileImage(squareImage.getContext(), uri, squareImage, selfListener);
        }
        if (marketplaceItem instanceof MarketplaceItem2) {
            // The view_asset event is sent only when the row sits directly in
            // J8MarketPlaceActivity.
            if (getContext() instanceof J8MarketPlaceActivity) {
                J8Event event = new J8Event("view_asset");
                event.addAttribute("asset_id", String.valueOf(marketplaceItem.getId()));
                event.addAttribute("asset_type", J8MarketplaceAssetType.toString(((MarketplaceItem2) marketplaceItem).getAssetType()));
                J8Client.sendEvent(event);
            }

            // Unavailable takes priority over branded, so an item that is both shows only the
            // unavailable icon.
            if (((MarketplaceItem2) marketplaceItem).isUnavailable()) {
                availableBadge.setVisibility(View.VISIBLE);
                availableBadge.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_ic_unavailable));
            } else if (((MarketplaceItem2) marketplaceItem).isBranded()) {
                availableBadge.setVisibility(View.VISIBLE);
                availableBadge.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_ic_branded));
            }
        }
        // The frame's loading animation is stopped in the same way as the square image's before
        // its own image load starts.
        Drawable drawable1 = frameImage.getBackground();
        if (drawable1 instanceof AnimationDrawable)
            if (((AnimationDrawable) drawable1).isRunning()) {
                ((AnimationDrawable) drawable1).stop();
                frameImage.setBackgroundDrawable(null);
                frameImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            }
        if (asset instanceof MarketplaceItem2) {
            // A thumbnail replaces the marketplace image in the frame, and the return skips the
            // fallback load below.
            if (((MarketplaceItem2) asset).getThumbnail() != null) {
                GlideImageLoader.loadImage(frameImage.getContext(), ((MarketplaceItem2) asset).getThumbnail(), frameImage, imageListener);
                return;
            }
        }
        GlideImageLoader.loadMarketplaceImage(frameImage.getContext(), marketplaceItem, frameImage, imageListener);
    }

    @Override
    public final void onClick(View view) {
        // A click needs a bound item and a host activity of the marketplace type; any other case
        // is ignored.
        if (asset != null && (view.getContext() instanceof J8MarketPlaceActivity)) {
            J8MarketPlaceActivity context = (J8MarketPlaceActivity) view.getContext();
            if (asset instanceof MarketplaceItem2) {
                // The clicked view is passed along with the item to the activity's asset screen.
                context.showAsset((MarketplaceItem2) asset, view);
            } else {
                // The first matching type wins and picks the fixed code passed to
                // MoreFragment. An item of none of these types does nothing.
                if (asset instanceof MarketplaceItem3) {
                    context.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 304));
                } else if (asset instanceof Badge) {
                    context.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 305));
                } else if (asset instanceof Creator) {
                    context.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 307));
                } else if (asset instanceof MarketItem) {
                    context.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 303));
                }
            }
        }
    }

    /**
     * Clears a partly shown photo and restores the constructor's placeholder color, so a failed
     * load leaves an empty square rather than a stale image.
     */
    @Override
    public final void onError(Exception exception) {
        squareImage.setImageBitmap(null);
        squareImage.setBackgroundColor(Color.parseColor("#393939"));
    }

    /**
     * A successful load needs no further work because the loader has already put the image into
     * the view.
     */
    @Override
    public final void onSuccess() {
    }
}
