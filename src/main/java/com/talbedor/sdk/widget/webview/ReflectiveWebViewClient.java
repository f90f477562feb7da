package com.talbedor.sdk.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.guardsquare.dexguard.u2ca;
import com.guardsquare.dexguard.u2cf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * WebViewClient that passes finished pages to a static reflective hook, swaps failed loads for an
 * HTML page read from an app asset, and sends non-http links to other apps. The asset name, a
 * class name and a method name are produced at runtime by decodeText from encodedTable. The asset
 * bytes pass through a u2cf stream keyed from streamKey and are then read as text lines. The
 * static initializer fills encodedTable, tableBase and streamKey, which decodeText and
 * openDecryptedStream rely on.
 */
final class ReflectiveWebViewClient extends WebViewClient {

    /**
     * Set to 6 by initTable; onReceivedError uses tableBase + 6 - 1, which is 11, as a decode key.
     */
    private static int tableBase;
    /**
     * Table that decodeText walks; onReceivedError also uses entries 8, 13, 14 and 15 as decode
     * arguments.
     */
    private static byte[] encodedTable;
    // branch counters updated on each call
    private static int controlFlowState = 0;
    private static int controlFlowCounter = 1;
    /**
     * openDecryptedStream splits this into high and low 32-bit halves to derive the two stream
     * keys.
     */
    private static long streamKey;
    private Serializable host;

    private ReflectiveWebViewClient(Serializable activity) {

        host = activity;
    }

    /**
     * The byte argument is ignored; it only separates this public constructor from the private
     * one.
     */
    public ReflectiveWebViewClient(Serializable activity, byte key) {

        this(activity);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        try {
            int i = controlFlowCounter;
            int i1 = (i ^ 0x1d | i & 0x1d) << 1;
            int i2 = -(~i & 0x1d | i & ~0x1d);
            int i3 = ((i2 & i1) << 1) + (i1 ^ i2);
            controlFlowState = i3 % 128;
            Serializable activity = host;
            // Both branches invoke the same static hook with the host and the WebView; the
            // finished url is not passed on. They differ only in using getDeclaredMethod or the
            // public-only getMethod.
            if (i3 % 2 == 0) {
                try {
                    ((Class) u2ca.ॱ(157, '\0', 29)).getDeclaredMethod("\u0971", (Class) u2ca.ॱ(157, '\0', 29), WebView.class).invoke(null, activity, webView);
                } catch (Throwable e) {
                    Throwable actual = e.getCause();
                    if (actual != null) {
                        throw actual;
                    }
                    throw e;
                }
            } else {
                try {
                    ((Class) u2ca.ॱ(157, '\0', 29)).getMethod("\u0971", (Class) u2ca.ॱ(157, '\0', 29), WebView.class).invoke(null, activity, webView);
                } catch (Throwable e) {
                    Throwable actual = e.getCause();
                    if (actual != null) {
                        throw actual;
                    }
                    throw e;
                }
            }
            int i4 = controlFlowState;
            int i5 = ((i4 & 0x6a) << 1) + (i4 ^ 0x6a);
            int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
            controlFlowCounter = i6 % 128;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            int i = controlFlowState;
            int i1 = ((i ^ 0x67 | i & 0x67) << 1) - ~-(~i & 0x67 | i & ~0x67) - 1;
            controlFlowCounter = i1 % 128;
            // Loading stops first so the failed request does not keep running while the
            // replacement page is built.
            webView.stopLoading();
            BufferedReader br = null;
            try {
                // The Context comes from a public field on the host's class and supplies the
                // AssetManager the page is read from.
                Context context = (Context) ((Class) u2ca.ॱ(157, '\0', 29)).getField("\u02ce").get(host);
                AssetManager am = context.getAssets();
                // The key here is tableBase + 5, which is 11, so decodeText returns a 10-character
                // string (32 - 2*11).
                String assetName = decodeText((byte) (tableBase + 6 - 1), encodedTable[13], encodedTable[8]);
                int i2 = controlFlowState;
                int i3 = (i2 & 0x29 | i2 ^ 0x29) + (i2 & 0x29);
                controlFlowCounter = i3 % 128;
                if (i3 % 2 == 0) {
                    ((ReflectiveWebViewClient) null).hashCode();
                }
                InputStream stream;
                try {
                    byte classKey = encodedTable[13];
                    // Both the class and the method are named at runtime by decodeText; the method
                    // takes one String and is invoked on the AssetManager with assetName to
                    // produce the InputStream.
                    Class<?> assetClass = Class.forName(decodeText(classKey, (byte) (classKey | 0x22), (byte) -encodedTable[14]));
                    byte methodKey = encodedTable[15];
                    // The byte is widened with sign extension before >>> 2 and narrowed back to a
                    // byte afterwards, so a negative entry keeps high bits set.
                    stream = (InputStream) assetClass.getMethod(decodeText(methodKey, (byte) (methodKey >>> 2), encodedTable[13]), String.class).invoke(am, assetName);
                } catch (Throwable e) {
                    Throwable actual = e.getCause();
                    if (actual != null) {
                        throw actual;
                    }
                    throw e;
                }
                // The first five bytes of the asset are skipped, so the u2cf stream starts
                // decrypting at offset 5.
                stream.skip(5L);
                InputStream decrypted = openDecryptedStream(stream, 1, -1332903666, 8, null);
                // InputStreamReader here uses the platform default charset.
                br = new BufferedReader(new InputStreamReader(decrypted));
                StringBuilder sb = new StringBuilder();
                int i4 = controlFlowState;
                int i5 = (i4 | 0x13) + (i4 & 0x13);
                controlFlowCounter = i5 % 128;
                // readLine strips line terminators and nothing is re-added, so the page's lines
                // are concatenated with no newlines between them.
                while (true) {
                    String str = br.readLine();
                    if (str == null) {
                        break;
                    }
                    int i6 = controlFlowState;
                    int i7 = (i6 ^ 9 | i6 & 9) << 1;
                    int i8 = (i6 | 9) & ~(i6 & 9);
                    int i9 = (-i8 | i7) + (-i8 & i7);
                    controlFlowCounter = i9 % 128;
                    if (i9 % 2 == 0) {
                        sb.append(str);
                        ((ReflectiveWebViewClient) null).hashCode();
                    } else {
                        sb.append(str);
                    }
                    int i10 = controlFlowState;
                    int i11 = ((i10 & 0xc) << 1) + (i10 ^ 0xc);
                    int i12 = (i11 | 0xffffffff) + (i11 & ~0);
                    controlFlowCounter = i12 % 128;
                }
                int i13 = controlFlowState;
                int i14 = i13 ^ 0x5b;
                int i15 = -((i13 & 0x5b) << 1);
                int i16 = ((-i15 & i14) << 1) + (-i15 ^ i14);
                controlFlowCounter = i16 % 128;
                int i17 = controlFlowState + 38;
                int i18 = ((i17 & ~0) << 1) + ~i17;
                controlFlowCounter = i18 % 128;
                // Every literal $url in the page is replaced with the failing URL, HTML-escaped by
                // TextUtils.htmlEncode; for example a?b&c becomes a?b&amp;c, so the URL cannot
                // break the markup.
                String result = sb.toString().replace("$url", TextUtils.htmlEncode(failingUrl));
                webView.loadData(result, "text/html", null);
            } catch (IOException ioException) {
                ioException.printStackTrace();
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                        return;
                    }
                    int w = controlFlowState;
                    int x = (w | 0x17) + (w & 0x17);
                    controlFlowCounter = x % 128;
                }
                int t = controlFlowState;
                int u = ((t | 8) << 1) - (t ^ 8);
                int v = ((u & ~0) << 1) + ~u;
                controlFlowCounter = v % 128;
                return;
            } catch (Throwable failure) {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                        throw failure;
                    }
                    int w = controlFlowCounter;
                    int x = w ^ 0x5b;
                    int y = -((w & 0x5b) << 1);
                    int z = ((-y & x) << 1) + (-y ^ x);
                    controlFlowState = z % 128;
                }
                int t = controlFlowCounter;
                int u = (t & 0x75 | t ^ 0x75) + (t & 0x75);
                controlFlowState = u % 128;
                throw failure;
            }
            // On the normal path br is non-null, because reaching this line required creating it,
            // and it is closed only after loadData.
            try {
                br.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
                return;
            }
            int w = controlFlowCounter + 81 - 1;
            int x = (w | 0xffffffff) + (w & ~0);
            controlFlowState = x % 128;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            int i = controlFlowCounter;
            int i1 = ((i | 0x40) << 1) - (i ^ 0x40);
            int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
            controlFlowState = i2 % 128;
            // Any URL not starting with "http" (http and https both do) goes to another app as a
            // SENDTO intent, e.g. a mailto: link.
            if (!url.startsWith("http")) {
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
                Context context = (Context) ((Class) u2ca.ॱ(157, '\0', 29)).getField("\u02ce").get(host);
                // when no app handles the scheme, the link is ignored
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    notFound.printStackTrace();
                }
                int i3 = controlFlowState;
                int i4 = i3 & 0x57;
                int i5 = -(i3 & 0x57 | i3 ^ 0x57);
                int i6 = ((-i5 | i4) << 1) - (-i5 ^ i4);
                controlFlowCounter = i6 % 128;
            } else {
                // http and https URLs load in this same WebView; in both branches, returning true
                // tells WebView the navigation was handled here.
                webView.loadUrl(url);
                int i3 = controlFlowCounter;
                int i4 = ((i3 | 0x73) << 1) - ~-((i3 | 0x73) & ~(i3 & 0x73)) - 1;
                controlFlowState = i4 % 128;
                if (i4 % 2 != 0) {
                    ((ReflectiveWebViewClient) null).hashCode();
                }
            }
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // wraps the asset stream in the decrypting stream keyed from streamKey
    private InputStream openDecryptedStream(InputStream inputStream, int mode, int key1, int key2, byte[] seed) throws IOException {
        int[] keys = new int[2];
        // The shift by 32 followed by the int cast selects the high half, and the plain cast keeps
        // the low half; each half is then XORed with key1.
        keys[0] = ((int) (streamKey >>> 32)) ^ key1;
        keys[1] = ((int) streamKey) ^ key1;
        // key2 <= 6 becomes a boolean argument for u2cf; the only caller passes key2 8, so the
        // flag is false and the seed is null.
        return new u2cf(inputStream, keys, seed, key2, key2 <= 6, mode);
    }

    // builds a string from the encoded table
    private static String decodeText(byte key, byte method, short offset) {
        // The output length is 32 - 2*key, so key must be below 16 for the array to hold the first
        // byte. Reading starts at table index 38 - method.
        int i = 38 - method;
        byte[] data = encodedTable;
        int i2 = 32 - (key * 2);
        // The first output byte is 111 - 2*offset, truncated to a byte. Each following byte is the
        // previous one minus the next table entry minus 1.
        int i3 = 111 - (offset * 2);
        byte[] result = new byte[i2];
        int i4 = i2 - 1;
        int j;
        if (data == null) {
            j = 0;
            i3 = ((-i) + i4) - 1;
            i++;
        } else {
            j = 0;
        }
        while (true) {
            result[j] = (byte) i3;
            if (j == i4) {
                // The hibyte argument 0 clears each char's high byte, so every output byte maps to
                // one char in 0..255.
                return new String(result, 0);
            }
            i++;
            j++;
            i3 = ((-data[i - 1]) + i3) - 1;
        }
    }

    /**
     * Must run before decodeText; the static block below calls it before setting streamKey.
     */
    private static void initTable() {
        encodedTable = new byte[]{'}', -65, '}', -80, -14, '\t', -15, 2, 5, 4, 53, -54, -13, 0, -7, 14, -10, -7, 'E', -69, '\f', -15, 'D', -20, -51, -1, '\r', -16, '&', -21, -14, '\f', -7, 1, -14, -2, '\n', -10, -14, -1, 2, -4, 'C', -59, -13, 6, 0};
        tableBase = 6;
    }

    static {
        initTable();
        streamKey = -8723162627475832296L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
