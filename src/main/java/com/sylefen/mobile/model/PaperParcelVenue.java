package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.d_2;
import paperparcel.a.e_2;
import paperparcel.a_2;

/**
 * The order is id, externalId, name, location, url, allowMenuUrlEdit, type, lat, lng. Both methods
 * must keep it.
 */
final class PaperParcelVenue {

  static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
    @Override
    public Venue createFromParcel(Parcel source) {
      String id = d_2.x.b(source);
      String externalId = d_2.x.b(source);
      String name = d_2.x.b(source);
      Location location = LOCATION_PARCELABLE_ADAPTER.b(source);
      String url = d_2.x.b(source);
      // allowMenuUrlEdit is a boxed Boolean, paired with d_2.b on both sides.
      Boolean allowMenuUrlEdit = e_2.a(source, d_2.b);
      String type = d_2.x.b(source);
      // Venue's own lat and lng come after the nested location and are separate from the
      // location's values.
      double lat = source.readDouble();
      double lng = source.readDouble();
      return new Venue(id, externalId, name, location, url, allowMenuUrlEdit, type, lat, lng
      );
    }

    @Override
    public Venue[] newArray(int size) {
      return new Venue[size];
    }
  };

  static final a_2<Location> LOCATION_PARCELABLE_ADAPTER = new b_2<>(null);

  private PaperParcelVenue() {
  }

  static void writeToParcel(Venue value, Parcel dest, int flags) {
    d_2.x.a(value.getId(), dest, flags);
    d_2.x.a(value.getExternalId(), dest, flags);
    d_2.x.a(value.getName(), dest, flags);
    LOCATION_PARCELABLE_ADAPTER.a(value.getLocation(), dest, flags);
    d_2.x.a(value.getUrl(), dest, flags);
    e_2.a(value.getAllowMenuUrlEdit(), dest, flags, d_2.b);
    d_2.x.a(value.getType(), dest, flags);
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
  }
}
