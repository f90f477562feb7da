package com.talbedor.sdk.widget.webview;

final class J8WebView$11 implements JsBridge.Handler2 {
    private J8WebView webView;
    
    J8WebView$11(final J8WebView webView) {
        this.webView = webView;
    }
    
    @Override
    public final void handleRequest(final String s, final JsBridge.Callback callback) {
        if (this.webView.listener != null) {
            this.webView.listener.goBack();
        }
    }
}
