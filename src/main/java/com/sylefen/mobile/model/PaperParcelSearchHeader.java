package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;

final class PaperParcelSearchHeader {

  static final Parcelable.Creator<SearchHeader> CREATOR = new Parcelable.Creator<SearchHeader>() {
    @Override
    public SearchHeader createFromParcel(Parcel source) {
      String header = d_2.x.b(source);
      // isShowSeeAll travels as an int, 1 for true and 0 for false. Any value but 1 reads as
      // false.
      boolean isShowSeeAll = source.readInt() == 1;
      return new SearchHeader(header, isShowSeeAll
      );
    }

    @Override
    public SearchHeader[] newArray(int size) {
      return new SearchHeader[size];
    }
  };

  private PaperParcelSearchHeader() {
  }

  static void writeToParcel(SearchHeader value, Parcel dest, int flags) {
    d_2.x.a(value.header, dest, flags);
    dest.writeInt(value.isShowSeeAll ? 1 : 0);
  }
}
