/*
 * Serializes a Post into a Parcel and rebuilds it through a 35-argument constructor, with every
 * value read in exactly the order it was written. Strings use the library's string adapter, and
 * dates, the comment list and nullable Booleans and Integers are wrapped in
 * writeNullable/readNullable. Nested objects go through shared static Parcelable adapters, and the
 * liker list reuses the User adapter per element. Hashtags use a project-specific adapter with its
 * own format. A change to any field must be made at the same position in writeToParcel, in CREATOR
 * and in the constructor, or all following values are misread.
 */
package com.sylefen.mobile.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.adapter.parcel.HashtagStringParcelAdapter;
import com.sylefen.mobile.adapter.parcel.RealmListParcelAdapter;
import com.sylefen.mobile.model.Asset;
import com.sylefen.mobile.model.CoordinatesPost;
import com.sylefen.mobile.model.Venue;
import com.sylefen.mobile.model.comment.Comment;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.video.Video;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

@SuppressWarnings("all")
final class PaperParcelPost {

  // This class cannot be instantiated.
  private PaperParcelPost() {}

  /**
   * One adapter serves both updatedAt and createdAt, in writing and in reading.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<Date>();

  @SuppressWarnings("unchecked")
  static final TypeAdapter<User> USER_PARCELABLE_ADAPTER = new ParcelableAdapter<User>(null);

  @SuppressWarnings("unchecked")
  static final TypeAdapter<Video> VIDEO_PARCELABLE_ADAPTER = new ParcelableAdapter<Video>(null);

  @SuppressWarnings("unchecked")
  static final TypeAdapter<Venue> VENUE_PARCELABLE_ADAPTER = new ParcelableAdapter<Venue>(null);

  @SuppressWarnings("unchecked")
  static final TypeAdapter<CoordinatesPost> COORDINATES_POST_PARCELABLE_ADAPTER = new ParcelableAdapter<CoordinatesPost>(null);

  /**
   * Wraps the User Parcelable adapter so that each element of the liker list is encoded the same
   * way as the post's own user field.
   */
  static final TypeAdapter<RealmList<User>> USER_REALM_LIST_TYPE_ADAPTER = new RealmListParcelAdapter<User>(USER_PARCELABLE_ADAPTER);

  /**
   * The whole comment list is written with Java serialization rather than element by element, and
   * it comes back as an ArrayList.
   */
  static final TypeAdapter<ArrayList<Comment>> COMMENT_ARRAY_LIST_SERIALIZABLE_ADAPTER = new SerializableAdapter<ArrayList<Comment>>();

  static final TypeAdapter<Asset> ASSET_PARCELABLE_ADAPTER = new ParcelableAdapter<Asset>(null);

  /**
   * The write order below defines the parcel layout. For example, the two longs follow the two
   * dates, so the reader must call readLong twice right after the second date.
   */
  static void writeToParcel(Post post, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getMd5(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getType(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getImage(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getText(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getUrl(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getDate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getUserId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getLocation(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getCountry(), parcel, flags);
    Utils.writeNullable(post.getUpdatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    Utils.writeNullable(post.getCreatedAt(), parcel, flags, DATE_SERIALIZABLE_ADAPTER);
    // The like and comment counts are primitive longs, written with no null marker.
    parcel.writeLong(post.getLikeCount());
    parcel.writeLong(post.getCommentsCount());
    // isMine is a nullable Boolean, so unlike isLiked it keeps a distinct null state through the
    // round trip.
    Utils.writeNullable(post.isMine(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    // isLiked is a primitive boolean encoded as 1 or 0. The reader treats only 1 as true, so any
    // other int decodes as false.
    parcel.writeInt(post.isLiked() ? 1 : 0);
    Utils.writeNullable(post.isSubscribed(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(post.isFriend(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(post.isCommented(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(post.getCanDelete(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    // The user, video, venue and coordinates are each written in full through their adapters, in
    // this fixed sequence.
    USER_PARCELABLE_ADAPTER.writeToParcel(post.getUser(), parcel, flags);
    VIDEO_PARCELABLE_ADAPTER.writeToParcel(post.getVideo(), parcel, flags);
    VENUE_PARCELABLE_ADAPTER.writeToParcel(post.getVenue(), parcel, flags);
    COORDINATES_POST_PARCELABLE_ADAPTER.writeToParcel(post.getCoordinates(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getFrameId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getUuid(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getError(), parcel, flags);
    // The liker list is wrapped in writeNullable, so a null list and an empty list stay different
    // after reading.
    Utils.writeNullable(post.getLikesUserList(), parcel, flags, USER_REALM_LIST_TYPE_ADAPTER);
    // Hashtags go through their own write/read pair with no presence flag here. The read side
    // depends on readHashtagList consuming exactly what writeHashtagList produced.
    HashtagStringParcelAdapter.writeHashtagList(post.getHashTags(), parcel);
    // The comment list is taken from the field directly rather than through a getter.
    Utils.writeNullable(post.commentList, parcel, flags, COMMENT_ARRAY_LIST_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(post.getVenueId(), parcel, flags);
    // unread is a nullable Integer, so a missing count comes back as null rather than 0.
    Utils.writeNullable(post.getUnread(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(post.isDeleted(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    // The asset goes through its Parcelable adapter with no writeNullable wrapper, unlike the
    // nullable scalar fields around it.
    ASSET_PARCELABLE_ADAPTER.writeToParcel(post.getAsset(), parcel, flags);
    // This is the last value written, and CREATOR reads it as the final constructor argument.
    Utils.writeNullable(post.isUseCommentsReaction(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }

  static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
    @Override
    public Post createFromParcel(Parcel parcel) {
      // Arguments are evaluated left to right, so this list is the read sequence. Its 35 entries
      // map one to one onto the 35 writes above. Inserting a read anywhere shifts every later
      // argument.
      return new Post(
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          Utils.readNullable(parcel, DATE_SERIALIZABLE_ADAPTER),
          Utils.readNullable(parcel, DATE_SERIALIZABLE_ADAPTER),
          parcel.readLong(),
          parcel.readLong(),
          Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER),
          parcel.readInt() == 1,
          Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER),
          Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER),
          Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER),
          Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER),
          USER_PARCELABLE_ADAPTER.readFromParcel(parcel),
          VIDEO_PARCELABLE_ADAPTER.readFromParcel(parcel),
          VENUE_PARCELABLE_ADAPTER.readFromParcel(parcel),
          COORDINATES_POST_PARCELABLE_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          Utils.readNullable(parcel, USER_REALM_LIST_TYPE_ADAPTER),
          HashtagStringParcelAdapter.readHashtagList(parcel),
          Utils.readNullable(parcel, COMMENT_ARRAY_LIST_SERIALIZABLE_ADAPTER),
          StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
          Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER),
          Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER),
          ASSET_PARCELABLE_ADAPTER.readFromParcel(parcel),
          Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER));
    }

    @Override
    public Post[] newArray(int size) {
      // The array is sized for the platform's bulk reads and starts with all elements null.
      return new Post[size];
    }
  };
}
