/*
 * Listener for reaction selection in the reaction adapter, plus a notice that the set of reactions
 * changed.
 */
package com.sylefen.mobile.activity.reactions.listener;

import com.sylefen.mobile.adapter.ReactionAdapter;

public interface ReactionListener extends ReactionAdapter.ReactionSelectionListener {

    void onReactionsChanged();
}
