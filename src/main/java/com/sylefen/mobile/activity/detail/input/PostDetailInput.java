package com.sylefen.mobile.activity.detail.input;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

/**
 * Inputs for the post detail screen, each request carried as a Signal.
 */
public interface PostDetailInput {
    Observable<Signal> refreshRequests();
    Observable<Signal> pageRequests();
}
