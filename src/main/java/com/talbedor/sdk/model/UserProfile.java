/*
 * Immutable user profile built either from a JSON object or from a Parcel, and parcelable so it
 * can move between Android components. The JSON constructor requires all five keys and wraps any
 * JSONException in a DataParseException. The Parcel constructor and writeToParcel must keep the
 * same field order: name, avatar, enabled flag, user-data reward, thanks reward. That order
 * differs from the order in which the fields are declared.
 */
package com.talbedor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile implements Parcelable {
    private final String name;
    private final String avatar;
    private final int userDataReward;
    private final int thanksReward;
    private final boolean userDataEnabled;

    public UserProfile(JSONObject jsonObject) throws JSONException, DataParseException {
        // getString, getInt and getBoolean throw when a key is missing or its value cannot be
        // converted, so incomplete input fails here instead of leaving fields at default values.
        try {
            name = jsonObject.getString("name");
            avatar = jsonObject.getString("avatar");
            userDataReward = jsonObject.getInt("user_data_reward");
            thanksReward = jsonObject.getInt("thanks_reward");
            userDataEnabled = jsonObject.getBoolean("user_data_enabled");
        } catch (JSONException e) {
            throw new DataParseException("The source that was passed is incomplete and/or invalid.", e);
        }
    }

    private UserProfile(Parcel in) {
        name = in.readString();
        avatar = in.readString();
        // The flag travels as an int: 1 is read as true and any other value as false. It is read
        // before the two rewards to match writeToParcel.
        userDataEnabled = in.readInt()==1;
        userDataReward = in.readInt();
        thanksReward = in.readInt();
    }

    /**
     * Returns the user name.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the user's avatar.
     *
     * @return String
     */
    public String getAvatar() {
        return avatar;
    }

    public boolean isUserDataEnabled(){
        return userDataEnabled;
    }

    public int getUserDataReward() {
        return userDataReward;
    }

    public int getThanksReward() {
        return thanksReward;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(userDataEnabled?1:0);
        dest.writeInt(userDataReward);
        dest.writeInt(thanksReward);
    }
}
