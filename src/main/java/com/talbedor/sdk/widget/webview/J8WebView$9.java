package com.talbedor.sdk.widget.webview;

import android.app.Activity;

import com.talbedor.sdk.activity.camera.J8CameraActivity;
import com.talbedor.sdk.model.DataParseException;
import com.talbedor.sdk.model.PhotoAsset;
import com.talbedor.sdk.model.ShareOptions;
import com.talbedor.sdk.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the camera screen from a bridge message carrying "camera" and "share" objects and an
 * optional "brand" object.
 */
final class J8WebView$9 implements JsBridge.Handler2 {
    // Opaque branch state
    private static int flowState = 0;
    private static int flowMirror = 1;
    final J8WebView webView;
    private Activity activity;

    J8WebView$9(J8WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public final void onMessage(String str, JsBridge.Callback callback) {
        try {
            J8WebView$9$1 photoCallback = new J8WebView$9$1(this, callback);
            JSONObject jSONObject = new JSONObject(str);
            // getJSONObject throws if "camera" or "share" is missing. The catch only logs, so the
            // camera never starts and the callback is never answered.
            PhotoAsset photoAsset = new PhotoAsset(jSONObject.getJSONObject("camera"));
            ShareOptions shareOptions = new ShareOptions(jSONObject.getJSONObject("share"));
            UserProfile userProfile = null;
            // Without "brand", a null profile is passed to J8CameraActivity.start.
            if (jSONObject.has("brand")) {
                userProfile = new UserProfile(jSONObject.getJSONObject("brand"));
                int s = flowState;
                int t1 = (s ^ 0x41 | s & 0x41) << 1;
                int t2 = s ^ 0x41;
                int n = ((-t2 & t1) << 1) + (-t2 ^ t1);
                flowMirror = n % 128;
            }
            J8CameraActivity.start(this.activity, photoAsset, shareOptions, userProfile, photoCallback);
            int s2 = flowState;
            int n2 = ((s2 | 5) << 1) - ((s2 | 5) & ~(s2 & 5));
            flowMirror = n2 % 128;
        } catch (DataParseException | JSONException e) {
            e.printStackTrace();
        }
    }
}
