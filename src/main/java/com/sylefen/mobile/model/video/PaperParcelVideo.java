package com.sylefen.mobile.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;
import paperparcel.a.e_2;

/**
 * Parcel layout for Video is twelve values. The read order in createFromParcel must match the
 * write order in writeToParcel exactly.
 */
final class PaperParcelVideo {
  @SuppressWarnings("all")
  static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
    @Override
    public final Video createFromParcel(Parcel parcel) {
      final String id = d_2.x.readFromParcel(parcel);
      final String videoCodec = d_2.x.readFromParcel(parcel);
      final String audioCodec = d_2.x.readFromParcel(parcel);
      final Double duration = e_2.a(parcel, d_2.c);
      final Integer width = e_2.a(parcel, d_2.a);
      final Integer height = e_2.a(parcel, d_2.a);
      final String frames = d_2.x.readFromParcel(parcel);
      final String file = d_2.x.readFromParcel(parcel);
      final String thumbnail = d_2.x.readFromParcel(parcel);
      // Width, height and size all use the same Integer adapter. Swapping two of them on one side
      // still decodes without error, but it silently exchanges their values.
      final Integer size = e_2.a(parcel, d_2.a);
      final String videoMd5 = d_2.x.readFromParcel(parcel);
      final String postId = d_2.x.readFromParcel(parcel);
      return new Video(id, videoCodec, audioCodec, duration, width, height, frames, file, thumbnail, size, videoMd5, postId);
    }

    @Override
    public final Video[] newArray(int size) {
      return new Video[size];
    }
  };

  private PaperParcelVideo() {
    // This class is never instantiated
  }

  /**
   * Keep this order in step with createFromParcel when adding or removing fields.
   */
  @SuppressWarnings("all")
  static void writeToParcel(Video value, Parcel parcel, int flags) {
    d_2.x.writeToParcel(value.getId(), parcel, flags);
    d_2.x.writeToParcel(value.getVideoCodec(), parcel, flags);
    d_2.x.writeToParcel(value.getAudioCodec(), parcel, flags);
    e_2.a(value.getDuration(), parcel, flags, d_2.c);
    e_2.a(value.getWidth(), parcel, flags, d_2.a);
    e_2.a(value.getHeight(), parcel, flags, d_2.a);
    d_2.x.writeToParcel(value.getFrames(), parcel, flags);
    d_2.x.writeToParcel(value.getFile(), parcel, flags);
    d_2.x.writeToParcel(value.getThumbnail(), parcel, flags);
    e_2.a(value.getSize(), parcel, flags, d_2.a);
    d_2.x.writeToParcel(value.getVideoMd5(), parcel, flags);
    d_2.x.writeToParcel(value.getPostId(), parcel, flags);
  }
}
