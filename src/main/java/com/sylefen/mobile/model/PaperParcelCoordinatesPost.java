/*
 * Parcels a CoordinatesPost as its id string followed by nullable lat and lng, and reads it back
 * in the order written, with no nested types.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Unlike Coordinates, lat and lng here are boxed Double, paired with StaticAdapters.DOUBLE_ADAPTER on both sides, so the
 * two layouts are not interchangeable.
 */
final class PaperParcelCoordinatesPost {

  static final Parcelable.Creator<CoordinatesPost> CREATOR = new Parcelable.Creator<CoordinatesPost>() {
    @Override
    public CoordinatesPost createFromParcel(Parcel source) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // readNullable pairs with writeNullable, so a post written with a null position comes back
      // with null lat and lng.
      Double lat = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double lng = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      return new CoordinatesPost(id, lat, lng
      );
    }

    @Override
    public CoordinatesPost[] newArray(int size) {
      return new CoordinatesPost[size];
    }
  };

  private PaperParcelCoordinatesPost() {
  }

  /**
   * These three writes must stay in the same order as the three reads above.
   */
  static void writeToParcel(CoordinatesPost value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    Utils.writeNullable(value.getLat(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getLng(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
  }
}
