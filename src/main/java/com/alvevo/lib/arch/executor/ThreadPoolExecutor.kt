package com.alvevo.lib.arch.executor

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * ThreadPoolExecutor used as a pool of threads. This executor allows performing parallel jobs up
 * to a limit.
 */
internal class ThreadPoolExecutor : ThreadExecutor {

    /**
     * Unbounded queue, so execute never rejects a task for lack of capacity; extra tasks wait
     * here.
     */
    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
    private val threadFactory: ThreadFactory = ExecutionThreadFactory()

    private val threadPoolExecutor = java.util.concurrent.ThreadPoolExecutor(INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, workQueue, threadFactory)

    companion object {
        private const val INITIAL_POOL_SIZE = 3
        private const val MAX_POOL_SIZE = 5

        // Sets the amount of time an idle thread waits before terminating
        private const val KEEP_ALIVE_TIME = 10L

        // Sets the Time Unit to seconds
        private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
    }

    override fun execute(runnable: Runnable) {
        threadPoolExecutor.execute(runnable)
    }

    private class ExecutionThreadFactory : ThreadFactory {

        /**
         * Names threads with a per-factory counter, e.g. "chhcore_0", "chhcore_1", "chhcore_2" for
         * the first three threads.
         */
        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, ExecutionThreadFactory.THREAD_NAME + counter++)
        }

        companion object {
            private var THREAD_NAME = "chhcore_"
        }

        private var counter = 0

    }

}
