/*
 * Converts an Account to and from an Android Parcel by writing eight fields in a fixed order and
 * reading them back in that same order as the Account constructor's arguments. Strings go through
 * the library's string adapter, and the two dates go through Java serialization wrapped in
 * writeNullable/readNullable, so a null date survives the round trip. writeToParcel and CREATOR
 * must change together, because adding, dropping or moving a field on one side shifts every later
 * read.
 */
package com.sylefen.mobile.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

@SuppressWarnings("all")
final class PaperParcelAccount {

  // This class cannot be instantiated.
  private PaperParcelAccount() {}

  /**
   * One adapter instance is shared by both date fields on the write side and the read side.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<Date>();

  static void writeToParcel(Account account, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(account.getId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(account.getUserId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(account.getProvider(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(account.getAccountId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(account.getUrl(), parcel, flags);
    // updatedAt goes before createdAt, matching the sixth and seventh constructor arguments read
    // back in CREATOR.
    Utils.writeNullable(account.getUpdatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    Utils.writeNullable(account.getCreatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(account.getAccessToken(), parcel, flags);
  }

  static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
    @Override
    public Account createFromParcel(Parcel parcel) {
      // Java evaluates constructor arguments left to right, so the argument order here is the
      // parcel read order and must mirror writeToParcel exactly.
      return new Account(
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          Utils.readNullable(parcel, DATE_SERIALIZABLE_ADAPTER),
          Utils.readNullable(parcel, DATE_SERIALIZABLE_ADAPTER),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel));
    }

    @Override
    public Account[] newArray(int size) {
      return new Account[size];
    }
  };
}
