/*
 * Holds a share draft's name, caption, image, selected networks, place and opt-in flag, and turns
 * them into a JSON object or into a Parcel for passing between Android components. The Draft
 * setters fill the fields. toJson writes only the non-null fields, except the opt-in flag, which
 * it always writes. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them: name, description, networks, place, then opt-in.
 */
package com.talbedor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talbedor.sdk.activity.location.PlaceResult;
import com.talbedor.sdk.activity.location.Place;
import com.talbedor.sdk.widget.share.SocialMediaItem;
import com.talbedor.sdk.widget.share.ShareNetwork;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareData implements Draft {
    private String name;
    private String description;
    private List<SocialMediaItem> socialNetworks;
    private Place place;
    /**
     * Boxed so that an unset opt-in can be told apart from an explicit false; toJson turns null
     * into false.
     */
    private Boolean optinBrandUserData;
    private String image;

    public ShareData() {

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setUrl(String url) {
        this.name = url;
    }

    @Override
    public void setName(String image) {
        this.image = image;
    }

    @Override
    public void setCaption(String description) {
        this.description = description;
    }

    @Override
    public void setNetworks(List<SocialMediaItem> socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    @Override
    public Place getLocation() {
        return this.place;
    }

    @Override
    public void setLocation(Place place) {
        this.place = place;
    }

    @Override
    public void setEnabled(boolean b) {
        this.optinBrandUserData = b;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // Keys are added only for non-null fields, so a fresh ShareData with nothing set
        // serializes to just {"optin_brand_user_data":false}.
        if (this.image != null) {
            object.put("image", this.image);
        }
        if (this.description != null) {
            object.put("description", this.description);
        }
        if (this.socialNetworks != null) {
            JSONArray socialNetworks = new JSONArray();
            // Only each item's title goes into the array; for example, two items titled A and B
            // give ["A","B"].
            for (SocialMediaItem socialMediaItem : this.socialNetworks) {
                socialNetworks.put(socialMediaItem.getTitle());
            }
            object.put("social_networks", socialNetworks);
        }
        if (this.place != null) {
            object.put("place", this.place.toJson());
        }

        boolean value = false;
        if (this.optinBrandUserData != null) {
            value = this.optinBrandUserData;
        }
        object.put("optin_brand_user_data", value);
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ShareData(Parcel parcel) {
        this.name = parcel.readString();
        this.description = parcel.readString();
        // The list is rebuilt with the ShareNetwork creator, so the items read back are
        // ShareNetwork instances.
        this.socialNetworks = parcel.createTypedArrayList(ShareNetwork.CREATOR);
        this.place = parcel.readParcelable(PlaceResult.class.getClassLoader());
        // readValue pairs with the writeValue in writeToParcel, so a null opt-in comes back as
        // null rather than false.
        this.optinBrandUserData = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Declared against the Draft interface, so both single objects and arrays come back typed as
     * Draft while being built from ShareData.
     */
    public static final Parcelable.Creator<Draft> CREATOR = new Parcelable.Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel parcel) {
            return new ShareData(parcel);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeTypedList(this.socialNetworks);
        dest.writeParcelable(this.place, flags);
        dest.writeValue(this.optinBrandUserData);
    }
}
