/*
 * Holds the reactions screen's state as RxJava subjects and exposes itself through three
 * interfaces: the list and results for the activity, the failure signal, and a listener for
 * selection and confirm. On creation it loads reactions once and pushes either the list or a
 * failure signal, then links confirm signals to the latest selection so each confirm emits the
 * chosen reaction as the result.
 */
package com.sylefen.mobile.activity.reactions;

import com.sylefen.mobile.activity.reactions.listener.ReactionListener;
import com.sylefen.mobile.activity.reactions.repository.ReactionRepository;
import com.sylefen.mobile.activity.reactions.source.ReactionSource;
import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.reactions.Reaction;
import com.sylefen.mobile.model.reactions.ReactionController;
import com.sylefen.mobile.model.reactions.RetrieveReactionsOnSubscribe;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class ReactionsController extends SylefenActivityController<ReactionsActivity>
        implements ReactionRepository, ReactionSource, ReactionListener {

    private final PublishSubject<List<Reaction>> reactionsSubject;
    // Emits when loading the reactions fails
    final PublishSubject<Signal> stateSubject;
    private final PublishSubject<Signal> confirmSubject;
    private final PublishSubject<Reaction> selectedSubject;
    private final PublishSubject<Reaction> resultSubject;

    /**
     * All three handles point to this same object; they only narrow which interface a caller sees.
     */
    public final ReactionListener confirmHandler = this;
    public final ReactionRepository reactionHandler = this;
    public final ReactionSource stateHandler = this;

    private ReactionController reactionController;

    public ReactionsController(ReactionsActivity activity) {
        super(activity);

        reactionsSubject = PublishSubject.create();

        stateSubject = PublishSubject.create();

        confirmSubject = PublishSubject.create();

        selectedSubject = PublishSubject.create();

        resultSubject = PublishSubject.create();

        reactionController = new ReactionController(activity.getLifecycle());

        Observable<List<Reaction>> reactions = Observable.create((io.reactivex.ObservableOnSubscribe) new RetrieveReactionsOnSubscribe(reactionController));

        // single emits the one loaded list, or an empty list if the source completes without
        // emitting, and errors if it emits more than one list; any error goes to
        // LoadErrorConsumer.
        reactions.single(new ArrayList<>())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(reactionsSubject::onNext, new LoadErrorConsumer(this));

        // On confirm, pass on the latest selected reaction
        confirmSubject.withLatestFrom(selectedSubject, ReactionCombiner.INSTANCE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(resultSubject::onNext);
    }

    @Override
    public final Observable<Signal> getReactionSource() {
        return stateSubject;
    }

    @Override
    public final Observable<List<Reaction>> observeReactions() {
        // Subjects do not replay, so a list emitted before the activity subscribes is lost to it.
        return reactionsSubject;
    }

    @Override
    public final Observable<Reaction> observeReaction() {
        return resultSubject;
    }

    @Override
    public final Observable<Reaction> observeSelectedReaction() {
        return selectedSubject;
    }

    @Override
    public final void onReactionSelected(Reaction reaction) {
        // Feeds both the activity's confirm-enabling subscription and the latest-value slot read
        // when confirming.
        selectedSubject.onNext(reaction);
    }

    @Override
    public final void onReactionsChanged() {
        // A confirm before any selection is dropped by withLatestFrom because the selected subject
        // has not emitted yet; after selecting A and then B, a confirm yields B.
        confirmSubject.onNext(Signal.INSTANCE);
    }

    /**
     * Identity function used by ReactionCombiner to take the reaction out of a confirm and
     * selection pair.
     */
    static final Reaction passReaction(Reaction reaction) throws Exception {
        return reaction;
    }
}
