/*
 * Builds one PostData from six values supplied together: the asset decides which frame or sticker
 * fields are copied, the captured content decides between a video path and a photo path with crop
 * geometry, and the rest fills the camera flag, brand descriptions and thumbnail. Each call
 * creates a new PostData with a new random UUID, and unsupported content aborts the whole build
 * with an exception.
 */
package com.sylefen.mobile.activity.postcreation;

import android.app.Activity;

import com.sylefen.mobile.entity.Frame;
import com.sylefen.mobile.entity.MarketplaceSticker;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.model.PhotoCropInfo;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import io.reactivex.functions.Function6;

import java.util.List;
import java.util.UUID;

/**
 * Combines activity, captured content, selected asset, crop, sticker and thumbnail into one
 * PostData. It holds no state, so the single INSTANCE is shared.
 */
final class PostDataCombiner implements Function6 {
    /**
     * Typed as a raw Function6, so the argument order is enforced only by the casts in apply;
     * swapping two arguments fails with ClassCastException.
     */
    static final Function6 INSTANCE = new PostDataCombiner();

    @Override
    public final Object apply(Object activityArg, Object contentArg, Object assetArg, Object cropArg, Object stickerArg, Object thumbnailArg) {
        Activity activity = (PostCreationActivity) activityArg;
        // Starts true and is cleared below, so it always ends equal to isFromCamera for the
        // content.
        boolean fromCamera = true;
        CapturedContent capturedContent = (CapturedContent) contentArg;
        com.annimon.stream.Optional assetOptional = (com.annimon.stream.Optional) assetArg;
        com.annimon.stream.Optional cropOptional = (com.annimon.stream.Optional) cropArg;
        com.annimon.stream.Optional stickerOptional = (com.annimon.stream.Optional) stickerArg;
        String thumbnailPath = (String) thumbnailArg;
        PostData postData = new PostData();
        postData.setUuid(UUID.randomUUID().toString());
        // get() is called without an isPresent check, so the asset Optional must hold a value on
        // every call.
        J8MarketplaceAssetData j8MarketplaceAssetData = (J8MarketplaceAssetData) assetOptional.get();
        // Asset type 101 is a frame, 102 a sticker.
        if (MarketplaceAssetMapper.isAssetType(j8MarketplaceAssetData, 101)) {
            Frame frame = MarketplaceAssetMapper.toFrame(j8MarketplaceAssetData);
            // frameUrl is set from getImplFrame first and then replaced by the detail image below.
            // toFrame always sets that image to the asset URL, so it wins whenever the URL is
            // non-null.
            postData.setFrameId(frame.getImplId());
            postData.setFrameUrl(frame.getImplFrame());
            postData.setFrameMandatoryTags(frame.getMandatoryTags());
            postData.setFrameOptionalTags(frame.getOptionalTags());
            postData.setSocialShares(frame.getSocials());
            postData.setMandatorySocialShares(frame.getMandatorySocials());
            // For instance, a frame whose detail exists but whose image is null keeps the
            // getImplFrame URL.
            if (!(frame.getDetail() == null || frame.getDetail().getImage() == null)) {
                postData.setFrameUrl(frame.getDetail().getImage());
            }
        }
        // Stickers reuse the frame fields, so frameId, frameUrl, tags and shares describe the
        // sticker here.
        if (MarketplaceAssetMapper.isAssetType(j8MarketplaceAssetData, 102) && stickerOptional.isPresent()) {
            // A sticker asset with no sticker metadata skips this whole block, leaving the frame
            // fields and sticker metadata unset. Because this block runs after the frame block, it
            // would overwrite those fields if both type checks passed. toSticker gets the activity
            // as its Activity argument.
            MarketplaceSticker marketplaceSticker = MarketplaceAssetMapper.toSticker(activity, j8MarketplaceAssetData).marketplaceSticker();
            postData.setFrameId(marketplaceSticker.getImplId());
            postData.setFrameUrl(marketplaceSticker.getImplFrame());
            postData.setFrameMandatoryTags(marketplaceSticker.getMandatoryTags());
            postData.setFrameOptionalTags(marketplaceSticker.getOptionalTags());
            postData.setSocialShares(marketplaceSticker.getSocials());
            postData.setMandatorySocialShares(marketplaceSticker.getMandatorySocials());
            // The metadata comes straight from the sticker Optional, not from the asset.
            postData.setStickerMetaData((StickerMetaData) stickerOptional.get());
        }
        // A null list leaves the descriptions at the PostData default.
        List<J8MarketplaceBrandDescription> brandDescriptions = j8MarketplaceAssetData.getBrandDescriptions();
        if (brandDescriptions != null) {
            // An empty list is still set; only null is skipped.
            postData.setAssetDescriptions(brandDescriptions);
        }
        // Only the "camera" source counts as from the camera; gallery and EMPTY content give
        // false.
        if (!CapturedContent.isFromCamera(capturedContent)) {
            fromCamera = false;
        }
        postData.setFromCamera(fromCamera);
        // Videos need no crop data. EMPTY content is neither video nor photo, so it always throws
        // here.
        if (CapturedContent.isVideo(capturedContent)) {
            // The crop Optional is not read for videos, so a crop supplied with a video is
            // ignored.
            postData.setVideoPath(capturedContent.path);
        } else if (!CapturedContent.isPhoto(capturedContent) || !cropOptional.isPresent()) {
            // A photo without crop data throws the same exception as an unknown content type, so
            // callers cannot tell the two cases apart by exception type.
            throw new UnsupportedOperationException("Unsupported content type.");
        } else {
            postData.setImagePath(capturedContent.path);
            // Eight crop values are copied one by one into a new PhotoCropInfo, which the post
            // holds in place of the library's CropInfo.
            com.naver.android.helloyako.imagecrop.model.CropInfo cropData = (com.naver.android.helloyako.imagecrop.model.CropInfo) cropOptional.get();
            PhotoCropInfo photoCropInfo = new PhotoCropInfo();
            photoCropInfo.scale = cropData.getScale();
            photoCropInfo.viewBitmapWidth = cropData.getViewBitmapWidth();
            photoCropInfo.viewImageTop = cropData.getViewImageTop();
            photoCropInfo.viewImageLeft = cropData.getViewImageLeft();
            photoCropInfo.cropTop = cropData.getCropTop();
            photoCropInfo.cropLeft = cropData.getCropLeft();
            photoCropInfo.cropWidth = cropData.getCropWidth();
            photoCropInfo.cropHeight = cropData.getCropHeight();
            postData.setPhotoCropInfo(photoCropInfo);
        }
        // A null thumbnail leaves the field at its default.
        if (thumbnailPath != null) {
            postData.setThumbnailPath(thumbnailPath);
        }
        // The returned PostData is new on each call; nothing is kept on INSTANCE.
        return postData;
    }

    private PostDataCombiner() {
    }
}
