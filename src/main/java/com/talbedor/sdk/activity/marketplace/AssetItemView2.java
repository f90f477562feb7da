/*
 * Shows one marketplace entry as a clickable list cell: a title, an optional description, a status
 * icon, and either a single rectangular image or a square photo with a framed overlay. bindAsset
 * stores the item and its Uri, picks the layout from the item's runtime type, and starts the image
 * loads. For MarketplaceItem2 it also sends a view event. onClick later reads the same stored item
 * and Uri to open a preview or a MoreFragment, so clicks do nothing until bindAsset has run.
 * Results of the square file-photo load come back to this view's own onError, while every other
 * image load reports to an empty callback.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.talbedor.sdk.core.marketplace.MarketplaceItem;
import com.talbedor.sdk.core.marketplace.MarketplaceItem2;
import com.talbedor.sdk.core.marketplace.MarketplaceItem3;
import com.talbedor.sdk.image.GlideImageLoader;
import com.talbedor.sdk.widget.J8SquareAssetFrameLayout;

final class AssetItemView2 extends RelativeLayout implements View.OnClickListener, GlideImageLoader.LoadCallback {

    private final ImageView photoSquareImage;
    private final ImageView frameSquareImage;
    private final J8SquareAssetFrameLayout squareFrameLayout;
    private final ImageView photoRectImage;
    private final TextView titleText;
    private final TextView descriptionText;
    private final ImageView availableImage;

    /**
     * No-op callback handed to the loader for the rectangular and frame images, so their success
     * or failure changes nothing in this view.
     */
    private GlideImageLoader.LoadCallback imageListener;

    public AssetItemView2(Context context) {
        super(context);

        imageListener = new GlideImageLoader.LoadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        };

        // The layout is attached to this view first; every findViewById below depends on it
        // already being inflated.
        inflate(getContext(), R.layout.jet_8_asset_manager_item_vertical, this);

        photoSquareImage = (ImageView) findViewById(R.id.jet_8_photo_square_image_view);
        frameSquareImage = (ImageView) findViewById(R.id.jet_8_frame_square_image_view);
        squareFrameLayout = (J8SquareAssetFrameLayout) findViewById(R.id.jet_8_square_asset_frame_layout);
        photoRectImage = (ImageView) findViewById(R.id.jet_8_photo_rect_image_view);
        titleText = (TextView) findViewById(R.id.jet_8_title_text_view);
        descriptionText = (TextView) findViewById(R.id.jet_8_description_text_view);
        availableImage = (ImageView) findViewById(R.id.jet_8_available_image_view);

        // Placeholder background shown until a photo arrives; onError puts back the same colour
        // after a failed file load.
        photoSquareImage.setBackgroundColor(Color.parseColor("#393939"));

        // The view listens to its own clicks, so the view passed to onClick is this one and its
        // context is the hosting one.
        setOnClickListener(this);

    }

    /**
     * Written only by bindAsset and read by onClick. Both stay null before the first bind, which
     * makes earlier clicks no-ops.
     */
    private MarketplaceItem asset;
    private Uri assetUri;

    public void bindAsset(MarketplaceItem asset, Uri assetUri) {
        // The icon and description start hidden on every call, so a rebind never keeps what an
        // earlier item showed unless a branch below turns it on again.
        availableImage.setVisibility(View.GONE);

        descriptionText.setVisibility(View.GONE);
        this.asset = asset;
        this.assetUri = assetUri;
        titleText.setText(asset.getName());
        // A non-empty title is used as the description line; the branches below may overwrite it
        // or hide it again.
        if (!TextUtils.isEmpty(asset.getTitle())) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(asset.getTitle());
        }
        // Any item that is neither MarketplaceItem2 nor Creator takes the rectangular layout. The
        // early return skips the square photo, the view event and the frame image.
        if (!(asset instanceof MarketplaceItem2) && !(asset instanceof Creator)) {
            photoSquareImage.setVisibility(View.GONE);
            frameSquareImage.setVisibility(View.GONE);
            photoRectImage.setVisibility(View.VISIBLE);
            squareFrameLayout.setVisibility(View.GONE);
            availableImage.setVisibility(View.GONE);
            GlideImageLoader.loadMarketplaceImage(photoRectImage.getContext(), asset, photoRectImage, imageListener);

            if (asset instanceof MarketItem) {
                descriptionText.setVisibility(View.VISIBLE);
                // The item count goes in front of the localized label, so a count of 12 prints "12
                // " followed by the label text. This replaces any title set above.
                descriptionText.setText(String.format("%d " + getContext().getString(R.string.jet_8_title_assets), ((MarketItem) asset).getItemsCount()));
                if (((MarketItem) asset).getRewardable()) {
                    availableImage.setVisibility(View.VISIBLE);
                    availableImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_ic_branded));
                }
            }
            return;
        }

        photoSquareImage.setVisibility(View.VISIBLE);
        frameSquareImage.setVisibility(View.VISIBLE);
        photoRectImage.setVisibility(View.GONE);

        // assets of type 102, assets with a thumbnail and creators get no file photo
        if ((asset instanceof MarketplaceItem2 && (((MarketplaceItem2) asset).getAssetType() == 102 || ((MarketplaceItem2) asset).getThumbnail() != null)) || (asset instanceof Creator)) {
            // Cancels any Glide request still targeting the square photo and drops its bitmap, so
            // a file image started by an earlier bind cannot appear over this item.
            Glide.with(photoSquareImage).clear(photoSquareImage);
            photoSquareImage.setImageBitmap(null);

            // A running AnimationDrawable background is stopped and swapped for transparent. A
            // background that is not running is left as it is.
            Drawable image = photoSquareImage.getBackground();
            if (image != null) {
                if (image instanceof AnimationDrawable) {
                    if (((AnimationDrawable) image).isRunning()) {
                        ((AnimationDrawable) image).stop();
                        photoSquareImage.setBackgroundDrawable(null);
                        photoSquareImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                    }
                }
            }
        } else {
            // selfCallback routes a failure to this class's onError, which restores the
            // placeholder colour.
            GlideImageLoader.loadFileImage(photoSquareImage.getContext(), assetUri, photoSquareImage, selfCallback);
        }

        // Only Creator and MarketplaceItem2 get this far. A Creator keeps the description and icon
        // hidden even if it has a title.
        if (!(asset instanceof MarketplaceItem2)) {

            descriptionText.setVisibility(View.GONE);
            availableImage.setVisibility(View.GONE);

        } else {
            {
                // The view event is sent on every bind, but only when the view's context is
                // J8MarketPlaceActivity itself.
                if (getContext() instanceof J8MarketPlaceActivity) {
                    J8Event event = new J8Event("view_asset");
                    event.addAttribute("asset_id", String.valueOf(asset.getId()));
                    event.addAttribute("asset_type", J8MarketplaceAssetType.toString(((MarketplaceItem2) asset).getAssetType()));
                    J8Client.sendEvent(event);
                }
            }
            // Unavailable wins over branded. An item that is neither keeps the icon hidden from
            // the reset at the top.
            if (((MarketplaceItem2) asset).isUnavailable()){
                availableImage.setVisibility(View.VISIBLE);
                availableImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_ic_unavailable));
            } else if (((MarketplaceItem2) asset).isBranded()) {
                availableImage.setVisibility(View.VISIBLE);
                availableImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_ic_branded));
            }
        }

        // Same stop-and-clear as the square photo, applied to the frame overlay's background.
        Drawable image2 = frameSquareImage.getBackground();
        if (image2 != null) {
            if (image2 instanceof AnimationDrawable) {
                if (((AnimationDrawable) image2).isRunning()) {
                    ((AnimationDrawable) image2).stop();
                    frameSquareImage.setBackgroundDrawable(null);
                    frameSquareImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                }
            }
        }
        // A MarketplaceItem2 with a thumbnail shows that thumbnail in the frame; every other case,
        // Creator included, loads the cropped marketplace image.
        if (asset instanceof MarketplaceItem2) {
            if(((MarketplaceItem2) asset).getThumbnail() != null){
                GlideImageLoader.loadImage(frameSquareImage.getContext(), ((MarketplaceItem2) asset).getThumbnail(), frameSquareImage, imageListener);

            }else{
                GlideImageLoader.loadCroppedMarketplaceImage(frameSquareImage.getContext(), asset, frameSquareImage, imageListener);

            }
        }else {
            GlideImageLoader.loadCroppedMarketplaceImage(frameSquareImage.getContext(), asset, frameSquareImage, imageListener);

        }

    }

    @Override
    public void onClick(View view) {
        // Nothing happens before a bind or when the context is not J8MarketPlaceActivity.
        if (asset != null) {
            if (view.getContext() instanceof J8MarketPlaceActivity) {

                final J8MarketPlaceActivity activity = (J8MarketPlaceActivity) view.getContext();

                // The checks run in order and only the first matching type acts, so an item of
                // several of these types follows the earliest branch.
                if (asset instanceof MarketplaceItem2) {
                    // show the asset preview
                    activity.showAsset((MarketplaceItem2) asset, view);
                    {
                        J8Event event = new J8Event("preview_asset");
                        event.addAttribute("asset_id", String.valueOf(asset.getId()));
                        event.addAttribute("asset_type", J8MarketplaceAssetType.toString(((MarketplaceItem2) asset).getAssetType()));
                        J8Client.sendEvent(event);
                    }
                } else if (asset instanceof MarketplaceItem3) {
                    // Each type passes a different fixed number to MoreFragment.newInstance,
                    // together with the stored Uri and the asset's id and name.
                    activity.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 304));
                } else if (asset instanceof Badge) {
                    activity.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 305));
                } else if (asset instanceof Creator) {
                    activity.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 307));
                } else if (asset instanceof MarketItem) {
                    activity.showFragment(MoreFragment.newInstance(assetUri, asset.getId(), asset.getName(), 303));
                }
            }

        }

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        // Reached only for the square file-photo load. It clears the image and restores the
        // placeholder background, while onSuccess leaves the view untouched.
        photoSquareImage.setImageBitmap(null);
        photoSquareImage.setBackgroundColor(Color.parseColor("#393939"));
    }

    /**
     * Java assigns field initializers after super() and before the constructor body, so
     * selfCallback already refers to this instance by the time bindAsset uses it.
     */
    private GlideImageLoader.LoadCallback selfCallback = this;
}
