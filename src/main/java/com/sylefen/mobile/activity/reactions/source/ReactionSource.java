/*
 * Supplies reaction signals as an RxJava Observable of Signal values.
 */
package com.sylefen.mobile.activity.reactions.source;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

public interface ReactionSource {

    Observable<Signal> getReactionSource();
}
