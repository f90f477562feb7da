package com.talbedor.sdk.widget.webview;

/**
 * Takes a request string and delivers a string result through the given StringCallback;
 * CallbackRunner calls it.
 */
public interface ResultDispatcher {

    void dispatch(String request, StringCallback callback);
}
