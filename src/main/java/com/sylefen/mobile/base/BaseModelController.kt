/*
 * Wraps a Realm instance for one model type and ties its opening and closing to a lifecycle. If a
 * Lifecycle is passed in, the controller observes it; otherwise it owns a LifecycleRegistry that
 * callers advance with markCreated and markDestroyed. ON_CREATE reopens a closed realm, and
 * ON_DESTROY calls close, which the held flag limits to one release per open. The attach methods
 * copy objects in and return managed copies, while saveItem and saveItems insert without returning
 * anything.
 */
package com.sylefen.mobile.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.OnLifecycleEvent
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel

abstract class BaseModelController<out T : RealmModel>
(
        private val lifecycle: Lifecycle?
) : LifecycleObserver,
        LifecycleOwner {

    private constructor() : this(null)

    /**
     * Obtained when the controller is constructed, so the instance belongs to the constructing
     * thread and counts as held from the start.
     */
    protected var realm: Realm = Realm.getDefaultInstance()
        private set

    private var lifecycleRegistry: LifecycleRegistry? = null

    /**
     * With its own registry the controller is both owner and observer, so changing the registry's
     * state is what drives onCreate and onDestroy below.
     */
    init {
        if (lifecycle == null) {
            lifecycleRegistry = LifecycleRegistry(this)
            lifecycleRegistry?.addObserver(this)
        } else {
            lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Checks the instance itself rather than held; for example, after close() has set held to
        // false, a following ON_CREATE opens a new instance and marks it held.
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance()
            held = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        close()
    }

    /** Whether this controller holds its reference to the thread's shared realm (see open/close). */
    private var held = true

    /**
     * For a controller driven by hand: takes a reference again if it gave its one back.
     */
    fun open() {
        if (!held) {
            realm = Realm.getDefaultInstance()
            held = true
        }
    }

    /**
     * Gives back the one reference this controller holds, so repeated detaches leave others' alone.
     */
    fun close() {
        if (held) {
            realm.close()
            held = false
        }
    }

    /**
     * Only for controllers built without a lifecycle, since a supplied lifecycle makes this throw;
     * moving the own registry to CREATED dispatches ON_CREATE, so onCreate runs.
     */
    fun markCreated() {
        when {
            lifecycle != null -> throw IllegalAccessError("You already have lifecycle, doesn't need to bind anymore")
            lifecycleRegistry == null -> throw IllegalAccessError("You doesn't have lifecycle")
        }

        lifecycleRegistry?.markState(Lifecycle.State.CREATED)
    }

    /**
     * Reaching DESTROYED dispatches ON_DESTROY, which releases the realm through close.
     */
    fun markDestroyed() {
        when {
            lifecycle != null -> throw IllegalAccessError("You already have lifecycle, doesn't need to bind anymore")
            lifecycleRegistry == null -> throw IllegalAccessError("You doesn't have lifecycle")
        }

        lifecycleRegistry?.markState(Lifecycle.State.DESTROYED)
    }

    /**
     * Returns the managed copy, which stays usable only while this controller's realm is open.
     */
    fun attachToRealm(item: @UnsafeVariance T): T {
        realm.beginTransaction()
        val itemRealm = realm.copyToRealmOrUpdate(item)
        realm.commitTransaction()
        return itemRealm
    }

    fun attachAllToRealm(itemList: List<@UnsafeVariance T>): List<T> {
        realm.beginTransaction()
        // Typed as Iterable to pick the copying overload
        val itemRealm = realm.copyToRealmOrUpdate(itemList as Iterable<T>)
        realm.commitTransaction()
        return itemRealm
    }

    fun attachAllToRealm(itemList: RealmList<@UnsafeVariance T>): List<T> {
        realm.beginTransaction()
        val itemRealm = realm.copyToRealmOrUpdate(itemList as Iterable<T>)
        realm.commitTransaction()
        return itemRealm
    }

    /**
     * Unlike attachToRealm, this path returns nothing and runs through executeTransaction on the
     * controller's realm.
     */
    fun saveItem(item: @UnsafeVariance T) {
        InsertItemTransaction(item).let { transaction ->
            executeTransaction(transaction)
        }
    }

    fun saveItems(itemList: List<@UnsafeVariance T>) {
        InsertItemsTransaction(itemList).let { action ->
            executeTransaction(action)
        }
    }

    fun executeTransaction(transaction: Realm.Transaction) {
        realm.executeTransaction(transaction)
    }

    companion object {

        /**
         * Uses a separate default instance that use closes even if the transaction throws, leaving
         * every controller's held reference untouched.
         */
        fun executeOnDefaultRealm(tx: Realm.Transaction) {
            Realm.getDefaultInstance()
                    .use { it.executeTransaction(tx) }
        }
    }

    override fun getLifecycle(): Lifecycle {
        // Without a constructor lifecycle this is the own registry; otherwise the supplied lifecycle.
        return lifecycleRegistry ?: lifecycle as Lifecycle
    }
}
