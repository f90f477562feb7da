/*
 * Merges a confirm signal with the latest selected reaction by dropping the signal and returning
 * the reaction unchanged through the controller's passReaction.
 */
package com.sylefen.mobile.activity.reactions;

import com.sylefen.mobile.model.reactions.Reaction;

import io.reactivex.functions.BiFunction;

final class ReactionCombiner implements BiFunction {
    static final BiFunction<Object, Object, Reaction> INSTANCE = new ReactionCombiner();

    private ReactionCombiner() {
    }

    @Override
    public final Object apply(Object signal, Object reaction) throws Exception {
        return ReactionsController.passReaction((Reaction) reaction);
    }
}
