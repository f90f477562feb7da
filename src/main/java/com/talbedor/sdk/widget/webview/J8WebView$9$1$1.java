package com.talbedor.sdk.widget.webview;

import android.content.DialogInterface;

import com.talbedor.sdk.activity.share.FileBase64Task;

/**
 * Cancelling the progress dialog cancels the running Base64 task, allowing interruption.
 */
final class J8WebView$9$1$1 implements DialogInterface.OnCancelListener {
    // Opaque branch state
    private static int flowState = 0;
    private static int flowMirror = 1;
    private J8WebView$9$1 owner;
    private FileBase64Task task;

    J8WebView$9$1$1(J8WebView$9$1 owner, FileBase64Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int s = flowMirror;
        int t1 = s & ~0x6f | ~s & 0x6f;
        int t2 = -((s & 0x6f) << 1);
        int n = (-t2 | t1) + (-t2 & t1);
        flowState = n % 128;
        // Both branches call cancel(true), so the outcome does not depend on n.
        switch (n % 2 == 0 ? 'N' : 'E') {
            case 'N':
                this.task.cancel(true);
                return;
            default:
                this.task.cancel(true);
                return;
        }
    }
}
