package com.talbedor.sdk.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.guardsquare.dexguard.u2cc;
import com.talbedor.sdk.activity.J8WebViewActivity;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class J8WebView$15 implements JsBridge.Handler2
{
    private J8WebView view;
    private Activity activity;
    private static char keyPartA = '\udc80';
    private static char keyPartB = '\uad4d';
    private static char keyPartC = '\u3fea';
    private static char keyPartD = '\ucb86';
    
    J8WebView$15(final J8WebView view, final Activity activity) {
        this.view = view;
        this.activity = activity;
    }
    
    @Override
    public final void handleRequest(final String json, final JsBridge.Callback callback) {
        try {
            final JSONObject jsonObj = new JSONObject(json);
            if (!jsonObj.has(decodeString("\uae10\uc537\u6a20\ucd18").intern())) {
                return;
            }
            final String string = jsonObj.getString(decodeString("\uae10\uc537\u6a20\ucd18").intern());
            if (string.startsWith("http")) {
                try {
                    if (new URL(string).getHost().contains("vendor.example")) {
                        return;
                    }
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                    if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                        this.activity.startActivity(intent);
                    }
                }
                catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return;
            }
            if (this.view.listener != null) {
                this.view.listener.openPage(json);
            }
            else if (!jsonObj.has("title")) {
                J8WebViewActivity.launchWithSearch(this.activity, string);
            }
            else {
                J8WebViewActivity.launch(this.activity, string, jsonObj.getString("title"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    // Decrypts an obfuscated string two chars at a time; the first decrypted char holds the length.
    private static String decodeString(final String s) {
        final char[] charArray = s.toCharArray();
        final char[] array = new char[charArray.length];
        final char[] array2 = new char[2];
        int n = 0;
        while (n < charArray.length) {
            array2[0] = charArray[n];
            array2[1] = charArray[n + 1];
            u2cc.ॱ(array2, J8WebView$15.keyPartD, J8WebView$15.keyPartC, J8WebView$15.keyPartA, J8WebView$15.keyPartB);
            array[n] = array2[0];
            array[n + 1] = array2[1];
            n += 2;
        }
        return new String(array, 1, array[0]);
    }
}
