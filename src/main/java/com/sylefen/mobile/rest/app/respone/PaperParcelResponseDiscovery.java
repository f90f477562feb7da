/*
 * Writes a ResponseDiscovery, whose only content is its list of discoveries, with writeTypedList,
 * and CREATOR rebuilds it with createTypedArrayList.
 */
package com.sylefen.mobile.rest.app.respone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The discoveries are written as a typed list of Discovery parcels.
 */
final class PaperParcelResponseDiscovery {

  static final Parcelable.Creator<ResponseDiscovery> CREATOR = new Parcelable.Creator<ResponseDiscovery>() {
    @Override
    public ResponseDiscovery createFromParcel(Parcel source) {
      // Each element is read back through Discovery.CREATOR, and a null list written by
      // writeTypedList reads back as null.
      ArrayList<Discovery> discoveries = source.createTypedArrayList(Discovery.CREATOR);
      return new ResponseDiscovery(discoveries);
    }

    @Override
    public ResponseDiscovery[] newArray(int size) {
      return new ResponseDiscovery[size];
    }
  };

  private PaperParcelResponseDiscovery() {
  }

  static void writeToParcel(ResponseDiscovery value, Parcel dest, int flags) {
    dest.writeTypedList(value.getDiscoveries());
  }
}
