/*
 * Builds one analytics event and serializes it with toJson. The event has a type checked against a
 * whitelist, string attributes checked against a key whitelist, device environment fields filled
 * by collectDeviceInfo, an optional user and a timestamp. The JSON holds attributes, env, profile,
 * user_id, timestamp and type. The constructors and addAttribute set the valid flag that isValid
 * reports, and when a constructor rejects its input, type stays null. collectDeviceInfo and
 * setUser must run before toJson for env and profile data to appear. getEventKey gives
 * J8EventSession the keys it uses to drop repeated view events.
 */
package com.talbedor.sdk.core.event;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talbedor.sdk.core.DateUtils;
import com.talbedor.sdk.core.J8Logger;
import com.talbedor.sdk.core.J8User;
import com.talbedor.sdk.core.RootDetectionTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class J8Event {
    // Event types
    public static final String J8EventTypeUserLogin = "user_login";
    public static final String J8EventTypeUserLogout = "user_logout";
    public static final String J8EventTypePublish = "publish";
    public static final String J8EventTypeUnpublish = "unpublish";
    public static final String J8EventTypeAcquireResource = "acquire_resource";
    public static final String J8EventTypeDiscardResource = "discard_resource";
    public static final String J8EventTypeStartCamera = "start_camera";
    public static final String J8EventTypeStopCamera = "stop_camera";
    public static final String J8EventTypeViewScreen = "view_screen";
    public static final String J8EventTypeViewAsset = "view_asset";
    public static final String J8EventTypePreviewAsset = "preview_asset";
    public static final String J8EventTypeSelectAsset = "select_asset";
    public static final String J8EventTypeDownloadAsset = "download_asset";
    public static final String J8EventTypeSelectMusic = "select_music";
    public static final String J8EventTypeViewPost = "view_post";
    public static final String J8EventTypeStartPlay = "start_play";
    public static final String J8EventTypeStopPlay = "stop_play";
    public static final String J8EventTypeShare = "share";
    public static final String J8EventTypeSubscribe = "subscribe";
    public static final String J8EventTypeUnsubscribe = "unsuscribe";
    public static final String J8EventTypeFollow = "follow";
    public static final String J8EventTypeUnfollow = "unfollow";
    public static final String J8EventTypeReport = "report";
    public static final String J8EventTypeConnectAccount = "connect_account";
    public static final String J8EventTypeDisconnectAccount = "disconnect_account";
    public static final String J8EventTypeInvite = "invite";
    public static final String J8EventTypeSearch = "search";
    public static final String J8EventTypeSessionStart = "session_start";
    public static final String J8EventTypeSessionStop = "session_stop";


    // Asset types
    public static final String J8EventAssetTypeTheme = "theme";
    public static final String J8EventAssetTypeFrame = "frame";
    public static final String J8EventAssetTypeCollection = "collection";
    public static final String J8EventAssetTypeSticker = "sticker";

    // Social network types
    public static final String J8EventSocialNetworkTypeFacebook = "facebook";
    public static final String J8EventSocialNetworkTypeTwitter = "twitter";
    public static final String J8EventSocialNetworkTypeTumblr = "tumblr";
    public static final String J8EventSocialNetworkTypeInstagram = "instagram";
    public static final String J8EventSocialNetworkTypeContacts = "contacts";
    public static final String J8EventSocialNetworkTypeOther = "other";

    // Post types
    public static final String J8EventPostTypeQuestion = "question";
    public static final String J8EventPostTypeAnswer = "answer";
    public static final String J8EventPostTypeAudio = "audio";
    public static final String J8EventPostTypeLike = "like";
    public static final String J8EventPostTypeComment = "comment";
    public static final String J8EventPostTypeSend = "send";
    public static final String J8EventPostTypeText = "text";
    public static final String J8EventPostTypePhoto = "photo";
    public static final String J8EventPostTypeVideo = "video";
    public static final String J8EventPostTypeEpisode = "episode";
    public static final String J8EventPostTypeInterview = "interview";
    public static final String J8EventPostTypeComic = "comic";
    public static final String J8EventPostTypeReject = "reject";
    public static final String J8EventPostTypeImMessage = "im_message";
    public static final String J8EventPostTypeImConversation = "im_conversation";
    public static final String J8EventPostTypeImGroup = "im_group";

    // Content Types
    public static final String J8EventContentTypePrivate = "private";
    public static final String J8EventContentTypeGroup = "group";
    public static final String J8EventContentTypeLocation = "location";
    public static final String J8EventContentTypeText = "text";
    public static final String J8EventContentTypePhoto = "photo";
    public static final String J8EventContentTypeAudio = "audio";
    public static final String J8EventContentTypeVideo = "video";
    public static final String J8EventContentTypeSticker = "sticker";

    // Attributes
    public static final String J8EventAttributeLatitude = "lat";
    public static final String J8EventAttributeLongitude = "lng";
    public static final String J8EventAttributeScreenName = "viewed_screen";
    public static final String J8EventAttributeAssetID = "asset_id";
    public static final String J8EventAttributeAppAssetID = "app_asset_id";
    public static final String J8EventAttributeAssetType = "asset_type";
    public static final String J8EventAttributeMusicChosen = "music_chosen";
    public static final String J8EventAttributePostID = "post_id";
    public static final String J8EventAttributePostType = "post_type";
    public static final String J8EventAttributePostUrl = "post_url";
    public static final String J8EventAttributeShareSocialNetwork = "social_network";
    public static final String J8EventAttributeShareSocialPostID = "social_post_id";
    public static final String J8EventAttributeParentID = "parent_id";
    public static final String J8EventAttributeParentType = "parent_type";
    public static final String J8EventAttributeContent = "content";
    public static final String J8EventAttributeContentType = "content_type";
    public static final String J8EventAttributeSource = "source";
    public static final String J8EventAttributeTarget = "target";
    public static final String J8EventAttributeSessionStartTime = "session_start_time";
    public static final String J8EventAttributeSessionStopTime = "session_stop_time";
    public static final String J8EventAttributeSessionId = "session_id";

    /**
     * Per-instance whitelist of accepted event types, filled by initialize with every event type
     * constant, so each event builds its own copy.
     */
    private List<String> eventTypes = new ArrayList<>();
    private String type;

    /**
     * Whitelist of accepted attribute keys, filled by initialize with every attribute constant.
     * Values are never matched against the asset, social network, post or content type constants;
     * they are only checked for null.
     */
    private List<String> attributeKeys = new ArrayList<>();
    /**
     * Attribute values keyed by attribute name, serialized as the nested attributes object in
     * toJson. attachSession writes here without the whitelist check.
     */
    private Map<String, String> attributes = new HashMap<>();

    /**
     * These environment fields stay null until collectDeviceInfo runs; toJson puts them under env.
     */
    private String platform;
    private String appVersion;
    private String mobileCountryCode;
    private String mobileNetworkCode;
    private String language;
    private String locale;
    private String device;
    private String platformVersion;
    private String deviceId;
    private String manufacturer;

    /**
     * Set to the creation time in initialize. setTimestamp can replace it, and toJson formats it
     * as UTC.
     */
    private Date timestamp;
    private J8User user;
    /**
     * Holds the result of the last validation, done either by a constructor or by the most recent
     * addAttribute call.
     */
    private boolean valid;


    /**
     * Accepts the type only if it is in eventTypes. Otherwise type stays null and the event is
     * flagged invalid, so new J8Event("unknown") logs at level 2 and serializes without a type.
     */
    public J8Event(String type) {
        this.initialize();
        this.valid = this.eventTypes.contains(type);
        if (this.valid) {
            this.type = type;
        } else {
            J8Logger.logMessage(String.format("Invalid event type %s", type), 2);
        }
    }

    /**
     * Once the type is known, attrs must be non-null because validateAttributes iterates it.
     * Attributes are copied in only when the type and every entry pass, so a rejected event has no
     * attributes and a null type. An empty map with a known type is accepted.
     */
    public J8Event(String eventType, Map<String, String> attrs) {
        this.initialize();
        this.valid = this.validateAttributes(eventType, attrs);
        if (this.valid) {
            this.attributes.putAll(attrs);
            this.type = eventType;
        } else {
            J8Logger.logMessage(String.format("Invalid event type: %s with attributes: %s", eventType, attrs), 2);
        }

    }

    /**
     * Stores the session id directly, skipping the key and null checks of addAttribute, and leaves
     * valid unchanged; a later put for session_id replaces it.
     */
    public final void attachSession(J8EventSession session) {
        this.attributes.put("session_id", session.getSessionId());
    }

    /**
     * Must run first in both constructors because validation reads eventTypes and attributeKeys.
     */
    private void initialize() {
        // EventTypes
        this.eventTypes.add(J8EventTypeUserLogin);
        this.eventTypes.add(J8EventTypeUserLogout);
        this.eventTypes.add(J8EventTypeViewScreen);
        this.eventTypes.add(J8EventTypeViewAsset);
        this.eventTypes.add(J8EventTypePreviewAsset);
        this.eventTypes.add(J8EventTypeSelectAsset);
        this.eventTypes.add(J8EventTypeDownloadAsset);
        this.eventTypes.add(J8EventTypeStartCamera);
        this.eventTypes.add(J8EventTypeStopCamera);
        this.eventTypes.add(J8EventTypeAcquireResource);
        this.eventTypes.add(J8EventTypeDiscardResource);
        this.eventTypes.add(J8EventTypeSelectMusic);
        this.eventTypes.add(J8EventTypePublish);
        this.eventTypes.add(J8EventTypeUnpublish);
        this.eventTypes.add(J8EventTypeViewPost);
        this.eventTypes.add(J8EventTypeStartPlay);
        this.eventTypes.add(J8EventTypeStopPlay);
        this.eventTypes.add(J8EventTypeShare);
        this.eventTypes.add(J8EventTypeSubscribe);
        this.eventTypes.add(J8EventTypeUnsubscribe);
        this.eventTypes.add(J8EventTypeFollow);
        this.eventTypes.add(J8EventTypeUnfollow);
        this.eventTypes.add(J8EventTypeReport);
        this.eventTypes.add(J8EventTypeConnectAccount);
        this.eventTypes.add(J8EventTypeDisconnectAccount);
        this.eventTypes.add(J8EventTypeInvite);
        this.eventTypes.add(J8EventTypeSearch);
        this.eventTypes.add(J8EventTypeSessionStart);
        this.eventTypes.add(J8EventTypeSessionStop);

        this.attributeKeys.add(J8EventAttributeLatitude);
        this.attributeKeys.add(J8EventAttributeLongitude);
        this.attributeKeys.add(J8EventAttributeScreenName);
        this.attributeKeys.add(J8EventAttributeAssetID);
        this.attributeKeys.add(J8EventAttributeAppAssetID);
        this.attributeKeys.add(J8EventAttributeAssetType);
        this.attributeKeys.add(J8EventAttributeMusicChosen);
        this.attributeKeys.add(J8EventAttributeShareSocialNetwork);
        this.attributeKeys.add(J8EventAttributeShareSocialPostID);
        this.attributeKeys.add(J8EventAttributeTarget);
        this.attributeKeys.add(J8EventAttributePostID);
        this.attributeKeys.add(J8EventAttributePostType);
        this.attributeKeys.add(J8EventAttributePostUrl);
        this.attributeKeys.add(J8EventAttributeParentID);
        this.attributeKeys.add(J8EventAttributeParentType);
        this.attributeKeys.add(J8EventAttributeContent);
        this.attributeKeys.add(J8EventAttributeContentType);
        this.attributeKeys.add(J8EventAttributeSource);
        this.attributeKeys.add(J8EventAttributeSessionStartTime);
        this.attributeKeys.add(J8EventAttributeSessionStopTime);
        this.attributeKeys.add(J8EventAttributeSessionId);

        // The event is dated when it is built, not when it is sent.
        this.timestamp = new Date();
    }

    /**
     * Fills the env fields read by toJson from telephony, locale, build and package data.
     */
    final void collectDeviceInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator != null) {
            try {
                // An operator string such as "310260" gives mcc "310" and mnc "260"; an empty
                // string leaves both fields null.
                if (!networkOperator.isEmpty() && !networkOperator.equalsIgnoreCase("nul")) {
                    // The network operator is the MCC (3 digits) followed by the MNC
                    this.mobileCountryCode = networkOperator.substring(0, 3);
                    this.mobileNetworkCode = networkOperator.substring(3);
                }
            } catch (NumberFormatException e) {
                this.mobileCountryCode = "0";
                this.mobileNetworkCode = "0";
            }
        }

        // language is the bare language code of the default locale, while locale is the full
        // string of the system configuration locale, for example "en" and "en_US".
        this.language = Locale.getDefault().getLanguage();
        this.locale = Resources.getSystem().getConfiguration().locale.toString();
        String buildManufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "HTC" with model "HTC One" gives "HTC One",
        // while "LGE" with "Nexus 5" gives "LGE Nexus 5". The prefix test is case sensitive.
        if (model.startsWith(buildManufacturer)) {
            this.device = model;
        } else {
            this.device = (new StringBuilder(String.valueOf(buildManufacturer))).append(" ").append(model).toString();
        }

        this.platform = "android";
        this.platformVersion = Build.VERSION.RELEASE;
        this.manufacturer = Build.MANUFACTURER;

        // An unknown package name leaves appVersion null instead of failing the whole collection.
        try {
            this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            this.appVersion = null;
        }

        // Read from secure settings under the android_id key and sent in env as device_id.
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Replaces any existing value for the key. The result of this check overwrites valid, so a
     * later accepted attribute sets it back to true; an event whose type was rejected stays invalid.
     */
    public final void addAttribute(String key, String val) {
        // For example, addAttribute("asset_id", "42") on a known type is stored, while an unlisted
        // key such as "color" or a null value is logged and left out.
        this.valid = this.type != null && this.attributeKeys.contains(key) && val != null;
        if (this.valid) {
            this.attributes.put(key, val);
        } else {
            J8Logger.logMessage(String.format("Invalid attribute: %s for key: %s", val, key), 2);
        }
    }

    /**
     * Returns false at once for an unknown type, then checks entries until the first one whose key
     * is not whitelisted or whose value is null. For example, {asset_id=42, lat=null} fails on
     * lat, and an empty map returns true for any known type.
     */
    private boolean validateAttributes(String eventType, Map<String, String> attributes) {
        boolean result = this.eventTypes.contains(eventType);
        if (result) {
            Iterator<Map.Entry<String, String>> iterator = attributes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                result = this.attributeKeys.contains(key) && value != null;
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    final boolean isValid() {
        return this.valid;
    }

    /**
     * A null user leaves profile and user_id out of toJson.
     */
    final void setUser(J8User user) {
        this.user = user;
    }

    /**
     * Builds a new JSON object on each call. Any JSONException makes the method log at level 1 and
     * return null, so callers must handle null.
     */
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("attributes", new JSONObject(this.attributes));
            JSONObject env = new JSONObject();
            // org.json removes a key whose value is null, so env fields that collectDeviceInfo
            // never set are left out.
            env.put("app_version", this.appVersion);
            env.put("device", this.device);
            env.put("language", this.language);
            env.put("locale", this.locale);
            env.put("manufacturer", this.manufacturer);
            env.put("mcc", this.mobileCountryCode);
            env.put("mnc", this.mobileNetworkCode);
            env.put("platform", this.platform);
            env.put("platform_version", this.platformVersion);
            env.put("device_id", this.deviceId);
            // The root state is read at serialization time, not when the event was created.
            env.put("is_rooted", RootDetectionTask.rootState.get());
            json.put("env", env);
            if (this.user != null) {
                // Only non-null user fields are written, so profile may be an empty object.
                // Birthday uses DateUtils.formatLocal, while the event timestamp uses formatUtc.
                JSONObject profile = new JSONObject();
                if (this.user.getBirthday() != null) {
                    profile.put("birthday", DateUtils.formatLocal(this.user.getBirthday()));
                }
                if (this.user.getGender() != null) {
                    profile.put("gender", this.user.getGender());
                }
                if (this.user.getChopChatId() != null) {
                    profile.put("chopchat_id", this.user.getChopChatId());
                }
                json.put("profile", profile);
                // user_id sits at the top level beside profile, not inside it.
                json.put("user_id", this.user.getUserId());
            }

            json.put("timestamp", DateUtils.formatUtc(this.timestamp));
            // type is null for an event whose constructor rejected it, so the key is then dropped.
            json.put("type", this.type);
            return json;
        } catch (JSONException e) {
            J8Logger.logMessage("Error when parsing J8 Event to json", 1);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lets a caller backdate the event, as J8EventSession does for session_stop.
     */
    final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    // Key used to recognise repeated view events within a session
    final String getEventKey() {
        // Events without a type get no key and so are never treated as repeats.
        if (this.type == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(this.type);
        builder.append("#");
        // asset_id wins over app_asset_id: with both set, to 7 and 9, the key is view_asset#7.
        // With neither set, the key is just view_asset#, shared by every such event.
        if (this.type.equals("view_asset")) {
            if (this.attributes.containsKey("asset_id")) {
                builder.append(this.attributes.get("asset_id"));
            } else if (this.attributes.containsKey("app_asset_id")) {
                builder.append(this.attributes.get("app_asset_id"));
            }
        } else if (this.type.equals("view_post")) {
            if (this.attributes.containsKey("post_id")) {
                builder.append(this.attributes.get("post_id"));
            }
        } else {
            // Every other type returns null, so J8EventSession only deduplicates view_asset and
            // view_post events.
            return null;
        }
        return builder.toString();
    }
}
