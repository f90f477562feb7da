/*
 * Exposes reactions as RxJava streams: the whole list, a single reaction, and the currently
 * selected reaction.
 */
package com.sylefen.mobile.activity.reactions.repository;

import com.sylefen.mobile.model.reactions.Reaction;

import io.reactivex.Observable;

import java.util.List;

public interface ReactionRepository {

    Observable<List<Reaction>> observeReactions();

    Observable<Reaction> observeReaction();

    Observable<Reaction> observeSelectedReaction();
}
