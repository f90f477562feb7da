package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.d_2;
import paperparcel.a.e_2;
import paperparcel.a_2;

/**
 * Reads and writes Asset in one fixed order, id first and brand last. A field added, dropped or
 * moved must change createFromParcel and writeToParcel alike.
 */
final class PaperParcelAsset {

  static final Parcelable.Creator<Asset> CREATOR = new Parcelable.Creator<Asset>() {
    @Override
    public Asset createFromParcel(Parcel source) {
      Integer id = e_2.a(source, d_2.a);
      String title = d_2.x.b(source);
      String type = d_2.x.b(source);
      String text = d_2.x.b(source);
      String description = d_2.x.b(source);
      String tip = d_2.x.b(source);
      // Boxed Integer fields use the same helper with d_2.a on both sides.
      Integer rewardable = e_2.a(source, d_2.a);
      String image = d_2.x.b(source);
      String imageMedium = d_2.x.b(source);
      String imageSmall = d_2.x.b(source);
      String imageMini = d_2.x.b(source);
      Integer width = e_2.a(source, d_2.a);
      Integer height = e_2.a(source, d_2.a);
      Brand brand = BRAND_PARCELABLE_ADAPTER.b(source);
      return new Asset(id, title, type, text, description, tip, rewardable, image,
          imageMedium, imageSmall, imageMini, width, height, brand
      );
    }

    @Override
    public Asset[] newArray(int size) {
      return new Asset[size];
    }
  };

  /**
   * One adapter instance serves both directions for the nested Brand.
   */
  static final a_2<Brand> BRAND_PARCELABLE_ADAPTER = new b_2<>(null);

  private PaperParcelAsset() {
  }

  static void writeToParcel(Asset value, Parcel dest, int flags) {
    e_2.a(value.getId(), dest, flags, d_2.a);
    d_2.x.a(value.getTitle(), dest, flags);
    d_2.x.a(value.getType(), dest, flags);
    d_2.x.a(value.getText(), dest, flags);
    d_2.x.a(value.getDescription(), dest, flags);
    d_2.x.a(value.getTip(), dest, flags);
    e_2.a(value.getRewardable(), dest, flags, d_2.a);
    d_2.x.a(value.getImage(), dest, flags);
    d_2.x.a(value.getImageMedium(), dest, flags);
    d_2.x.a(value.getImageSmall(), dest, flags);
    d_2.x.a(value.getImageMini(), dest, flags);
    e_2.a(value.getWidth(), dest, flags, d_2.a);
    e_2.a(value.getHeight(), dest, flags, d_2.a);
    BRAND_PARCELABLE_ADAPTER.a(value.getBrand(), dest, flags);
  }
}
