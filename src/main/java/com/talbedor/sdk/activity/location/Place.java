package com.talbedor.sdk.activity.location;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place can be written into a Parcel and converted to JSON.
 */
public interface Place extends Parcelable {
	String getAddress();

	double getLatitude();

	double getLongitude();

	String getName();

	double getRating();

	JSONObject toJson() throws JSONException;
}
