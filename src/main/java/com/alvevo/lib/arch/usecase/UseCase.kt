package com.alvevo.lib.arch.usecase

import com.alvevo.lib.arch.executor.PostExecutionThread
import com.alvevo.lib.arch.executor.ThreadExecutor
import com.alvevo.lib.rx.ThrowableConsumer
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * A Use Case, used by the presentation layer
 * to communicate with the domain layer and get information needed to  doing actions
 *
 * All use cases must extend this class and implement [UseCase.flowable]
 */
abstract class UseCase<T, in Param> protected constructor(private val threadExecutor: ThreadExecutor,
                                                          protected val postExecutionThread: PostExecutionThread) {

    /**
     * Starts as a not-yet-disposed no-op, so unsubscribe before execute is harmless.
     */
    private var subscription = Disposables.empty()

    /**
     * Creates a RxJava [Flowable] that being deferrable until its
     * results actual need to happen.
     */
    abstract fun flowable(param: Param? = null): Flowable<T>

    /**
     * Each call replaces the stored subscription without disposing the previous one, so
     * unsubscribe cancels only the latest stream. onCompleted defaults to a no-op.
     */
    fun execute(param: Param? = null, onNext: Consumer<T>, onError: Consumer<Throwable> = ThrowableConsumer, onCompleted: Action = Functions.EMPTY_ACTION) {
        // Emission runs on threadExecutor, and every callback is delivered on
        // postExecutionThread's scheduler.
        subscription = flowable(param)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.scheduler)
                .subscribe(onNext, onError, onCompleted)
    }

    /**
     * Unsubscribe this use case, nulling all reference and cancelling all results.
     */
    fun unsubscribe() {
        if (!subscription.isDisposed) {
            subscription.dispose()
        }
    }

}
