package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;
import paperparcel.a.e_2;

/**
 * The field order id, name, slug, avatar, url must match in both methods. Brand is also nested
 * inside Asset parcels.
 */
final class PaperParcelBrand {

  static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
    @Override
    public Brand createFromParcel(Parcel source) {
      Integer id = e_2.a(source, d_2.a);
      String name = d_2.x.b(source);
      String slug = d_2.x.b(source);
      String avatar = d_2.x.b(source);
      String url = d_2.x.b(source);
      return new Brand(id, name, slug, avatar, url
      );
    }

    @Override
    public Brand[] newArray(int size) {
      return new Brand[size];
    }
  };

  private PaperParcelBrand() {
  }

  static void writeToParcel(Brand value, Parcel dest, int flags) {
    e_2.a(value.getId(), dest, flags, d_2.a);
    d_2.x.a(value.getName(), dest, flags);
    d_2.x.a(value.getSlug(), dest, flags);
    d_2.x.a(value.getAvatar(), dest, flags);
    d_2.x.a(value.getUrl(), dest, flags);
  }
}
