/*
 * Turns an incoming push bundle into a system notification. The constructor asks J8Client's
 * component to fill the injected fields first, and handleGcmMessage relies on pushMessage and
 * httpClient being set. handleGcmMessage checks the bundle for a marker key and parses a
 * GcmMessage. It then optionally pings a URL with signed headers. Next it maps the action code to
 * a PendingIntent and posts a notification under a fixed id. The key and the system service name
 * come from decodeString, which builds strings from slices of the shared decodeTable.
 */
package com.talbedor.sdk.core.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talbedor.sdk.R;
import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.user.J8UserClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;

/**
 * Handles push message intents.
 */

public final class J8GcmHandler {

    private static final String TAG = "J8GcmHandler";

    /**
     * Shared character source for decodeString; the offset and length in each params array index
     * into it.
     */
    private static char[] decodeTable = {};

    /**
     * Package-private so the injector can assign these three fields; they stay null until the
     * constructor's inject call.
     */
    J8UserClient userClient;
    ApiRequestHeaders pushMessage;
    OkHttpClient httpClient;
    private final Context context;

    public J8GcmHandler(Context context) {
        // Runs before any message is handled, because handleGcmMessage dereferences the injected
        // fields.
        J8Client.j8Component().injectGcmHandler(this);
        this.context = context;
    }

    /**
     * Handles a push message: pings the message's optional URL and shows a notification for its action.
     * Returns false if the bundle is not a push message or the message is malformed.
     */

    public final boolean handleGcmMessage(String from, Bundle data) throws UnsupportedEncodingException {
        try {
            // A bundle without this key is treated as not a push message, and nothing is parsed.
            if (!data.containsKey(decodeString(true, new int[]{}, "").intern())) {
                return false;
            }

            // Failures while reading the message surface as JSONException or GcmException, which
            // the outer catch logs before returning false.
            GcmMessage gcmMessage = new GcmMessage(data);
            if (gcmMessage.getPing().isPresent()) {
                URL pingUrl = gcmMessage.getPing().get();
                try {
                    Request request = new Request.Builder()
                            .url(pingUrl)
                            .headers(Headers.of(pushMessage.signedHeaders("")))
                            .build();
                    // execute() blocks the calling thread. The response is not inspected, and an
                    // IOException is only logged, so the notification is still built.
                    httpClient.newCall(request).execute();
                } catch (IOException ex) {
                    Log.e(TAG, String.format("Ping to %s has failed.", pingUrl), ex);
                }
            }

            PendingIntent contentIntent;

            // Every branch uses request code 61092 with FLAG_CANCEL_CURRENT, so an earlier
            // matching PendingIntent is cancelled and replaced.
            switch (gcmMessage.getAction()) {
                case 610921:
                    // With a URL the tap opens the web view; without one it opens the shop.
                    if (gcmMessage.getUrl().isPresent()) {
                        contentIntent = PendingIntent.getActivity(context, 61092, J8WebViewActivity.buildIntent(context,
                                "", gcmMessage.getUrl().get().toString()), PendingIntent.FLAG_CANCEL_CURRENT);
                    } else {
                        contentIntent = PendingIntent.getActivity(context, 61092, J8Client.showShopIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                    break;
                case 610922:
                    contentIntent = PendingIntent.getActivity(context, 61092, J8UserClient.getAccountIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
                    break;
                case 610923:
                    contentIntent = PendingIntent.getActivity(context, 61092, J8WebViewActivity.buildIntent(context,
                            "", gcmMessage.getUrl().get().toString()), PendingIntent.FLAG_CANCEL_CURRENT);
                    break;
                case 6109234:
                    if (!gcmMessage.getUrl().isPresent()) {
                        // AssertionError is an Error, so the catch below does not take it and it
                        // propagates to the caller.
                        throw new AssertionError();
                    }
                    contentIntent = PendingIntent.getActivity(context, 61092, J8WebViewActivity.buildIntent(context, "", gcmMessage.getUrl().get().toString()),
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    break;
                default:
                    // Unknown actions are accepted without showing a notification.
                    return true;
            }

            String title = gcmMessage.getTitle();
            String message = gcmMessage.getMessage();
            // Same text as the message; it is used as the ticker only when non-empty.
            String expandedText = gcmMessage.getMessage();

            NotificationManager nm = (NotificationManager) context.getSystemService(decodeString(true, new int[]{}, "").intern());

            NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.j8_ic_generic_notification)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentTitle((CharSequence) title)
                    .setContentText(message);
            notification.setContentIntent(contentIntent);
            // Auto-cancel removes the notification once tapped; an empty vibration pattern is
            // passed.
            notification = notification.setAutoCancel(true).setVibrate(new long[0]);

            if (expandedText != null && !expandedText.isEmpty()) {
                notification.setTicker(expandedText);
            }

            // Priority 0 is the default level. Priority is set only on API 16+ and colour only on
            // API 21+, where those builder settings apply.
            if (Build.VERSION.SDK_INT >= 16) {
                notification.setPriority(0);

                if (Build.VERSION.SDK_INT >= 21) {
                    notification.setColor(context.getResources().getColor(R.color.jet_8_generic_notification_color));
                }
            }

            // The fixed id means each new message replaces the notification currently shown.
            nm.notify(6109278, notification.build());

            return true;
        } catch (JSONException | GcmException ex) {
            Log.e(TAG, "Received a malformed push message.", ex);
            return false;
        }
    }

    /**
     * Decodes a string from the character table: optional mask step, rotation, reversal and shift.
     */
    private static String decodeString(boolean reverse, int[] params, String mask) throws
                                                                                  UnsupportedEncodingException {
        // A null mask skips the mask step; otherwise the mask needs at least length bytes.
        byte[] maskBytes = mask == null ? null : mask.getBytes("ISO-8859-1");
        // params layout is [offset, length, shift, rotation], and offset plus length must lie
        // within decodeTable.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(decodeTable, offset, chars, 0, length);
        if (maskBytes != null) {
            char[] decoded = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                // Each output char is twice the table char minus the previous output char, plus
                // one where the mask byte is 1. For example, table chars 50 and 60 with mask bytes
                // 0 and 1 give 100 - 0 = 100, then 120 + 1 - 100 = 21.
                if (maskBytes[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // This rotates left by rotation, so with length 5 and rotation 2, abcde becomes cdeab.
            // The rotation must not exceed length.
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        // Reversal runs after rotation and before the shift, so changing the step order changes
        // the result.
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                // Subtracts the same shift value from every char.
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

}
