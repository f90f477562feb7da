/*
 * Writes a Video into an Android Parcel and reads it back, the twelve fields in one fixed order:
 * strings go through PaperParcel's string adapter, and the duration, width, height and size go
 * through nullable wrappers, so absent numbers come back null rather than zero.
 */
package com.sylefen.mobile.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelVideo {
  @SuppressWarnings("all")
  static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
    @Override
    public final Video createFromParcel(Parcel parcel) {
      final String id = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String videoCodec = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String audioCodec = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // duration is a nullable Double and width, height and size are nullable Integers; each has a
      // presence marker ahead of its value, so reading one with a plain readInt would misalign
      // every later slot.
      final Double duration = Utils.readNullable(parcel, StaticAdapters.DOUBLE_ADAPTER);
      final Integer width = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      final Integer height = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      final String frames = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String file = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String thumbnail = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final Integer size = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      final String videoMd5 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      final String postId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // The constructor takes the fields in read order, so this list, the reads above and
      // writeToParcel must stay aligned.
      return new Video(id, videoCodec, audioCodec, duration, width, height, frames, file, thumbnail, size, videoMd5, postId);
    }

    @Override
    public final Video[] newArray(int size) {
      // Gives Parcel an empty array of the requested size.
      return new Video[size];
    }
  };

  private PaperParcelVideo() {
    // This class is never instantiated
  }

  @SuppressWarnings("all")
  static void writeToParcel(Video value, Parcel parcel, int flags) {
    // Each getter's slot here matches the read at the same position in createFromParcel; inserting
    // a field means adding it at the same index in both.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoCodec(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAudioCodec(), parcel, flags);
    Utils.writeNullable(value.getDuration(), parcel, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getWidth(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getHeight(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFrames(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFile(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getThumbnail(), parcel, flags);
    Utils.writeNullable(value.getSize(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoMd5(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPostId(), parcel, flags);
  }
}
