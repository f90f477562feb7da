/*
 * Builds the HTTP headers that API requests carry: device, carrier, locale, app and SDK version,
 * app ID and the current user. The constructor reads device data once, then loadUser and
 * populateHeaders fill the user fields and the shared headers map; refresh repeats those two steps
 * so a changed user is picked up. signedHeaders returns a copy of that map. When a user secret is
 * known, it HMACs the given value, AES-encrypts a JSON of date and hash with a random IV, and adds
 * the result as X-Signature.
 */
package com.talbedor.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.Key;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequestHeaders {

  /**
   * Target object of the reflective user getter call in loadUser.
   */
  private final Object userSource;

  private final String appId;

  /**
   * Joined with the user's token (apiSecret first) to form both the HMAC key and the AES key.
   */
  private final String apiSecret;

  /**
   * Gives second precision with a numeric zone offset; its zone is set to timeZoneId right before
   * each use in signedHeaders.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
          Locale.getDefault());

  /**
   * Base headers, cleared and refilled by populateHeaders; callers only ever receive copies of it.
   */
  private final Map<String, String> headers = new HashMap<>();

  private String timeZoneId;

  private String appVersion;

  private String userId;

  /**
   * Token of the current user, or null when there is no user; null means signedHeaders adds no
   * X-Signature.
   */
  private String userSecret;

  private String apiVersion;

  private String locale;

  private String language;

  private String manufacturer;

  private String deviceModel;

  private String carrierMcc;

  private String carrierMnc;

  private String platform;

  private String platformVersion;

  private String userAgent;

  ApiRequestHeaders(
      Context context,
      Object userSource,
      String appId,
      String apiSecret) {

    this.userSource = userSource;
    this.appId = appId;
    this.apiSecret = apiSecret;

    timeZoneId = TimeZone.getDefault().getID();
    locale = Resources.getSystem().getConfiguration().locale.toString();

    language = Locale.getDefault().getLanguage();

    manufacturer = Build.MANUFACTURER;
    deviceModel = Build.MODEL;
    // Adds the manufacturer only when the model lacks it, e.g. "Maker" and "Phone 5" give "Maker
    // Phone 5", while "Maker Phone 5" stays as is.
    if(!deviceModel.startsWith(manufacturer)) {
      deviceModel = manufacturer + " " + deviceModel;
    }

    TelephonyManager manager = (TelephonyManager)context
            .getApplicationContext()
            .getSystemService(Context.TELEPHONY_SERVICE);

    String networkOperator = manager.getNetworkOperator();
    try {
      // The operator string is the three-digit MCC followed by the MNC, e.g. "310260" splits into
      // "310" and "260"; null, empty or "nul" values store "0" for both.
      if (networkOperator != null && !networkOperator.isEmpty()
              && !networkOperator.equalsIgnoreCase("nul")) {
        carrierMcc = networkOperator.substring(0, 3);
        carrierMnc = networkOperator.substring(3);
      } else {
        carrierMcc = "0";
        carrierMnc = "0";
      }
    } catch (NumberFormatException ex) {
      carrierMcc = "0";
      carrierMnc = "0";
    }

    String version = "2.5.3";
    // Drops any suffix from the first dash, e.g. "2.5.3-beta" would become "2.5.3"; the result
    // feeds both User-Agent and X-Api-Version.
    int dashIndex = version.indexOf('-');
    if (dashIndex >= 0) {
      version = version.substring(0, dashIndex);
    }
    userAgent = "android-sdk/" + version;
    platform = "android";
    platformVersion = Build.VERSION.RELEASE;
    apiVersion = version;

    // The version name comes from the app's own package; if the lookup fails, appVersion stays
    // null and X-App-Version is stored with a null value.
    try {
      PackageInfo pinfo = context
              .getPackageManager()
              .getPackageInfo(context.getPackageName(), 0);
      appVersion = pinfo.versionName;
    } catch (PackageManager.NameNotFoundException ex) {
      appVersion = null;
    }

    // loadUser must run first, because populateHeaders decides on X-User from userId.
    loadUser();
    populateHeaders();
  }

  /**
   * Encrypt the payload of signed headers.
   * @param payload the string to be encrypted.
   * @return the encrypted values.
   */
  private String[] encryptPayload(String payload) {
    String[] encryptedValues;
    try {
      final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

      // A fresh random 16-byte IV on every call makes equal payloads encrypt to different
      // ciphertexts; the IV is returned so the receiver can decrypt.
      SecureRandom random = new SecureRandom();
      byte[] ivBytes = new byte[16];
      random.nextBytes(ivBytes);

      IvParameterSpec ivParamSpec = new IvParameterSpec(ivBytes);
      cipher.init(Cipher.ENCRYPT_MODE, buildSecretKey(), ivParamSpec);

      // The payload is turned into bytes with the platform default charset; any failure in this
      // method is rethrown wrapped in a RuntimeException.
      byte[] encrypted = cipher.doFinal(payload.getBytes());

      // Index 0 holds the ciphertext and index 1 the IV, both Base64 without line breaks.
      encryptedValues = new String[] {
              Base64.encodeToString(encrypted, Base64.NO_WRAP),
              Base64.encodeToString(ivParamSpec.getIV(), Base64.NO_WRAP),
      };
      return encryptedValues;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Build the key to be used in encrypting the signed headers.
   * @return the created key.
   */
  private Key buildSecretKey() {
    SecretKeySpec secretKey = null;
    try {
      // The key is the UTF-8 bytes of apiSecret followed by userSecret; AES takes only 16-, 24- or
      // 32-byte keys, so other lengths make cipher.init fail.
      String key = apiSecret + userSecret;
      secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
    }
    catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return secretKey;
  }

  /**
   * Create a HmacSHA256 from the given secret and value pair.
   * @param secret the secret data.
   * @param value the plain text to be hashed.
   * @return the hexcode correspnding to the hash.
   */
  private static String hmacSha256(String secret, String value) {
    try {
      Mac sha256HMAC = Mac.getInstance("HmacSHA256");
      SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256");
      sha256HMAC.init(secretKey);
      // The digest is read as a positive number and written in hex; an odd-length result gets one
      // leading "0", e.g. 63 digits become 64.
      String hash = new BigInteger(1, sha256HMAC.doFinal(value.getBytes("UTF-8"))).toString(16);
      if(hash.length() % 2 != 0) {
        hash = "0" + hash;
      }
      return hash;
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Reloads the user information and rebuilds the headers.
   */
  public void refresh() {
    loadUser();
    populateHeaders();
  }

  /**
   * Reloads the user information.
   */
  private void loadUser() {

    try {
      J8User user;
      // The user getter is looked up reflectively on the class resolved at runtime.
      try {
        user = (J8User) ((Class<?>) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19))
                .getMethod("\u141d", (Class<?>[]) null)
                .invoke(userSource, (Object[]) null);
      }
      catch (Throwable e) {
        // A reflective invoke wraps the getter's own exception, so rethrowing the cause surfaces
        // the getter's exception as is.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        } else {
          throw e;
        }
      }
      // With no user, both fields are cleared, so X-User is left out and no signature is added.
      if (user == null) {
        userId = null;
        userSecret = null;
      }
      else {
        userId = user.getUserId();
        userSecret = user.getToken();

      }
    } catch (Throwable t) {
      // Rethrows any throwable, checked ones included, from the constructor and refresh without
      // declaring it.
      throw sneakyThrow(t);
    }
  }

  /**
   * Populated request headers.
   */
  private void populateHeaders() {
    // Clearing first ensures an X-User left over from an earlier user is dropped after refresh.
    headers.clear();
    headers.put("User-Agent", userAgent);
    headers.put("Accept", "application/vnd.jet8.v2+json");
    headers.put("Accept-Language", language);
    headers.put("Content-Type", "application/json");

    headers.put("X-Manufacturer", manufacturer);
    headers.put("X-Device", deviceModel);
    headers.put("X-Carrier-MCC", carrierMcc);
    headers.put("X-Carrier-MNC", carrierMnc);
    headers.put("X-App-Platform", platform);
    headers.put("X-Platform-Version", platformVersion);
    headers.put("X-App-Version", appVersion);
    headers.put("X-Api-Version", apiVersion);

    headers.put("X-Language", language);
    headers.put("X-Locale", locale);
    headers.put("X-Time-Zone-Name", timeZoneId);

    if (userId != null) {
      headers.put("X-User", userId);
    }

    headers.put("X-App-Id", appId);
  }

  /**
   * Returns the request headers, with an added signature header
   * when a user secret is known.
   * @param value the value to be hashed.
   * @return a map of headers.
   */
  public Map<String, String> signedHeaders(String value) {
    // A copy, so a caller that changes the returned map does not change later requests' headers.
    Map<String, String> headers = new LinkedHashMap<>(this.headers);

    // Without a user secret, the plain copy of the base headers is returned unchanged.
    if (userSecret != null) {
      String secret = apiSecret + userSecret;
      JSONObject payload = new JSONObject();
      try {
        Date now = new Date();
        // The date is written in the zone captured at construction, not in whatever zone the
        // formatter last used.
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        payload.put("date", dateFormat.format(now));
        payload.put("hash", hmacSha256(secret, value));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The JSON of date and hash is encrypted under the combined secret; element 0 is the
      // ciphertext and element 1 the IV.
      String[] encryptedValues = encryptPayload(payload.toString());

      headers = new LinkedHashMap<>(this.headers);

      payload = new JSONObject();
      try {
        payload.put("iv", encryptedValues[1]);
        payload.put("payload", encryptedValues[0]);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // X-Signature is the Base64 of a JSON object holding the Base64 IV and the Base64
      // ciphertext.
      headers.put("X-Signature", Base64.encodeToString(payload.toString().getBytes(),
              Base64.NO_WRAP));

    }

    return headers;
  }

  /**
   * Returns the app ID.
   * @return the app ID.
   */
  public String getAppId() {
    return appId;
  }

  /**
   * Returns the user ID.
   * @return the ID for the current user.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * Rethrows the given throwable unchanged, without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is; the return
    // type lets callers write "throw sneakyThrow(t)".
    throw (T) thrown;
  }
}
