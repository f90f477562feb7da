/*
 * Parcels WebViewItem as url then title through the string adapter, and reads them back in that
 * order into the constructor, so the two methods must change together.
 */
package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelWebViewItem {

  private PaperParcelWebViewItem() { }

  static final Parcelable.Creator<WebViewItem> CREATOR = new Parcelable.Creator<WebViewItem>() {

    @Override
    public WebViewItem createFromParcel(Parcel p) {
      // Parcel values are positional, so the first string read back is the url that was written
      // first.
      String url = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      String title = StaticAdapters.STRING_ADAPTER.readFromParcel(p);
      return new WebViewItem(url, title);
    }

    @Override
    public WebViewItem[] newArray(int size) {
      return new WebViewItem[size];
    }
  };

  static void writeToParcel(WebViewItem value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTitle(), dest, flags);
  }
}
