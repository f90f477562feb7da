/*
 * Packs an Asset into an Android Parcel and rebuilds it in one fixed order: id, five strings,
 * rewardable, four image strings, width, height, then the nested Brand. writeToParcel and
 * CREATOR.createFromParcel must keep exactly the same sequence and the same adapter for each
 * field. A Parcel carries no field names, so any reordering shifts every later read. Nullable
 * boxed fields go through paired Utils.writeNullable and readNullable calls, strings through
 * STRING_ADAPTER, and the Brand through BRAND_PARCELABLE_ADAPTER.
 */
package com.sylefen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;
import paperparcel.TypeAdapter;

final class PaperParcelAsset {

  static final Parcelable.Creator<Asset> CREATOR = new Parcelable.Creator<Asset>() {
    @Override
    public Asset createFromParcel(Parcel source) {
      Integer id = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String title = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String text = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String description = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String tip = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Boxed Integer fields use the same helper with StaticAdapters.INTEGER_ADAPTER on both sides.
      Integer rewardable = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String image = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String imageMedium = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String imageSmall = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String imageMini = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Integer width = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      Integer height = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      // Brand is read last because writeToParcel writes it last.
      Brand brand = BRAND_PARCELABLE_ADAPTER.readFromParcel(source);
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
   * Declared after CREATOR, which is harmless because the anonymous creator only uses it when a
   * parcel is read, after class initialization has set it.
   */
  static final TypeAdapter<Brand> BRAND_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * The class only holds CREATOR and writeToParcel and is never instantiated.
   */
  private PaperParcelAsset() {
  }

  /**
   * Each write has a matching read at the same position in createFromParcel, so a new field must
   * be added at the same place in both.
   */
  static void writeToParcel(Asset value, Parcel dest, int flags) {
    Utils.writeNullable(value.getId(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTitle(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getText(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDescription(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTip(), dest, flags);
    Utils.writeNullable(value.getRewardable(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImageMedium(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImageSmall(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImageMini(), dest, flags);
    Utils.writeNullable(value.getWidth(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getHeight(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    BRAND_PARCELABLE_ADAPTER.writeToParcel(value.getBrand(), dest, flags);
  }
}
