/*
 * Parcels a SearchItemWrapper as its view type int followed by its Search object through a
 * ParcelableAdapter. Both directions must keep that order.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.TypeAdapter;

/**
 * Paper parcel for {@link SearchItemWrapper}
 */
final class PaperParcelSearchItemWrapper {

  private PaperParcelSearchItemWrapper() { }

  static final TypeAdapter<Search> SEARCH_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);
  static final Parcelable.Creator<SearchItemWrapper> CREATOR = new Parcelable.Creator<SearchItemWrapper>() {

    // The int has to be read first, because the adapter reads the Search from wherever the parcel
    // position currently stands.
    @Override public SearchItemWrapper createFromParcel(Parcel p) {
      int viewType = p.readInt();
      Search search = SEARCH_PARCELABLE_ADAPTER.readFromParcel(p);
      return new SearchItemWrapper(viewType, search);
    }

    @Override public SearchItemWrapper[] newArray(int size) {
      return new SearchItemWrapper[size];
    }
  };

  static void writeToParcel(SearchItemWrapper searchItemWrapper, Parcel dest, int flags) {
    dest.writeInt(searchItemWrapper.getViewType());
    SEARCH_PARCELABLE_ADAPTER.writeToParcel(searchItemWrapper.getSearch(), dest, flags);
  }
}
