/*
 * Declares accessors only: a draft is filled through its setters and turned into JSON by toJson,
 * which may throw JSONException. Extending Parcelable means every implementation must also supply
 * writeToParcel and describeContents.
 */
package com.talbedor.sdk.model;

import android.os.Parcelable;

import com.talbedor.sdk.activity.location.Place;
import com.talbedor.sdk.widget.share.SocialMediaItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post being composed in the SDK screens: the photo, its caption, networks, place and the
 * brand opt-in. ShareData is the implementation.
 */
public interface Draft extends Parcelable {

    String getName();

    void setUrl(String url);

    void setName(String image);

    void setCaption(String description);

    void setNetworks(List<SocialMediaItem> socialNetworks);

    Place getLocation();

    void setLocation(Place place);

    void setEnabled(boolean optIn);

    JSONObject toJson() throws JSONException;
}
