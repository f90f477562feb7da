package com.sylefen.mobile.activity.reactions;

import com.sylefen.mobile.activity.reactions.listener.ReactionListener;
import com.sylefen.mobile.activity.reactions.repository.ReactionRepository;
import com.sylefen.mobile.activity.reactions.source.ReactionSource;
import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.event.SingletonHolder2;
import com.sylefen.mobile.model.reactions.Reaction;
import com.sylefen.mobile.model.reactions.ReactionController;

import io.b.k.b_2;
import io.b.o;

import java.util.ArrayList;
import java.util.List;

/**
 * This class serves as its own repository, source and listener. The three handler fields below are
 * all this instance.
 */
public final class ReactionsController extends SylefenActivityController<ReactionsActivity>
        implements ReactionRepository, ReactionSource, ReactionListener {

    private final b_2<List<Reaction>> reactionsSubject;
    // Emits when loading the reactions fails
    final b_2<SingletonHolder2> stateSubject;
    private final b_2<SingletonHolder2> confirmSubject;
    private final b_2<Reaction> selectedSubject;
    private final b_2<Reaction> resultSubject;

    public final ReactionListener confirmHandler = this;
    public final ReactionRepository reactionHandler = this;
    public final ReactionSource stateHandler = this;

    private ReactionController reactionController;

    public ReactionsController(ReactionsActivity activity) {
        super(activity);

        reactionsSubject = b_2.a();

        stateSubject = b_2.a();

        confirmSubject = b_2.a();

        selectedSubject = b_2.a();

        resultSubject = b_2.a();

        // Reaction retrieval is tied to the activity's lifecycle.
        reactionController = new ReactionController(activity.getLifecycle());

        o<List<Reaction>> reactions = reactionController.retrieveReactions();

        // If retrieval emits nothing, the empty list is delivered. Errors go to LoadErrorConsumer,
        // which signals stateSubject.
        reactions.single(new ArrayList<>())
                .a(io.b.a.b.a_2.a())
                .a(bindUntilEvent(com.e.a.a.a_2.DESTROY))
                .a(reactionsSubject::onNext, new LoadErrorConsumer(this));

        // On confirm, pass on the latest selected reaction
        confirmSubject.withLatestFrom(selectedSubject, ReactionCombiner.INSTANCE)
                .observeOn(io.b.a.b.a_2.a())
                .compose(bindUntilEvent(com.e.a.a.a_2.DESTROY))
                .subscribe(resultSubject::onNext);
    }

    @Override
    public final o<SingletonHolder2> getReactionSource() {
        return stateSubject;
    }

    @Override
    public final o<List<Reaction>> observeReactions() {
        return reactionsSubject;
    }

    @Override
    public final o<Reaction> observeReaction() {
        return resultSubject;
    }

    @Override
    public final o<Reaction> observeSelectedReaction() {
        return selectedSubject;
    }

    @Override
    public final void onReactionSelected(Reaction reaction) {
        selectedSubject.onNext(reaction);
    }

    @Override
    public final void onReactionsChanged() {
        // Confirming before any selection yields no result, because the combine waits for a
        // selected reaction.
        confirmSubject.onNext(SingletonHolder2.INSTANCE);
    }

    /**
     * Drops the confirm signal and returns the reaction unchanged.
     */
    static final Reaction passReaction(Reaction reaction) throws Exception {
        return reaction;
    }
}
