package com.talbedor.sdk.widget.webview;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.guardsquare.dexguard.u2ca;
import com.talbedor.sdk.core.J8Logger;

import java.io.Serializable;

/**
 * WebChromeClient that sends page console output to J8Logger and turns JavaScript alerts into
 * Toasts. The Toasts are shown on a Context read by reflection from a field of the host. Both
 * overridden handlers return true, so WebView treats the console message and the alert as handled
 * and shows neither on its own.
 */
final class ReflectiveWebChromeClient extends WebChromeClient {

    // branch counters updated on each call
    private static int controlFlowState = 0;
    private static int controlFlowCounter = 1;
    private Serializable host;

    private ReflectiveWebChromeClient(Serializable boxedHost) {

        host = boxedHost;
    }

    /**
     * The byte argument is ignored; it only gives this public constructor a signature distinct
     * from the private one.
     */
    public ReflectiveWebChromeClient(Serializable host, byte key) {

        this(host);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        // Message text and source line number are joined into one log entry at level 4.
        J8Logger.logMessage("Web Client " + consoleMessage.message() + " line:" + consoleMessage.lineNumber(), 4);
        int i = controlFlowState;
        int i1 = ((i ^ 0x51 | i & 0x51) << 1) - ~-(i ^ 0x51) - 1;
        controlFlowCounter = i1 % 128;
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String s, String s2, JsResult result) {
        try {
            int i = controlFlowCounter;
            int i1 = ((i | 0x14) << 1) - (i ^ 0x14);
            int i2 = (i1 | 0xffffffff) + (i1 & ~0);
            controlFlowState = i2 % 128;
            // An even i2 reads the Context with getDeclaredField and shows a short Toast (0 is
            // LENGTH_SHORT). An odd value uses getField, which finds public fields only, and shows
            // a long Toast (1 is LENGTH_LONG).
            if (i2 % 2 == 0) {
                // Returning true obliges this handler to complete the JsResult; cancel releases
                // the page's blocked alert call before the message is shown as a Toast.
                result.cancel();
                Toast.makeText((Context) ((Class) u2ca.ॱ(157, '\0', 29)).getDeclaredField("\u02ce").get(host), s2, 0).show();
            } else {
                result.cancel();
                Toast.makeText((Context) ((Class) u2ca.ॱ(157, '\0', 29)).getField("\u02ce").get(host), s2, 1).show();
            }
            int i3 = controlFlowState;
            int i4 = (i3 | 0x6c) + (i3 & 0x6c);
            int i5 = (i4 | 0xffffffff) + (i4 & ~0);
            controlFlowCounter = i5 % 128;
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
