/*
 * Immutable record of one pending upload: an id, a file path, a timestamp, a processed flag and a
 * caller-defined Parcelable metadata object of type P. The query helper rebuilds it from database
 * rows through the package-private constructor, and it is passed between components as a
 * Parcelable. Equality and hashing depend only on the id, so two records with the same id but
 * different paths or flags count as equal.
 */
package com.alvevo.lib.core.publisher;

import android.os.Parcel;
import android.os.Parcelable;

public final class UploadData<P extends Parcelable> implements Parcelable {

  private static final long serialVersionUID = 2708121031476234755L;

  public static final Creator<UploadData> CREATOR = new Creator<UploadData>() {
    @Override public UploadData createFromParcel(Parcel source) {
      return new UploadData<>(source);
    }

    @Override public UploadData[] newArray(int size) {
      return new UploadData[size];
    }
  };

  private final String id;
  private final P metadata;
  private final boolean isProcessed;
  private final long timeStamp;
  private final String filePath;

  private ClassLoader classLoader;

  UploadData(String id, P metadata, boolean isProcessed, long timeStamp, String filePath) {
    this.metadata = metadata;
    this.id = id;
    this.isProcessed = isProcessed;
    this.timeStamp = timeStamp;
    this.filePath = filePath;

    // Reads metadata.getClass(), so metadata must be non-null when this constructor is used.
    classLoader = metadata.getClass().getClassLoader();
  }

  public UploadData(Parcel in) {
    // metadata is an app class, so it needs the app's class loader to be unmarshalled
    classLoader = UploadData.class.getClassLoader();
    id = in.readString();
    filePath = in.readString();
    timeStamp = in.readLong();
    isProcessed = in.readInt() == 1;
    metadata = in.readParcelable(classLoader);
  }

  @Override public int describeContents() {return 0;}

  /**
   * The write order here must match the Parcel constructor exactly: id, filePath, timeStamp, the
   * processed flag as an int, then metadata.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(filePath);
    dest.writeLong(timeStamp);
    dest.writeInt(isProcessed ? 1 : 0);
    dest.writeParcelable(metadata, flags);
  }

  public P getMetadata() {
    return metadata;
  }

  public String getId() {
    return id;
  }

  public String getFilePath() {
    return filePath;
  }

  public boolean isProcessed() {
    return isProcessed;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  @Override public boolean equals(Object o) {
    // Compares ids alone, so id must be non-null for this and hashCode to work.
    return this == o || o != null && getClass() == o.getClass() && id.equals(((UploadData) o).id);
  }

  @Override public int hashCode() {
    return id.hashCode();
  }

  @Override public String toString() {
    return "UploadData{" +
        "id='" + id + '\'' +
        '}';
  }
}
