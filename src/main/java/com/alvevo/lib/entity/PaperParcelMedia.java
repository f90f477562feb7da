package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;
import paperparcel.a.e_2;

final class PaperParcelMedia {

  private PaperParcelMedia() { }

  static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {

    @Override
    public Media createFromParcel(Parcel p) {
      // Reads id, uri, path, date, timeStamp, location and selected in the order writeToParcel
      // writes them. A change to one side must be matched on the other.
      Long id = e_2.a(p, d_2.e);
      String uri = d_2.x.b(p);
      String path = d_2.x.b(p);
      String date = d_2.x.b(p);
      long timeStamp = p.readLong();
      String location = d_2.x.b(p);
      Boolean selected = e_2.a(p, d_2.b);
      return new Media(id, uri, path, date, timeStamp, location, selected);
    }

    @Override
    public Media[] newArray(int size) {
      return new Media[size];
    }
  };

  static void writeToParcel(Media value, Parcel dest, int flags) {
    e_2.a(value.getId(), dest, flags, d_2.e);
    d_2.x.a(value.getUri(), dest, flags);
    d_2.x.a(value.getPath(), dest, flags);
    d_2.x.a(value.getDate(), dest, flags);
    // timeStamp is a raw long between the string fields. Moving it shifts every later read.
    dest.writeLong(value.getTimeStamp());
    d_2.x.a(value.getLocation(), dest, flags);
    e_2.a(value.isSelected(), dest, flags, d_2.b);
  }
}
