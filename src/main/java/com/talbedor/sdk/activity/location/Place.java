/*
 * Describes a parcelable place with coordinates, name, vicinity, distance and a JSON form.
 */
package com.talbedor.sdk.activity.location;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public interface Place extends Parcelable {
	String getVicinity();

	double getLatitude();

	double getLongitude();

	String getName();

	double getDistance();

	JSONObject toJson() throws JSONException;
}
