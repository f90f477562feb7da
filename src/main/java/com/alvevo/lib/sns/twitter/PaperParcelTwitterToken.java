/*
 * Parcels TwitterToken as two strings, token then secret. writeToParcel writes them in that order,
 * and CREATOR rebuilds a token from them.
 */
package com.alvevo.lib.sns.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTwitterToken {
  static final Parcelable.Creator<TwitterToken> CREATOR = new Parcelable.Creator<TwitterToken>() {
    @Override
    public TwitterToken createFromParcel(Parcel source) {
      // The order must match writeToParcel, because the parcel holds only two plain strings with
      // no names, so a swap would exchange token and secret.
      String token = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String secret = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new TwitterToken(
        token,
        secret
      );
    }

    @Override
    public TwitterToken[] newArray(int size) {
      return new TwitterToken[size];
    }
  };

  private PaperParcelTwitterToken() {
  }

  static void writeToParcel(TwitterToken value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getToken(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSecret(), dest, flags);
  }
}
