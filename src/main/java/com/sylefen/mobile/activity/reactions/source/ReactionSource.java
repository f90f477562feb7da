package com.sylefen.mobile.activity.reactions.source;

import com.sylefen.mobile.event.SingletonHolder2;

import io.b.o;

/**
 * Abstraction over where reaction data comes from, exposed through one accessor.
 */
public interface ReactionSource {

    o<SingletonHolder2> getReactionSource();
}
