/*
 * Holds ReadyCallback listeners for a fragment and, when the fragment is destroyed, calls each
 * one's onReady in registration order before forgetting them all.
 */
package com.talbedor.sdk.base;

import android.support.v4.app.Fragment;

import com.talbedor.sdk.image.CallbackRegistry;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerFragment extends Fragment implements CallbackRegistry {
    private final List<ReadyCallback> listeners = new ArrayList<ReadyCallback>();

    @Override
    public final void addCallback(final ReadyCallback listener) {
        // Duplicates are not filtered, so a callback added twice fires twice, and removeCallback
        // drops only one occurrence.
        listeners.add(listener);
    }

    @Override
    public final void removeCallback(final ReadyCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify every registered callback before dropping them all.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onReady();
        }
        listeners.clear();
    }
}
