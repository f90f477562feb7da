package com.talbedor.sdk.widget.webview;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.talbedor.sdk.activity.camera.J8CameraActivity;
import com.talbedor.sdk.activity.share.FileBase64Task;
import com.talbedor.sdk.activity.share.ResultCallback;
import com.talbedor.sdk.model.Draft;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class J8WebView$10$3 implements J8CameraActivity.PhotoCallback {
    final JsBridge.Callback callback;
    final J8WebView$10 outer;
    
    J8WebView$10$3(final J8WebView$10 outer, final JsBridge.Callback callback) {
        this.outer = outer;
        this.callback = callback;
    }
    
    @Override
    public final void onCancelled() {
        try {
            final JSONObject obj = new JSONObject();
            obj.put("success", false);
            this.callback.respond(obj.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onPostDataReady(final Draft draft) {
        final ProgressDialog show = ProgressDialog.show(outer.webView.getContext(), (CharSequence)"", (CharSequence)"Loading. Please wait...", true);
        final FileBase64Task fileBase64Task = new FileBase64Task(new ResultCallback() {
            private J8WebView$10$3 owner;
            
            {
                this.owner = J8WebView$10$3.this;
            }
            
            @Override
            public final void onResult(final Object o) {
                final String s = (String)o;
                show.dismiss();
                draft.setName(s);
                try {
                    final JSONObject json = draft.toJson();
                    json.put("success", true);
                    this.owner.callback.respond(json.toString());
                }
                catch (JSONException ex) {
                    Log.e("DemoApp", "Error when parsing json");
                    ex.printStackTrace();
                }
            }
            
            @Override
            public final void onFailed() {
                Toast.makeText(this.owner.outer.webView.getContext(), (CharSequence) "Image post-processing failed", Toast.LENGTH_LONG).show();
                show.dismiss();
            }
            
            @Override
            public final void onCancelled() {
                Toast.makeText(this.owner.outer.webView.getContext(), (CharSequence) "Image post-processing cancelled", Toast.LENGTH_LONG).show();
                show.dismiss();
            }
        });
        show.setOnCancelListener(new DialogInterface.OnCancelListener() {
            private J8WebView$10$3 owner;
            
            {
                this.owner = J8WebView$10$3.this;
            }
            
            @Override
            public final void onCancel(final DialogInterface dialogInterface) {
                fileBase64Task.cancel(true);
            }
        });
        fileBase64Task.execute(new File(draft.getName()));
    }
}
