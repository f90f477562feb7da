/*
 * Parcels Params as two strings, country code then text, written and read in the same order
 * through the string adapter. Swapping the order on one side alone would put the text into
 * countryCode and the country code into text.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelParams {

  private PaperParcelParams() { }

  static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {

    @Override
    public Params createFromParcel(Parcel p) {
      String countryCode = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String text = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      return new Params(countryCode, text);
    }

    @Override
    public Params[] newArray(int size) {
      return new Params[size];
    }
  };

  static void writeToParcel(Params value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCountryCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getText(), dest, flags);
  }
}
