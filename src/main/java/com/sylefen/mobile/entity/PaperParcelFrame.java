/*
 * Moves a Frame through a Parcel field by field. writeToParcel writes longs, strings, a nested
 * Detail, two booleans stored as ints and four optional string lists. CREATOR reads them in the
 * same order and passes them to the sixteen-argument Frame constructor. The two static adapters
 * are used by both directions. The Parcel carries no field names, so any change to the field
 * sequence must be mirrored on both sides.
 */
package com.sylefen.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelFrame {
  /**
   * Handles the nested Detail. Unlike the Params adapter used for Entries, it is constructed with
   * a null creator argument.
   */
  static final TypeAdapter<Detail> DETAIL_PARCELABLE_ADAPTER = new ParcelableAdapter<Detail>(null);

  /**
   * Writes and reads a List<String> by handing each element to the string adapter. The same
   * instance is reused for all four tag and social lists.
   */
  static final TypeAdapter<List<String>> STRING_LIST_ADAPTER = new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<Frame> CREATOR = new Parcelable.Creator<Frame>(){
    @Override public final Frame createFromParcel(Parcel source) {
      long _appAssetId;
      _appAssetId = source.readLong();
      String _createdAt;
      _createdAt = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _dateFrom;
      _dateFrom = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _dateTo;
      _dateTo = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Detail _detail = DETAIL_PARCELABLE_ADAPTER.readFromParcel(source);
      long _id;
      _id = source.readLong();
      boolean _isBranded;
      // Booleans travel as ints: the writer stores 1 for true and 0 for false. On reading, any
      // value other than 1 comes back as false.
      _isBranded = source.readInt() == 1;
      boolean _isPurchased;
      _isPurchased = source.readInt() == 1;
      long _onRegister;
      _onRegister = source.readLong();
      long _order;
      _order = source.readLong();
      String _text;
      _text = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _updatedAt;
      _updatedAt = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      List<String> _mandatoryTags;
      // readNullable first checks whether the writer recorded a list, so a list that was null when
      // written comes back as null, not as an empty list.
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
      return new Frame(_appAssetId, _createdAt, _dateFrom, _dateTo, _detail, _id, _isBranded, _isPurchased, _onRegister, _order, _text, _updatedAt, _mandatoryTags, _optionalTags, _socials, _mandatorySocials);
    }

    @Override public final Frame[] newArray(int size) {
      return new Frame[size];
    }
  };

  private PaperParcelFrame() {
  }

  static void writeToParcel(Frame value, Parcel dest, int flags) {
    dest.writeLong(value.getAppAssetId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreatedAt(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDateFrom(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDateTo(), dest, flags);
    DETAIL_PARCELABLE_ADAPTER.writeToParcel(value.getDetail(), dest, flags);
    dest.writeLong(value.getId());
    dest.writeInt(value.isBranded() ? 1 : 0);
    dest.writeInt(value.isPurchased() ? 1 : 0);
    dest.writeLong(value.getOnRegister());
    dest.writeLong(value.getOrder());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getText(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdatedAt(), dest, flags);
    // The four lists go last, each wrapped in writeNullable so that a null list is marked instead
    // of being passed to the list adapter. createFromParcel must read them in this same order.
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
