/*
 * Supplies the per-item step of PaginatedResponse: each item string is parsed into a Badge, and a
 * static counter is updated without affecting the returned value.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;

import org.json.JSONException;

public final class CardParser extends PaginatedResponse {

  public CardParser(String str) throws JSONException, ParseException {
    super(str);
  }
  private static int lastState = 0;
  private static int nextState = 1;

  @Override
  protected final Object parseItem(String str) throws JSONException, ParseException {
    Badge badge = new Badge(str);
    int i = nextState;
    // Equals nextState + 5; nextState is never written in this class, so every call stores 6 in
    // lastState.
    int i2 = ((i | 5) << 1) - (i ^ 5);
    lastState = i2 % 128;
    if (i2 % 2 == 0) {
    }
    return badge;
  }
}
