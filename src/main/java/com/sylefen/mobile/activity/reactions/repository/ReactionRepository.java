package com.sylefen.mobile.activity.reactions.repository;

import com.sylefen.mobile.model.reactions.Reaction;

import io.b.o;

import java.util.List;

/**
 * Three separate accessors: the full list, a single reaction, and the selected one.
 */
public interface ReactionRepository {

    o<List<Reaction>> observeReactions();

    o<Reaction> observeReaction();

    o<Reaction> observeSelectedReaction();
}
