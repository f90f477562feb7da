/*
 * Serializes an Entries value into a Parcel and rebuilds it from one: four strings, three ints,
 * then a nested Params. writeToParcel writes them and CREATOR reads them back in identical order.
 * The nested Params goes through one shared adapter built on Params.CREATOR, so both directions
 * handle it the same way.
 */
package com.sylefen.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvevo.lib.entity.Params;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelEntries {
  /**
   * Wraps Params.CREATOR so that a nested Params can be written and read inline. The same instance
   * serves both the reader and the writer.
   */
  static final TypeAdapter<Params> PARAMS_PARCELABLE_ADAPTER = new ParcelableAdapter<Params>(Params.CREATOR);

  static final Parcelable.Creator<Entries> CREATOR =
      new Parcelable.Creator<Entries>(){
    @Override public final Entries createFromParcel(Parcel source) {
      String _title;
      _title = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _code;
      _code = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _endpoint;
      _endpoint = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _type;
      _type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // count, image and color are primitive ints, so they are read with readInt and, unlike the
      // strings above, have no null case.
      int _count = source.readInt();
      int _image = source.readInt();
      int _color = source.readInt();
      Params _params = PARAMS_PARCELABLE_ADAPTER.readFromParcel(source);
      return new Entries(_title, _code, _endpoint, _type, _count, _image, _color, _params);
    }

    @Override public final Entries[] newArray(int size) {
      return new Entries[size];
    }
  };

  private PaperParcelEntries() {
  }

  static void writeToParcel(Entries value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTitle(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getEndpoint(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    dest.writeInt(value.getCount());
    dest.writeInt(value.getImage());
    dest.writeInt(value.getColor());
    PARAMS_PARCELABLE_ADAPTER.writeToParcel(value.getParams(), dest, flags);
  }
}
