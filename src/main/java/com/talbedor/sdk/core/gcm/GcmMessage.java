/*
 * Turns the data Bundle of a push message into a JSON object with a title, a message, an action
 * code and two optional URLs. The constructor does all of the parsing. One bundle string becomes
 * the JSON body that this class extends. Title and message come straight from the bundle, and the
 * type, ping and url entries are read from the JSON. Every lookup key is built at run time by
 * decodeString from the decryptKeys table.
 */
package com.talbedor.sdk.core.gcm;

import android.os.Bundle;

import com.guardsquare.dexguard.u2bd;
import com.talbedor.sdk.image.CallbackDispatcher;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class GcmMessage extends JSONObject {

    private final String title;
    private final String message;
    private final int action;
    private final URL ping;
    private final URL url;


    public GcmMessage(Bundle data) throws GcmException, JSONException {
        // The super call must come first, so the JSON body is parsed before any field is set; a
        // body that is not valid JSON makes the constructor throw JSONException.
        super(data.getString(decodeString(new int[]{707024442, -1900391694}, 2).intern()));
        title = data.getString(decodeString(new int[]{106737418, -856747674, -779934730, -1431512489}, 5).intern());
        message = data.getString(decodeString(new int[]{1598666202, -2105488474, -2112120165, 2012661058}, 7).intern());;

        // A missing type entry is rejected before getString is called, so the caller gets a
        // GcmException with a readable message rather than a JSONException.
        if(!has(decodeString(new int[]{-713284104, -353944141, -497622903, -477338329}, 6).intern())){
            throw new GcmException("No type specified.");
        }
        String type = getString(decodeString(new int[]{-713284104, -353944141, -497622903, -477338329}, 6).intern());
        if(type == null){
            type = "";
        }
        // For example, a type of open-wallet gives action 610922. Any other string, including an
        // empty one, throws GcmException, so a built message always holds one of the four codes.
        switch (type){
            case KEY_OPEN_SHOP:
                action = 610921;
                break;
            case KEY_OPEN_WALLET:
                action = 610922;
                break;
            case KEY_OPEN_MARKETPLACE:
                action = 610923;
                break;
            case KEY_OPEN_WEB:
                // This value is compared again in the url check below, so the two must stay equal.
                action = 6109234;
                break;
            default:
                throw new GcmException("Unknown type "+type+".");
        }

        URL ping;
        // The ping URL is optional: when it is absent or malformed it is stored as null, and a
        // malformed value is only logged.
        if(has(decodeString(new int[]{-1362036220, -882865992}, 4).intern())){
            try {
                ping = new URL(getString(decodeString(new int[]{-1362036220, -882865992}, 4).intern()));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                ping = null;
            }
        }else{
            ping = null;
        }
        this.ping = ping;

        URL url;
        // Unlike ping, a missing url key is fatal for open-web, but a url that is present and
        // malformed still ends as null without an exception.
        if(has(decodeString(new int[]{2045457327, 1224872374}, 3).intern())){
            try {
                url = new URL(getString(decodeString(new int[]{2045457327, 1224872374}, 3).intern()));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                url = null;
            }
        }else{
            // an open-web message is useless without a target address
            if(6109234 == action){
                throw new GcmException("Message specified as open-web but with no URL given.");
            }
            url = null;
        }
        this.url = url;
    }


    public String getTitle() {
        // Null bundle values become empty strings here, while toString prints the raw fields.
        return (title != null ? title : "");
    }

    public String getMessage() {
        return (message != null ? message : "");
    }

    public Integer getAction() {
        return action;
    }

    public CallbackDispatcher<URL> getPing() {
        CallbackDispatcher<URL> ping = CallbackDispatcher.of(this.ping);
        return ping;
    }

    public CallbackDispatcher<URL> getUrl() {
        CallbackDispatcher<URL> url = CallbackDispatcher.of(this.url);
        return url;
    }


    private static final String KEY_OPEN_SHOP = "open-shop";
    private static final String KEY_OPEN_WALLET = "open-wallet";
    private static final String KEY_OPEN_MARKETPLACE = "open-marketplace";
    private static final String KEY_OPEN_WEB = "open-web";

    @Override
    public String toString() {
        return "J8GcmMessage{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", action=" + action +
                ", ping=" + ping +
                ", url=" + url +
                '}';
    }

    /**
     * This is the key table for decodeString; each call clones it before passing a copy to u2bd.
     */
    private static int[] decryptKeys = {-258627075, 2091450158, 806576774, -1246513705, 222140436, 1258123470,
            -810889016, -1478325441, 391806442, 159164716, 2133681835, -1354624717, -1395687653, 2049941045,
            910854394, -1841282338, 135433477, 848677861};


    // Decodes an obfuscated string constant; each pair of ints holds four chars.
    private static String decodeString(int[] chars, int len) {
        // Each pair of ints yields four chars: the high 16 bits and then the low 16 bits of the
        // first int, then the same for the second. For example, a two-int array gives four chars,
        // and a len of 2 keeps only the first two.
        char[] encoded = new char[4];
        char[] decoded = new char[chars.length << 1];
        int[] key = GcmMessage.decryptKeys.clone();

        for (int i = 0; i < chars.length; i += 2) {
            encoded[0] = (char) (chars[i] >> 16);
            encoded[1] = (char) chars[i];
            encoded[2] = (char) (chars[i + 1] >> 16);
            encoded[3] = (char) chars[i + 1];

            u2bd.ˏ(encoded, key, false);

            decoded[i << 1] = encoded[0];
            decoded[(i << 1) + 1] = encoded[1];
            decoded[(i << 1) + 2] = encoded[2];
            decoded[(i << 1) + 3] = encoded[3];
        }

        return new String(decoded, 0, len);
    }
}
