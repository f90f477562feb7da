/*
 * Parcels a FormattedAddressString as its single name string, written by writeToParcel and read
 * back by CREATOR.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelFormattedAddressString {

  /**
   * PaperParcelLocation wraps an adapter for this type in RealmListParcelAdapter for its
   * formattedAddress list.
   */
  static final Parcelable.Creator<FormattedAddressString> CREATOR = new Parcelable.Creator<FormattedAddressString>() {
    @Override
    public FormattedAddressString createFromParcel(Parcel source) {
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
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
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
  }
}
