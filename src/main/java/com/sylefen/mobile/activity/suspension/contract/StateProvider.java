/*
 * Exposes one stream of Signal values, so observers react to each emission and not to its value.
 */
package com.sylefen.mobile.activity.suspension.contract;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

/**
 * The suspension screen's state: each signal means the account may publish again.
 */
public interface StateProvider {
    Observable<Signal> getState();
}
