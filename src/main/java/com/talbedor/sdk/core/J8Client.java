package com.talbedor.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;

import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.activity.marketplace.FeaturedCallbacks;
import com.talbedor.sdk.core.event.EventDispatcher;
import com.talbedor.sdk.core.event.J8Event;
import com.talbedor.sdk.core.marketplace.J8Marketplace;
import com.talbedor.sdk.core.marketplace.J8MarketplaceModule;
import com.talbedor.sdk.core.user.J8UserClient;
import com.talbedor.sdk.image.CallbackDispatcher;

import java.io.File;
import java.nio.charset.Charset;

public class J8Client {
    private static ClientComponent component;
    private static FeaturedCallbacks marketplaceComponent;
    private static long lastMarketplaceOpenMillis;

    private J8Client() {
    }

    public static synchronized void initialize(Context context, String clientId, String clientToken, J8ClientConfiguration configuration) {
        try {
            if (component == null) {
                component = J8Component.builder()
                        .setClientModule(new J8ClientModule(context, clientId, clientToken, configuration))
                        .build();
            } else {
                J8Logger.logMessage("J8 Client already initiate", 2);
            }

            if (marketplaceComponent == null) {
                final Object sc = component.getSharedObject();
                // The preference methods are resolved through reflection.
                CallbackDispatcher assetTypeDispatcher;
                try {
                    assetTypeDispatcher = (CallbackDispatcher) ((Class) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19))
                            .getMethod("", null).invoke(sc, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                CallbackDispatcher filterTypeDispatcher;
                try {
                    filterTypeDispatcher = (CallbackDispatcher) ((Class) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19))
                            .getMethod("", null).invoke(sc, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                final CallbackDispatcher filterDispatcher = filterTypeDispatcher;
                assetTypeDispatcher.ifPresent(new CallbackDispatcher.Callback<int[]>() {
                    @Override
                    public final void onValue(final int[] assetTypes) {
                        filterDispatcher.ifPresent(new CallbackDispatcher.Callback<int[]>() {
                            @Override
                            public final void onValue(int[] filterType) {
                                setMarketplaceComponent(j8Component().provideMarketplace(new J8MarketplaceModule(assetTypes, filterType)));
                            }
                        });
                    }
                });
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static Intent showShopIntent(Context context) {
        Intent result = J8WebViewActivity.buildIntent(context, "", decryptString(null, null, 127, "").intern());
        return result;

    }

    public static Intent showFAQIntent(Context context) {
        Intent result = J8WebViewActivity.buildIntent(context, "", decryptString(null, null, 127, "").intern());
        return result;
    }

    public static void showShop(Activity activity) {
        J8WebViewActivity.launchWithSearch(activity, decryptString(null, null, 127, "").intern());
    }

    public static void showFAQ(Activity activity) {
        J8WebViewActivity.launchWithSearch(activity, decryptString(null, null, 127, "").intern());
    }

    public static void showWallet(Activity activity) {
        J8WebViewActivity.launchWithSearch(activity, decryptString(null, null, 127, "").intern());
    }

    public static EventDispatcher getJ8EventClient() {
        if (component == null) {
            throw new NullPointerException("Jet8 instance haven't instantiate yet");
        }
        EventDispatcher result = component.getEventBus();
        return result;

    }

    public static J8UserClient getJ8UserClient() {
        if (component == null) {
            throw new NullPointerException("Jet8 instance haven't instantiate yet");
        }
        J8UserClient result = component.getUserClient();
        return result;
    }

    public static void logOut() {
        try {
            if (component == null) {
                throw new NullPointerException("Jet8 instance haven't instantiate yet");
            }
            final Object sc = component.getSharedObject();
            try {
                ((Class) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19)).getMethod("", null).invoke(sc, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static void identify(String userId) {
        if (userId == null) {
            throw new NullPointerException("empty jet8 user id");
        }

        if (component == null) {
            throw new NullPointerException("Jet8 instance haven't instantiate yet");
        }

        identifyWithUser(new J8User(userId));
    }

    public static void identifyWithUser(J8User user) {
        if (user == null) {
            throw new NullPointerException("empty jet8 user");
        }

        if (component == null) {
            throw new NullPointerException("Jet8 instance haven't instantiate yet");
        }

        component.getEventBus().updateUser(user);
    }

    public static void flush() {
        if (component == null) {
            throw new NullPointerException("Jet8 instance haven't instantiate yet");
        }

        component.getEventBus().dispatchUserUpdate();
    }

    public static void sendEvent(J8Event event) {
        if (component == null) {
            throw new NullPointerException("Jet8 instance haven't instantiate yet");
        }

        component.getEventBus().sendEvent(event);
    }

    public static void setPushToken(String token) {
        try {
            if (component == null) {
                throw new NullPointerException("Jet8 instance haven't instantiate yet");
            }
            final Object sharedObject = component.getSharedObject();
            try {
                Object[] args = {token};
                ((Class) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19)).getMethod("", String.class)
                        .invoke(sharedObject, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static MarketplaceBuilder buildMarketplace(Activity activity, int... assetType) {
        MarketplaceBuilder builder = new MarketplaceBuilder(activity, component.getSharedObject(), assetType);
        return builder;
    }

    public static ClientComponent j8Component() {
        ClientComponent result = component;
        return result;
    }

    static void setMarketplaceComponent(FeaturedCallbacks c) {
        marketplaceComponent = c;
    }

    public static FeaturedCallbacks j8MarketplaceSubComponent() {
        FeaturedCallbacks result = marketplaceComponent;
        return result;
    }

    public static String getJ8SessionId() {
        if (component == null) {
            throw new NullPointerException("Jet8 instance haven't instantiate yet");
        }

        String result = component.getEventBus().getSessionId();
        return result;

    }

    public static final class MarketplaceBuilder {
        private final Activity activity;
        private final int[] assetType;
        private int[] filterType = new int[]{};
        private Uri baseImageUri = null;
        private boolean shouldFullscreen = false;

        private Object preference;

        private MarketplaceBuilder(final Activity activity, final Object p, int... assetType) {
            preference = p;
            this.activity = activity;
            this.assetType = assetType;
            TypedArray a = null;
            try {
                a = activity.getTheme().obtainStyledAttributes(
                        new int[]{android.R.attr.windowFullscreen, android.R.attr.windowNoTitle}
                );
                shouldFullscreen = a.getBoolean(0, false) || a.getBoolean(1, false);
            } catch (Exception ignored) {
                shouldFullscreen = false;
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        public final MarketplaceBuilder filterBy(final int... filter) {
            if (filter != null) {
                filterType = filter;
            }
            return this;
        }

        public final MarketplaceBuilder baseImage(String baseImageUri) {
            if (baseImageUri != null) {
                this.baseImageUri = Uri.parse(baseImageUri);
            }
            return this;
        }

        public final MarketplaceBuilder baseImage(File baseImageUri) {
            if (baseImageUri != null) {
                this.baseImageUri = Uri.fromFile(baseImageUri);
            }
            return this;
        }

        public final MarketplaceBuilder baseImage(Uri baseImageUri) {
            if (baseImageUri != null) {
                this.baseImageUri = baseImageUri;
            }
            return this;
        }

        public final MarketplaceBuilder baseVideo(String baseImageUri) {
            if (baseImageUri != null) {
                this.baseImageUri = Uri.parse(baseImageUri);
            }
            return this;
        }

        public final MarketplaceBuilder baseVideo(File baseImageUri) {
            if (baseImageUri != null) {
                this.baseImageUri = Uri.fromFile(baseImageUri);
            }
            return this;
        }

        public final MarketplaceBuilder baseVideo(Uri baseImageUri) {
            if (baseImageUri != null) {
                this.baseImageUri = baseImageUri;
            }
            return this;
        }

        public final MarketplaceBuilder fullscreen(boolean fullscreen) {
            this.shouldFullscreen = fullscreen;
            return this;
        }

        public final void startForResult(int requestCode) {
            try {
                long now = System.currentTimeMillis();
                // Ignore repeated launches within one second.
                if (now - lastMarketplaceOpenMillis < 1000L) return;
                final Object sc = preference;
                try {
                    Object[] args = {assetType};
                    ((Class) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19)).getMethod("", int[].class)
                            .invoke(sc, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                final Object sc2 = preference;
                try {
                    Object[] args = {filterType};
                    ((Class) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19)).getMethod("", int[].class)
                            .invoke(sc2, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                setMarketplaceComponent(j8Component().provideMarketplace(new J8MarketplaceModule(assetType, filterType)));
                J8Marketplace marketplace = new J8Marketplace(activity, baseImageUri,
                        assetType,
                        filterType,
                        shouldFullscreen, requestCode);
                marketplace.startForResult();
                lastMarketplaceOpenMillis = now;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }
    }

    private static char[] stateCharArray = {};
    private static int stateOffset = 153;
    private static boolean stateFlagA = true;
    private static boolean stateFlagB = true;

    // Rebuilds a string by reading the encoded input back to front through the lookup table.
    private static String decryptString(String rawString, int[] intArray, int offsetParam, String xorKey) {
        byte[] byteArray = xorKey != null ? xorKey.getBytes(Charset.forName("ISO-8859-1")) : null;
        char[] charArray2 = rawString != null ? rawString.toCharArray() : null;
        char[] mainArray = stateCharArray;
        int mainOffset = stateOffset;

        if (stateFlagA) {
            char[] resultString2 = new char[byteArray.length];
            for (int i = 0; i < resultString2.length; i++) {
                resultString2[i] = (char) (mainArray[byteArray[byteArray.length - 1 - i] + offsetParam] - mainOffset);
            }
            return new String(resultString2);
        }

        char[] result;
        if (!stateFlagB) {
            result = new char[intArray.length];
            for (int i7 = 0; i7 < result.length; i7++) {
                result[i7] = (char) (mainArray[intArray[result.length - 1 - i7] - offsetParam] - mainOffset);
            }
        } else {
            result = new char[charArray2.length];
            for (int i8 = 0; i8 < result.length; i8++) {
                result[i8] = (char) (mainArray[charArray2[result.length - 1 - i8] - offsetParam] - mainOffset);
            }
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
