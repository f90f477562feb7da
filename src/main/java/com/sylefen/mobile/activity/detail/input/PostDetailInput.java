package com.sylefen.mobile.activity.detail.input;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

/**
 * Inputs for the post detail screen, each request carried as a SingletonHolder2.
 */
public interface PostDetailInput {
    Observable<SingletonHolder2> refreshRequests();
    Observable<SingletonHolder2> pageRequests();
}
