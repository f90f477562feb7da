package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;
import paperparcel.a.e_2;

/**
 * Unlike Coordinates, lat and lng here are boxed Double, paired with d_2.c on both sides, so the
 * two layouts are not interchangeable.
 */
final class PaperParcelCoordinatesPost {

  static final Parcelable.Creator<CoordinatesPost> CREATOR = new Parcelable.Creator<CoordinatesPost>() {
    @Override
    public CoordinatesPost createFromParcel(Parcel source) {
      String id = d_2.x.b(source);
      Double lat = e_2.a(source, d_2.c);
      Double lng = e_2.a(source, d_2.c);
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

  static void writeToParcel(CoordinatesPost value, Parcel dest, int flags) {
    d_2.x.a(value.getId(), dest, flags);
    e_2.a(value.getLat(), dest, flags, d_2.c);
    e_2.a(value.getLng(), dest, flags, d_2.c);
  }
}
