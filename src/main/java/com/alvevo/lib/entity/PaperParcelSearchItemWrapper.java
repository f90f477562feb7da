package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a_2;

/**
 * Paper parcel for {@link SearchItemWrapper}
 */
final class PaperParcelSearchItemWrapper {

  private PaperParcelSearchItemWrapper() { }

  static final a_2<Search> SEARCH_PARCELABLE_ADAPTER = new b_2<>(null);
  static final Parcelable.Creator<SearchItemWrapper> CREATOR = new Parcelable.Creator<SearchItemWrapper>() {

    @Override public SearchItemWrapper createFromParcel(Parcel p) {
      // Reads viewType first and then the search item, mirroring writeToParcel. Both methods must
      // keep the same order.
      int viewType = p.readInt();
      Search search = SEARCH_PARCELABLE_ADAPTER.b(p);
      return new SearchItemWrapper(viewType, search);
    }

    @Override public SearchItemWrapper[] newArray(int size) {
      return new SearchItemWrapper[size];
    }
  };

  static void writeToParcel(SearchItemWrapper searchItemWrapper, Parcel dest, int flags) {
    // The viewType int must precede the search item, because createFromParcel reads it first.
    dest.writeInt(searchItemWrapper.getViewType());
    SEARCH_PARCELABLE_ADAPTER.a(searchItemWrapper.getSearch(), dest, flags);
  }
}
