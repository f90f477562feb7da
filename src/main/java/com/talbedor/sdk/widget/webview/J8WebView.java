/*
 * Hosts web content in a WebView subclass that sends the headers from bridge.signedHeaders with
 * every load and exchanges JSON messages with page script. Each constructor runs setupWebView to
 * inject dependencies, build the header map and set storage and rendering options. startJ8 then
 * registers message handlers on a reflectively built bridgeProxy and loads the address chosen by
 * the configured environment. Incoming messages reach small handler classes that act through the
 * shared listener, start camera capture or open pages, and answer through JsBridge.Callback.
 * Attached views join WebViewRegistry so that broadcast messages reach every live instance, and
 * runtime strings are rebuilt from static tables filled in the static initializer.
 */
package com.talbedor.sdk.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.guardsquare.dexguard.u2ca;
import com.guardsquare.dexguard.u2cf;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.activity.camera.J8CameraActivity;
import com.talbedor.sdk.activity.share.FileBase64Task;
import com.talbedor.sdk.activity.share.ResultCallback;
import com.talbedor.sdk.model.DataParseException;
import com.talbedor.sdk.model.Draft;
import com.talbedor.sdk.model.PhotoAsset;
import com.talbedor.sdk.model.ShareOptions;
import com.talbedor.sdk.model.UserProfile;
import java.net.MalformedURLException;
import java.net.URL;
import com.guardsquare.dexguard.u2cc;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.J8Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class J8WebView extends WebView implements JsBridge.MessageHandler {

    /**
     * These statics are filled once by the static initializer and then only read, by decodeString
     * and decodeChars.
     */
    private static int firstCharBase;
    private static long streamKey;
    private static byte[] stringData;
    private static int stringOffset;
    private static short[] stringShortData;
    private static byte[] NotificationCenter;
    private static int assetNameSeed;
    private static int stringIndexBase;
    /**
     * The next lines of setupWebView read this field right after injection, so injectWebView must
     * have set it by then.
     */
    ApiRequestHeaders bridge;
    /**
     * May be null until setListener is called, so every handler that uses it checks for null first
     * and does nothing without it.
     */
    NativeActions listener;
    /**
     * startJ8 calls getEnvironment().equals on it, so it needs a non-null environment before
     * startJ8 runs.
     */
    J8ClientConfiguration configuration;
    /**
     * Replaced in setupWebView by the map from signedHeaders and then grown by every two-argument
     * loadUrl call, so headers passed once stay for all later loads.
     */
    private Map<String, String> headers = new HashMap();
    /**
     * Set only by registerBridgeHandlers. The send methods invoke on it, so they need
     * registerBridgeHandlers to have run first.
     */
    private Serializable bridgeProxy;

    public J8WebView(Context context) {
        super(context);
        setupWebView();
    }

    public J8WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public J8WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps only views that are in a window
        // reachable by WebViewRegistry.broadcast.
        WebViewRegistry.getInstance().register(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Unregistering before super.onDetachedFromWindow stops broadcasts from reaching the view
        // while it is being torn down.
        WebViewRegistry.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    private void setupWebView() {
        // Everything below depends on the injected bridge, so this call must come first.
        J8Client.j8Component().injectWebView(this);
        String appId = bridge.getAppId();
        // The map returned by signedHeaders replaces the field, and the next two lines change it
        // in place: X-App-Id is dropped and the same app id is sent under X-App instead.
        headers = bridge.signedHeaders("");
        headers.remove("X-App-Id");
        headers.put("X-App", appId);

        // Cache and database paths live under the app's external files directory "jet8", so web
        // storage is kept apart from other app files.
        File dir = getContext().getExternalFilesDir("jet8");
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCachePath(dir + "/cache");
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The database path is set only below KitKat (API 19).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(dir + "/database/");
        }
        // Rendering is software-backed below API 19 and hardware-backed from API 19 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public final void registerBridgeHandlers(final Activity activity) {
        try {
            // The bridge implementation is only reachable through reflection
            bridgeProxy = (Serializable) ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getDeclaredConstructor(Activity.class, WebView.class, JsBridge.MessageHandler.class)
                    .newInstance(activity, this, this);

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "coords", new CoordsHandler(this));

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "openCamera", new CameraHandler(this, activity));

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "openPublish", new PublishHandler(this, activity));

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "title", new JsBridge.MessageHandler() {
                                @Override
                                public void handle(String message, JsBridge.Callback callback) {
                                    // With no listener the title message is dropped and no reply
                                    // is sent.
                                    if(listener == null){
                                        return;
                                    }
                                    try {
                                        JSONObject data = new JSONObject(message);
                                        // A message without a "title" key is ignored. Malformed
                                        // JSON is only logged.
                                        if(!data.has("title")) { return; }
                                        listener.setTitle(data.getString("title"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "navigate", new NavigateHandler(this, activity));

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "close", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String data, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                            listener.close();
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "pop", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                            listener.goBack();
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "popToRoot", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                            // The raw message string, not a parsed field, is passed to navigateTo.
                            listener.navigateTo(message);
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca",String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "hideNavigationItems", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "openShop", new ShopHandler(this));

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "isSearch", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                            listener.openSearch();
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "isRoot", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }

                            // The reply has the shape {"isRoot": true} or {"isRoot": false}, built
                            // from the listener's answer.
                            boolean root = listener.isRooted();
                            Map<String, Object> result = new HashMap<String, Object>();
                            result.put("isRoot", root);
                            callback.onResult(new JSONObject(result).toString());
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "isMenu", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                            listener.showMenu();
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "broadcast", new BroadcastHandler(this));

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "info", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            // This handler does not check listener and always answers the page
                            // with a fixed list of feature values under "features".
                            Map<String, Object> result = new HashMap<String, Object>();
                            result.put("nativeDrawer", true);
                            result.put("hasBiometrics", false);
                            result.put("isMenu", false);
                            result.put("isSearch", false);
                            result.put("isRoot", false);
                            result.put("openCamera", 1);
                            result.put("nativePublish", 2);

                            JSONObject featureList = new JSONObject(result);
                            JSONObject response = new JSONObject();
                            try {
                                response.put("features", featureList);
                                callback.onResult(response.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Throwable e) {
            // Reaching this catch means the reflective lookup or one of the calls failed. Handlers
            // registered before the failure stay registered, and the underlying cause is thrown
            // unwrapped.
            throw rethrowCause(e);
        }
    }

    public final void sendKeyValue(String event, String key, String value) {
        JSONObject payload = new JSONObject();

        try {
            // JSONObject.put throws JSONException for a null key, so a null key is logged and
            // nothing is sent.
            payload.put(key, value);
            try {
                ((Class<?>) u2ca.ॱ(157, '\0', 29))
                        .getMethod("\u02cb", String.class,  String.class)
                        .invoke(bridgeProxy, event, payload.toString());
            } catch (Throwable e) {
                throw rethrowCause(e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the payload's current serialisation. A null payload fails with NullPointerException
     * before any call is made.
     */
    public final void sendJsonObject(String event, JSONObject payload) {
        try {
            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02cb", String.class,  String.class)
                    .invoke(bridgeProxy, event, payload.toString());
        } catch (Throwable e) {
            throw rethrowCause(e);
        }
    }

    /**
     * The string is parsed and then re-serialised, so invalid JSON is logged and nothing is sent,
     * while valid JSON goes out in JSONObject's compact form.
     */
    public final void sendJsonString(String event, String json) {
        try {
            JSONObject payload = new JSONObject(json);
            try {
                ((Class<?>) u2ca.ॱ(157, '\0', 29))
                        .getMethod("\u02cb", String.class,  String.class)
                        .invoke(bridgeProxy, event, payload.toString());
            } catch (Throwable e) {
                throw rethrowCause(e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handlers are registered before the first load so that the page can reach them as soon as it
     * runs. Any environment other than "prod" gets the same decoded address as "beta".
     */
    public final void startJ8(Activity activity) {
        registerBridgeHandlers(activity);

        if (configuration.getEnvironment().equals("prod")) {
            loadUrl(decodeString(743249547, (short) 0, -67, (byte) 112, 1389863475).intern());
        } else if (configuration.getEnvironment().equals("beta")) {
            loadUrl(decodeString(743249547, (short) 0, -63, (byte) 124, 1389863501).intern());
        } else {
            loadUrl(decodeString(743249547, (short) 0, -63, (byte) 124, 1389863501).intern());
        }
    }

    @Override
    public final void loadUrl(String url) {
        // The field itself is passed as the extra headers, so the putAll in the two-argument
        // overload merges the map into itself and changes nothing.
        this.loadUrl(url, headers);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if(listener != null) {
            // Every load, including the template fallback below, first sets the title through the
            // listener.
            listener.setTitle("Loading...");
        }

        // The merge is permanent. For example, passing {"A":"1"} here means later one-argument
        // loads also send A: 1.
        headers.putAll(additionalHttpHeaders);

        // Without an X-Signature header the requested address is never loaded directly. A bundled
        // template is shown instead, with the address placed into it.
        if (!headers.containsKey("X-Signature")) {
            this.stopLoading();

            String string;
            BufferedReader reader = null;
            try {
                AssetManager assets = getContext().getAssets();
                // The asset name and the class and method names used to open it are rebuilt by
                // decodeChars from fixed slots of NotificationCenter, so those slots must not
                // change.
                byte seed = NotificationCenter[35];
                String assetName = decodeChars((byte) (assetNameSeed + 5), seed, (byte) (seed + 1));
                byte classSeed = NotificationCenter[13];
                InputStream is;
                try {
                    is = (InputStream) Class.forName(decodeChars(classSeed, classSeed, NotificationCenter[4]))
                            .getMethod(decodeChars((byte) (assetNameSeed + 2), NotificationCenter[14], NotificationCenter[13]), String.class)
                            .invoke(assets, assetName);
                } catch (Throwable e) {
                    throw rethrowCause(e);
                }
                // The first five bytes of the asset are skipped before wrapping, so the wrapped
                // stream starts reading after them.
                is.skip(5);
                is = this.wrapDecryptingStream(is, 1, -1332903666, 8, null);

                reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder b = new StringBuilder();
                string = reader.readLine();

                // readLine strips line breaks and the loop adds none back, so the lines are joined
                // end to end. For example, "a\nb" becomes "ab".
                while (string != null) {
                    b.append(string);
                    string = reader.readLine();
                }

                // Every "$url" in the template is replaced with the escaped address, so a quote or
                // angle bracket in url cannot end the surrounding markup.
                string = b.toString().replace("$url", encodeUrlForTemplate(url));
                this.loadData(string, "text/html", null);
            } catch (IOException e3) {
                // An IOException leaves the view empty, because stopLoading has already run and
                // loadData is not reached.
                e3.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // Returning here skips super.loadUrl, so the unsigned address itself is never
            // requested.
            return;
        }
        super.loadUrl(url, headers);
    }

    @Override
    public final void handle(String message, JsBridge.Callback callback) {
        // This is the default handler given to the bridge at construction. It logs at level 4 and
        // shows the text as a short toast.
        J8Logger.logMessage("Received message from javascript: " + message, 4);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public final void setListener(NativeActions listener) {
        this.listener = listener;
    }

    /**
     * Callbacks that the bridge handlers call on the host. For example, "close" calls close, "pop"
     * calls goBack, "popToRoot" calls navigateTo, "coords" calls getLocation and "broadcast" calls
     * onBridgeMessage.
     */
    public interface NativeActions {
        void openPage(String url);
        void goBack();
        void close();
        void navigateTo(String remoteUrl);
        void openShop();
        void openSearch();
        boolean isRooted();
        void showMenu();
        void setTitle(String title);
        void showLoading(String title);
        void onBridgeMessage(String message);
        Location getLocation();
    }

    static {
        // The tables must be filled before any decodeString or decodeChars call, and a static
        // initializer guarantees that for every instance.
        initAssetNames();
        initStrings();
        streamKey = -8723162627475832296L;
    }

    private InputStream wrapDecryptingStream(
            InputStream inputStream,
            int dexGuardObfuscationVersion,
            int keyHash,
            int keyHashIndex,
            byte[] keyBytes) throws IOException {

        // The 64-bit key is split into its high and low 32-bit halves, and each half is XORed with
        // keyHash to form the two ints handed to u2cf.
        long key = streamKey;
        int[] keyIntArray = new int[]{
                (int) (key >>> 32) ^ keyHash,
                (int) key ^ keyHash};
        // The only caller passes 8, so this flag is false on the shown path.
        boolean b = keyHashIndex <= 6;

        inputStream = new u2cf(
                inputStream,
                keyIntArray,
                keyBytes,
                keyHashIndex,
                b,
                dexGuardObfuscationVersion);
        return inputStream;
    }

    private static void initAssetNames() {
        // Byte table read by decodeChars. Each entry is a step added to the previous character, so
        // editing one entry changes every character after it in the strings that use it.
        NotificationCenter = new byte[] {
                55, -90, 13, -25, 14, -9, 15, -2, -5, -4, -53, 54, 13, 0, 7, -14, 10, 7, -69, 69, -12, 15, -68, 20, 51, 1,
                -13, 16, -38, 21, 14, -12, 7, -1, 14, 2, -10, 10, 14, 1, -2, 4, -67, 59, 13, -6, 0
        };
        assetNameSeed = 29;
    }

    static void initStrings() {
        // These bases are added to the arguments of decodeString. Large arguments at the call
        // sites cancel against them to give small table positions.
        firstCharBase = -743249443;
        stringIndexBase = -1389863475;
        stringData = new byte[] {
                -119, 115, 115, -121, -115, 114, 49, -80, 118, 75, -122, -76, 127, -117, 76, -75, -119, 127, 66, 112, -123,
                -73, 115, -116, 112, 124, -123, 127, 127, -117, -127, 126, 61, -68, 122, 71, -118, -72, 115, -121, 64, -79,
                -111, 115, 127, 72, -71, -123, 115, 78, 124, -119, -74, -128, 124, 112, 0, 0
        };
        stringOffset = 94;
    }

    // Rebuilds a string from stringData, each char being a delta on the previous one
    private static String decodeString(int firstChar, short delta, int length, byte mask, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        // stringOffset is added to the length argument. For example, a length of -95 gives -1,
        // which selects the length stored in the data.
        int count = length + stringOffset;

        // A length of -1 means the length is stored in the data itself
        boolean lengthInData = count == -1;
        if (lengthInData) {
            if (stringData != null) {
                count = (byte) (stringData[stringIndexBase + index] + stringOffset);
            } else {
                count = (short) (stringShortData[stringIndexBase + index] + stringOffset);
            }
        }
        // A count of zero or less returns the empty string.
        if (count > 0) {
            // The walk starts at the highest slot used by this string and moves down one slot per
            // character. When the length is stored in the data, the start moves up one slot past
            // that length byte.
            int position = index + count - 2 + stringIndexBase + (lengthInData ? 1 : 0);
            char c = (char) (firstCharBase + firstChar);
            stringBuilder.append(c);

            for (int i = 1; i < count; i++) {
                if (stringData != null) {
                    // Each step adds delta to a table byte, truncates the sum to a byte, XORs it
                    // with mask and adds the result to the previous character. Arithmetic wraps
                    // within the char range.
                    c = (char) (((byte) (stringData[position] + delta) ^ mask) + c);
                } else {
                    c = (char) (((short) (stringShortData[position] + delta) ^ mask) + c);
                }
                position--;
                stringBuilder.append(c);
            }
        }

        return stringBuilder.toString();
    }

    // Rebuilds a string from NotificationCenter, each byte being a delta on the previous one
    private static String decodeChars(byte offset, short first, short halfLength) {
        byte[] data = NotificationCenter;
        int length = halfLength * 2 + 4;
        int value = first * 2 + 97;
        int position = offset + 4;
        byte[] chars = new byte[length];
        int last = length - 1;
        int index = 0;
        if (data == null) {
            value = position + value - 1;
            position++;
        }

        while (true) {
            chars[index] = (byte) value;
            if (index == last) {
                // The bytes are turned into chars with the high byte set to 0 by the deprecated
                // String(byte[], int) constructor, so each byte maps to one char in the 0 to 255
                // range.
                return new String(chars, 0);
            }
            index++;
            value = data[position] + value - 1;
            position++;
        }
    }

    // Percent-encodes characters that could end the markup or script context the url is placed in
    private static String encodeUrlForTemplate(String url) {
        // A null address becomes the empty string, so the template placeholder is then replaced by
        // nothing.
        if (url == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(url.length());
        // Characters are escaped one at a time and everything else is copied unchanged. For
        // example, a b"<c becomes a%20b%22%3Cc. Existing % signs are not escaped, so
        // already-encoded sequences pass through as they are.
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            switch (c) {
                case '"': out.append("%22"); break;
                case '\'': out.append("%27"); break;
                case '<': out.append("%3C"); break;
                case '>': out.append("%3E"); break;
                case '\\': out.append("%5C"); break;
                case '`': out.append("%60"); break;
                case ' ': out.append("%20"); break;
                case '\n': out.append("%0A"); break;
                case '\r': out.append("%0D"); break;
                case '\t': out.append("%09"); break;
                // The two Unicode line and paragraph separators become their UTF-8 percent forms,
                // because script parsers treat them as line breaks.
                case '\u2028': out.append("%E2%80%A8"); break;
                case '\u2029': out.append("%E2%80%A9"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    // Reflective calls report the callee's failure as the cause; throw that one instead
    private static RuntimeException rethrowCause(Throwable thrown) {
        // For a reflective call, the InvocationTargetException carries the callee's exception as
        // its cause. For example, an IOException thrown inside the target is rethrown as that
        // IOException.
        Throwable cause = thrown.getCause();
        if (cause != null) {
            throw rethrow(cause);
        }
        throw rethrow(thrown);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Answers a "coords" message with {"success": false} when there is no location. With a
     * location it answers {"success": true, "coordinates": {"latitude": …, "longitude": …}}. With
     * no listener it sends no reply at all.
     */
    static final class CoordsHandler implements JsBridge.MessageHandler {
        private J8WebView webView;

        CoordsHandler(final J8WebView webView) {
            this.webView = webView;
        }

        @Override
        public final void handle(final String s, final JsBridge.Callback callback) {
            if (this.webView.listener != null) {
                final Location location = this.webView.listener.getLocation();
                final JSONObject obj = new JSONObject();
                final boolean success = location != null;
                try {
                    obj.put("success", success);
                    if (location != null) {
                        final JSONObject obj2 = new JSONObject();
                        obj2.put("latitude", location.getLatitude());
                        obj2.put("longitude", location.getLongitude());
                        obj.put("coordinates", obj2);
                    }
                    callback.onResult(obj.toString());
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Bridge handler that forwards each message to the view's listener. When the JSON has a "type"
     * key, it also rebroadcasts the raw string to every registered view.
     */
    static final class BroadcastHandler implements JsBridge.MessageHandler {
        // Opaque branch state
        private static int flowState = 0;
        private static int flowMirror = 1;
        /**
         * The view whose listener receives every message.
         */
        private J8WebView view;

        BroadcastHandler(J8WebView view) {
            this.view = view;
        }

        @Override
        public final void handle(String str, JsBridge.Callback callback) {
            int s = flowState;
            int n = ((s | 0x17) << 1) - ~-(~s & 0x17 | s & ~0x17) - 1;
            flowMirror = n % 128;
            // With no listener the message is dropped: nothing is parsed or broadcast.
            if (this.view.listener != null) {
                this.view.listener.onBridgeMessage(str);
                try {
                    // Malformed JSON is logged and swallowed, after the listener has already received
                    // the message.
                    JSONObject jSONObject = new JSONObject(str);
                    if (jSONObject.has("type")) {
                        int s2 = flowMirror;
                        int n2 = (s2 | 0x55) + (s2 & 0x55);
                        flowState = n2 % 128;
                        if (jSONObject.getString("type") != null) {
                            int n3 = flowMirror + 72 + 0 - 1;
                            flowState = n3 % 128;
                            WebViewRegistry.getInstance();
                            // The original string is broadcast unchanged, not a re-serialised copy of
                            // jSONObject.
                            WebViewRegistry.broadcast(str);
                            int s4 = flowState;
                            int t1 = s4 ^ 0x7b;
                            int t2 = -((s4 & 0x7b) << 1);
                            int n4 = ((-t2 & t1) << 1) + (-t2 ^ t1);
                            flowMirror = n4 % 128;
                        }
                    }
                    int s5 = flowState;
                    int t3 = s5 & 0x35;
                    int t4 = -(s5 | 0x35);
                    int n5 = ((-t4 & t3) << 1) + (-t4 ^ t3);
                    flowMirror = n5 % 128;
                    if (n5 % 2 == 0) {
                        ((BroadcastHandler) null).baseHashCode();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            int s6 = flowState;
            int t5 = ((s6 | 0x56) << 1) - (s6 ^ 0x56);
            int n6 = ((t5 | 0xffffffff) << 1) - ~t5;
            flowMirror = n6 % 128;
        }

        // Calls Object.hashCode through super
        private int baseHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Opens the camera screen from a bridge message carrying "camera" and "share" objects and an
     * optional "brand" object.
     */
    static final class PublishHandler implements JsBridge.MessageHandler {
        // Opaque branch state
        private static int flowState = 0;
        private static int flowMirror = 1;
        final J8WebView webView;
        private Activity activity;

        PublishHandler(J8WebView webView, Activity activity) {
            this.webView = webView;
            this.activity = activity;
        }

        @Override
        public final void handle(String str, JsBridge.Callback callback) {
            try {
                // The camera callback wraps the page's callback, so the camera result is answered
                // on the same JS request.
                PublishPhotoCallback photoCallback = new PublishPhotoCallback(this, callback);
                JSONObject jSONObject = new JSONObject(str);
                // getJSONObject throws if "camera" or "share" is missing. The catch only logs, so the
                // camera never starts and the callback is never answered.
                PhotoAsset photoAsset = new PhotoAsset(jSONObject.getJSONObject("camera"));
                ShareOptions shareOptions = new ShareOptions(jSONObject.getJSONObject("share"));
                UserProfile userProfile = null;
                // Without "brand", a null profile is passed to J8CameraActivity.start.
                if (jSONObject.has("brand")) {
                    userProfile = new UserProfile(jSONObject.getJSONObject("brand"));
                    int s = flowState;
                    int t1 = (s ^ 0x41 | s & 0x41) << 1;
                    int t2 = s ^ 0x41;
                    int n = ((-t2 & t1) << 1) + (-t2 ^ t1);
                    flowMirror = n % 128;
                }
                // Parsing has fully succeeded by this point. The outcome arrives later through
                // photoCallback's onCancelled or onPostDataReady.
                J8CameraActivity.start(this.activity, photoAsset, shareOptions, userProfile, photoCallback);
                int s2 = flowState;
                int n2 = ((s2 | 5) << 1) - ((s2 | 5) & ~(s2 & 5));
                flowMirror = n2 % 128;
            } catch (DataParseException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Camera result handler. It keeps the JS callback that the nested dialog and task handlers respond
     * through.
     */
    static final class PublishPhotoCallback implements J8CameraActivity.PhotoCallback {
        // Opaque branch state
        private static int flowState = 0;
        private static int flowMirror = 1;
        final PublishHandler parent;
        final JsBridge.Callback callback;

        PublishPhotoCallback(PublishHandler parent, JsBridge.Callback callback) {
            this.parent = parent;
            this.callback = callback;
        }

        @Override
        public final void onCancelled() {
            // A cancelled capture answers the page with {"success": false}.
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("success", false);
                this.callback.onResult(jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            int s = flowState;
            int n = ((s & 0x3c) << 1) + (s ^ 0x3c) - 1;
            flowMirror = n % 128;
        }

        @Override
        public final void onPostDataReady(Draft draft) {
            // The dialog is indeterminate and is given to the result callback, which dismisses it
            // on every task outcome.
            ProgressDialog show = ProgressDialog.show(this.parent.webView.getContext(), "", "Loading. Please wait...", true);
            // The task's result callback holds this object, so it can reach the stored JS callback
            // and the page's context.
            FileBase64Task fileBase64Task = new FileBase64Task(new PublishResultCallback(this, show, draft));
            // The cancel listener is attached before execute, so a dialog cancel can stop the task
            // from its first moment.
            show.setOnCancelListener(new PublishCancelListener(this, fileBase64Task));
            // The draft's name is read as a file path here. onSuccess later overwrites that name with
            // the task's result.
            fileBase64Task.execute(new File[]{new File(draft.getName())});
            int s = flowMirror;
            int n = ((s | 0x3f) << 1) - (s ^ 0x3f);
            flowState = n % 128;
            if (n % 2 != 0) {
                ((PublishPhotoCallback) null).baseHashCode();
            }
        }

        // Calls Object.hashCode through super
        private int baseHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Cancelling the progress dialog cancels the running Base64 task, allowing interruption.
     */
    static final class PublishCancelListener implements DialogInterface.OnCancelListener {
        // Opaque branch state
        private static int flowState = 0;
        private static int flowMirror = 1;
        private PublishPhotoCallback owner;
        private FileBase64Task task;

        PublishCancelListener(PublishPhotoCallback owner, FileBase64Task task) {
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
                    // Passing true lets the task be interrupted if it is already running. The task
                    // then reports through PublishResultCallback.onCancel if FileBase64Task routes
                    // cancellation there.
                    this.task.cancel(true);
                    return;
                default:
                    this.task.cancel(true);
                    return;
            }
        }
    }

    /**
     * Receives the FileBase64Task outcome. Every path dismisses the progress dialog.
     */
    static final class PublishResultCallback implements ResultCallback {
        // Opaque branch state
        private static int flowState = 0;
        private static int flowMirror = 1;
        private PublishPhotoCallback owner;
        private ProgressDialog dialog;
        private Draft draft;

        PublishResultCallback(PublishPhotoCallback owner, ProgressDialog progressDialog, Draft draft) {
            this.owner = owner;
            this.dialog = progressDialog;
            this.draft = draft;
        }

        @Override
        public final void onSuccess(Object obj) {
            int n = flowState + 81;
            flowMirror = n % 128;
            // The result is cast to String and replaces the draft's name before the draft is
            // serialised.
            String str = (String) obj;
            // The dialog is dismissed before the page is answered, so it closes even if
            // serialising the draft fails.
            this.dialog.dismiss();
            this.draft.setName(str);
            try {
                JSONObject json = this.draft.toJson();
                // The page gets the draft JSON with "success" set to true. On a JSONException nothing
                // is sent back.
                json.put("success", true);
                this.owner.callback.onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            int s = flowState;
            int t1 = (s | 9) << 1;
            int t2 = -((s | 9) & ~(s & 9));
            int n2 = ((t2 & t1) << 1) + (t1 ^ t2);
            flowMirror = n2 % 128;
        }

        @Override
        public final void onFailure() {
            int s = flowMirror;
            int t1 = s & 7;
            int t2 = -(s & 7 | s ^ 7);
            int n = (-t2 | t1) + (-t2 & t1);
            flowState = n % 128;
            // The branches differ only in toast duration: 1 is Toast.LENGTH_LONG and 0 is
            // Toast.LENGTH_SHORT.
            switch (n % 2 == 0 ? 1 : 6) {
                case 1:
                    Toast.makeText(this.owner.parent.webView.getContext(), "Image post-processing failed", 1).show();
                    this.dialog.dismiss();
                    break;
                default:
                    Toast.makeText(this.owner.parent.webView.getContext(), "Image post-processing failed", 0).show();
                    this.dialog.dismiss();
                    break;
            }
            int s2 = flowState;
            int n2 = ((s2 & 0x33) << 1) + (s2 ^ 0x33);
            flowMirror = n2 % 128;
        }

        @Override
        public final void onCancel() {
            int n = flowState + 15;
            flowMirror = n % 128;
            // Like onFailure, this sends no response through the JS callback, so the page is never
            // answered on this path.
            Toast.makeText(this.owner.parent.webView.getContext(), "Image post-processing cancelled", 1).show();
            this.dialog.dismiss();
            int s = flowState;
            int t1 = (s ^ 0x45 | s & 0x45) << 1;
            int t2 = -((s | 0x45) & ~(s & 0x45));
            int n2 = ((t1 | t2) << 1) - (t2 ^ t1);
            flowMirror = n2 % 128;
        }
    }

    /**
     * Handles "openCamera". The whole message is parsed as the PhotoAsset, and no share options or
     * profile are passed. Unlike PublishHandler, it needs no other keys.
     */
    static final class CameraHandler implements JsBridge.MessageHandler {
        private Activity activity;
        final J8WebView webView;

        CameraHandler(final J8WebView webView, final Activity activity) {
            this.webView = webView;
            this.activity = activity;
        }

        @Override
        public final void handle(final String s, final JsBridge.Callback callback) {
            try {
                final CameraPhotoCallback photoCallback = new CameraPhotoCallback(this, callback);
                // Malformed JSON is logged, and the camera does not start, so the page gets no
                // reply.
                J8CameraActivity.start(this.activity, new PhotoAsset(new JSONObject(s)), null, null, photoCallback);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Mirrors PublishPhotoCallback with anonymous classes: a cancelled capture answers {"success":
     * false}, and a finished capture is Base64-processed behind a progress dialog before the draft
     * JSON is returned.
     */
    static final class CameraPhotoCallback implements J8CameraActivity.PhotoCallback {
        final JsBridge.Callback callback;
        final CameraHandler outer;

        CameraPhotoCallback(final CameraHandler outer, final JsBridge.Callback callback) {
            this.outer = outer;
            this.callback = callback;
        }

        @Override
        public final void onCancelled() {
            try {
                final JSONObject obj = new JSONObject();
                obj.put("success", false);
                this.callback.onResult(obj.toString());
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onPostDataReady(final Draft draft) {
            final ProgressDialog show = ProgressDialog.show(outer.webView.getContext(), (CharSequence)"", (CharSequence)"Loading. Please wait...", true);
            final FileBase64Task fileBase64Task = new FileBase64Task(new ResultCallback() {
                private CameraPhotoCallback owner;

                {
                    this.owner = CameraPhotoCallback.this;
                }

                @Override
                public final void onSuccess(final Object o) {
                    // The task's result replaces the draft's name before toJson, so the page gets
                    // the processed value in place of the file path read below.
                    final String s = (String)o;
                    show.dismiss();
                    draft.setName(s);
                    try {
                        final JSONObject json = draft.toJson();
                        json.put("success", true);
                        this.owner.callback.onResult(json.toString());
                    }
                    catch (JSONException ex) {
                        // A serialisation error is only logged under the "DemoApp" tag, and the
                        // page gets no reply.
                        Log.e("DemoApp", "Error when parsing json");
                        ex.printStackTrace();
                    }
                }

                @Override
                public final void onFailure() {
                    // Failure and cancellation show a long toast and close the dialog, but send
                    // nothing through the JS callback.
                    Toast.makeText(this.owner.outer.webView.getContext(), (CharSequence) "Image post-processing failed", Toast.LENGTH_LONG).show();
                    show.dismiss();
                }

                @Override
                public final void onCancel() {
                    Toast.makeText(this.owner.outer.webView.getContext(), (CharSequence) "Image post-processing cancelled", Toast.LENGTH_LONG).show();
                    show.dismiss();
                }
            });
            // The listener is attached before execute, so cancelling the dialog can stop the task
            // from its start.
            show.setOnCancelListener(new DialogInterface.OnCancelListener() {
                private CameraPhotoCallback owner;

                {
                    this.owner = CameraPhotoCallback.this;
                }

                @Override
                public final void onCancel(final DialogInterface dialogInterface) {
                    fileBase64Task.cancel(true);
                }
            });
            // The draft's current name is read as the path of the file to process.
            fileBase64Task.execute(new File(draft.getName()));
        }
    }

    static final class ShopHandler implements JsBridge.MessageHandler {
        private J8WebView webView;

        ShopHandler(final J8WebView webView) {
            this.webView = webView;
        }

        @Override
        public final void handle(final String s, final JsBridge.Callback callback) {
            // Sends no reply through the callback in either case. Without a listener the message
            // has no effect.
            if (this.webView.listener != null) {
                this.webView.listener.openShop();
            }
        }
    }

    static final class NavigateHandler implements JsBridge.MessageHandler
    {
        private J8WebView view;
        private Activity activity;
        /**
         * The four key parts are passed to u2cc.ॱ in the order D, C, A, B for every pair of chars,
         * so changing any of them changes every name decoded here.
         */
        private static char keyPartA = '\udc80';
        private static char keyPartB = '\uad4d';
        private static char keyPartC = '\u3fea';
        private static char keyPartD = '\ucb86';

        NavigateHandler(final J8WebView view, final Activity activity) {
            this.view = view;
            this.activity = activity;
        }

        @Override
        public final void handle(final String json, final JsBridge.Callback callback) {
            try {
                final JSONObject jsonObj = new JSONObject(json);
                // The same decoded key is used for the presence check and the read. A message
                // without it is ignored silently.
                if (!jsonObj.has(decodeString("\uae10\uc537\u6a20\ucd18").intern())) {
                    return;
                }
                final String string = jsonObj.getString(decodeString("\uae10\uc537\u6a20\ucd18").intern());
                if (string.startsWith("http")) {
                    try {
                        // A host containing this fixed text is dropped, with no intent and no
                        // reply.
                        if (new URL(string).getHost().contains("vendor.example")) {
                            return;
                        }
                        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                        // The view intent starts only when some app can resolve it, so an
                        // unhandled address is ignored instead of throwing
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                            this.activity.startActivity(intent);
                        }
                    }
                    catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // A listener takes priority. Only without one does this handler start
                // J8WebViewActivity itself, with the message's title if it has one and the search
                // variant if it does not.
                if (this.view.listener != null) {
                    this.view.listener.openPage(string);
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
            // The input is read in pairs, so its length must be even. Each pair is transformed in
            // place by u2cc.ॱ and copied to the same positions in the output.
            final char[] charArray = s.toCharArray();
            final char[] array = new char[charArray.length];
            final char[] array2 = new char[2];
            int n = 0;
            while (n < charArray.length) {
                array2[0] = charArray[n];
                array2[1] = charArray[n + 1];
                u2cc.ॱ(array2, NavigateHandler.keyPartD, NavigateHandler.keyPartC, NavigateHandler.keyPartA, NavigateHandler.keyPartB);
                array[n] = array2[0];
                array[n + 1] = array2[1];
                n += 2;
            }
            // Only the chars after the first are kept, up to the length held in the first char.
            // For example, if array[0] is 3, chars 1 to 3 are returned.
            return new String(array, 1, array[0]);
        }
    }
}
