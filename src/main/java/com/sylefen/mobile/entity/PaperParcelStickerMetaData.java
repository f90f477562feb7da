/*
 * Writes a StickerMetaData's x, y, rotate, scale, width, height and extension into a Parcel and
 * rebuilds the object from them. Both directions use the same order, even though the constructor
 * takes only width, height and extension.
 */
package com.sylefen.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelStickerMetaData {
  static final Parcelable.Creator<StickerMetaData> CREATOR =
      new Parcelable.Creator<StickerMetaData>(){
    @Override public final StickerMetaData createFromParcel(Parcel source) {
      int _x;
      _x = source.readInt();
      int _y;
      _y = source.readInt();
      int _rotate;
      _rotate = source.readInt();
      float _scale;
      _scale = source.readFloat();
      int _width;
      _width = source.readInt();
      int _height;
      _height = source.readInt();
      String _extension;
      _extension = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The constructor takes width, height and extension. x, y, rotate and scale were read
      // earlier and are applied afterwards through setters, so the read order does not have to
      // follow the constructor's argument order.
      StickerMetaData value = new StickerMetaData(_width, _height, _extension);
      value.setX(_x);
      value.setY(_y);
      value.setRotate(_rotate);
      value.setScale(_scale);
      return value;
    }

    @Override public final StickerMetaData[] newArray(int size) {
      return new StickerMetaData[size];
    }
  };

  private PaperParcelStickerMetaData() {
  }

  static void writeToParcel(StickerMetaData value, Parcel dest, int flags) {
    dest.writeInt(value.getX());
    dest.writeInt(value.getY());
    dest.writeInt(value.getRotate());
    dest.writeFloat(value.getScale());
    dest.writeInt(value.getWidth());
    dest.writeInt(value.getHeight());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getExtension(), dest, flags);
  }
}
