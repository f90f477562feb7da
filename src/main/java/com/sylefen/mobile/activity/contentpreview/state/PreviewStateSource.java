/*
 * Contract that exposes each piece of preview state as its own Observable, grouped into boolean
 * flags, text values, bitmaps and stickers, so a view can subscribe to each separately.
 */
package com.sylefen.mobile.activity.contentpreview.state;

import android.graphics.Bitmap;

import com.sylefen.mobile.entity.Sticker;

import io.reactivex.Observable;

public interface PreviewStateSource {

    Observable<Boolean> visibilityStream();

    Observable<String> titleStream();

    Observable<String> subtitleStream();

    Observable<String> urlStream();

    Observable<Bitmap> thumbnailStream();

    Observable<Bitmap> imageStream();

    Observable<Sticker> stickerStream();

    Observable<Boolean> enabledStream();
}
