/*
 * Describes one social network as a Parcelable SocialMediaItem. The constructor maps a numeric id
 * to a display name, an icon background color and a drawable, and isMandatory exposes the selected
 * flag. writeToParcel and the Parcel constructor must keep the same field order (name, color,
 * icon, selected) so that CREATOR rebuilds the same values. Ids the switch does not list get a
 * placeholder name and the platform alert icon.
 */
package com.talbedor.sdk.widget.share;

import android.graphics.Color;

import com.talbedor.sdk.R;

public final class ShareNetwork implements SocialMediaItem {

    private final String name;
    private final Integer iconColor;
    private final Integer iconRes;
    private final Boolean selected;

    /**
     * selected is stored as given, null included, and is parceled as-is.
     */
    public ShareNetwork(final int iconId, Boolean selected) {

        String name;
        Integer color;
        Integer icon;

        // Only ids 1, 16, 256 and 4096 are matched; for example 16 yields "Twitter" with
        // j8_ic_twitter, while 2 falls to the default branch.
        switch (iconId) {
            case 1:
                name = "Facebook";
                color = Color.parseColor("#3b5998");
                icon = R.drawable.j8_ic_facebook;
                break;
            case 256:
                name = "Instagram";
                color = Color.parseColor("#a829ac");
                icon = R.drawable.j8_ic_instagram;
                break;
            case 16:
                name = "Twitter";
                color = Color.parseColor("#28abe1");
                icon = R.drawable.j8_ic_twitter;
                break;
            case 4096:
                name = "Tumblr";
                color = Color.parseColor("#36465d");
                icon = R.drawable.j8_ic_tumblr;
                break;
            default:
                name = "<<UNDEFINED>>";
                color = Color.parseColor("#2b2b2b");
                icon = android.R.drawable.ic_dialog_alert;
                break;
        }

        this.name = name;
        this.iconColor = color;
        this.iconRes = icon;
        this.selected = selected;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public Integer getIconBackgroundColor() {
        return iconColor;
    }

    @Override
    public Integer getIconResource() {
        return iconRes;
    }

    @Override
    public Boolean isMandatory() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeValue is used for the boxed fields so that a null value survives the round trip,
        // which writeInt could not carry.
        dest.writeValue(this.iconColor);
        dest.writeValue(this.iconRes);
        dest.writeValue(this.selected);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side without the other
     * assigns values to the wrong fields.
     */
    protected ShareNetwork(android.os.Parcel in) {
        this.name = in.readString();
        this.iconColor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.iconRes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Typed as Creator<SocialMediaItem>, so newArray builds SocialMediaItem[] rather than
     * ShareNetwork[].
     */
    public static final android.os.Parcelable.Creator<SocialMediaItem> CREATOR = new android.os.Parcelable.Creator<SocialMediaItem>() {
        @Override
        public SocialMediaItem createFromParcel(android.os.Parcel source) {
            return new ShareNetwork(source);
        }

        @Override
        public SocialMediaItem[] newArray(int size) {
            return new SocialMediaItem[size];
        }
    };
}
