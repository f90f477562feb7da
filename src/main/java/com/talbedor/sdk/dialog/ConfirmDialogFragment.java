/*
 * Builds a non-cancelable alert dialog from resource ids and reports button clicks to its host
 * activity. The static factories pack a request code and the title, message and button label ids
 * into the argument Bundle. onCreateDialog injects client, reads those values back and adds a
 * neutral button only when its key is present. onAttach keeps the activity as listener if it
 * implements ResultListener, and the two click listener classes read listener and requestCode from
 * this fragment when clicked. Every Bundle key is produced at run time by _fnpdec from keyTable.
 */
package com.talbedor.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.guardsquare.dexguard.u2bd;
import com.talbedor.sdk.R;
import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.J8Client;

/**
 * Dialog asking the user for a confirmation. Button clicks are reported with the request code
 * to the hosting activity when it implements {@link ResultListener}.
 */
public final class ConfirmDialogFragment extends DialogFragment {


    /**
     * Set through J8Client's component at the start of onCreateDialog; package-private so
     * ClientMembersInjector can write it.
     */
    ColorPalette client;

    /**
     * Stays null when the host does not implement ResultListener; both click listeners test for
     * null before calling it.
     */
    ResultListener listener;
    /**
     * Filled from the arguments in onCreateDialog and passed unchanged to the listener callbacks.
     */
    int requestCode;



    /**
     * Stores the fixed request code 20001 and no neutral key, so a dialog from this factory shows
     * only a positive button.
     */
    public static ConfirmDialogFragment newInstance(int titleRes, int messageRes, int positiveRes) {
        Bundle args = new Bundle();
        // Each key is decoded from the same int array and length used in onCreateDialog; changing
        // one side without the other makes getInt read a missing key and return 0.
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, -1856131609, -1192460738}, 6).intern(), 20001);
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, 2083850131, 1174813744, -1324828624, 1796543127}, 9).intern(), titleRes);
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, 49555484, -334306981, 152758258, -840154174}, 11).intern(), messageRes);
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, -1011841259, 355137528, 1400097010, -1214752700}, 12).intern(), positiveRes);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        int i = lastState + 79;
        nextState = i % 128;
        if (i % 2 != 0) {
        }
        return fragment;
    }

    /**
     * Same keys as newInstance plus the neutral label key, whose mere presence makes
     * onCreateDialog add a neutral button.
     */
    public static ConfirmDialogFragment newInstanceWithButtons(int requestCode, int titleRes, int messageRes, int positiveRes, int neutralRes) {
        Bundle args = new Bundle();
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, -1856131609, -1192460738}, 6).intern(), requestCode);
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, 2083850131, 1174813744, -1324828624, 1796543127}, 9).intern(), titleRes);
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, 49555484, -334306981, 152758258, -840154174}, 11).intern(), messageRes);
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, -1011841259, 355137528, 1400097010, -1214752700}, 12).intern(), positiveRes);
        args.putInt(_fnpdec(new int[]{-655854921, 2110147332, 1701110914, 1257483760, 1400097010, -1214752700}, 12).intern(), neutralRes);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        int i5 = nextState;
        int i = (i5 | 73) + (i5 & 73);
        lastState = i % 128;
        switch (i % 2 == 0 ? 28 : 99) {
            case 28:
                break;
            default:
                ((ConfirmDialogFragment) null).hashCode();
                break;
        }
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before anything reads client and again on every dialog re-creation.
        J8Client.j8Component().injectClientHelper(this);

        // Expects arguments set by one of the factories; if getArguments() returned null this line
        // would throw.
        requestCode = getArguments().getInt(_fnpdec(new int[]{-655854921, 2110147332, -1856131609, -1192460738}, 6).intern());

        // setCancelable(false) stops back-press and outside touches from dismissing the dialog, so
        // the user must press a button to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.J8AlertDialogStyle)
                .setTitle(getArguments().getInt(_fnpdec(new int[]{-655854921, 2110147332, 2083850131, 1174813744, -1324828624, 1796543127}, 9).intern())).setCancelable(false)
                .setMessage(getArguments().getInt(_fnpdec(new int[]{-655854921, 2110147332, 49555484, -334306981, 152758258, -840154174}, 11).intern()))
                .setPositiveButton(getArguments().getInt(_fnpdec(new int[]{-655854921, 2110147332, -1011841259, 355137528, 1400097010, -1214752700}, 12).intern()), new PositiveClickListener(this));

        // Tested with containsKey because getInt returns 0 for an absent key, which could not be
        // told apart from a stored 0.
        if (getArguments().containsKey(_fnpdec(new int[]{-655854921, 2110147332, 1701110914, 1257483760, 1400097010, -1214752700}, 12).intern())) {
            builder.setNeutralButton(getArguments().getInt(_fnpdec(new int[]{-655854921, 2110147332, 1701110914, 1257483760, 1400097010, -1214752700}, 12).intern()), new NeutralClickListener(this));
            int i = ((nextState | 40) + (nextState & 40)) - 1;
            lastState = i % 128;
            if (i % 2 != 0) {
            }
        }
        AlertDialog dialog = builder.create();
        int i2 = nextState;
        int i3 = i2 & 79;
        int i4 = (i2 & 79) | (i2 ^ 79);
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        lastState = i5 % 128;
        if (i5 % 2 == 0) {
        }
        return dialog;
    }

    /**
     * Uses the Activity overload, so listener is set only when the host is an Activity
     * implementing ResultListener.
     */
    @Override
    public final void onAttach(Activity activity) {
        int i = lastState;
        int i2 = (i & ~37) | (~i & 37);
        int i3 = -((i & 37) << 1);
        int i5 = (-i3 | i2) + (-i3 & i2);
        nextState = i5 % 128;
        if (i5 % 2 == 0) {
        }
        super.onAttach(activity);
        // A non-listener host takes case 27 and leaves listener unchanged; initially that is null.
        switch (!(activity instanceof ResultListener) ? 27 : 62) {
            case 62:
                int i7 = lastState;
                int i8 = (i7 | 80) + (i7 & 80);
                int i12 = (i8 | -1) + (i8 & ~0);
                nextState = i12 % 128;
                if (i12 % 2 == 0) {
                }
                listener = (ResultListener) activity;
                int i9 = nextState;
                int i13 = ~(i9 & 1) & (i9 | 1);
                int i10 = -((i9 & 1) << 1);
                int i15 = (-i10 | i13) + (-i10 & i13);
                lastState = i15 % 128;
                if (i15 % 2 != 0) {
                }
                break;
            default:
                break;
        }
        int i11 = nextState;
        int i14 = ((i11 | 7) << 1) - (i11 ^ 7);
        lastState = i14 % 128;
        if (i14 % 2 == 0) {
        }
    }


    /**
     * The hosting activity implements this to be notified about the user response.
     */
    public interface ResultListener {

        /**
         * Called when neutral button is clicked.
         */
        void onNeutralClick(int requestCode);

        /**
         * Called when positive button is clicked.
         */
        void onPositiveClick(int requestCode);
    }

    static int lastState = 0;
    static int nextState = 1;
    // Key material for decoding the obfuscated string constants.
    private static int[] keyTable = { -1135329559, 1214263390, 2071142978 ,    -599553011, 153932985,
            -163618668, -1401538686, -142501982 ,    1758862883, 1982136416,
            -1766449739, 471973448, -1266857036 ,    1061360814, -788283196,
            -2029637187, 936091791, 1650825505 };

    /**
     * Decodes an obfuscated string constant of the given length.
     */
    private static String _fnpdec( int[] enc, int len ) {
        // Holds one decoding block: two ints, each split into its high and low 16 bits as chars.
        char[] t = new char[4];
        // Two chars per int, so a 4-int array yields 8 chars and a 6-int array yields 12.
        char[] c = new char[enc.length << 1];
        // Each call starts from a fresh copy of keyTable, so nothing u2bd.ˏ does to its key
        // argument carries over between calls.
        int[] k = keyTable.clone();

        int s = lastState + 61;
        nextState = s % 128;
        int j;
        switch (s % 2 != 0 ? 1 : 0) {
            case 1:
                j = 0;
                break;
            default:
                j = 0;
                break;
        }

        while (true) {
            // j advances by two, so enc.length must be even; an odd length would make enc[j+1]
            // throw ArrayIndexOutOfBoundsException.
            switch (j >= enc.length ? 1 : 20) {
                case 20:
                    t[0] = (char)(enc[j]>>16);
                    t[1] = (char)enc[j];
                    t[2] = (char)(enc[j+1]>>16);
                    t[3] = (char)enc[j+1];
                    u2bd.ˏ( t, k, false );
                    // Pair j fills chars 2j through 2j+3; for j = 2 that is c[4] to c[7].
                    c[j << 1] = t[0];
                    c[(j << 1) + 1] = t[1];
                    c[(j << 1) + 2] = t[2];
                    c[(j << 1) + 3] = t[3];
                    j+=2;
                    continue;

                default:
                    // len must not exceed 2 × enc.length; chars past len are dropped, e.g. 6 of 8
                    // for the 4-int key.
                    String result = new String(c, 0, len);
                    int s2 = lastState + 19;
                    nextState = s2 % 128;
                    if (s2 % 2 != 0) {
                    }
                    return result;
            }
        }
    }


}
