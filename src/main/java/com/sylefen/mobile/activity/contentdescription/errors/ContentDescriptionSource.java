package com.sylefen.mobile.activity.contentdescription.errors;

import com.sylefen.mobile.util.rx.Signal;

import io.b.o;

/**
 * Subscribers react to each emitted Signal; the value itself carries nothing to read.
 */
public interface ContentDescriptionSource {

    o<Signal> observeContent();
}
