/*
 * Makes other accounts on the local backend for tests. join posts the e-mail login form, takes the
 * token from its 302 redirect and exchanges it at social-login for the user's id and session
 * token; every later call sends these as the X-User and X-Password headers. post and postFrom
 * build multipart photo posts, and call sends form requests. joinForMail captures the confirmation
 * link the server prints to standard out, brand opens that link before signing in, and allowOAuth
 * plays the user's side of an OAuth allow page.
 */
package com.sylefen.mobile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Other people on the stand-in backend: each signs in through the e-mail login page, as a person does,
 * and then calls the backend as their own app would, so that a test's app finds other people's posts,
 * follows, likes and comments made on the server.
 */
public final class People {
    /**
     * Redirects are not followed, so loginToken and allowOAuth can read the Location header of the
     * 302 itself.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().followRedirects(false).build();

    public final String id;
    public final String name;
    private final String session;

    private People(String id, String name, String session) {
        this.id = id;
        this.name = name;
        this.session = session;
    }

    /** The backend's address, as the app's setting gives it. */
    public static String api() {
        // The property must end with a slash, since "api/" is appended directly. If it is unset,
        // concatenation yields "nullapi/".
        return System.getProperty("sylefen.server") + "api/";
    }

    /** The login page's token for the address: a new account with the name, or the existing one. */
    public static String loginToken(String email, String name) throws IOException {
        // Every account gets the same fixed password.
        RequestBody form = new FormBody.Builder().add("email", email).add("password", "secret").add("name", name).build();
        try (Response page = HTTP.newCall(new Request.Builder().url(api() + "login/email").post(form).build()).execute()) {
            // Only 302 counts as success; a 200 or an error status becomes an IOException.
            if (page.code() != 302) {
                throw new IOException("login page answered " + page.code());
            }
            return page.header("Location");
        }
    }

    /** Signs the person in (a new account on first use) and returns them. */
    public static People join(String email, String name) throws IOException {
        String redirect = loginToken(email, name);
        // Takes everything after the first token=. If it is absent, indexOf gives -1 and substring
        // starts at index 5, so the result is not an error.
        String token = redirect.substring(redirect.indexOf("token=") + "token=".length());
        JsonObject user = send(new Request.Builder().url(api() + "social-login")
                .post(new FormBody.Builder().add("provider", "email").add("token", token).build()))
                .getAsJsonObject("user");
        // user.token is the session, sent later as X-Password.
        return new People(user.get("id").getAsString(), name, user.get("token").getAsString());
    }

    /** Publishes a photo post with the caption (and further form fields: name, value, ...) and returns the post's id. */
    public String post(String text, String... fields) throws IOException {
        return postFrom(null, text, fields);
    }

    /** Publishes the post from a phone set to the locale (e.g. en_SG: the post is from that country). */
    public String postFrom(String locale, String text, String... fields) throws IOException {
        // The timestamp is ISO-8601 in UTC, truncated to whole seconds. Latitude and longitude are
        // the same for every post.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("post_creation_timestamp", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
                .addFormDataPart("image", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), photo()))
                .addFormDataPart("text", text).addFormDataPart("lat", "1.3").addFormDataPart("lng", "103.85");
        // Extra fields come in name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        Request.Builder request = signed("POST", "post", body.build());
        // X-Locale is sent only when a locale is given, so post sends no locale.
        if (locale != null) {
            request.header("X-Locale", locale);
        }
        return send(request).getAsJsonObject("post").get("id").getAsString();
    }

    /** A small photo, as a camera's JPEG file. */
    public static byte[] photo() throws IOException {
        // A 64×64 image filled with one colour, encoded as JPEG in memory.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x2e7d32));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A call to the backend signed as this person; params go as a form. */
    public JsonObject call(String method, String path, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        params.forEach(form::add);
        // OkHttp rejects a body on GET, so params are dropped for GET. For other methods an empty
        // map still sends an empty form, which POST requires.
        return call(method, path, method.equals("GET") ? null : form.build());
    }

    public JsonObject call(String method, String path) throws IOException {
        return call(method, path, Map.of());
    }

    private JsonObject call(String method, String path, RequestBody body) throws IOException {
        return send(signed(method, path, body));
    }

    private Request.Builder signed(String method, String path, RequestBody body) {
        return new Request.Builder().url(api() + path).method(method, body)
                .header("X-User", id).header("X-Password", session);
    }

    private static JsonObject send(Request.Builder request) throws IOException {
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // The body is read before the status check so that an error's text ends up in the
            // message. A successful answer must be a JSON object.
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + ": " + text);
            }
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /**
     * Makes the account and returns the link to confirm its address that the stand-in mails (it prints it)
     * when the account is made.
     */
    public static String joinForMail(String email, String name) throws IOException {
        // System.out is swapped only for the join and restored in finally, even when join fails.
        // Anything the in-process server prints meanwhile, from any thread, lands in mail.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            join(email, name);
        } finally {
            System.setOut(out);
        }
        // Pattern.quote escapes the dots in the address. The greedy .* makes the group the last
        // space-separated http word on the first matching line.
        Matcher link = Pattern.compile("mail to " + Pattern.quote(email) + ": .* (http\\S+)").matcher(mail.toString());
        if (!link.find()) {
            throw new IOException("no mail to " + email + ": " + mail);
        }
        return link.group(1);
    }

    /** A brand: a person whose e-mail address is confirmed through the link of that mail. */
    public static People brand(String email, String name) throws IOException {
        // Fetching the link confirms the address. The second join then signs the account in and
        // returns it, since joinForMail discards its own session.
        send(new Request.Builder().url(joinForMail(email, name)));
        return join(email, name);
    }

    /**
     * The person allows the app on an OAuth sign-in page (Twitter's or Tumblr's, whose paths the stand-in serves,
     * stubs/java/stubserver/OAuth.java) under the screen name; returns the callback URL the page redirects to.
     */
    public static String allowOAuth(String page, String screenName) throws IOException {
        java.net.URI uri = java.net.URI.create(page);
        // Pulls oauth_token out of the decoded query; a query without it is left whole.
        String token = uri.getQuery().replaceFirst(".*oauth_token=([^&]*).*", "$1");
        RequestBody form = new FormBody.Builder().add("oauth_token", token).add("screen_name", screenName).build();
        // The page's path, minus its leading slash, is joined to the server base, so the host in
        // page is ignored.
        String signIn = System.getProperty("sylefen.server") + uri.getPath().substring(1);
        try (Response answer = HTTP.newCall(new Request.Builder().url(signIn).post(form).build()).execute()) {
            // The callback is the Location of the answer; it is null if the answer is not a
            // redirect.
            return answer.header("Location");
        }
    }
}
