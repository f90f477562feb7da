package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;

/**
 * A single string field. Location parcels carry a RealmList of these.
 */
final class PaperParcelFormattedAddressString {

  static final Parcelable.Creator<FormattedAddressString> CREATOR = new Parcelable.Creator<FormattedAddressString>() {
    @Override
    public FormattedAddressString createFromParcel(Parcel source) {
      String name = d_2.x.b(source);
      return new FormattedAddressString(name
      );
    }

    @Override
    public FormattedAddressString[] newArray(int size) {
      return new FormattedAddressString[size];
    }
  };

  private PaperParcelFormattedAddressString() {
  }

  static void writeToParcel(FormattedAddressString value, Parcel dest, int flags) {
    d_2.x.a(value.getName(), dest, flags);
  }
}
