/*
 * Wraps one UploadData with in-memory upload state: a status code, a progress value and a changed
 * flag. New tasks get a random UUID id, the absolute file path and System.nanoTime as the
 * timestamp, while restored tasks wrap a record read back from storage. The setters mark the task
 * changed only when a value actually differs, and a caller reads isChanged and then clears it with
 * consumeChange. Status and progress live only here, not in UploadData, whose fields are what the
 * query helper stores.
 */
package com.alvevo.lib.core.publisher;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvevo.lib.entity.FeedImpl;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

public final class UploadTask<P extends Parcelable> implements Parcelable, FeedImpl {

  /**
   * Status codes used with the UploadStatus annotation; uploadStatus starts at 0, which equals
   * STATUS_FAILED until setStatus is called.
   */
  public static final int STATUS_FAILED = 0;
  public static final int STATUS_QUEUED = 1;
  public static final int STATUS_PROCESSING = 2;
  public static final int STATUS_UPLOADING = 3;
  public static final int STATUS_DONE = 4;

  private int progress = 0;

  private boolean isChanged = false;

  private int uploadStatus;
  private UploadData<P> uploadData;

  private ClassLoader classLoadreOfP;

  private UploadTask(UploadData<P> uploadData) {
    this.uploadData = uploadData;
    // Needs non-null metadata, because it reads the metadata's class.
    this.classLoadreOfP = uploadData.getMetadata().getClass().getClassLoader();
  }

  static <P extends Parcelable> UploadTask<P> createNew(File file, P pParam) {
    String id = UUID.randomUUID().toString();
    String filePath = file.getAbsolutePath();
    // nanoTime counts from an arbitrary origin, so it orders tasks within one run but is not a
    // wall-clock time.
    long time = System.nanoTime();
    UploadData<P> uploadData = new UploadData<>(id, pParam, false, time, filePath);
    return new UploadTask<>(uploadData);
  }

  static <P extends Parcelable> UploadTask<P> restoreFrom(UploadData<P> uploadData) {
    return new UploadTask<>(uploadData);
  }

  final UploadData<P> getUploadData() {
    return uploadData;
  }

  public final String getId() {
    return uploadData.getId();
  }

  public final P getMetadata() {
    return uploadData.getMetadata();
  }

  public final boolean isProcessed() {
    return uploadData.isProcessed();
  }

  /**
   * UploadData is immutable, so marking the task processed builds a new record with the same id,
   * metadata and timestamp, the processed flag set true and the new file path; equality is
   * unchanged because it uses the id.
   */
  final void setProcessed(File newPath) {
    isChanged = true;
    uploadData = new UploadData<>(uploadData.getId(), uploadData.getMetadata(), true, uploadData.getTimeStamp(),
        newPath.getAbsolutePath());
  }

  public final String getFilePath() {
    return uploadData.getFilePath();
  }

  @UploadStatus public final int getStatus() {return uploadStatus;}

  final void setStatus(@UploadStatus int status) {
    if (uploadStatus != status) {
      isChanged = true;
      uploadStatus = status;
    }
  }

  public final long getTimeStamp() {
    return uploadData.getTimeStamp();
  }

  public final int getProgress() {
    return progress;
  }

  /**
   * For example, calling setProgress(40) twice sets isChanged only on the first call.
   */
  final void setProgress(int progress) {
    if (this.progress != progress) {
      isChanged = true;
      this.progress = progress;
    }
  }

  final boolean isChanged() {
    return isChanged;
  }

  final void consumeChange() {
    isChanged = false;
  }

  final File getFile() {
    return new File(getFilePath());
  }

  @Override public boolean equals(Object o) {
    return this == o || o != null && getClass() == o.getClass() && uploadData.equals(((UploadTask) o).uploadData);
  }

  @Override public String toString() {
    return "UploadTask{" +
        "uploadStatus=" + uploadStatus +
        ", uploadData=" + uploadData +
        '}';
  }

  @Override public int hashCode() {
    return uploadData.hashCode();
  }

  /**
   * Reads fields in the same order writeToParcel writes them: status, progress, the changed flag
   * as a byte, then the UploadData.
   */
  protected UploadTask(Parcel in) {
    // UploadData is an app class, so it needs the app's class loader to be unmarshalled
    classLoadreOfP = UploadTask.class.getClassLoader();
    uploadStatus = in.readInt();
    progress = in.readInt();
    isChanged = in.readByte() != 0;
    uploadData = in.readParcelable(classLoadreOfP);
  }

  @Override public int describeContents() {return 0;}

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(uploadStatus);
    dest.writeInt(progress);
    dest.writeByte((byte) (isChanged ? 1 : 0));
    dest.writeParcelable(uploadData, flags);
  }

  public static final Creator<UploadTask> CREATOR = new Creator<UploadTask>() {
    @Override public UploadTask createFromParcel(Parcel source) {return new UploadTask(source);}

    @Override public UploadTask[] newArray(int size) {return new UploadTask[size];}
  };

  /**
   * The id exposed through FeedImpl, the same UUID string that getId returns.
   */
  @Override public String getIdImpl() {
    return uploadData.getId();
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface UploadStatus {
  }
}
