package com.talbedor.sdk.widget.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge handler that forwards each message to the view's listener. When the JSON has a "type"
 * key, it also rebroadcasts the raw string to every registered view.
 */
final class J8WebView$6 implements JsBridge.Handler2 {
    // Opaque branch state
    private static int flowState = 0;
    private static int flowMirror = 1;
    private J8WebView view;

    J8WebView$6(J8WebView view) {
        this.view = view;
    }

    @Override
    public final void onMessage(String str, JsBridge.Callback callback) {
        int s = flowState;
        int n = ((s | 0x17) << 1) - ~-(~s & 0x17 | s & ~0x17) - 1;
        flowMirror = n % 128;
        // With no listener the message is dropped: nothing is parsed or broadcast.
        if (this.view.listener != null) {
            this.view.listener.onBridgeMessage(str);
            try {
                // Malformed JSON is logged and swallowed, after the listener has already received
                // the message.
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("type")) {
                    int s2 = flowMirror;
                    int n2 = (s2 | 0x55) + (s2 & 0x55);
                    flowState = n2 % 128;
                    if (jSONObject.getString("type") != null) {
                        int n3 = flowMirror + 72 + 0 - 1;
                        flowState = n3 % 128;
                        WebViewRegistry.getInstance();
                        // The original string is broadcast unchanged, not a re-serialised copy of
                        // jSONObject.
                        WebViewRegistry.broadcast(str);
                        int s4 = flowState;
                        int t1 = s4 ^ 0x7b;
                        int t2 = -((s4 & 0x7b) << 1);
                        int n4 = ((-t2 & t1) << 1) + (-t2 ^ t1);
                        flowMirror = n4 % 128;
                    }
                }
                int s5 = flowState;
                int t3 = s5 & 0x35;
                int t4 = -(s5 | 0x35);
                int n5 = ((-t4 & t3) << 1) + (-t4 ^ t3);
                flowMirror = n5 % 128;
                if (n5 % 2 == 0) {
                    ((J8WebView$6) null).baseHashCode();
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int s6 = flowState;
        int t5 = ((s6 | 0x56) << 1) - (s6 ^ 0x56);
        int n6 = ((t5 | 0xffffffff) << 1) - ~t5;
        flowMirror = n6 % 128;
    }

    // Calls Object.hashCode through super
    private int baseHashCode() {
        return super.hashCode();
    }
}
