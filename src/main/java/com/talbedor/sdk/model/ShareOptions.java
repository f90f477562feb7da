/*
 * Parsed once from the share JSON and then passed around as a Parcelable. A missing order_id
 * throws JSONException, while the caption bounds default to 0 and 2200 and a missing hashtags or
 * networks array leaves its list empty. Both constructors create the lists with the object and
 * fill them in place, and the getters return them directly, so changes made through them are seen
 * by every holder.
 */
package com.talbedor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talbedor.sdk.widget.share.ShareNetwork;
import com.talbedor.sdk.widget.share.SocialMediaItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a share asks for: the order it belongs to ("order_id"), the caption length
 * ("description_min", "description_max"), suggested "hashtags" (strings) and the "networks" to
 * post to ({"id": ShareNetwork id, "mandatory": boolean}).
 */
public final class ShareOptions implements Parcelable {
    private final String orderId;
    private final int descMin;
    private final int descMax;
    private final List<Hashtag> hashtags = new ArrayList<>();
    /**
     * Declared as a list of SocialMediaItem but filled with ShareNetwork objects, which
     * readTypedList rebuilds through ShareNetwork.CREATOR.
     */
    private final ArrayList<SocialMediaItem> networks = new ArrayList<>();

    public ShareOptions(JSONObject obj) throws JSONException {
        orderId = obj.getString("order_id");
        descMin = obj.optInt("description_min", 0);
        descMax = obj.optInt("description_max", 2200);
        JSONArray tags = obj.optJSONArray("hashtags");
        // The null test is part of the loop condition, so a missing array runs zero iterations
        // instead of throwing.
        for (int i = 0; tags != null && i < tags.length(); i++) {
            hashtags.add(new Hashtag(tags.getString(i)));
        }
        JSONArray nets = obj.optJSONArray("networks");
        for (int i = 0; nets != null && i < nets.length(); i++) {
            JSONObject net = nets.getJSONObject(i);
            // Each entry needs an integer id or getInt throws JSONException, and mandatory
            // defaults to false; for example {"id": 3} gives ShareNetwork(3, false).
            networks.add(new ShareNetwork(net.getInt("id"), net.optBoolean("mandatory", false)));
        }
    }

    private ShareOptions(Parcel in) {
        orderId = in.readString();
        descMin = in.readInt();
        descMax = in.readInt();
        // Reads fields in exactly the order writeToParcel writes them; changing one side alone
        // would misread every later field.
        in.readTypedList(hashtags, Hashtag.CREATOR);
        in.readTypedList(networks, ShareNetwork.CREATOR);
    }

    public String getOrderId() {
        return orderId;
    }

    public int getDescMin() {
        return descMin;
    }

    public int getDescMax() {
        return descMax;
    }

    public List<Hashtag> getHashtags() {
        return hashtags;
    }

    public ArrayList<SocialMediaItem> getNetworks() {
        return networks;
    }

    public static final Creator<ShareOptions> CREATOR = new Creator<ShareOptions>() {
        @Override
        public ShareOptions createFromParcel(Parcel in) {
            return new ShareOptions(in);
        }

        @Override
        public ShareOptions[] newArray(int size) {
            return new ShareOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeInt(descMin);
        dest.writeInt(descMax);
        dest.writeTypedList(hashtags);
        dest.writeTypedList(networks);
    }
}
