/*
 * Parcels StickerMetaData as x, y, rotate, scale, width and height, then the frame through a
 * ParcelableAdapter, then the extension string. The order matches between writeToParcel and
 * createFromParcel, not the order of the constructor's arguments.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelStickerMetaData {

  private PaperParcelStickerMetaData() { }

  static final TypeAdapter<FrameImpl> FRAME_IMPL_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<StickerMetaData> CREATOR = new Parcelable.Creator<StickerMetaData>() {

    @Override
    public StickerMetaData createFromParcel(Parcel p) {
      int x = p.readInt();
      int y = p.readInt();
      int rotate = p.readInt();
      // Scale is a float, so readFloat matches writeFloat; reading it with any other type would
      // shift every later field.
      float scale = p.readFloat();
      int width = p.readInt();
      int height = p.readInt();
      FrameImpl frame = FRAME_IMPL_PARCELABLE_ADAPTER.readFromParcel(p);
      String extension = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      // The constructor takes only width, height, frame and extension, so the position, rotation
      // and scale read earlier are applied afterward with setters.
      StickerMetaData result = new StickerMetaData(width, height, frame, extension);
      result.setX(x);
      result.setY(y);
      result.setRotate(rotate);
      result.setScale(scale);
      return result;
    }

    @Override
    public StickerMetaData[] newArray(int size) {
      return new StickerMetaData[size];
    }
  };

  static void writeToParcel(StickerMetaData value, Parcel dest, int flags) {
    dest.writeInt(value.getX());
    dest.writeInt(value.getY());
    dest.writeInt(value.getRotate());
    dest.writeFloat(value.getScale());
    dest.writeInt(value.getWidth());
    dest.writeInt(value.getHeight());
    FRAME_IMPL_PARCELABLE_ADAPTER.writeToParcel(value.getFrame(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getExtension(), dest, flags);
  }
}
