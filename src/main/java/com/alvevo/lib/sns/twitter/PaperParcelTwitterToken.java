package com.alvevo.lib.sns.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;

final class PaperParcelTwitterToken {
  static final Parcelable.Creator<TwitterToken> CREATOR = new Parcelable.Creator<TwitterToken>() {
    @Override
    public TwitterToken createFromParcel(Parcel source) {
      // Reads must follow writeToParcel's order: token first, then secret. Reversed, the two
      // values swap without any error.
      String token = d_2.x.b(source);
      String secret = d_2.x.b(source);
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

  /**
   * Any change to these writes must be mirrored in createFromParcel.
   */
  static void writeToParcel(TwitterToken value, Parcel dest, int flags) {
    d_2.x.a(value.getToken(), dest, flags);
    d_2.x.a(value.getSecret(), dest, flags);
  }
}
