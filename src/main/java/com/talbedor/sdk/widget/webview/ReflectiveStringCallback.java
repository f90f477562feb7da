package com.talbedor.sdk.widget.webview;

import com.guardsquare.dexguard.u2ca;

import java.io.Serializable;

/**
 * StringCallback that forwards each accepted value to a static method found by reflection on a
 * runtime-resolved class. The arguments are the stored host, the callbackId fixed at construction
 * and the value. The target method takes the host's class and two Strings. Invocation errors are
 * unwrapped to their cause and rethrown unchecked.
 */
final class ReflectiveStringCallback implements StringCallback {

    // branch counters updated on each call
    private static int controlFlowState = 0;
    private static int controlFlowCounter = 1;
    private Serializable host;
    private final String callbackId;

    public ReflectiveStringCallback(Serializable callbackHost, String callbackId) {
        this.host = callbackHost;
        this.callbackId = callbackId;
    }

    @Override
    public final void accept(String value) {
        try {
            int i = controlFlowCounter;
            int i1 = ((i & 0x6c) << 1) + (i ^ 0x6c);
            int i2 = ((i1 & ~0) << 1) + ~i1;
            controlFlowState = i2 % 128;
            // The argument order given to invoke is host, callbackId, value, which must match the
            // looked-up parameter types (host class, String, String).
            Serializable hostCallback = this.host;
            String id = this.callbackId;
            try {
                ((Class) u2ca.ॱ(157, '\0', 29)).getDeclaredMethod("\u02ce", (Class) u2ca.ॱ(157, '\0', 29), String.class, String.class).invoke(null, hostCallback, id, value);
            } catch (Throwable e) {
                // When the target method throws, its own exception is surfaced rather than the
                // reflective wrapper; errors without a cause are rethrown unchanged.
                Throwable actual = e.getCause();
                if (actual != null) {
                    throw actual;
                }
                throw e;
            }
            // This update runs only when invoke returns normally, because any failure jumps
            // straight to the outer catch.
            int i3 = controlFlowCounter;
            int i4 = i3 & 0x35;
            int i5 = i3 | 0x35;
            int i6 = ((i5 & i4) << 1) + (i4 ^ i5);
            controlFlowState = i6 % 128;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
