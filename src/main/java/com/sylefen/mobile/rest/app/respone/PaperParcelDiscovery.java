/*
 * Writes a Discovery to an Android Parcel and reads it back. writeToParcel stores the four strings
 * and then the data list in turn, and CREATOR reads them in the same sequence to build a new
 * Discovery.
 */
package com.sylefen.mobile.rest.app.respone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import paperparcel.internal.StaticAdapters;

/**
 * The field order type, title, description, extendedUrl, data must match in both methods. The data
 * elements (User, GenericItem, Post or Brand) are written with their class, so a list of any of
 * them reads back; a null list is written as -1 by Parcel.writeList.
 */
final class PaperParcelDiscovery {

  static final Parcelable.Creator<Discovery> CREATOR = new Parcelable.Creator<Discovery>() {
    @Override
    @SuppressWarnings("unchecked")
    public Discovery createFromParcel(Parcel source) {
      String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String title = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String description = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String extendedUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Elements are rebuilt with Discovery's class loader, so their classes must be loadable by
      // it; the list comes back untyped, which is why the unchecked warning is suppressed.
      ArrayList<Object> data = source.readArrayList(Discovery.class.getClassLoader());
      return new Discovery(type, title, description, extendedUrl, data);
    }

    @Override
    public Discovery[] newArray(int size) {
      return new Discovery[size];
    }
  };

  private PaperParcelDiscovery() {
  }

  static void writeToParcel(Discovery value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTitle(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDescription(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getExtendedUrl(), dest, flags);
    // writeList records each element's class with it, which readArrayList needs in order to
    // rebuild elements of mixed types.
    dest.writeList(value.getData());
  }
}
