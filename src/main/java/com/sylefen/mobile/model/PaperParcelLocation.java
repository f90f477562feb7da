package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.adapter.parcel.RealmListParcelAdapter;

import io.realm.RealmList;

import paperparcel.a.b_2;
import paperparcel.a.d_2;
import paperparcel.a.e_2;
import paperparcel.a_2;

/**
 * Twelve fields in fixed order, from id to coordinates. Both methods must list them alike.
 */
final class PaperParcelLocation {

  static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
    @Override
    public Location createFromParcel(Parcel source) {
      String id = d_2.x.b(source);
      String address = d_2.x.b(source);
      double lat = source.readDouble();
      double lng = source.readDouble();
      // distance is a primitive int, read and written raw, so it is never null.
      int distance = source.readInt();
      String postalCode = d_2.x.b(source);
      String cc = d_2.x.b(source);
      String city = d_2.x.b(source);
      String state = d_2.x.b(source);
      String country = d_2.x.b(source);
      RealmList<FormattedAddressString> formattedAddress
          = e_2.a(source, FORMATTED_ADDRESS_STRING_REALM_LIST_TYPE_ADAPTER);
      Coordinates coordinates = COORDINATES_PARCELABLE_ADAPTER.b(source);
      return new Location(id, address, lat, lng, distance, postalCode, cc, city, state, country,
          formattedAddress, coordinates
      );
    }

    @Override
    public Location[] newArray(int size) {
      return new Location[size];
    }
  };

  /**
   * This must stay above the list adapter. That initializer reads this field, and Java rejects a
   * forward reference to it.
   */
  static final a_2<FormattedAddressString> FORMATTED_ADDRESS_STRING_PARCELABLE_ADAPTER = new b_2<>(null);

  /**
   * The RealmList adapter is built from the element adapter declared just above.
   */
  static final a_2<RealmList<FormattedAddressString>> FORMATTED_ADDRESS_STRING_REALM_LIST_TYPE_ADAPTER = new RealmListParcelAdapter<>(FORMATTED_ADDRESS_STRING_PARCELABLE_ADAPTER);

  static final a_2<Coordinates> COORDINATES_PARCELABLE_ADAPTER = new b_2<>(null);

  private PaperParcelLocation() {
  }

  static void writeToParcel(Location value, Parcel dest, int flags) {
    d_2.x.a(value.getId(), dest, flags);
    d_2.x.a(value.getAddress(), dest, flags);
    dest.writeDouble(value.getLat());
    dest.writeDouble(value.getLng());
    dest.writeInt(value.getDistance());
    d_2.x.a(value.getPostalCode(), dest, flags);
    d_2.x.a(value.getCc(), dest, flags);
    d_2.x.a(value.getCity(), dest, flags);
    d_2.x.a(value.getState(), dest, flags);
    d_2.x.a(value.getCountry(), dest, flags);
    e_2.a(value.getFormattedAddress(), dest, flags, FORMATTED_ADDRESS_STRING_REALM_LIST_TYPE_ADAPTER);
    COORDINATES_PARCELABLE_ADAPTER.a(value.getCoordinates(), dest, flags);
  }
}
