/*
 * Parcels Coordinates as an id string, two primitive doubles for lat and lng, and a nested
 * Location, with createFromParcel reading in exactly the order writeToParcel writes. Lat and lng
 * are primitives, so they are always present in the stream and carry no null marker.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelCoordinates {

  static final Parcelable.Creator<Coordinates> CREATOR = new Parcelable.Creator<Coordinates>() {
    @Override
    public Coordinates createFromParcel(Parcel source) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      double lat = source.readDouble();
      double lng = source.readDouble();
      Location location = LOCATION_PARCELABLE_ADAPTER.readFromParcel(source);
      return new Coordinates(id, lat, lng, location
      );
    }

    @Override
    public Coordinates[] newArray(int size) {
      return new Coordinates[size];
    }
  };

  /**
   * Location in turn parcels a Coordinates through its own adapter, so the two types nest inside
   * each other.
   */
  static final TypeAdapter<Location> LOCATION_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  private PaperParcelCoordinates() {
  }

  static void writeToParcel(Coordinates value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
    LOCATION_PARCELABLE_ADAPTER.writeToParcel(value.getLocation(), dest, flags);
  }
}
