package com.talbedor.sdk.widget.webview;

import android.webkit.ValueCallback;

import java.io.Serializable;

/**
 * Raw ValueCallback that ignores the value it receives: onReceiveValue only recomputes a static
 * counter, and the stored host is never read.
 */
public final class ReceiveValueCallback implements ValueCallback {

    // branch counters updated on each call
    private static int controlFlowState = 0;
    private static int controlFlowCounter = 1;
    private Serializable host;

    public ReceiveValueCallback(Serializable activity) {

        host = activity;
    }

    @Override
    public final void onReceiveValue(Object o) {
        // controlFlowState is never written in this class, so i1 is 0x33 (51), i2 is 0 and i3 is
        // 51 on every call; that is odd, so the guarded branch is skipped.
        int i = controlFlowState;
        int i1 = i ^ 0x33;
        int i2 = (i & 0x33) << 1;
        int i3 = (i2 | i1) + (i1 & i2);
        controlFlowCounter = i3 % 128;
        if (i3 % 2 == 0) {
            ((ReceiveValueCallback) null).hashCode();
        }
    }
}
