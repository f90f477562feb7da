/*
 * Parcels TwitterConsumer as three strings in a fixed order: consumer key, consumer secret, then
 * callback URL. writeToParcel emits them in that order, and CREATOR reads them back into a new
 * consumer. newArray lets Parcelable users allocate typed arrays.
 */
package com.alvevo.lib.sns.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTwitterConsumer {
  static final Parcelable.Creator<TwitterConsumer> CREATOR = new Parcelable.Creator<TwitterConsumer>() {
    @Override
    public TwitterConsumer createFromParcel(Parcel source) {
      // The reads must mirror the write order. If two lines are swapped, the parcel still reads
      // without error, but the key, secret and URL end up in the wrong fields.
      String consumerKey = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String consumerSecret = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String callbackUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new TwitterConsumer(
        consumerKey,
        consumerSecret,
        callbackUrl
      );
    }

    @Override
    public TwitterConsumer[] newArray(int size) {
      return new TwitterConsumer[size];
    }
  };

  private PaperParcelTwitterConsumer() {
  }

  static void writeToParcel(TwitterConsumer value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getConsumerKey(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getConsumerSecret(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCallbackUrl(), dest, flags);
  }
}
