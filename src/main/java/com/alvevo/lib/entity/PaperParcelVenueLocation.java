/*
 * Parcels VenueLocation as six strings (id, name, address, city, country and type) followed by
 * latitude and longitude as doubles. createFromParcel reads the values in exactly the write order
 * and passes them to the constructor in that same order.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelVenueLocation {

  private PaperParcelVenueLocation() { }

  static final Parcelable.Creator<VenueLocation> CREATOR = new Parcelable.Creator<VenueLocation>() {

    @Override
    public VenueLocation createFromParcel(Parcel p) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String address = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String city = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String country = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String type = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      // The coordinates come after all the strings, matching writeToParcel; Parcel carries no
      // field names, so swapping lat and lng in one method alone would silently swap the values
      // with no error.
      double lat = p.readDouble();
      double lng = p.readDouble();
      return new VenueLocation(id, name, address, city, country, type, lat, lng);
    }

    @Override
    public VenueLocation[] newArray(int size) {
      return new VenueLocation[size];
    }
  };

  static void writeToParcel(VenueLocation value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAddress(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCity(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCountry(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
  }
}
