/*
 * Takes the downloaded File on the main thread in shareFromUrl and passes it, with the caption
 * text, to the Instagram share.
 */
package com.sylefen.mobile.cache;

import android.content.Context;

import java.io.File;

final class ShareFileConsumer implements io.reactivex.functions.Consumer<Object> {

  private final Context context;
  private final String text;

  @Override
  public final void accept(Object file) {
    // The cast needs the upstream value to be a File. isVideo false sets the image MIME type.
    StickerExporter.ShareHelper.shareToInstagram(context, (File) file, text, false);
  }

  ShareFileConsumer(Context context, String text) {
    this.context = context;
    this.text = text;
  }
}
