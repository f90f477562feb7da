/*
 * Declares the Room database whose data access object is the event queue.
 */
package com.talbedor.sdk.core.event;

import android.arch.persistence.room.RoomDatabase;

public abstract class J8Database extends RoomDatabase {
    public abstract EventQueue eventDao();
}
