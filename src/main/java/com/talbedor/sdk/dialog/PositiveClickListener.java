/*
 * Positive-button click handler that calls onPositiveClick with the fragment's requestCode when
 * the fragment has a listener and skips the call otherwise. Either arm of the parity switch runs
 * the same null check, so only listener decides the outcome. The static counters are updated
 * whichever path runs.
 */
package com.talbedor.sdk.dialog;

import android.content.DialogInterface;

/**
 * Listener for the positive button click.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {


    private static int lastState = 0;
    private static int nextState = 1;
    /**
     * listener and requestCode are read from this fragment at click time, so the values seen are
     * those present when the button is pressed.
     */
    private ConfirmDialogFragment dialog;

    PositiveClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = lastState;
        int i3 = ((i2 | 7) << 1) - ((i2 | 7) & ~(i2 & 7));
        nextState = i3 % 128;
        label1: {
            switch (i3 % 2 != 0 ? 0 : 1) {
                case 1:
                    // A null listener breaks out of label1, skipping the callback but still
                    // reaching the final counter update.
                    switch (dialog.listener == null ? 65 : 4) {
                        case 65:
                            break label1;
                        default:
                            break;
                    }
                    break;
                default:
                    switch (dialog.listener == null ? 74 : 60) {
                        case 74:
                            break label1;
                        default:
                            break;
                    }
                    break;
            }
            // The button index i is not used; the host tells dialogs apart by requestCode alone.
            dialog.listener.onPositiveClick(dialog.requestCode);
            int i5 = lastState;
            int i6 = (~(i5 & 31) & (i5 | 31)) - ~((i5 & 31) << 1) - 1;
            nextState = i6 % 128;
            switch (i6 % 2 == 0 ? 0 : 1) {
                default:
                    break;
            }
        }
        int i8 = lastState;
        int i9 = ((i8 ^ 65 | i8 & 65) << 1) - ((i8 | 65) & ~(i8 & 65));
        nextState = i9 % 128;
        switch (i9 % 2 != 0 ? 62 : 89) {
            default:
                break;
        }
    }
}
