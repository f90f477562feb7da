/*
 * Parcelable carrier for a post being published and the user's choices: save to gallery and four
 * share targets. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, postData first and then five flag bytes, so both must change together. The flags are
 * package-private, and FKPublishExecutor reads them directly.
 */
package com.sylefen.mobile.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylefen.mobile.entity.PostData;

public class PublishMetadata implements Parcelable {

    public static final Parcelable.Creator<PublishMetadata> CREATOR = new Parcelable.Creator<PublishMetadata>() {

        @Override
        public PublishMetadata createFromParcel(Parcel source) {
            return new PublishMetadata(source);
        }

        @Override
        public PublishMetadata[] newArray(int size) {
            return new PublishMetadata[size];
        }
    };

    /**
     * Public and mutable: FKPublishExecutor changes this PostData in place, setting the frame URL,
     * the frame video and the image path.
     */
    public PostData postData;
    boolean saveToGallery;
    boolean shareToInstagram;
    boolean shareToFacebook;
    boolean shareToTwitter;
    boolean shareToTumblr;

    public PublishMetadata(PostData postData, boolean saveToGallery, boolean shareToInstagram, boolean shareToFacebook, boolean shareToTwitter, boolean shareToTumblr) {
        this.postData = postData;
        this.saveToGallery = saveToGallery;
        this.shareToInstagram = shareToInstagram;
        this.shareToFacebook = shareToFacebook;
        this.shareToTwitter = shareToTwitter;
        this.shareToTumblr = shareToTumblr;
    }

    protected PublishMetadata(Parcel in) {
        this.postData = in.readParcelable(PostData.class.getClassLoader());
        // Each flag is one byte, where any nonzero value reads as true; for example, 1 becomes
        // true and 0 becomes false.
        this.saveToGallery = in.readByte() != 0;
        this.shareToInstagram = in.readByte() != 0;
        this.shareToFacebook = in.readByte() != 0;
        this.shareToTwitter = in.readByte() != 0;
        this.shareToTumblr = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.postData, flags);
        dest.writeByte(this.saveToGallery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareToInstagram ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareToFacebook ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareToTwitter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareToTumblr ? (byte) 1 : (byte) 0);
    }

    public final PostData getPostData() {
        return postData;
    }
}
