/*
 * Parcels a SearchHeader as its header string followed by an int flag for isShowSeeAll.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelSearchHeader {

  static final Parcelable.Creator<SearchHeader> CREATOR = new Parcelable.Creator<SearchHeader>() {
    @Override
    public SearchHeader createFromParcel(Parcel source) {
      String header = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The flag is written as 1 or 0; on reading, only exactly 1 becomes true.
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
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.header, dest, flags);
    dest.writeInt(value.isShowSeeAll ? 1 : 0);
  }
}
