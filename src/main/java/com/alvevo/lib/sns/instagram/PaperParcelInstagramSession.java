/*
 * Moves InstagramSession into and out of a Parcel as a single string, the access token.
 * writeToParcel writes the token, and CREATOR reads it back into a new session. The two sides must
 * agree on field count and order.
 */
package com.alvevo.lib.sns.instagram;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelInstagramSession {
  static final Parcelable.Creator<InstagramSession> CREATOR = new Parcelable.Creator<InstagramSession>() {
    @Override
    public InstagramSession createFromParcel(Parcel source) {
      String accessToken = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new InstagramSession(
        accessToken
      );
    }

    @Override
    public InstagramSession[] newArray(int size) {
      return new InstagramSession[size];
    }
  };

  private PaperParcelInstagramSession() {
  }

  static void writeToParcel(InstagramSession value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAccessToken(), dest, flags);
  }
}
