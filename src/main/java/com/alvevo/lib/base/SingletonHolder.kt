package com.alvevo.lib.base

/**
 * This Class is used to instance creator which take one arg and returns a single obect managed
 * by this class, in pure Kotlin syntax and without extra lib like koin or Dagger2.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        // Fast path reads the volatile field without locking once an instance exists.
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // Checked again under the lock so concurrent first calls create only one instance.
                // Later args are ignored.
                val created = creator!!(arg)
                instance = created
                // Drops the creator so anything it captured can be collected.
                creator = null
                created
            }
        }
    }

}
