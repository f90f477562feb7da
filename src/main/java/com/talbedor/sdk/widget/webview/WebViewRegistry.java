/*
 * Keeps one static list of J8WebView objects and relays a string to each of them under the name
 * broadcastReceive. register and unregister change the list that broadcast walks. getInstance
 * lazily makes one registry object, but the list and every operation on it are static and need no
 * instance. Each method also steps the static counters flowState and flowMirror.
 */
package com.talbedor.sdk.widget.webview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class WebViewRegistry {
    private static WebViewRegistry instance;
    // Opaque branch state
    private static int flowState = 0;
    private static int flowMirror;
    /**
     * A view registered twice gets each broadcast twice and needs two unregister calls to leave.
     */
    private static List<J8WebView> views;

    static {
        flowMirror = 1;
        views = new ArrayList<>();
        int s = flowState;
        int t1 = (s ^ 0x2f | s & 0x2f) << 1;
        int t2 = -((s | 0x2f) & ~(s & 0x2f));
        // The sum is flowState + 0x2f, so flowMirror starts at 47.
        int n = (t2 | t1) + (t1 & t2);
        flowMirror = n % 128;
    }

    static WebViewRegistry getInstance() {
        int s = flowState;
        int t1 = s & 0x39;
        int t2 = s | 0x39;
        int n = (t2 | t1) + (t1 & t2);
        flowMirror = n % 128;
        if (n % 2 == 0) {
            ((WebViewRegistry) null).baseHashCode();
        }
        // Created on the first call only, and later calls return the same object.
        if (instance == null) {
            instance = new WebViewRegistry();
            int s2 = flowState;
            int n2 = ((s2 | 0x59) << 1) - ~-(~s2 & 0x59 | s2 & ~0x59) - 1;
            flowMirror = n2 % 128;
        }
        WebViewRegistry result = instance;
        int n3 = flowState + 26 - 1;
        flowMirror = n3 % 128;
        return result;
    }

    protected static void register(J8WebView j8WebView) {
        int s = flowMirror;
        // Reduces to flowMirror + 0x4b, so from 47 it gives 122, which is even and takes the
        // default branch.
        int n = (s | 0x4b) + (s & 0x4b);
        flowState = n % 128;
        switch (n % 2 == 0 ? '(' : 'D') {
            case 'D':
                views.add(j8WebView);
                ((WebViewRegistry) null).baseHashCode();
                return;
            default:
                views.add(j8WebView);
                return;
        }
    }

    protected static void unregister(J8WebView j8WebView) {
        int s = flowState;
        int t1 = (s ^ 3 | s & 3) << 1;
        int t2 = -(~s & 3 | s & ~3);
        int n = (t2 | t1) + (t1 & t2);
        flowMirror = n % 128;
        switch (n % 2 != 0 ? 'X' : ')') {
            case ')':
                // remove drops only the first matching entry and does nothing when the view is
                // absent.
                views.remove(j8WebView);
                return;
            default:
                views.remove(j8WebView);
                return;
        }
    }

    protected static void broadcast(String str) {
        int s = flowState;
        int n = (~(s & 0x47) & (s | 0x47)) - ~-(-((s & 0x47) << 1)) - 1;
        flowMirror = n % 128;
        // A view that registers or unregisters during sendJsonString changes the list mid-walk,
        // and the ArrayList iterator then throws ConcurrentModificationException.
        Iterator<J8WebView> iterator = views.iterator();
        int s2 = flowMirror;
        int t1 = (s2 ^ 0x25 | s2 & 0x25) << 1;
        int t2 = ~s2 & 0x25 | s2 & ~0x25;
        int n2 = ((-t2 | t1) << 1) - (-t2 ^ t1);
        flowState = n2 % 128;
        while (iterator.hasNext()) {
            int s3 = flowMirror;
            int t3 = ((s3 | 0x7a) << 1) - (s3 ^ 0x7a);
            int n3 = (t3 | 0xffffffff) + (t3 & ~0);
            flowState = n3 % 128;
            // Views receive the same string in registration order.
            iterator.next().sendJsonString("broadcastReceive", str);
            if (n3 % 2 != 0) {
                ((WebViewRegistry) null).baseHashCode();
            }
        }
        int n4 = flowMirror + 11;
        flowState = n4 % 128;
        if (n4 % 2 != 0) {
            ((WebViewRegistry) null).baseHashCode();
        }
    }

    // Calls Object.hashCode through super
    private int baseHashCode() {
        return super.hashCode();
    }
}
