/*
 * Moves a Setting across an Android Parcel: writeToParcel flattens it as one string, one nullable
 * integer and six flags, and CREATOR rebuilds it by reading the same slots back in the same order,
 * so both lists must change together.
 */
package com.sylefen.mobile.model.setting;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelSetting {
  @SuppressWarnings("all")
  static final Parcelable.Creator<Setting> CREATOR = new Parcelable.Creator<Setting>() {
    @Override
    public final Setting createFromParcel(Parcel parcel) {
      final String language = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final Integer timeout = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      // Each flag travels as an int, 1 for true and 0 for false; any other int read here becomes
      // false.
      final boolean pushEnabled = parcel.readInt() == 1;
      final boolean emailEnabled = parcel.readInt() == 1;
      final boolean darkMode = parcel.readInt() == 1;
      final boolean autoPlay = parcel.readInt() == 1;
      final boolean autoSave = parcel.readInt() == 1;
      final boolean hidden = parcel.readInt() == 1;
      return new Setting(language, timeout, pushEnabled, emailEnabled, darkMode, autoPlay, autoSave, hidden);
    }

    @Override
    public final Setting[] newArray(int size) {
      return new Setting[size];
    }
  };

  private PaperParcelSetting() {
    // This class is never instantiated
  }

  @SuppressWarnings("all")
  static void writeToParcel(Setting value, Parcel parcel, int flags) {
    // The write order here is the read order in createFromParcel; swapping or inserting a line
    // shifts every later slot.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), parcel, flags);
    Utils.writeNullable(value.getDistance(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    parcel.writeInt(value.isPushFriendReg() ? 1 : 0);
    parcel.writeInt(value.isPushFriendPub() ? 1 : 0);
    parcel.writeInt(value.isPushNear() ? 1 : 0);
    parcel.writeInt(value.isPushLikes() ? 1 : 0);
    parcel.writeInt(value.isPushNewFollower() ? 1 : 0);
    parcel.writeInt(value.isPushSubscriptions() ? 1 : 0);
  }
}
