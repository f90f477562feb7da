package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;

final class PaperParcelVenueLocation {

  private PaperParcelVenueLocation() { }

  static final Parcelable.Creator<VenueLocation> CREATOR = new Parcelable.Creator<VenueLocation>() {

    @Override
    public VenueLocation createFromParcel(Parcel p) {
      // Six strings are read, then lat and lng as doubles, in the same order writeToParcel uses.
      String id = d_2.x.b(p);
      String name = d_2.x.b(p);
      String address = d_2.x.b(p);
      String city = d_2.x.b(p);
      String country = d_2.x.b(p);
      String type = d_2.x.b(p);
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
    d_2.x.a(value.getId(), dest, flags);
    d_2.x.a(value.getName(), dest, flags);
    d_2.x.a(value.getAddress(), dest, flags);
    d_2.x.a(value.getCity(), dest, flags);
    d_2.x.a(value.getCountry(), dest, flags);
    d_2.x.a(value.getType(), dest, flags);
    // lat must be written before lng. Swapping them would swap the coordinates on read.
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
  }
}
