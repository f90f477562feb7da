/*
 * Writes a Discovery.GenericItem to a Parcel as id, url and count, and CREATOR reads the three
 * back in that sequence to build a new item.
 */
package com.sylefen.mobile.rest.app.respone;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * The field order id, url, count must match in both methods.
 */
final class PaperParcelDiscovery_GenericItem {

  static final Parcelable.Creator<Discovery.GenericItem> CREATOR = new Parcelable.Creator<Discovery.GenericItem>() {
    @Override
    public Discovery.GenericItem createFromParcel(Parcel source) {
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Integer count = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      return new Discovery.GenericItem(id, url, count);
    }

    @Override
    public Discovery.GenericItem[] newArray(int size) {
      return new Discovery.GenericItem[size];
    }
  };

  private PaperParcelDiscovery_GenericItem() {
  }

  static void writeToParcel(Discovery.GenericItem value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUrl(), dest, flags);
    // The count goes through the nullable helpers on both sides, so an item without a count comes
    // back with a null count and not with a number.
    Utils.writeNullable(value.getCount(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
  }
}
