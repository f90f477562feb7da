package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;

final class PaperParcelParams {

  private PaperParcelParams() { }

  static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {

    @Override
    public Params createFromParcel(Parcel p) {
      // countryCode comes before text, matching the order in writeToParcel.
      String countryCode = d_2.x.b(p);
      String text = d_2.x.b(p);
      return new Params(countryCode, text);
    }

    @Override
    public Params[] newArray(int size) {
      return new Params[size];
    }
  };

  static void writeToParcel(Params value, Parcel dest, int flags) {
    // The write order must stay countryCode then text, as createFromParcel expects.
    d_2.x.a(value.getCountryCode(), dest, flags);
    d_2.x.a(value.getText(), dest, flags);
  }
}
