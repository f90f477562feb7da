package com.sylefen.mobile.activity.like.inputs;

import io.b.o;

/**
 * Strings the like list screen emits when the user refreshes or retries.
 */
public interface LikeListInputs {
  o<String> refreshes();

  o<String> retryClicks();
}
