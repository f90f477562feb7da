/*
 * Round-trips a Reaction through a Parcel using two fields, a nullable Integer id followed by a
 * text string. CREATOR reads them back in the same order into the Reaction constructor, so both
 * sides must change together.
 */
package com.sylefen.mobile.model.reactions;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

@SuppressWarnings("all")
final class PaperParcelReaction {

  // This class cannot be instantiated.
  private PaperParcelReaction() {}

  static void writeToParcel(Reaction reaction, Parcel parcel, int flags) {
    // The id is wrapped in writeNullable, so a null id reads back as null, not zero.
    Utils.writeNullable(reaction.getId(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(reaction.getText(), parcel, flags);
  }

  static final Parcelable.Creator<Reaction> CREATOR = new Parcelable.Creator<Reaction>() {
    @Override
    public Reaction createFromParcel(Parcel parcel) {
      // The id is read first, then the text, matching the write order above.
      return new Reaction(
          Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel));
    }

    @Override
    public Reaction[] newArray(int size) {
      return new Reaction[size];
    }
  };
}
