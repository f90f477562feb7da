/*
 * Maps taps on four child views of a J8UserProfileView to actions: shop or retry, verification,
 * learn more and wallet. The shop button does double duty, opening the shop once a wallet has
 * loaded and otherwise restarting the load. decodeString builds the learn-more address from the
 * static character table through a fixed sequence of steps.
 */
package com.talbedor.sdk.widget.user;

import android.app.Activity;
import android.view.View;

import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.user.J8UserClient;

import java.io.UnsupportedEncodingException;

final class ProfileClickListener implements View.OnClickListener {

    /**
     * Static character table that decodeString copies its input from.
     */
    private static char[] encodedChars = {};

    private J8UserProfileView profileView;

    ProfileClickListener(J8UserProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public final void onClick(View view) {
        // Views are matched by identity against the fields set in onFinishInflate.
        if (view == profileView.shopNowButton) {
            // The wallet state is known once a wallet was loaded; otherwise the button acts as retry
            if (profileView.hasWalletFlag.isPresent()) {
                // Each cast to Activity requires the profile view's context to be an Activity.
                J8Client.showShop((Activity) profileView.getContext());
            } else {
                // The retry shows loading again, and pause then resume restarts the timer so that
                // a refresh runs at once.
                profileView.showLoading();
                profileView.pause();
                profileView.resume();
            }
        } else if (view == profileView.validateButton) {
            profileView.getContext().startActivity(J8UserClient.getVerificationIntent(profileView.getContext()));
        } else if (view == profileView.learnMoreView) {
            // The address handed to the browser comes from decodeString and is interned before
            // use.
            J8WebViewActivity.openInBrowser((Activity) profileView.getContext(),
                    decodeString(new int[]{}, false, "").intern());
        } else if (view == profileView.balanceView) {
            J8Client.showWallet((Activity) profileView.getContext());
        }
    }

    /**
     * Decodes a string from {@link #encodedChars}. The parameters hold the offset, length,
     * shift and rotation of the encoded text.
     */
    private static String decodeString(int[] params, boolean reverse, String flags) {
        // params must hold at least four entries, and offset plus length must lie within
        // encodedChars for the copy to succeed.
        try {
            // ISO-8859-1 gives one byte per character, so flag byte i lines up with character i;
            // null flags skip the next step.
            byte[] flagBytes = flags != null ? flags.getBytes("ISO-8859-1") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] chars = new char[length];
            System.arraycopy(encodedChars, offset, chars, 0, length);

            if (flagBytes != null) {
                char[] decoded = new char[length];
                char previous = 0;
                // Each output character depends on the previous output character: the input is
                // doubled, one is added when its flag byte is 1, and the previous result is
                // subtracted.
                for (int i = 0; i < length; i++) {
                    if (flagBytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }

            // Rotates left by rotation places, moving the first rotation characters to the end:
            // with length 5 and rotation 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }

            // Subtracts shift from every character, after any rotation and reversal.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= shift;
                }
            }

            return new String(chars);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
