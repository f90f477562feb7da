/*
 * An immutable width and height pair that can be read from JSON, default to 640 by 640, or travel
 * between Android components as a Parcelable.
 */
package com.talbedor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSize implements Parcelable {
	public static final Parcelable.Creator<PhotoSize> CREATOR
		= new Parcelable.Creator<PhotoSize>() {
		@Override
		public PhotoSize createFromParcel(Parcel parcel) {
			return new PhotoSize(parcel);
		}

		@Override
		public PhotoSize[] newArray(int i) {
			return new PhotoSize[i];
		}
	};
	private final int width;
	private final int height;

	PhotoSize() {
		width = 640;
		height = 640;
	}
	public PhotoSize(JSONObject obj) throws JSONException {
		width = obj.getInt("width");
		height = obj.getInt("height");
	}

	/**
	 * Fields are read in the same order writeToParcel writes them, width then height. Changing one
	 * order without the other would swap the dimensions.
	 */
	protected PhotoSize(Parcel in) {
		width = in.readInt();
		height = in.readInt();
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(width);
		parcel.writeInt(height);
	}
}
