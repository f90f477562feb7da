package com.alvevo.lib.sns.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;

final class PaperParcelTwitterConsumer {
  static final Parcelable.Creator<TwitterConsumer> CREATOR = new Parcelable.Creator<TwitterConsumer>() {
    @Override
    public TwitterConsumer createFromParcel(Parcel source) {
      // Reads must follow writeToParcel's order: consumer key, then consumer secret, then callback
      // URL. Swapping any two silently mixes up the fields.
      String consumerKey = d_2.x.b(source);
      String consumerSecret = d_2.x.b(source);
      String callbackUrl = d_2.x.b(source);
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

  /**
   * Adding or reordering a write here needs the same change in createFromParcel.
   */
  static void writeToParcel(TwitterConsumer value, Parcel dest, int flags) {
    d_2.x.a(value.getConsumerKey(), dest, flags);
    d_2.x.a(value.getConsumerSecret(), dest, flags);
    d_2.x.a(value.getCallbackUrl(), dest, flags);
  }
}
