/*
 * Work unit for ShareHelper.shareFromUrl, run on an RxJava io thread. It downloads the image at
 * imageUrl through the static downloader and returns the File.
 */
package com.sylefen.mobile.cache;

import java.io.File;
import java.util.concurrent.Callable;

final class ShareFileCallable implements Callable<Object> {

  private final StickerExporter.ShareHelper shareHelper;

  private final String fileKey;
  private final String imageUrl;

  @Override
  public final Object call() {
    // An existing file for fileKey is returned without downloading again.
    File file = StickerExporter.ShareHelper.downloadToGallery(fileKey,imageUrl);
    return file;
  }

  ShareFileCallable(StickerExporter.ShareHelper shareHelper, String fileKey, String imageUrl) {
    this.shareHelper = shareHelper;
    this.fileKey = fileKey;
    this.imageUrl = imageUrl;
  }
}
