package com.talbedor.sdk.widget.webview;

import java.io.Serializable;

/**
 * Runnable that, when run, hands the request string and StringCallback given to its constructor to
 * a ResultDispatcher, so the dispatch can be queued on any executor or handler. The Serializable
 * host is stored but not read here. The static counter updates around the call do not change what
 * is dispatched.
 */
public final class CallbackRunner implements Runnable {

    // branch counters updated on each call
    private static int controlFlowState = 0;
    private static int controlFlowCounter = 1;
    private Serializable host;
    private ResultDispatcher   dispatcher;
    private String             request;
    private StringCallback     callback;

    public CallbackRunner(Serializable callbackHost, ResultDispatcher dispatcher, String request,
                          StringCallback callback) {

        this.host = callbackHost;
        this.dispatcher = dispatcher;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = controlFlowState;
        int i1 = (i ^ 9 | i & 9) << 1;
        int i2 = (i | 9) & ~(i & 9);
        int i3 = (-i2 | i1) + (-i2 & i1);
        controlFlowCounter = i3 % 128;
        this.dispatcher.dispatch(this.request, this.callback);
        int i4 = controlFlowState;
        int i5 = (i4 ^ 3 | i4 & 3) << 1;
        int i6 = ~i4 & 3 | i4 & ~3;
        int i7 = ((-i6 & i5) << 1) + (-i6 ^ i5);
        controlFlowCounter = i7 % 128;
    }
}
