/*
 * Flattens an Activities record into a Parcel and rebuilds it, field by field in one fixed order.
 * Eight strings come first, then the nested friend User and Post through their own Parcelable
 * adapters, then the unread count as a plain int. CREATOR reads the same sequence and passes it
 * straight to the Activities constructor, so the write order, the read order and that
 * constructor's parameter order must all agree. The two adapters are static and shared by both
 * directions.
 */
package com.sylefen.mobile.model.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.user.User;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

@SuppressWarnings("all")
final class PaperParcelActivities {

  // This class cannot be instantiated.
  private PaperParcelActivities() {}

  @SuppressWarnings("unchecked")
  static final TypeAdapter<User> USER_PARCELABLE_ADAPTER = new ParcelableAdapter<User>(null);

  @SuppressWarnings("unchecked")
  static final TypeAdapter<Post> POST_PARCELABLE_ADAPTER = new ParcelableAdapter<Post>(null);

  static void writeToParcel(Activities activities, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getUserId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getFriendId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getPostId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getType(), parcel, flags);
    // Here createdAt and date are plain strings, not Date objects, so they need no serialization
    // adapter or null wrapper.
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getCreatedAt(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getDate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(activities.getText(), parcel, flags);
    // The friend and the post are nested Parcelables. Each is written inline at this point, so
    // their own layouts sit between the strings and the unread count.
    USER_PARCELABLE_ADAPTER.writeToParcel(activities.getFriend(), parcel, flags);
    POST_PARCELABLE_ADAPTER.writeToParcel(activities.getPost(), parcel, flags);
    // unread is read from the field directly rather than through a getter and written as a raw
    // int. On the read side it is the last constructor argument.
    parcel.writeInt(activities.unread);
  }

  static final Parcelable.Creator<Activities> CREATOR = new Parcelable.Creator<Activities>() {
    @Override
    public Activities createFromParcel(Parcel parcel) {
      // Eleven arguments are read in declaration order. Because Java evaluates them left to right,
      // reordering these lines changes which bytes feed which parameter.
      return new Activities(
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          USER_PARCELABLE_ADAPTER.readFromParcel(parcel),
          POST_PARCELABLE_ADAPTER.readFromParcel(parcel),
          parcel.readInt());
    }

    @Override
    public Activities[] newArray(int size) {
      return new Activities[size];
    }
  };
}
