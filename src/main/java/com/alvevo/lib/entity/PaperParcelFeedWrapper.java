/*
 * Parcels a FeedWrapper as its view type int followed by its FeedImpl through a ParcelableAdapter.
 * writeToParcel and the CREATOR must keep this order, since each reads back exactly what the other
 * wrote, in sequence.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.TypeAdapter;

/**
 * Paper parcel for {@link FeedWrapper}
 */
final class PaperParcelFeedWrapper {

  private PaperParcelFeedWrapper() { }

  static final TypeAdapter<FeedImpl> FEED_IMPL_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<FeedWrapper> CREATOR = new Parcelable.Creator<FeedWrapper>() {

    @Override public FeedWrapper createFromParcel(Parcel p) {
      // The view type comes first because writeToParcel writes it before the feed.
      int viewType = p.readInt();
      FeedImpl feed = FEED_IMPL_PARCELABLE_ADAPTER.readFromParcel(p);
      return new FeedWrapper(viewType, feed);
    }

    @Override public FeedWrapper[] newArray(int size) {
      return new FeedWrapper[size];
    }
  };

  static void writeToParcel(FeedWrapper feedWrapper, Parcel dest, int flags) {
    dest.writeInt(feedWrapper.getViewType());
    FEED_IMPL_PARCELABLE_ADAPTER.writeToParcel(feedWrapper.getFeed(), dest, flags);
  }
}
