package com.alvevo.lib.arch.executor

import io.reactivex.Scheduler

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 * Useful to offload to background for example.
 */
interface PostExecutionThread {

    /**
     * Interface used as a Scheduler, handle the threading functionality.
     * This class represent the new thread context the execution will happen.
     *
     * @return default Scheduler created to Main thread
     */
    val scheduler: Scheduler
}
