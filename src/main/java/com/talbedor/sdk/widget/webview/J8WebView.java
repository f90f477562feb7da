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

    private static int firstCharBase;
    private static long streamKey;
    private static byte[] stringData;
    private static int stringOffset;
    private static short[] stringShortData;
    private static byte[] NotificationCenter;
    private static int assetNameSeed;
    private static int stringIndexBase;
    ApiRequestHeaders bridge;
    NativeActions listener;
    J8ClientConfiguration configuration;
    private Map<String, String> headers = new HashMap();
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
        WebViewRegistry.getInstance().register(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        WebViewRegistry.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    private void setupWebView() {
        J8Client.j8Component().injectMembers(this);
        String appId = bridge.getAppId();
        headers = bridge.signedHeaders("");
        headers.remove("X-App-Id");
        headers.put("X-App", appId);

        File dir = getContext().getExternalFilesDir("jet8");
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCachePath(dir + "/cache");
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(dir + "/database/");
        }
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
                    .invoke(bridgeProxy, "coords", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String data, JsBridge.Callback callback) {
                            if (listener == null){
                                return;
                            }
                            Location location = listener.getLocation();
                            Map<String, Object> result = new HashMap<String, Object>();
                            result.put("latitude", location.getLatitude());
                            result.put("longitude", location.getLongitude());
                            result.put("altitude", location.getAltitude());
                            result.put("accuracy", location.getAccuracy());
                            result.put("speed", location.getSpeed());
                            callback.onResult(new JSONObject(result).toString());
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "openCamera", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 6);
                            }
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "openPublish", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            }
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "title", new JsBridge.MessageHandler() {
                                @Override
                                public void handle(String message, JsBridge.Callback callback) {
                                    if(listener == null){
                                        return;
                                    }
                                    try {
                                        JSONObject data = new JSONObject(message);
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
                    .invoke(bridgeProxy, "navigate", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String url, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                            listener.openPage(url);
                        }
                    });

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
                    .invoke(bridgeProxy, "openShop", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                            if(listener == null){
                                return;
                            }
                        }
                    });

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
                    .invoke(bridgeProxy, "broadcast", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
                        }
                    });

            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02ca", String.class, JsBridge.MessageHandler.class)
                    .invoke(bridgeProxy, "info", new JsBridge.MessageHandler() {
                        @Override
                        public void handle(String message, JsBridge.Callback callback) {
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
            throw rethrowCause(e);
        }
    }

    public final void sendKeyValue(String event, String key, String value) {
        JSONObject payload = new JSONObject();

        try {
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

    public final void sendJsonObject(String event, JSONObject payload) {
        try {
            ((Class<?>) u2ca.ॱ(157, '\0', 29))
                    .getMethod("\u02cb", String.class,  String.class)
                    .invoke(bridgeProxy, event, payload.toString());
        } catch (Throwable e) {
            throw rethrowCause(e);
        }
    }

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
        this.loadUrl(url, headers);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if(listener != null) {
            listener.setTitle("Loading...");
        }

        headers.putAll(additionalHttpHeaders);

        if (!headers.containsKey("X-Signature")) {
            this.stopLoading();

            String string;
            BufferedReader reader = null;
            try {
                AssetManager assets = getContext().getAssets();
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
                is.skip(5);
                is = this.wrapDecryptingStream(is, 1, -1332903666, 8, null);

                reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder b = new StringBuilder();
                string = reader.readLine();

                while (string != null) {
                    b.append(string);
                    string = reader.readLine();
                }

                string = b.toString().replace("$url", encodeUrlForTemplate(url));
                this.loadData(string, "text/html", null);
            } catch (IOException e3) {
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
            return;
        }
        super.loadUrl(url, headers);
    }

    @Override
    public final void handle(String message, JsBridge.Callback callback) {
        J8Logger.logMessage("Received message from javascript: " + message, 4);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public final void setListener(NativeActions listener) {
        this.listener = listener;
    }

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
        Location getLocation();
    }

    static {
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

        long key = streamKey;
        int[] keyIntArray = new int[]{
                (int) (key >>> 32) ^ keyHash,
                (int) key ^ keyHash};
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
        NotificationCenter = new byte[] {
                55, -90, 13, -25, 14, -9, 15, -2, -5, -4, -53, 54, 13, 0, 7, -14, 10, 7, -69, 69, -12, 15, -68, 20, 51, 1,
                -13, 16, -38, 21, 14, -12, 7, -1, 14, 2, -10, 10, 14, 1, -2, 4, -67, 59, 13, -6, 0
        };
        assetNameSeed = 29;
    }

    static void initStrings() {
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
        if (count > 0) {
            int position = index + count - 2 + stringIndexBase + (lengthInData ? 1 : 0);
            char c = (char) (firstCharBase + firstChar);
            stringBuilder.append(c);

            for (int i = 1; i < count; i++) {
                if (stringData != null) {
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
                return new String(chars, 0);
            }
            index++;
            value = data[position] + value - 1;
            position++;
        }
    }

    // Percent-encodes characters that could end the markup or script context the url is placed in
    private static String encodeUrlForTemplate(String url) {
        if (url == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(url.length());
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
                case '\u2028': out.append("%E2%80%A8"); break;
                case '\u2029': out.append("%E2%80%A9"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    // Reflective calls report the callee's failure as the cause; throw that one instead
    private static RuntimeException rethrowCause(Throwable thrown) {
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
}
