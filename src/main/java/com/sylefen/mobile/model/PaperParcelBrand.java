/*
 * Writes a Brand into a Parcel and reads it back in the same order: the nullable boxed id first,
 * then name, slug, avatar and url as strings. CREATOR and writeToParcel must stay in step, because
 * the Parcel holds values by position and one mismatch misreads every field after it.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelBrand {

  static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
    @Override
    public Brand createFromParcel(Parcel source) {
      Integer id = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String slug = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String avatar = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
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

  /**
   * This field order is the contract with createFromParcel above.
   */
  static void writeToParcel(Brand value, Parcel dest, int flags) {
    Utils.writeNullable(value.getId(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSlug(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvatar(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUrl(), dest, flags);
  }
}
