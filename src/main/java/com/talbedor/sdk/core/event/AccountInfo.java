/*
 * Takes a snapshot of the user and device when the object is built: user id, OS release, app
 * version, push token, carrier codes, device name, language, locale and Android ID. It then turns
 * that snapshot into JSON when asked. The constructor does every read from the Context and the
 * platform once. toJson reads only the stored fields plus the current root-detection state, so the
 * root flag reflects the moment the JSON is built, not when the object was constructed. The output
 * has the user "id" and a "devices" array holding a single device entry.
 */
package com.talbedor.sdk.core.event;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talbedor.sdk.core.J8Logger;
import com.talbedor.sdk.core.J8User;
import com.talbedor.sdk.core.RootDetectionTask;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountInfo {
    /**
     * platform is preset to "android" and never reassigned here, so the platform key is always
     * emitted; any other field may stay null and is then left out of the JSON.
     */
    private String userId, platformVersion,
            appVersion, device, manufacturer,
            pushToken, platform = "android", mcc, mnc, deviceId, language, locale;

    public AccountInfo(Context context, J8User user, String pushToken) {
        this.userId = user.getUserId();
        this.platformVersion = Build.VERSION.RELEASE;
        try {
            this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Leaving appVersion null means the app_version key is simply omitted from the JSON.
            this.appVersion = null;
        }
        this.pushToken = pushToken;
        // getNetworkOperator returns the MCC and MNC joined together, e.g. "310260"; it is empty
        // when the device is not registered on a network, which leaves mcc and mnc null.
        String networkOperator = ((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getNetworkOperator();
        if (networkOperator != null && !networkOperator.isEmpty()) {
            if (!networkOperator.equalsIgnoreCase("nul")) {
                try {
                    // The operator code is the 3-digit MCC followed by the MNC
                    this.mcc = networkOperator.substring(0, 3);
                    // For "310260", mcc becomes "310" and mnc becomes "260"; the MNC may have two
                    // or three digits, so it is taken to the end of the string.
                    this.mnc = networkOperator.substring(3);
                } catch (NumberFormatException e) {
                    this.mcc = "0";
                    this.mnc = "0";
                }
            }
        }
        String manufacturerName = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive; MANUFACTURER "Google" with MODEL "Pixel 7" gives "Google
        // Pixel 7", while MODEL "Google Pixel" is kept as is, so the name is not doubled.
        if (model.startsWith(manufacturerName)) {
            this.device = model;
        } else {
            this.device = manufacturerName + " " + model;
        }
        this.manufacturer = Build.MANUFACTURER;
        this.language = Locale.getDefault().getLanguage();
        // Reads the system-wide configuration locale, which may differ from the process default
        // used for language; toString gives forms such as "en_US".
        this.locale = Resources.getSystem().getConfiguration().locale.toString();
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Builds {"id":..., "devices":[{...}]}, adding only non-null fields; if any put fails it logs
     * and returns null, so callers must handle a null result.
     */
    final JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            if (this.userId != null) {
                result.put("id", this.userId);
            }
            JSONObject deviceJson = new JSONObject();
            if (this.platform != null) {
                deviceJson.put("platform", this.platform);
            }
            if (this.platformVersion != null) {
                deviceJson.put("platform_version", this.platformVersion);
            }
            if (this.appVersion != null) {
                deviceJson.put("app_version", this.appVersion);
            }
            if (this.pushToken != null) {
                deviceJson.put("push_token", this.pushToken);
            }
            if (this.mnc != null) {
                deviceJson.put("mnc", this.mnc);
            }
            if (this.mcc != null) {
                deviceJson.put("mcc", this.mcc);
            }
            if (this.device != null) {
                deviceJson.put("device", this.device);
            }
            if (this.manufacturer != null) {
                deviceJson.put("manufacturer", this.manufacturer);
            }
            if (this.language != null) {
                deviceJson.put("language", this.language);
            }
            if (this.locale != null) {
                deviceJson.put("locale", this.locale);
            }
            if (this.deviceId != null) {
                deviceJson.put("device_id", this.deviceId);
            }
            // Read on every call rather than stored at construction, so a root check that finishes
            // later is still picked up.
            deviceJson.put("is_rooted", RootDetectionTask.rootState.get());
            JSONArray devices = new JSONArray();
            devices.put(deviceJson);
            result.put("devices", devices);
            return result;
        } catch (JSONException e) {
            J8Logger.logMessage("Error when parsing J8 Event to json", 1);
            e.printStackTrace();
            return null;
        }
    }
}
