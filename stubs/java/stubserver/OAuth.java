// Stand-in: not Twitter or Tumblr. The OAuth 1.0a sign-in that their libraries run (request token,
// the sign-in page, access token) over in-memory state, for the publish screen's sharing toggles.
// twitter4j finds it through its own settings, the system properties
// twitter4j.oauth.requestTokenURL, .authenticationURL and .accessTokenURL (<server>oauth/...);
// Scribe's Tumblr endpoints are plain http, which reach it through the JVM's proxy settings
// (http.proxyHost / http.proxyPort). Signatures are not checked.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Request tokens wait for the person's answer on the sign-in page; a verified one buys an access token. */
final class OAuth {
  private static final Pattern OAUTH_PARAM = Pattern.compile("(oauth_\\w+)=\"([^\"]*)\"");

  private final SecureRandom random = new SecureRandom();
  /** Callback URL of each request token not yet exchanged. */
  private final Map<String, String> callbacks = new HashMap<>();
  /** The verifier and screen name the sign-in page gave each request token. */
  private final Map<String, String[]> verified = new HashMap<>();
  /** Numeric user ids by screen name. */
  private final Map<String, Long> users = new HashMap<>();

  /** path: request_token, authorize or authenticate (the sign-in page), access_token. */
  synchronized Reply handle(Request r, String path) {
    Map<String, String> oauth = oauth(r);
    switch (r.method + " " + path) {
      case "POST request_token": {
        String token = UUID.randomUUID().toString();
        callbacks.put(token, need(r, oauth, "oauth_callback"));
        return text("oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
            + "&oauth_callback_confirmed=true");
      }
      case "GET authorize":
      case "GET authenticate": {
        String token = r.param("oauth_token");
        if (token == null || !callbacks.containsKey(token)) {
          return Reply.html(Backend.html("Link expired", "<p>This sign-in link is not valid any more.</p>"));
        }
        return Reply.html(Backend.html("Sign in", "<form method='post'><input type='hidden' name='oauth_token'"
            + " value='" + Backend.esc(token) + "'><p><input name='screen_name' placeholder='Username'></p>"
            + "<p><button type='submit'>Authorize app</button>"
            + " <button type='submit' name='deny' value='1'>Cancel</button></p></form>"));
      }
      case "POST authorize":
      case "POST authenticate": {
        String token = r.param("oauth_token");
        String callback = token == null ? null : callbacks.get(token);
        if (callback == null) {
          throw Fail.of(400, "Unknown request token");
        }
        String join = callback.contains("?") ? "&" : "?";
        if (r.param("deny") != null) {
          callbacks.remove(token);
          return Reply.redirect(callback + join + "denied=" + token);
        }
        String verifier = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        // Any non-empty screen name is accepted here with no password, unlike Twitter and Tumblr,
        // which make the person log in before they give a verifier.
        verified.put(token, new String[] {verifier, need(r, oauth, "screen_name")});
        return Reply.redirect(callback + join + "oauth_token=" + token + "&oauth_verifier=" + verifier);
      }
      case "POST access_token": {
        String token = need(r, oauth, "oauth_token");
        String[] answer = verified.get(token);
        if (answer == null || !answer[0].equals(need(r, oauth, "oauth_verifier"))) {
          throw Fail.of(401, "Invalid request token or verifier");
        }
        callbacks.remove(token);
        verified.remove(token);
        // Ids are handed out in order of first sign-in: the first screen name gets 1000 and the
        // next gets 1001, and a name keeps its id for as long as this server runs, unlike the real
        // services' account ids.
        long id = users.computeIfAbsent(answer[1], name -> (long) (users.size() + 1000));
        return text("oauth_token=" + id + "-" + UUID.randomUUID() + "&oauth_token_secret=" + UUID.randomUUID()
            + "&user_id=" + id + "&screen_name=" + answer[1]);
      }
      default:
        throw Fail.of(404, "No such endpoint: " + r.method + " /oauth/" + path);
    }
  }

  /** The oauth_* parameters of the Authorization header. */
  private static Map<String, String> oauth(Request r) {
    Map<String, String> params = new HashMap<>();
    String header = r.header("Authorization");
    Matcher m = OAUTH_PARAM.matcher(header == null ? "" : header);
    while (m.find()) {
      params.put(m.group(1), Request.decode(m.group(2)));
    }
    return params;
  }

  /** A form or query parameter, else an OAuth one of the Authorization header. */
  private static String need(Request r, Map<String, String> oauth, String name) {
    String value = r.param(name) != null ? r.param(name) : oauth.get(name);
    if (value == null || value.isEmpty()) {
      throw Fail.of(400, name + " is required");
    }
    return value;
  }

  private static Reply text(String body) {
    return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
  }
}
