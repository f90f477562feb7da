/*
 * Parcels a Venue in a fixed order: id, externalId and name strings, a nested Location, url, a
 * nullable allowMenuUrlEdit, type, then primitive lat and lng. CREATOR reads the same sequence
 * that writeToParcel writes, so both must change together.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;
import paperparcel.TypeAdapter;

final class PaperParcelVenue {

  static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
    @Override
    public Venue createFromParcel(Parcel source) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String externalId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Location location = LOCATION_PARCELABLE_ADAPTER.readFromParcel(source);
      String url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // allowMenuUrlEdit is a boxed Boolean, paired with StaticAdapters.BOOLEAN_ADAPTER on both sides.
      Boolean allowMenuUrlEdit = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
      String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // These lat and lng are separate from the ones inside the nested Location; as primitives
      // they are always present in the stream.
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

  /**
   * Declared after CREATOR, which is harmless because the anonymous creator only uses it when a
   * parcel is read.
   */
  static final TypeAdapter<Location> LOCATION_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  private PaperParcelVenue() {
  }

  /**
   * Each line has a counterpart at the same position in createFromParcel; the Location sits
   * between name and url on both sides.
   */
  static void writeToParcel(Venue value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getExternalId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    LOCATION_PARCELABLE_ADAPTER.writeToParcel(value.getLocation(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUrl(), dest, flags);
    Utils.writeNullable(value.getAllowMenuUrlEdit(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
  }
}
