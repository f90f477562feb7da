/*
 * Contract for a component that exposes its errors as an Observable of Throwable.
 */
package com.sylefen.mobile.activity.contentpreview.error;

import io.reactivex.Observable;

public interface ErrorStreamProvider {
    Observable<Throwable> errorStream();
}
