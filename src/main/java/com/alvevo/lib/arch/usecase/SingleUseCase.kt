package com.alvevo.lib.arch.usecase

import com.alvevo.lib.arch.executor.PostExecutionThread
import com.alvevo.lib.arch.executor.ThreadExecutor
import com.alvevo.lib.rx.ThrowableConsumer
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * A Use Case, used by the presentation layer
 * to communicate with the domain layer and get information needed to  doing actions
 *
 * All use cases must extend this class and implement [SingleUseCase.single]
 */
abstract class SingleUseCase<T, in Param> protected constructor(private val threadExecutor: ThreadExecutor,
                                                                private val postExecutionThread: PostExecutionThread) {

    /**
     * Starts as a not-yet-disposed no-op, so unsubscribe before execute is harmless.
     */
    private var subscription = Disposables.empty()

    /**
     * Creates a RxJava [Single] that being deferrable until its
     * results actual need to happen.
     */
    abstract fun single(param: Param? = null): Single<T>

    /**
     * Each call replaces the stored subscription without disposing the previous one, so
     * unsubscribe cancels only the most recent execution.
     */
    fun execute(param: Param? = null, onSuccess: Consumer<T>, onError: Consumer<Throwable> = ThrowableConsumer) {
        // The work runs on threadExecutor, and onSuccess/onError are delivered on
        // postExecutionThread's scheduler.
        subscription = single(param)
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.scheduler)
                .subscribe(onSuccess, onError)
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
