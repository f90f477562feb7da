/*
 * Parcels Media field by field in this order: id, uri, path, date, timeStamp, location, selected.
 * The read order in createFromParcel mirrors the write order in writeToParcel, so adding or moving
 * a field in one requires the same change in the other. Id and selected are boxed values that go
 * through readNullable and writeNullable so a null can be carried, and strings go through the
 * string adapter.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelMedia {

  private PaperParcelMedia() { }

  static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {

    @Override
    public Media createFromParcel(Parcel p) {
      Long id = Utils.readNullable(p, StaticAdapters.LONG_ADAPTER);
      String uri = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String path = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String date = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      // timeStamp is a primitive long, so it is read directly without a null marker.
      long timeStamp = p.readLong();
      String location = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      Boolean selected = Utils.readNullable(p, StaticAdapters.BOOLEAN_ADAPTER);
      return new Media(id, uri, path, date, timeStamp, location, selected);
    }

    @Override
    public Media[] newArray(int size) {
      return new Media[size];
    }
  };

  static void writeToParcel(Media value, Parcel dest, int flags) {
    Utils.writeNullable(value.getId(), dest, flags, StaticAdapters.LONG_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUri(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPath(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDate(), dest, flags);
    dest.writeLong(value.getTimeStamp());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLocation(), dest, flags);
    Utils.writeNullable(value.isSelected(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }
}
