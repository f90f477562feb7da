package com.sylefen.mobile.activity.postcreation;

/**
 * A checked exception that carries the localized too-short message built by VideoContentFunction.
 */
public final class VideoTooShortException extends Exception {

  public VideoTooShortException(String msg) {
    super(msg);
  }
}
