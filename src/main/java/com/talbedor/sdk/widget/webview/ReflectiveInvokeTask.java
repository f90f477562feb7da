package com.talbedor.sdk.widget.webview;

import com.guardsquare.dexguard.u2ca;

import java.io.Serializable;

/**
 * Runnable that reflectively looks up a static method taking the host's class and a String on a
 * class resolved at runtime. It invokes that method with a null receiver, the stored host and the
 * stored value. Exceptions are unwrapped to their cause and then rethrown unchecked through
 * rethrow, so run can propagate checked exceptions despite Runnable's signature.
 */
public final class ReflectiveInvokeTask implements Runnable {

    // branch counters updated on each call
    private static int controlFlowState = 0;
    private static int controlFlowCounter = 1;
    private Serializable host;
    private String value;

    public ReflectiveInvokeTask(Serializable callbackHost, String value) {
        this.host = callbackHost;
        this.value = value;
    }

    @Override
    public final void run() {
        try {
            int i = controlFlowState;
            // controlFlowState is only read here, so it stays 0: i1 is 0x29 (41), i2 is 0 and i3
            // is 41, which is odd and selects the getDeclaredMethod branch.
            int i1 = ~(i & 0x29) & (i | 0x29);
            int i2 = -((i & 0x29) << 1);
            int i3 = (-i2 | i1) + (-i2 & i1);
            controlFlowCounter = i3 % 128;
            // the host class is resolved at runtime and its static helper invoked reflectively
            if (i3 % 2 != 0) {
                try {
                    ((Class) u2ca.ॱ(157, '\0', 29)).getDeclaredMethod("\u02ce", (Class) u2ca.ॱ(157, '\0', 29), String.class).invoke(null, this.host, this.value);
                } catch (Throwable e) {
                    // Method.invoke wraps the target's exceptions in InvocationTargetException, so
                    // the cause is thrown instead; lookup failures such as NoSuchMethodException
                    // have no cause and are thrown as they are.
                    Throwable actual = e.getCause();
                    if (actual != null) {
                        throw actual;
                    }
                    throw e;
                }
            } else {
                // getMethod finds only public methods, including inherited ones, while
                // getDeclaredMethod above finds methods of any visibility declared on that class
                // alone.
                try {
                    ((Class) u2ca.ॱ(157, '\0', 29)).getMethod("\u02ce", (Class) u2ca.ॱ(157, '\0', 29), String.class).invoke(null, this.host, this.value);
                } catch (Throwable e2) {
                    Throwable actual2 = e2.getCause();
                    if (actual2 != null) {
                        throw actual2;
                    }
                    throw e2;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
