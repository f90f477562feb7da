/*
 * Flattens a User into an Android Parcel and rebuilds it, field by field, in one fixed order
 * shared by writeToParcel and CREATOR. Simple values go through PaperParcel's static adapters, and
 * nullable boxed values through Utils.writeNullable and readNullable. The nested types use the
 * adapters declared at the top: dates as Serializable, accounts and the setting as Parcelable, and
 * the account list through a RealmList adapter that wraps the account adapter.
 */
package com.sylefen.mobile.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.adapter.parcel.RealmListParcelAdapter;
import com.sylefen.mobile.model.account.Account;
import com.sylefen.mobile.model.setting.Setting;

import io.realm.RealmList;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelUser {
  /**
   * Dates are sent through Java serialization, not as raw longs.
   */
  @SuppressWarnings("all")
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<Date>();

  @SuppressWarnings("all")
  static final TypeAdapter<Account> ACCOUNT_PARCELABLE_ADAPTER =
      new ParcelableAdapter<Account>(null);

  /**
   * Built on ACCOUNT_PARCELABLE_ADAPTER, so that field must be initialized first; static fields
   * initialize top to bottom, and moving this above it would pass null.
   */
  @SuppressWarnings("all")
  static final TypeAdapter<RealmList<Account>> ACCOUNT_REALM_LIST_TYPE_ADAPTER =
      new RealmListParcelAdapter<Account>(ACCOUNT_PARCELABLE_ADAPTER);

  @SuppressWarnings("all")
  static final TypeAdapter<Setting> SETTING_PARCELABLE_ADAPTER =
      new ParcelableAdapter<Setting>(null);

  @SuppressWarnings("all")
  static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
    @Override
    public final User createFromParcel(Parcel parcel) {
      // Reads must mirror writeToParcel slot for slot: sixteen strings and nullable values come
      // first, then two plain ints, then the flags, counts, accounts, setting and trailing values.
      final String email = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String avatar = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String avatarSmall = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String avatarOriginal = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String token = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String gender = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String birthday = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final Date updatedAt = Utils.readNullable(parcel, DATE_SERIALIZABLE_ADAPTER);
      final Date createdAt = Utils.readNullable(parcel, DATE_SERIALIZABLE_ADAPTER);
      final Long commentsCount = Utils.readNullable(parcel, StaticAdapters.LONG_ADAPTER);
      final Long postsCount = Utils.readNullable(parcel, StaticAdapters.LONG_ADAPTER);
      final String slug = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String banned = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String id = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String location = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // These two counts carry no null marker, unlike the Long counts around them, so each always
      // takes exactly one int slot.
      final int followersCount = parcel.readInt();
      final int followingCount = parcel.readInt();
      // following and follower are nullable Booleans, so an unknown state survives the round trip
      // as null instead of turning into false.
      final Boolean following = Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER);
      final Boolean follower = Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER);
      final Long friendsCount = Utils.readNullable(parcel, StaticAdapters.LONG_ADAPTER);
      final RealmList<Account> accountList = Utils.readNullable(parcel, ACCOUNT_REALM_LIST_TYPE_ADAPTER);
      // Read directly through the adapter, not readNullable, to match the write side, which also
      // skips the nullable wrapper for this slot.
      final Setting setting = SETTING_PARCELABLE_ADAPTER.readFromParcel(parcel);
      final Integer verified = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      final String userToken = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // Constructor argument order follows read order here; reordering it without the reads would
      // put values into the wrong fields even when their types match.
      return new User(email, name, avatar, avatarSmall, avatarOriginal, token, gender, birthday, updatedAt, createdAt, commentsCount, postsCount, slug, banned, id, location, followersCount, followingCount, following, follower, friendsCount, accountList, setting, verified, userToken);
    }

    @Override
    public final User[] newArray(int size) {
      // Returns an array of nulls of the given size for Parcel to fill, as Parcelable.Creator
      // requires.
      return new User[size];
    }
  };

  private PaperParcelUser() {
    // This class is never instantiated
  }

  @SuppressWarnings("all")
  static void writeToParcel(User value, Parcel parcel, int flags) {
    // Field order here defines the parcel layout; any new field must be added at the same position
    // in createFromParcel.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getEmail(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvatar(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvatarSmall(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvatarOriginal(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getToken(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getGender(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBirthday(), parcel, flags);
    Utils.writeNullable(value.getUpdatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    Utils.writeNullable(value.getCreatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    Utils.writeNullable(value.getCommentsCount(), parcel, flags, StaticAdapters.LONG_ADAPTER);
    Utils.writeNullable(value.getPostsCount(), parcel, flags, StaticAdapters.LONG_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSlug(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBanned(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLocation(), parcel, flags);
    parcel.writeInt(value.getFollowersCount());
    parcel.writeInt(value.getFollowingCount());
    Utils.writeNullable(value.isFollowing(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.isFollower(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getFriendsCount(), parcel, flags, StaticAdapters.LONG_ADAPTER);
    // A null account list is marked as absent, so it comes back null rather than as an empty
    // RealmList.
    Utils.writeNullable(value.getAccountList(), parcel, flags, ACCOUNT_REALM_LIST_TYPE_ADAPTER);
    // Its slot sits between the account list and verified on both sides.
    SETTING_PARCELABLE_ADAPTER.writeToParcel(value.getSetting(), parcel, flags);
    Utils.writeNullable(value.getVerified(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUserToken(), parcel, flags);
  }
}
