package com.talbedor.sdk.widget.webview;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.talbedor.sdk.activity.share.ResultCallback;
import com.talbedor.sdk.model.Draft;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the FileBase64Task outcome. Every path dismisses the progress dialog.
 */
final class J8WebView$9$1$2 implements ResultCallback {
    // Opaque branch state
    private static int flowState = 0;
    private static int flowMirror = 1;
    private J8WebView$9$1 owner;
    private ProgressDialog dialog;
    private Draft draft;

    J8WebView$9$1$2(J8WebView$9$1 owner, ProgressDialog progressDialog, Draft draft) {
        this.owner = owner;
        this.dialog = progressDialog;
        this.draft = draft;
    }

    @Override
    public final void onSuccess(Object obj) {
        int n = flowState + 81;
        flowMirror = n % 128;
        // The result is cast to String and replaces the draft's name before the draft is
        // serialised.
        String str = (String) obj;
        this.dialog.dismiss();
        this.draft.setName(str);
        try {
            JSONObject json = this.draft.toJson();
            // The page gets the draft JSON with "success" set to true. On a JSONException nothing
            // is sent back.
            json.put("success", true);
            this.owner.callback.respond(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        int s = flowState;
        int t1 = (s | 9) << 1;
        int t2 = -((s | 9) & ~(s & 9));
        int n2 = ((t2 & t1) << 1) + (t1 ^ t2);
        flowMirror = n2 % 128;
    }

    @Override
    public final void onFailure() {
        int s = flowMirror;
        int t1 = s & 7;
        int t2 = -(s & 7 | s ^ 7);
        int n = (-t2 | t1) + (-t2 & t1);
        flowState = n % 128;
        // The branches differ only in toast duration: 1 is Toast.LENGTH_LONG and 0 is
        // Toast.LENGTH_SHORT.
        switch (n % 2 == 0 ? 1 : 6) {
            case 1:
                Toast.makeText(this.owner.parent.webView.getContext(), "Image post-processing failed", 1).show();
                this.dialog.dismiss();
                break;
            default:
                Toast.makeText(this.owner.parent.webView.getContext(), "Image post-processing failed", 0).show();
                this.dialog.dismiss();
                break;
        }
        int s2 = flowState;
        int n2 = ((s2 & 0x33) << 1) + (s2 ^ 0x33);
        flowMirror = n2 % 128;
    }

    @Override
    public final void onCancel() {
        int n = flowState + 15;
        flowMirror = n % 128;
        // Like onFailure, this sends no response through the JS callback, so the page is never
        // answered on this path.
        Toast.makeText(this.owner.parent.webView.getContext(), "Image post-processing cancelled", 1).show();
        this.dialog.dismiss();
        int s = flowState;
        int t1 = (s ^ 0x45 | s & 0x45) << 1;
        int t2 = -((s | 0x45) & ~(s & 0x45));
        int n2 = ((t1 | t2) << 1) - (t2 ^ t1);
        flowMirror = n2 % 128;
    }
}
