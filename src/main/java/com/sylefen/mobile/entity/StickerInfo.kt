/*
 * Pairs a sticker's layout metadata with its marketplace entry and works out once whether it is
 * animated.
 */
package com.sylefen.mobile.entity

class StickerInfo(private val mStickerMetaData: StickerMetaData, private val mMarketplaceSticker: MarketplaceSticker) {

    val isAnimated: Boolean = checkAnimated(mStickerMetaData)

    fun stickerMetaData(): StickerMetaData = mStickerMetaData

    fun marketplaceSticker(): MarketplaceSticker = mMarketplaceSticker

    private fun checkAnimated(data: StickerMetaData): Boolean {
        // Matching is exact, so a null or upper-case extension counts as static.
        return data.extension == "gif" || data.extension == "apng"
    }
}
