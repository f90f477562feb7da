/*
 * Declares only nested types: handlers get message data as a string and reply through Callback,
 * again as a string.
 */
package com.talbedor.sdk.widget.webview;

/**
 * The two sides of the page bridge: a handler gets each message a page sends under a name, and
 * answers it through the callback.
 */
public interface JsBridge {

    interface MessageHandler {
        void handle(String data, Callback callback);
    }

    interface Callback {
        void onResult(String data);
    }
}
