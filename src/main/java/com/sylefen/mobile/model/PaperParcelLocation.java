/*
 * Parcels a Location in a fixed layout: id and address strings, primitive lat and lng, an int
 * distance, five more strings, a nullable RealmList of FormattedAddressString, and a nested
 * Coordinates. createFromParcel reads exactly what writeToParcel writes, in the same order and
 * through the same adapters. The list goes through RealmListParcelAdapter, which wraps a
 * ParcelableAdapter for the element type. Coordinates, which itself parcels a Location, goes last.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.adapter.parcel.RealmListParcelAdapter;

import io.realm.RealmList;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;
import paperparcel.TypeAdapter;

final class PaperParcelLocation {

  static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
    @Override
    public Location createFromParcel(Parcel source) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String address = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      double lat = source.readDouble();
      double lng = source.readDouble();
      // distance is a primitive int, so it is always present and carries no null marker.
      int distance = source.readInt();
      String postalCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String cc = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String city = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String state = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String country = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      RealmList<FormattedAddressString> formattedAddress
          = Utils.readNullable(source, FORMATTED_ADDRESS_STRING_REALM_LIST_TYPE_ADAPTER);
      Coordinates coordinates = COORDINATES_PARCELABLE_ADAPTER.readFromParcel(source);
      return new Location(id, address, lat, lng, distance, postalCode, cc, city, state, country,
          formattedAddress, coordinates
      );
    }

    @Override
    public Location[] newArray(int size) {
      return new Location[size];
    }
  };

  static final TypeAdapter<FormattedAddressString> FORMATTED_ADDRESS_STRING_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * Must stay below FORMATTED_ADDRESS_STRING_PARCELABLE_ADAPTER: static fields initialize in text
   * order, so moving this line up would pass RealmListParcelAdapter a null element adapter.
   */
  static final TypeAdapter<RealmList<FormattedAddressString>> FORMATTED_ADDRESS_STRING_REALM_LIST_TYPE_ADAPTER = new RealmListParcelAdapter<>(FORMATTED_ADDRESS_STRING_PARCELABLE_ADAPTER);

  static final TypeAdapter<Coordinates> COORDINATES_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  private PaperParcelLocation() {
  }

  /**
   * The order of these writes is the layout; inserting a field anywhere needs the same insertion
   * in createFromParcel.
   */
  static void writeToParcel(Location value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAddress(), dest, flags);
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
    dest.writeInt(value.getDistance());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPostalCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCc(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCity(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getState(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCountry(), dest, flags);
    Utils.writeNullable(value.getFormattedAddress(), dest, flags, FORMATTED_ADDRESS_STRING_REALM_LIST_TYPE_ADAPTER);
    COORDINATES_PARCELABLE_ADAPTER.writeToParcel(value.getCoordinates(), dest, flags);
  }
}
