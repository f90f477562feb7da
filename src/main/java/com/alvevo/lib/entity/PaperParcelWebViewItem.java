package com.alvevo.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.d_2;

final class PaperParcelWebViewItem {

  private PaperParcelWebViewItem() { }

  static final Parcelable.Creator<WebViewItem> CREATOR = new Parcelable.Creator<WebViewItem>() {

    @Override
    public WebViewItem createFromParcel(Parcel p) {
      // url comes before title, matching the order in writeToParcel.
      String url = d_2.x.b(p);
      String title = d_2.x.b(p);
      return new WebViewItem(url, title);
    }

    @Override
    public WebViewItem[] newArray(int size) {
      return new WebViewItem[size];
    }
  };

  static void writeToParcel(WebViewItem value, Parcel dest, int flags) {
    // The write order must stay url then title, as createFromParcel expects.
    d_2.x.a(value.getUrl(), dest, flags);
    d_2.x.a(value.getTitle(), dest, flags);
  }
}
