package com.alvevo.lib.arch.executor

import java.util.concurrent.Executor

/**
 * Executor the use cases run their work on, off the thread that calls them.
 */
interface ThreadExecutor : Executor
