package com.sylefen.mobile.activity.detail.input;

import com.sylefen.mobile.rx.event.SingletonHolder;

import io.reactivex.Observable;

/**
 * Inputs for the post detail screen, each request carried as a SingletonHolder.
 */
public interface PostDetailInput {
    Observable<SingletonHolder> refreshRequests();
    Observable<SingletonHolder> pageRequests();
}
