package com.talbedor.sdk.widget.webview;

import android.app.ProgressDialog;

import com.talbedor.sdk.activity.camera.J8CameraActivity;
import com.talbedor.sdk.activity.share.FileBase64Task;
import com.talbedor.sdk.model.Draft;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera result handler. It keeps the JS callback that the nested dialog and task handlers respond
 * through.
 */
final class J8WebView$9$1 implements J8CameraActivity.PhotoCallback {
    // Opaque branch state
    private static int flowState = 0;
    private static int flowMirror = 1;
    final J8WebView$9 parent;
    final JsBridge.Callback callback;

    J8WebView$9$1(J8WebView$9 parent, JsBridge.Callback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public final void onCancelled() {
        // A cancelled capture answers the page with {"success": false}.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("success", false);
            this.callback.respond(jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        int s = flowState;
        int n = ((s & 0x3c) << 1) + (s ^ 0x3c) - 1;
        flowMirror = n % 128;
    }

    @Override
    public final void onPostDataReady(Draft draft) {
        ProgressDialog show = ProgressDialog.show(this.parent.webView.getContext(), "", "Loading. Please wait...", true);
        FileBase64Task fileBase64Task = new FileBase64Task(new J8WebView$9$1$2(this, show, draft));
        // The cancel listener is attached before execute, so a dialog cancel can stop the task
        // from its first moment.
        show.setOnCancelListener(new J8WebView$9$1$1(this, fileBase64Task));
        // The draft's name is read as a file path here. onSuccess later overwrites that name with
        // the task's result.
        fileBase64Task.execute(new File[]{new File(draft.getName())});
        int s = flowMirror;
        int n = ((s | 0x3f) << 1) - (s ^ 0x3f);
        flowState = n % 128;
        if (n % 2 != 0) {
            ((J8WebView$9$1) null).baseHashCode();
        }
    }

    // Calls Object.hashCode through super
    private int baseHashCode() {
        return super.hashCode();
    }
}
