/*
 * Parcels a PhotoCropInfo as eight raw floats, read back in the order written: scale,
 * viewBitmapWidth, viewImageTop, viewImageLeft, cropTop, cropLeft, cropWidth, cropHeight.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PaperParcelPhotoCropInfo {

  static final Parcelable.Creator<PhotoCropInfo> CREATOR = new Parcelable.Creator<PhotoCropInfo>() {
    @Override
    public PhotoCropInfo createFromParcel(Parcel source) {
      float scale = source.readFloat();
      float viewBitmapWidth = source.readFloat();
      float viewImageTop = source.readFloat();
      float viewImageLeft = source.readFloat();
      float cropTop = source.readFloat();
      float cropLeft = source.readFloat();
      float cropWidth = source.readFloat();
      float cropHeight = source.readFloat();
      return new PhotoCropInfo(scale, viewBitmapWidth, viewImageTop, viewImageLeft, cropTop,
          cropLeft, cropWidth, cropHeight
      );
    }

    @Override
    public PhotoCropInfo[] newArray(int size) {
      return new PhotoCropInfo[size];
    }
  };

  private PaperParcelPhotoCropInfo() {
  }

  /**
   * Fields are read directly, with no getters, adapters or null markers, so each float fills one
   * fixed slot; because all eight share a type, swapping two lines would not fail but would
   * quietly exchange their values.
   */
  static void writeToParcel(PhotoCropInfo value, Parcel dest, int flags) {
    dest.writeFloat(value.scale);
    dest.writeFloat(value.viewBitmapWidth);
    dest.writeFloat(value.viewImageTop);
    dest.writeFloat(value.viewImageLeft);
    dest.writeFloat(value.cropTop);
    dest.writeFloat(value.cropLeft);
    dest.writeFloat(value.cropWidth);
    dest.writeFloat(value.cropHeight);
  }
}
