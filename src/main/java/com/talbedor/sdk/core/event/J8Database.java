package com.talbedor.sdk.core.event;

import android.arch.b.b.e_2;

public abstract class J8Database extends e_2 {
    /**
     * Gives the queue that holds events as JSON text until they are acknowledged.
     */
    public abstract EventQueue eventDao();
}
