/*
 * Neutral-button click handler that calls onNeutralClick with the fragment's requestCode when the
 * fragment has a listener and skips the call otherwise. Both arms of the parity switch perform the
 * same null check, so the outcome depends only on whether listener is null. The static counters
 * are updated on every path.
 */
package com.talbedor.sdk.dialog;

import android.content.DialogInterface;

/**
 * Listener for the neutral button click.
 */
final class NeutralClickListener implements DialogInterface.OnClickListener {


    private static int lastState = 0;
    private static int nextState = 1;
    /**
     * listener and requestCode are read from this fragment at click time, not copied at
     * construction.
     */
    private ConfirmDialogFragment dialog;

    NeutralClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = lastState;
        int i3 = i2 & 75;
        int i4 = -((i2 & 75) | (i2 ^ 75));
        int i5 = ((-i4 | i3) << 1) - (-i4 ^ i3);
        nextState = i5 % 128;
        // Breaking out of label1 skips the callback when listener is null.
        label1: {
            switch (i5 % 2 != 0 ? 52 : 40) {
                case 40:
                    switch (dialog.listener == null ? 27 : 87) {
                        case 27:
                            break label1;
                        default:
                            break;
                    }
                    break;
                default:
                    switch (dialog.listener == null ? 75 : 47) {
                        case 75:
                            break label1;
                        default:
                            break;
                    }
                    break;
            }
            int i18 = lastState;
            int i19 = ~(i18 & 89) & (i18 | 89);
            int i20 = -((i18 & 89) << 1);
            int i21 = ((-i20 & i19) << 1) + (-i20 ^ i19);
            nextState = i21 % 128;
            if (i21 % 2 == 0) {
            }
            // The clicked button index i is ignored; requestCode is what tells the host which
            // dialog answered.
            dialog.listener.onNeutralClick(dialog.requestCode);
            int i7 = nextState + 103;
            lastState = i7 % 128;
            if (i7 % 2 != 0) {
            }
        }
        int i10 = nextState + 69 - 1 - 1;
        lastState = i10 % 128;
        switch (i10 % 2 == 0 ? 1 : 0) {
            default:
                break;
        }
    }
}
