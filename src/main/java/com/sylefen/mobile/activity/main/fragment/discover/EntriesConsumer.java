/*
 * Main-thread callback that stores the country entries built by loadCountryEntries on the
 * fragment, where the countries see-all action later reads them.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

final class EntriesConsumer implements Consumer {
  private final MainSearchFragment fragment;

  EntriesConsumer(MainSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object entries) {
    this.fragment.countryEntries = (ArrayList) entries;
  }
}
