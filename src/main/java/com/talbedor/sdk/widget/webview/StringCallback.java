package com.talbedor.sdk.widget.webview;

/**
 * Sink for one string result; ReflectiveStringCallback implements it and ResultDispatcher receives
 * one.
 */
public interface StringCallback {

    void accept(String value);
}
