/*
 * Shows one marketplace category as a clickable card. bind stores the category and image Uri, sets
 * the label text and colors, and starts the icon load. A click then asks the hosting
 * J8MarketPlaceActivity to show a MoreFragment for that category. bind must run before any click,
 * since onClick reads the stored fields.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.marketplace.MarketplaceItem3;
import com.talbedor.sdk.image.GlideImageLoader;

final class CategoryItemView extends RelativeLayout implements View.OnClickListener, GlideImageLoader.LoadCallback {

    private static int jet8Data0 = 0;
    private static int jet8Data1 = 1;
    private TextView label;
    private CardView card;
    private ImageView icon;
    private MarketplaceItem3 category;
    private Uri imageUri;

    public CategoryItemView(Context context) {
        super(context);
        // With attachToRoot true, the layout's views become children of this view, so the lookups
        // below find them.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.jet_8_asset_manager_search_category, this, true);
        label = inflate.findViewById(R.id.j8_search_category_text_view);
        card = inflate.findViewById(R.id.j8_card_view);
        icon = inflate.findViewById(R.id.jet_8_category_icon_image_view);
        // Only the card reacts to taps, not the whole RelativeLayout.
        card.setOnClickListener(this);
    }

    public final void bind(MarketplaceItem3 category, Uri imageUri) {
        int i = jet8Data0 + 31;
        jet8Data1 = i % 128;
        if (i % 2 == 0) {}
        this.category = category;
        this.imageUri = imageUri;
        this.label.setText(category.getName());
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so both
        // category colors must be valid color strings.
        this.label.setTextColor(Color.parseColor(category.getTintColor()));
        this.card.setCardBackgroundColor(Color.parseColor(category.getBackgroundColor()));
        // This view is the load callback, but both callbacks are empty, so nothing here reacts to
        // whether the icon loaded.
        GlideImageLoader.loadMarketplaceImage(icon.getContext(), category, icon, this);
        i = jet8Data0 + 61;
        jet8Data1 = i % 128;
        if (i % 2 != 0) {}
    }

    @Override
    public final void onClick(View view) {
        int i = jet8Data0 + 115;
        jet8Data1 = i % 128;
        if (i % 2 == 0) {}
        // Throws ClassCastException if this view sits in any other kind of context.
        J8MarketPlaceActivity j8MarketPlaceActivity = (J8MarketPlaceActivity) view.getContext();
        // Passes the Uri and the category values stored by the last bind.
        j8MarketPlaceActivity.showFragment(MoreFragment.newInstance(imageUri, category.getId(), category.getName(), 304));
        i = jet8Data0 + 101;
        jet8Data1 = i % 128;
    }

    @Override
    public final void onSuccess() {

    }

    @Override
    public final void onError(Exception e) {

    }
}
