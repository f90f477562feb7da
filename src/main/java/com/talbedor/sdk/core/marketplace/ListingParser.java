/*
 * Supplies the per-item step of PaginatedResponse: each item string is parsed into a Creator, and
 * a static counter is updated without affecting the returned value.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;

public final class ListingParser extends PaginatedResponse {

  public ListingParser(String str) throws JSONException, ParseException {
    super(str);
  }
  private static int lastState = 0;
  private static int nextState = 1;

  @Override
  protected final Object parseItem(String str) throws JSONException, ParseException {
    Creator creator = new Creator(str);
    int i = nextState;
    // Works out to nextState + 25; nextState is never written in this class, so every call stores
    // 26 in lastState.
    int i2 = ((i ^ 0x19 | i & 0x19) << 1) - ~-(~i & 0x19 | i & ~0x19) - 1;
    lastState = i2 % 128;
    if (i2 % 2 == 0) {
    }
    return creator;
  }
}
