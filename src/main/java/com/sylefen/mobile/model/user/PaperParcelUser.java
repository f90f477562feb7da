package com.sylefen.mobile.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.adapter.parcel.RealmListParcelAdapter;
import com.sylefen.mobile.model.account.Account;
import com.sylefen.mobile.model.setting.Setting;

import io.realm.RealmList;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.a.b_2;
import paperparcel.a.c_2;
import paperparcel.a.d_2;
import paperparcel.a.e_2;

/**
 * Parcel layout for User is twenty-five values in a fixed order. If one read or write shifts,
 * every later field gets misread. So createFromParcel and writeToParcel must change together.
 */
final class PaperParcelUser {
  @SuppressWarnings("all")
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER =
      new c_2<Date>();

  @SuppressWarnings("all")
  static final TypeAdapter<Account> ACCOUNT_PARCELABLE_ADAPTER =
      new b_2<Account>(null);

  /**
   * Static fields initialise top to bottom. The Account adapter must stay declared above this
   * line, or null is passed in here.
   */
  @SuppressWarnings("all")
  static final TypeAdapter<RealmList<Account>> ACCOUNT_REALM_LIST_TYPE_ADAPTER =
      new RealmListParcelAdapter<Account>(ACCOUNT_PARCELABLE_ADAPTER);

  @SuppressWarnings("all")
  static final TypeAdapter<Setting> SETTING_PARCELABLE_ADAPTER =
      new b_2<Setting>(null);

  @SuppressWarnings("all")
  static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
    @Override
    public final User createFromParcel(Parcel parcel) {
      final String email = d_2.x.readFromParcel(parcel);
      final String name = d_2.x.readFromParcel(parcel);
      final String avatar = d_2.x.readFromParcel(parcel);
      final String avatarSmall = d_2.x.readFromParcel(parcel);
      final String avatarOriginal = d_2.x.readFromParcel(parcel);
      final String token = d_2.x.readFromParcel(parcel);
      final String gender = d_2.x.readFromParcel(parcel);
      final String birthday = d_2.x.readFromParcel(parcel);
      final Date updatedAt = e_2.a(parcel, DATE_SERIALIZABLE_ADAPTER);
      final Date createdAt = e_2.a(parcel, DATE_SERIALIZABLE_ADAPTER);
      final Long commentsCount = e_2.a(parcel, d_2.e);
      final Long postsCount = e_2.a(parcel, d_2.e);
      final String slug = d_2.x.readFromParcel(parcel);
      final String banned = d_2.x.readFromParcel(parcel);
      final String id = d_2.x.readFromParcel(parcel);
      final String location = d_2.x.readFromParcel(parcel);
      // These two counts are plain ints, unlike the nullable Long counts around them, so they
      // never come back null.
      final int followersCount = parcel.readInt();
      final int followingCount = parcel.readInt();
      final Boolean following = e_2.a(parcel, d_2.b);
      final Boolean follower = e_2.a(parcel, d_2.b);
      final Long friendsCount = e_2.a(parcel, d_2.e);
      final RealmList<Account> accountList = e_2.a(parcel, ACCOUNT_REALM_LIST_TYPE_ADAPTER);
      final Setting setting = SETTING_PARCELABLE_ADAPTER.readFromParcel(parcel);
      final Integer verified = e_2.a(parcel, d_2.a);
      final String userToken = d_2.x.readFromParcel(parcel);
      return new User(email, name, avatar, avatarSmall, avatarOriginal, token, gender, birthday, updatedAt, createdAt, commentsCount, postsCount, slug, banned, id, location, followersCount, followingCount, following, follower, friendsCount, accountList, setting, verified, userToken);
    }

    @Override
    public final User[] newArray(int size) {
      return new User[size];
    }
  };

  private PaperParcelUser() {
    // This class is never instantiated
  }

  /**
   * The write order here is the wire order. A new field goes at the matching position in
   * createFromParcel.
   */
  @SuppressWarnings("all")
  static void writeToParcel(User value, Parcel parcel, int flags) {
    d_2.x.writeToParcel(value.getEmail(), parcel, flags);
    d_2.x.writeToParcel(value.getName(), parcel, flags);
    d_2.x.writeToParcel(value.getAvatar(), parcel, flags);
    d_2.x.writeToParcel(value.getAvatarSmall(), parcel, flags);
    d_2.x.writeToParcel(value.getAvatarOriginal(), parcel, flags);
    d_2.x.writeToParcel(value.getToken(), parcel, flags);
    d_2.x.writeToParcel(value.getGender(), parcel, flags);
    d_2.x.writeToParcel(value.getBirthday(), parcel, flags);
    e_2.a(value.getUpdatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    e_2.a(value.getCreatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    e_2.a(value.getCommentsCount(), parcel, flags, d_2.e);
    e_2.a(value.getPostsCount(), parcel, flags, d_2.e);
    d_2.x.writeToParcel(value.getSlug(), parcel, flags);
    d_2.x.writeToParcel(value.getBanned(), parcel, flags);
    d_2.x.writeToParcel(value.getId(), parcel, flags);
    d_2.x.writeToParcel(value.getLocation(), parcel, flags);
    parcel.writeInt(value.getFollowersCount());
    parcel.writeInt(value.getFollowingCount());
    e_2.a(value.getFollowing(), parcel, flags, d_2.b);
    e_2.a(value.getFollower(), parcel, flags, d_2.b);
    e_2.a(value.getFriendsCount(), parcel, flags, d_2.e);
    e_2.a(value.getAccountList(), parcel, flags, ACCOUNT_REALM_LIST_TYPE_ADAPTER);
    // Setting is taken from the field directly rather than a getter. Its slot sits between the
    // account list and verified on both sides.
    SETTING_PARCELABLE_ADAPTER.writeToParcel(value.setting, parcel, flags);
    e_2.a(value.getVerified(), parcel, flags, d_2.a);
    d_2.x.writeToParcel(value.getUserToken(), parcel, flags);
  }
}
