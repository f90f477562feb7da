package com.alvevo.lib.arch.executor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Main thread handler pointing to the Android UI thread.
 */
internal class UIThread : PostExecutionThread {

    /**
     * Each read returns RxAndroid's main-thread scheduler, so observers run on the UI thread.
     */
    override val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
