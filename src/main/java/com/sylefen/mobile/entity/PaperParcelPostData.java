/*
 * Carries a PostData, a large record of post, media-path, sharing and sticker fields, across a
 * Parcel. writeToParcel writes the forty-five fields one after another, and CREATOR reads them
 * back in exactly that order before passing them to the PostData constructor by position. Strings
 * go through the string adapter. Boxed Boolean, Long and Double values, Dates and lists are
 * wrapped in readNullable and writeNullable so that null is preserved. Nested User, Venue,
 * PhotoCropInfo and StickerMetaData objects go through parcelable adapters that are called
 * directly.
 */
package com.sylefen.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.model.PhotoCropInfo;
import com.sylefen.mobile.model.Venue;
import com.sylefen.mobile.model.user.User;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;

import java.util.Date;
import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPostData {
  /**
   * Date is written through Java serialization rather than as a number. Every use in this class
   * wraps it in readNullable or writeNullable.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<Date>();

  /**
   * The User, Venue and PhotoCropInfo adapters are built with a null creator. They are called
   * directly rather than through readNullable, so any handling of a null nested object is up to
   * the adapter.
   */
  static final TypeAdapter<User> USER_PARCELABLE_ADAPTER = new ParcelableAdapter<User>(null);

  static final TypeAdapter<Venue> VENUE_PARCELABLE_ADAPTER = new ParcelableAdapter<Venue>(null);

  static final TypeAdapter<PhotoCropInfo> PHOTO_CROP_INFO_PARCELABLE_ADAPTER = new ParcelableAdapter<PhotoCropInfo>(null);

  static final TypeAdapter<List<String>> STRING_LIST_ADAPTER = new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  /**
   * Adapter for the nested StickerMetaData, whose own field layout is defined by the
   * StickerMetaData parcel helper in this package.
   */
  static final TypeAdapter<StickerMetaData> STICKER_META_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<StickerMetaData>(null);

  /**
   * Unlike the adapters above, this one is given J8MarketplaceBrandDescription.CREATOR. The list
   * adapter below reuses it for each element of assetDescriptions.
   */
  static final TypeAdapter<J8MarketplaceBrandDescription> J8_MARKETPLACE_BRAND_DESCRIPTION_PARCELABLE_ADAPTER = new ParcelableAdapter<J8MarketplaceBrandDescription>(J8MarketplaceBrandDescription.CREATOR);

  static final TypeAdapter<List<J8MarketplaceBrandDescription>> J8_MARKETPLACE_BRAND_DESCRIPTION_LIST_ADAPTER = new ListAdapter<J8MarketplaceBrandDescription>(J8_MARKETPLACE_BRAND_DESCRIPTION_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<PostData> CREATOR =
      new Parcelable.Creator<PostData>(){
    // Each read takes the next value in the Parcel, so these statements must stay in the writer's
    // order. For example, swapping the reads of _date and _url here alone would silently give the
    // date string to url and the url string to date, with no error.
    @Override public final PostData createFromParcel(Parcel source) {
      String _frameId;
      _frameId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _frameUrl;
      _frameUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Date _createdAt;
      _createdAt = Utils.readNullable(source,
          DATE_SERIALIZABLE_ADAPTER);
      String _id;
      _id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _date;
      _date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _url;
      _url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _location;
      _location = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Boolean _mine;
      // The four relationship flags are boxed Booleans, so unlike Frame's int-encoded booleans
      // they can be null. readNullable returns null when the writer recorded a null value.
      _mine = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _liked;
      _liked = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _subscribed;
      _subscribed = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _friend;
      _friend = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      User _user = USER_PARCELABLE_ADAPTER.readFromParcel(source);
      Venue _venue = VENUE_PARCELABLE_ADAPTER.readFromParcel(source);
      PhotoCropInfo _photoCropInfo = PHOTO_CROP_INFO_PARCELABLE_ADAPTER.readFromParcel(source);
      Date _updatedAt;
      _updatedAt = Utils.readNullable(source,
          DATE_SERIALIZABLE_ADAPTER);
      String _image;
      _image = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _userId;
      _userId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _text;
      _text = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Long _likeCount;
      // The counts are boxed Longs and may be null, whereas _total below is a primitive long read
      // with readLong and always present.
      _likeCount = Utils.readNullable(source,
          StaticAdapters.LONG_ADAPTER);
      Long _commentsCount;
      _commentsCount = Utils.readNullable(source,
          StaticAdapters.LONG_ADAPTER);
      String _country;
      _country = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _uuid;
      _uuid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Double _lat;
      // The coordinates are nullable Doubles, so a null lat or lng comes back as null instead of
      // becoming 0.0.
      _lat = Utils.readNullable(source,
          StaticAdapters.DOUBLE_ADAPTER);
      Double _lng;
      _lng = Utils.readNullable(source,
          StaticAdapters.DOUBLE_ADAPTER);
      String _frameVideo;
      _frameVideo = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _filter;
      _filter = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _imagePath;
      _imagePath = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _videoPath;
      _videoPath = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _musicPath;
      _musicPath = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // total and current are primitives written with writeLong and writeFloat and have no null
      // case. They must be read at the matching width: reading current as a double would take
      // extra bytes and shift every field after it.
      long _total;
      _total = source.readLong();
      float _current;
      _current = source.readFloat();
      Boolean _facebook;
      // Six sharing and source flags follow as nullable Booleans, ending with fromCamera, whose
      // value the writer gets from isFromCamera.
      _facebook = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _twitter;
      _twitter = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _tumblr;
      _tumblr = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _instagram;
      _instagram = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _saveToCameraRoll;
      _saveToCameraRoll = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      Boolean _fromCamera;
      _fromCamera = Utils.readNullable(source,
          StaticAdapters.BOOLEAN_ADAPTER);
      List<String> _frameMandatoryTags;
      _frameMandatoryTags = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      List<String> _frameOptionalTags;
      _frameOptionalTags = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      List<String> _socialShares;
      _socialShares = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      List<String> _mandatorySocialShares;
      _mandatorySocialShares = Utils.readNullable(source,
          STRING_LIST_ADAPTER);
      // StickerMetaData is read through its parcelable adapter without readNullable, mirroring the
      // writer, which passes getStickerMetaData straight to the same adapter.
      StickerMetaData _stickerMetaData = STICKER_META_DATA_PARCELABLE_ADAPTER.readFromParcel(source);
      String _thumbnailPath;
      _thumbnailPath = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _assetDescriptionId;
      _assetDescriptionId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      List<J8MarketplaceBrandDescription> _assetDescriptions;
      // The brand-description list is the last value in the Parcel. It is read through
      // readNullable with the list adapter that wraps the CREATOR-based element adapter.
      _assetDescriptions = Utils.readNullable(source,
          J8_MARKETPLACE_BRAND_DESCRIPTION_LIST_ADAPTER);
      // Arguments are passed by position in read order, which here also matches the constructor's
      // parameter order. If the constructor's parameters were reordered, this call would need
      // updating even though the Parcel layout stays the same.
      return new PostData(_frameId, _frameUrl, _createdAt, _id, _date, _url, _location, _mine, _liked, _subscribed, _friend, _user, _venue, _photoCropInfo, _updatedAt, _image, _userId, _text, _likeCount, _commentsCount, _country, _uuid, _lat, _lng, _frameVideo, _filter, _imagePath, _videoPath, _musicPath, _total, _current, _facebook, _twitter, _tumblr, _instagram, _saveToCameraRoll, _fromCamera, _frameMandatoryTags, _frameOptionalTags, _socialShares, _mandatorySocialShares, _stickerMetaData, _thumbnailPath, _assetDescriptionId, _assetDescriptions);
    }

    @Override public final PostData[] newArray(int size) {
      return new PostData[size];
    }
  };

  private PaperParcelPostData() {
  }

  /**
   * Writes the fields in the order createFromParcel reads them. flags is passed unchanged to every
   * adapter, and the method never branches on it itself.
   */
  static void writeToParcel(PostData value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFrameId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFrameUrl(), dest, flags);
    Utils.writeNullable(value.getCreatedAt(), dest, flags,
        DATE_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLocation(), dest, flags);
    Utils.writeNullable(value.getMine(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getLiked(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getSubscribed(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getFriend(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    USER_PARCELABLE_ADAPTER.writeToParcel(value.getUser(), dest, flags);
    VENUE_PARCELABLE_ADAPTER.writeToParcel(value.getVenue(), dest, flags);
    PHOTO_CROP_INFO_PARCELABLE_ADAPTER.writeToParcel(value.getPhotoCropInfo(), dest, flags);
    Utils.writeNullable(value.getUpdatedAt(), dest, flags,
        DATE_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUserId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getText(), dest, flags);
    Utils.writeNullable(value.getLikeCount(), dest, flags,
        StaticAdapters.LONG_ADAPTER);
    Utils.writeNullable(value.getCommentsCount(), dest, flags,
        StaticAdapters.LONG_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCountry(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUuid(), dest, flags);
    Utils.writeNullable(value.getLat(), dest, flags,
        StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getLng(), dest, flags,
        StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFrameVideo(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFilter(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getImagePath(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoPath(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMusicPath(), dest, flags);
    dest.writeLong(value.getTotal());
    dest.writeFloat(value.getCurrent());
    Utils.writeNullable(value.getFacebook(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getTwitter(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getTumblr(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getInstagram(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getSaveToCameraRoll(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.isFromCamera(), dest, flags,
        StaticAdapters.BOOLEAN_ADAPTER);
    Utils.writeNullable(value.getFrameMandatoryTags(), dest, flags,
        STRING_LIST_ADAPTER);
    Utils.writeNullable(value.getFrameOptionalTags(), dest, flags,
        STRING_LIST_ADAPTER);
    Utils.writeNullable(value.getSocialShares(), dest, flags,
        STRING_LIST_ADAPTER);
    Utils.writeNullable(value.getMandatorySocialShares(), dest, flags,
        STRING_LIST_ADAPTER);
    STICKER_META_DATA_PARCELABLE_ADAPTER.writeToParcel(value.getStickerMetaData(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getThumbnailPath(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAssetDescriptionId(), dest, flags);
    // The brand-description list is written last, so any field appended after it must also be read
    // after _assetDescriptions.
    Utils.writeNullable(value.getAssetDescriptions(), dest, flags,
        J8_MARKETPLACE_BRAND_DESCRIPTION_LIST_ADAPTER);
  }
}
