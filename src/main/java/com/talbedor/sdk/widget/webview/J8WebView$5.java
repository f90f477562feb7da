package com.talbedor.sdk.widget.webview;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

final class J8WebView$5 implements JsBridge.Handler2 {
    private J8WebView webView;
    
    J8WebView$5(final J8WebView webView) {
        this.webView = webView;
    }
    
    @Override
    public final void handleRequest(final String s, final JsBridge.Callback callback) {
        if (this.webView.listener != null) {
            final Location location = this.webView.listener.getLocation();
            final JSONObject obj = new JSONObject();
            final boolean success = location != null;
            try {
                obj.put("success", success);
                if (location != null) {
                    final JSONObject obj2 = new JSONObject();
                    obj2.put("latitude", location.getLatitude());
                    obj2.put("longitude", location.getLongitude());
                    obj.put("coordinates", obj2);
                }
                callback.respond(obj.toString());
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
