package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.d_2;
import paperparcel.a_2;

/**
 * The order is id, lat, lng, location. lat and lng are primitive doubles written raw. Location
 * nests Coordinates in turn.
 */
final class PaperParcelCoordinates {

  static final Parcelable.Creator<Coordinates> CREATOR = new Parcelable.Creator<Coordinates>() {
    @Override
    public Coordinates createFromParcel(Parcel source) {
      String id = d_2.x.b(source);
      double lat = source.readDouble();
      double lng = source.readDouble();
      Location location = LOCATION_PARCELABLE_ADAPTER.b(source);
      return new Coordinates(id, lat, lng, location
      );
    }

    @Override
    public Coordinates[] newArray(int size) {
      return new Coordinates[size];
    }
  };

  static final a_2<Location> LOCATION_PARCELABLE_ADAPTER = new b_2<>(null);

  private PaperParcelCoordinates() {
  }

  static void writeToParcel(Coordinates value, Parcel dest, int flags) {
    d_2.x.a(value.getId(), dest, flags);
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
    LOCATION_PARCELABLE_ADAPTER.a(value.getLocation(), dest, flags);
  }
}
