/*
 * Built from JSON by the public constructor or rebuilt from a Parcel through CREATOR, and
 * read-only after that.
 */
package com.talbedor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overlay the camera screen lays over the photo: its image address ("asset_url", may be
 * absent) and the size of the composed photo ("size": {"width","height"}, 640 by 640 when absent).
 */
public final class PhotoAsset implements Parcelable {
    private final String assetUrl;
    private final PhotoSize photoSize;

    public PhotoAsset(JSONObject obj) throws JSONException {
        // Testing isNull as well as has means a JSON null gives a null field instead of reaching
        // getString.
        assetUrl = obj.has("asset_url") && !obj.isNull("asset_url") ? obj.getString("asset_url") : null;
        // Only an absent size gets the default; a size that is present but null, or not an object,
        // makes getJSONObject throw JSONException.
        photoSize = obj.has("size") ? new PhotoSize(obj.getJSONObject("size")) : new PhotoSize();
    }

    private PhotoAsset(Parcel in) {
        assetUrl = in.readString();
        // Reads in the order writeToParcel writes, url then size; the PhotoSize class loader lets
        // the Parcel find that class.
        photoSize = in.readParcelable(PhotoSize.class.getClassLoader());
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public PhotoSize getPhotoSize() {
        return photoSize;
    }

    public static final Creator<PhotoAsset> CREATOR = new Creator<PhotoAsset>() {
        @Override
        public PhotoAsset createFromParcel(Parcel in) {
            return new PhotoAsset(in);
        }

        @Override
        public PhotoAsset[] newArray(int size) {
            return new PhotoAsset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetUrl);
        dest.writeParcelable(photoSize, flags);
    }
}
