/*
 * Immutable holder of one string that can be written to a Parcel and rebuilt through CREATOR.
 * writeToParcel and the private Parcel constructor must stay in step, each handling just the one
 * string, and a null text survives the round trip as null.
 */
package com.talbedor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hashtag a share suggests, without the leading '#'.
 */
public final class Hashtag implements Parcelable {
    private final String text;

    public Hashtag(String text) {
        this.text = text;
    }

    private Hashtag(Parcel in) {
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    public static final Creator<Hashtag> CREATOR = new Creator<Hashtag>() {
        @Override
        public Hashtag createFromParcel(Parcel in) {
            return new Hashtag(in);
        }

        @Override
        public Hashtag[] newArray(int size) {
            return new Hashtag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
