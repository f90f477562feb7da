/*
 * Flattens a MarketplaceSticker into a Parcel and restores it: an int id, two strings, then four
 * optional string lists. writeToParcel and CREATOR walk the fields in the same order and share one
 * list adapter, so the two must be edited together.
 */
package com.sylefen.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelMarketplaceSticker {
  /**
   * Serializes a list of strings element by element through the string adapter. The same adapter
   * handles all four lists in both directions.
   */
  static final TypeAdapter<List<String>> STRING_LIST_ADAPTER = new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<MarketplaceSticker> CREATOR =
      new Parcelable.Creator<MarketplaceSticker>(){
    @Override public final MarketplaceSticker createFromParcel(Parcel source) {
      int _id = source.readInt();
      String _url;
      _url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _extension;
      _extension = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      List<String> _mandatoryTags;
      // Each list is read through readNullable, matching writeNullable on the writing side. A list
      // that was null when written therefore comes back null.
      _mandatoryTags = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      List<String> _optionalTags;
      _optionalTags = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      List<String> _socials;
      _socials = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      List<String> _mandatorySocials;
      _mandatorySocials = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      return new MarketplaceSticker(_id, _url, _extension, _mandatoryTags, _optionalTags, _socials, _mandatorySocials);
    }

    @Override public final MarketplaceSticker[] newArray(int size) {
      return new MarketplaceSticker[size];
    }
  };

  private PaperParcelMarketplaceSticker() {
  }

  static void writeToParcel(MarketplaceSticker value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getExtension(), dest, flags);
    Utils.writeNullable(value.getMandatoryTags(), dest, flags,
        STRING_LIST_ADAPTER);
    Utils.writeNullable(value.getOptionalTags(), dest, flags,
        STRING_LIST_ADAPTER);
    Utils.writeNullable(value.getSocials(), dest, flags,
        STRING_LIST_ADAPTER);
    Utils.writeNullable(value.getMandatorySocials(), dest, flags,
        STRING_LIST_ADAPTER);
  }
}
