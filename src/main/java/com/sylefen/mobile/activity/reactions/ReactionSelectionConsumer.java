/*
 * Closes the reactions screen with a successful result once a confirmed reaction arrives, putting
 * that reaction into the result intent.
 */
package com.sylefen.mobile.activity.reactions;

import android.app.Activity;
import android.content.Intent;

import com.sylefen.mobile.model.reactions.Reaction;

import io.reactivex.functions.Consumer;

final class ReactionSelectionConsumer implements Consumer<Reaction> {

    private final ReactionsActivity activity;

    ReactionSelectionConsumer(ReactionsActivity reactionsActivity) {
        this.activity = reactionsActivity;
    }

    @Override
    public final void accept(Reaction reaction) {
        Intent intent = new Intent();
        // Whoever reads this result has to use this same key to get the reaction back.
        intent.putExtra("com.sylefen.mobile.activity.contentdescription.extra_reaction", reaction);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
