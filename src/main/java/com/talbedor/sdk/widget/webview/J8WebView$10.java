package com.talbedor.sdk.widget.webview;

import android.app.Activity;

import com.talbedor.sdk.activity.camera.J8CameraActivity;
import com.talbedor.sdk.model.PhotoAsset;

import org.json.JSONException;
import org.json.JSONObject;

final class J8WebView$10 implements JsBridge.Handler2 {
    private Activity activity;
    final J8WebView webView;
    
    J8WebView$10(final J8WebView webView, final Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }
    
    @Override
    public final void handleRequest(final String s, final JsBridge.Callback callback) {
        try {
            final J8WebView$10$3 photoCallback = new J8WebView$10$3(this, callback);
            J8CameraActivity.start(this.activity, new PhotoAsset(new JSONObject(s)), null, null, photoCallback);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
