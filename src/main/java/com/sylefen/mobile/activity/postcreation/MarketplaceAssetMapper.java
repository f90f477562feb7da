/*
 * Converts SDK marketplace asset data into the app's frame and sticker entities. Each conversion
 * copies the id, URL, mandatory and optional tags, and social share settings. A separate check
 * compares an asset's numeric type.
 */
package com.sylefen.mobile.activity.postcreation;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import com.sylefen.mobile.entity.Detail;
import com.sylefen.mobile.entity.Frame;
import com.sylefen.mobile.entity.MarketplaceSticker;
import com.sylefen.mobile.entity.StickerInfo;
import com.sylefen.mobile.entity.StickerMetaData;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;

public final class MarketplaceAssetMapper {
    /**
     * The asset URL becomes the image of a new Detail attached to the frame. Unlike stickers,
     * frames get no extension or size.
     */
    public static Frame toFrame(J8MarketplaceAssetData j8MarketplaceAssetData) {
        Frame frame = new Frame();
        Detail detail = new Detail();
        detail.setImage(j8MarketplaceAssetData.getUrl());
        frame.setDetail(detail);
        frame.setId(j8MarketplaceAssetData.getId());
        frame.setMandatoryTags(j8MarketplaceAssetData.getMandatoryTags());
        frame.setOptionalTags(j8MarketplaceAssetData.getOptionalTags());
        frame.setSocials(j8MarketplaceAssetData.getSocialNetworkShare());
        frame.setMandatorySocials(j8MarketplaceAssetData.getMandatorySocialNetworkShare());
        return frame;
    }

    /**
     * The Activity is used only to read the default display size for the sticker metadata.
     */
    public static StickerInfo toSticker(Activity activity, J8MarketplaceAssetData j8MarketplaceAssetData) {
        MarketplaceSticker marketplaceSticker = new MarketplaceSticker();
        marketplaceSticker.setId(j8MarketplaceAssetData.getId());
        marketplaceSticker.setUrl(j8MarketplaceAssetData.getUrl());
        marketplaceSticker.setExtension(j8MarketplaceAssetData.getExtension());
        marketplaceSticker.setMandatoryTags(j8MarketplaceAssetData.getMandatoryTags());
        marketplaceSticker.setOptionalTags(j8MarketplaceAssetData.getOptionalTags());
        marketplaceSticker.setSocials(j8MarketplaceAssetData.getSocialNetworkShare());
        marketplaceSticker.setMandatorySocials(j8MarketplaceAssetData.getMandatorySocialNetworkShare());
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // The display width is passed as both of the first two StickerMetaData arguments, so a
        // 1080 by 1920 screen supplies 1080 and 1080 and the height is not used.
        StickerMetaData stickerMetaData = new StickerMetaData(point.x, point.x, marketplaceSticker, marketplaceSticker.getExtension());
        // The position is then set from the metadata's own centre values, which are computed after
        // construction.
        stickerMetaData.setX(stickerMetaData.centerX());
        stickerMetaData.setY(stickerMetaData.centerY());
        return new StickerInfo(stickerMetaData, marketplaceSticker);
    }

    /**
     * True only when the given code equals the asset's type exactly.
     */
    public static boolean isAssetType(J8MarketplaceAssetData j8MarketplaceAssetData, int i) {
        return i == j8MarketplaceAssetData.getType();
    }
}
