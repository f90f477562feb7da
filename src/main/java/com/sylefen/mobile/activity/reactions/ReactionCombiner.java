package com.sylefen.mobile.activity.reactions;

import com.sylefen.mobile.model.reactions.Reaction;

import io.b.d.c_2;

/**
 * Keeps only the reaction from a confirm and latest-selection pair. It is stateless, so one shared
 * instance is enough.
 */
final class ReactionCombiner implements c_2 {
    static final c_2 INSTANCE = new ReactionCombiner();

    private ReactionCombiner() {
    }

    @Override
    public final Object a(Object singletonHolder2, Object reaction) throws Exception {
        return ReactionsController.passReaction((Reaction) reaction);
    }
}
