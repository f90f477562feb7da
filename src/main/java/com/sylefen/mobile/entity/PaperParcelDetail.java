/*
 * Converts a Detail to and from an Android Parcel. writeToParcel flattens two ints and seven
 * strings in a fixed sequence, and CREATOR reads them back in that same sequence to build a
 * Detail. The two halves share no state, so the order of fields is their only contract. Reordering
 * or adding a field on one side alone would make every later read pick up the wrong value.
 */
package com.sylefen.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelDetail {
  static final Parcelable.Creator<Detail> CREATOR =
      new Parcelable.Creator<Detail>(){
    // Reads id and animated as raw ints, then seven strings through the string adapter, which also
    // carries null. The values are passed to the constructor by position, so the argument order
    // must match its parameters.
    @Override public final Detail createFromParcel(Parcel source) {
      int _id = source.readInt();
      int _animated;
      _animated = source.readInt();
      String _createdAt;
      _createdAt = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _deletedAt;
      _deletedAt = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _image;
      _image = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _imageMedium;
      _imageMedium = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _imageMini;
      _imageMini = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _imageSmall;
      _imageSmall = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _updatedAt;
      _updatedAt = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new Detail(_id, _animated, _createdAt, _deletedAt, _image, _imageMedium, _imageMini, _imageSmall, _updatedAt);
    }

    // Allocates a typed array whose slots all start as null, for callers that unparcel Detail
    // arrays.
    @Override public final Detail[] newArray(int size) {
      return new Detail[size];
    }
  };

  /**
   * The class has only static members, and the private constructor stops it from being
   * instantiated.
   */
  private PaperParcelDetail() {
  }

  static void writeToParcel(Detail value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    dest.writeInt(value.getAnimated());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreatedAt(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDeletedAt(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImageMedium(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImageMini(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImageSmall(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdatedAt(), dest, flags);
  }
}
