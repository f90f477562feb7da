// Stand-in: not the real backend. The app's APIService endpoints over in-memory state;
// every answer is computed from the calls made so far.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Part;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Accounts, people, posts, comments, feeds, search, places and activities. Requests are signed
 * with X-User (user id) and X-Password (the session token handed out at sign-in). Statuses the
 * app reacts to: 403 for a missing or ended session, 401 while the account is suspended (after
 * posts of it were reported by {@link #REPORTS_TO_SUSPEND} people), 450 with a page URL when
 * publishing from an account without an email address, 429 with "limit" past the daily posts.
 */
final class Backend {
  static final int PER_PAGE = 20;
  static final int POSTS_PER_DAY = 10;
  static final int REPORTS_TO_SUSPEND = 3;
  static final long DAY = 24L * 3600 * 1000;
  /** Comment reactions offered by me/config; a comment may carry one by id. */
  static final String[] REACTIONS = {"Love it", "Haha", "Wow", "Great shot", "Where is this?"};
  static final Pattern HASHTAG = Pattern.compile("#(\\w+)", Pattern.UNICODE_CHARACTER_CLASS);
  /** Places are cells of a 0.001 degree grid; the id holds the cell, e.g. v1300_103850. */
  static final Pattern VENUE = Pattern.compile("v(-?\\d+)_(-?\\d+)");
  static final double CELLS_PER_DEGREE = 1000;

  static final class User {
    long id;
    long created = System.currentTimeMillis();
    long updated = created;
    long suspendedUntil;
    long jetsSince;
    String name, slug, email, password, jet8Token, pushToken;
    boolean emailValidated;
    final Set<String> sessions = new HashSet<>();
    final Set<Long> following = new LinkedHashSet<>();
    final Set<Long> followers = new LinkedHashSet<>();
    final List<Map<String, Object>> accounts = new ArrayList<>();
    final Map<String, Object> settings = obj("distance", 0, "push_friend_reg", true,
        "push_friend_pub", true, "push_near", true, "push_likes", true, "push_new_follower", true,
        "push_subscriptions", true);
  }

  static final class Post {
    long id, userId, created;
    String type, text, media, md5, country, venueId, frameId, assetId;
    Double lat, lng;
    int size;
    boolean deleted;
    final Set<Long> likes = new LinkedHashSet<>();
    final Set<Long> subscribers = new LinkedHashSet<>();
    final Set<Long> reporters = new LinkedHashSet<>();
    final List<Comment> comments = new ArrayList<>();
  }

  static final class Comment {
    long id, postId, userId, created;
    String text;
  }

  static final class Activity {
    long id, userId, friendId, postId, created;
    String type, text;
    boolean read;
  }

  final String base;
  final Map<Long, User> users = new LinkedHashMap<>();
  private final Map<Long, Post> posts = new LinkedHashMap<>();
  private final List<Activity> activities = new ArrayList<>();
  private final Map<String, Long> accounts = new HashMap<>();
  private final Map<String, Long> loginCodes = new HashMap<>();
  private final Map<String, Long> emailCodes = new HashMap<>();
  private final Map<String, Long> validations = new HashMap<>();
  private final Map<String, Part> media = new HashMap<>();
  private final SecureRandom random = new SecureRandom();
  private final SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  private long seq;

  Backend(String base) {
    this.base = base;
  }

  synchronized Reply handle(Request r) {
    if (r.path.startsWith("/validate/email/")) {
      return validate(r.path.substring("/validate/email/".length()));
    }
    String path = r.path.substring("/api/".length());
    // searchWorld sends a whole endpoint, query included, encoded into the path (%3F): unpack it.
    boolean encodedEndpoint = path.indexOf('?') >= 0;
    if (encodedEndpoint) {
      Map<String, String> embedded = new LinkedHashMap<>();
      Request.parseUrlEncoded(path.substring(path.indexOf('?') + 1), embedded);
      embedded.forEach(r.query::putIfAbsent);
      path = path.substring(0, path.indexOf('?'));
    }
    String[] s = path.split("/");
    String key = r.method + " " + s[0] + " " + s.length;
    switch (s[0]) {
      case "social-login":
        return socialLogin(r);
      case "login":
        return emailLogin(r);
      case "email":
        return emailPage(r);
      case "media":
        Part file = s.length == 2 ? media.get(s[1]) : null;
        if (file == null) {
          throw Fail.of(404, "No such file");
        }
        return new Reply(200, file.type == null ? "application/octet-stream" : file.type, file.data);
      default:
        break;
    }
    String token = r.header("X-Password");
    User me = signedIn(r);
    int page = r.intParam("page", 1);
    switch (key) {
      case "GET feed 2":
        return Reply.ok(feedPage(feed(s[1], me, r), r, page, me));
      case "GET user 2": {
        User u = user(s[1]);
        return Reply.ok(obj("user", u == me ? self(u, token) : userJson(u, me),
            "posts", feedPage(filter(p -> p.userId == u.id), r, page, me)));
      }
      case "GET search-users 1": {
        String name = r.param("username");
        List<User> found = users.values().stream().filter(u -> u != me && (name == null
            ? !me.following.contains(u.id) : matches(u.name, name) || matches(u.slug, name)))
            .sorted(Comparator.comparingInt((User u) -> -u.followers.size()))
            .collect(Collectors.toList());
        return Reply.ok(obj("users", userPage(found, page, me)));
      }
      case "GET followers 2":
        return Reply.ok(obj("users", userPage(ids(user(s[1]).followers), page, me)));
      case "GET following 2":
        return Reply.ok(obj("users", userPage(ids(user(s[1]).following), page, me)));
      case "POST follow 2": {
        User u = user(s[1]);
        if (u == me) {
          throw Fail.of(422, "You cannot follow yourself");
        }
        if (me.following.add(u.id)) {
          u.followers.add(me.id);
          notify(u.id, me, "new_follower", null, me.name + " started following you");
        }
        return Reply.ok(obj("follow", userJson(u, me)));
      }
      case "DELETE follow 2": {
        User u = user(s[1]);
        me.following.remove(u.id);
        u.followers.remove(me.id);
        return Reply.ok(obj("unfollow", userJson(u, me)));
      }
      case "POST logout 1":
        if (me.pushToken != null && me.pushToken.equals(r.param("token"))) {
          me.pushToken = null;
        }
        me.sessions.remove(token);
        return Reply.ok(obj("success", "true", "text", "Signed out"));
      case "GET me 1":
        return Reply.ok(obj("user", self(me, token)));
      case "GET me 2":
        if (s[1].equals("jet8")) {
          if (me.jet8Token == null) {
            // 7 characters: with the app's 25-character J8 secret this makes a 32-byte AES key.
            me.jet8Token = code(7);
            me.jetsSince = System.currentTimeMillis();
          }
          return Reply.ok(obj("jet8_token", me.jet8Token));
        } else if (s[1].equals("config")) {
          List<Object> reactions = new ArrayList<>();
          for (int i = 0; i < REACTIONS.length; i++) {
            reactions.add(obj("id", i + 1, "text", REACTIONS[i]));
          }
          return Reply.ok(obj("comments", obj("reactions", reactions)));
        }
        break;
      case "GET search-all 1": {
        String text = r.param("text") == null ? "" : r.param("text");
        List<User> found = users.values().stream()
            .filter(u -> matches(u.name, text) || matches(u.slug, text)).collect(Collectors.toList());
        return Reply.ok(obj("posts", feedPage(filter(p -> postMatches(p, text)), r, page, me),
            "users", userPage(found, page, me), "venues", new ArrayList<>()));
      }
      case "GET search 1": {
        Map<String, Object> feed = feedPage(search(r), r, page, me);
        return Reply.ok(encodedEndpoint ? obj("posts", feed, "venues", new ArrayList<>()) : feed);
      }
      case "GET places 1": {
        double lat = need(r.doubleParam("lat"), "lat");
        double lng = need(r.doubleParam("lng"), "lng");
        List<Object> venues = new ArrayList<>();
        for (String id : nearby(lat, lng)) {
          venues.add(venueJson(id, lat, lng));
        }
        return Reply.ok(obj("venues", venues));
      }
      case "GET venue-posts 2":
        if (venueAt(s[1]) == null) {
          throw Fail.of(404, "Venue not found");
        }
        return Reply.ok(obj("posts", feedPage(filter(p -> s[1].equals(p.venueId)), r, page, me),
            "venue", venueJson(s[1], null, null)));
      case "POST post-like 2":
      case "DELETE post-like 2": {
        Post p = post(s[1]);
        if (r.method.equals("DELETE")) {
          p.likes.remove(me.id);
        } else if (p.likes.add(me.id)) {
          notify(p.userId, me, "new_like", p, me.name + " liked your post");
        }
        return Reply.ok(postJson(p, me, false));
      }
      case "GET post-likes 2":
        return Reply.ok(obj("users", userPage(ids(post(s[1]).likes), page, me)));
      case "GET comments 2":
        return comments(post(s[1]), r, me);
      case "POST comment 3":
        return comment(post(s[1]), "true".equals(s[2]), r, me);
      case "GET post 2":
        return Reply.ok(obj("post", postJson(post(s[1]), me, false)));
      case "DELETE post 2": {
        Post p = post(s[1]);
        if (p.userId != me.id) {
          throw Fail.of(422, "Only the author can delete a post");
        }
        p.deleted = true;
        for (long id : p.subscribers) {
          notify(id, me, "deleted_post", p, "A post you follow was deleted");
        }
        return Reply.ok(obj("success", "true"));
      }
      case "POST post 1":
        return publish(r, me);
      case "GET can-publish 1":
        return Reply.ok(obj("success", "true",
            "text", "You can publish " + checkCanPublish(me, false) + " more posts today"));
      case "POST post-report 2": {
        Post p = post(s[1]);
        if (p.userId == me.id) {
          throw Fail.of(422, "You cannot report your own post");
        }
        if (p.reporters.add(me.id)) {
          User owner = users.get(p.userId);
          Set<Long> reporters = new HashSet<>();
          filter(q -> q.userId == owner.id).forEach(q -> reporters.addAll(q.reporters));
          if (reporters.size() >= REPORTS_TO_SUSPEND && owner.suspendedUntil < now()) {
            owner.suspendedUntil = now() + Long.getLong("stubserver.suspension.seconds", 600) * 1000;
          }
        }
        return Reply.ok(obj("success", true, "text", "Thanks, the post has been reported"));
      }
      case "GET activity 2": {
        if (!s[1].equals(String.valueOf(me.id))) {
          throw Fail.of(404, "Not found");
        }
        List<Activity> mine = new ArrayList<>();
        for (Activity a : activities) {
          if (a.userId == me.id) {
            mine.add(0, a);
          }
        }
        Map<String, Object> result = page(mine, page, a -> activityJson(a, me));
        int from = (page - 1) * PER_PAGE;
        for (int i = Math.max(from, 0); i < Math.min(mine.size(), from + PER_PAGE); i++) {
          mine.get(i).read = true;
        }
        return Reply.ok(obj("activity", result));
      }
      case "POST settings 1":
        for (String name : me.settings.keySet()) {
          String value = r.param(name);
          if (value != null) {
            me.settings.put(name, name.equals("distance") ? (Object) r.intParam(name, 0)
                : (Object) (value.equals("1") || value.equalsIgnoreCase("true")));
          }
        }
        return Reply.ok(obj("settings", me.settings));
      case "POST social-token 1": {
        String provider = need(r.param("provider"), "provider");
        String account = need(r.param("token"), "token");
        Long owner = accounts.get(provider + ":" + account);
        if (owner != null && owner != me.id) {
          throw Fail.of(422, "This " + provider + " account belongs to another user");
        }
        if (owner == null) {
          link(me, provider, account);
        }
        return Reply.ok(obj("success", "true", "user", self(me, token)));
      }
      case "GET discovery 2":
        if (s[1].equals("auto")) {
          return Reply.ok(obj("discovery", discovery(me)));
        }
        break;
      case "POST push-token 1":
        me.pushToken = need(r.param("token"), "token");
        return Reply.ok(obj("success", "true"));
      case "POST subscribe 2":
        post(s[1]).subscribers.add(me.id);
        return Reply.ok(obj("success", true, "text", "You will be told about new comments"));
      case "DELETE subscribe 2":
        post(s[1]).subscribers.remove(me.id);
        return Reply.ok(obj("success", true, "text", "You will no longer be told about comments"));
      default:
        break;
    }
    throw Fail.of(404, "No such endpoint: " + r.method + " " + path);
  }

  // ---- accounts ----

  private User signedIn(Request r) {
    String id = r.header("X-User");
    String token = r.header("X-Password");
    if (id == null || token == null) {
      throw Fail.of(403, "Sign in first");
    }
    User u = users.get(number(id));
    if (u == null || !u.sessions.contains(token)) {
      throw Fail.of(403, "Your session has ended, sign in again");
    }
    if (u.suspendedUntil > now()) {
      throw Fail.of(401, "This account is suspended until " + dates.format(u.suspendedUntil));
    }
    return u;
  }

  private Reply socialLogin(Request r) {
    String provider = need(r.param("provider"), "provider");
    String token = need(r.param("token"), "token");
    User u;
    if (provider.equals("email")) {
      Long id = loginCodes.remove(token);
      if (id == null) {
        throw Fail.of(422, "This sign-in link is not valid any more");
      }
      u = users.get(id);
    } else {
      Long id = accounts.get(provider + ":" + token);
      if (id == null) {
        // Named after the provider and the id newUser is about to hand out.
        u = newUser(provider + " user " + (seq + 1), null);
        link(u, provider, token);
      } else {
        u = users.get(id);
      }
    }
    String session = code(32);
    u.sessions.add(session);
    return Reply.ok(obj("user", self(u, session)));
  }

  private User newUser(String name, String email) {
    User u = new User();
    u.id = ++seq;
    u.name = name;
    String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    boolean taken = slug.isEmpty() || users.values().stream().anyMatch(o -> o.slug.equals(slug));
    u.slug = taken ? slug + u.id : slug;
    u.email = email;
    users.put(u.id, u);
    return u;
  }

  private void link(User u, String provider, String token) {
    accounts.put(provider + ":" + token, u.id);
    u.accounts.add(obj("id", String.valueOf(++seq), "user_id", String.valueOf(u.id),
        "provider", provider, "account_id", String.valueOf(seq), "access_token", token,
        "created_at", dates.format(now()), "updated_at", dates.format(now())));
  }

  /** The email login page: registers or checks the password, then redirects with ?token=. */
  private Reply emailLogin(Request r) {
    if (r.path.endsWith("/done")) {
      return Reply.html(html("Signed in", "<p>You are signed in. Go back to the app.</p>"));
    }
    String error = null;
    if (r.method.equals("POST")) {
      String email = r.param("email");
      String password = r.param("password");
      User u = email == null ? null : byEmail(email);
      if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
        error = "Enter a valid email address.";
      } else if (password == null) {
        error = "Enter a password.";
      } else if (u != null && !password.equals(u.password)) {
        error = "Wrong password for " + email + ".";
      } else {
        if (u == null) {
          String name = r.param("name");
          u = newUser(name != null && !name.trim().isEmpty() ? name.trim() : email.substring(0, email.indexOf('@')), email);
          u.password = password;
          mail(u);
        }
        String code = code(24);
        loginCodes.put(code, u.id);
        return Reply.redirect(base + "api/login/email/done?token=" + code);
      }
    }
    return form("Sign in with email", error, "login/email", "<p><input name='password' type='password'"
        + " placeholder='Password'></p><p><input name='name' placeholder='Name (new accounts)'></p>");
  }

  /** The page a 450 answer points to: adds the missing email address to the account. */
  private Reply emailPage(Request r) {
    String code = r.param("code");
    User u = code == null || !emailCodes.containsKey(code) ? null : users.get(emailCodes.get(code));
    if (u == null) {
      return Reply.html(html("Link expired", "<p>This link is not valid any more.</p>"));
    }
    String error = null;
    if (r.method.equals("POST")) {
      String email = r.param("email");
      User other = email == null ? null : byEmail(email);
      if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
        error = "Enter a valid email address.";
      } else if (other != null && other != u) {
        error = "This address belongs to another account.";
      } else {
        u.email = email;
        u.updated = now();
        emailCodes.remove(code);
        String link = mail(u);
        return Reply.html(html("Email added", "<p>Saved. Confirm it with the link we sent: <a href='"
            + link + "'>" + link + "</a></p>"));
      }
    }
    return form("Add your email", error, "email", "<input type='hidden' name='code' value='" + esc(code) + "'>");
  }

  /** There is no mail here: the validation link is printed instead. */
  private String mail(User u) {
    String token = code(24);
    validations.put(token, u.id);
    String link = base + "validate/email/" + token;
    System.out.println("stubserver: mail to " + u.email + ": confirm your address at " + link);
    return link;
  }

  private Reply validate(String token) {
    Long id = validations.remove(token);
    if (id == null) {
      throw Fail.of(404, "This validation link is not valid");
    }
    users.get(id).emailValidated = true;
    return Reply.ok(obj("success", "true", "text", "Your email address is confirmed"));
  }

  private User byEmail(String email) {
    return users.values().stream().filter(u -> email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
  }

  // ---- posts ----

  private Reply publish(Request r, User me) {
    checkCanPublish(me, true);
    Part file = r.files.get("image");
    boolean video = file == null;
    if (video) {
      file = r.files.get("video");
    }
    if (file == null || file.data.length == 0) {
      throw Fail.of(422, "An image or a video is required");
    }
    Post p = new Post();
    p.id = ++seq;
    p.userId = me.id;
    p.created = now();
    String stamp = r.param("post_creation_timestamp");
    if (stamp != null) {
      try {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        p.created = Math.min(iso.parse(stamp).getTime(), p.created);
      } catch (ParseException e) {
        throw Fail.of(422, "Bad post_creation_timestamp: " + stamp);
      }
    }
    p.type = video ? "video" : "image";
    String name = p.id + (video ? ".mp4" : ".jpg");
    media.put(name, new Part(file.filename, file.type != null ? file.type : video ? "video/mp4" : "image/jpeg", file.data));
    p.media = base + "api/media/" + name;
    p.size = file.data.length;
    try {
      p.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file.data)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    p.text = r.param("text");
    p.lat = r.doubleParam("lat");
    p.lng = r.doubleParam("lng");
    if (p.lat == null || p.lng == null || (p.lat == 0 && p.lng == 0)) {
      p.lat = p.lng = null;
    }
    p.venueId = r.param("google_place_id");
    if (p.venueId != null && venueAt(p.venueId) == null) {
      throw Fail.of(422, "Unknown place " + p.venueId);
    }
    p.frameId = r.param("jet8_frame_id");
    p.assetId = r.param("jet8_asset_description_id");
    String locale = r.header("X-Locale");
    String[] parts = locale == null ? new String[0] : locale.split("_");
    p.country = parts.length > 1 && parts[1].length() == 2 ? parts[1].toUpperCase(Locale.ROOT) : null;
    posts.put(p.id, p);
    for (long follower : me.followers) {
      notify(follower, me, "new_post", p, me.name + " published a new post");
    }
    return Reply.ok(obj("success", "true", "post", postJson(p, me, false)));
  }

  /** Throws 450 (no email on the account) or 429 (daily limit); else returns the posts left. */
  private int checkCanPublish(User me, boolean publishing) {
    if (me.email == null) {
      String code = code(24);
      emailCodes.put(code, me.id);
      throw new Fail(450, obj("error", "Add your email address to publish",
          "url", base + "api/email?code=" + code));
    }
    long today = posts.values().stream().filter(p -> p.userId == me.id && p.created > now() - DAY).count();
    if (today >= POSTS_PER_DAY) {
      String text = "You can publish " + POSTS_PER_DAY + " posts a day";
      // The posting-rules screen looks for "limit" in a body that is not an {"error"} body.
      throw new Fail(429, publishing ? obj("error", text, "limit", POSTS_PER_DAY)
          : obj("limit", POSTS_PER_DAY, "text", text));
    }
    return (int) (POSTS_PER_DAY - today);
  }

  private Reply comments(Post p, Request r, User me) {
    int page = r.intParam("page", 1);
    String after = r.param("comment_id");
    if (after != null) {
      // The page that holds the first comment newer than comment_id (else the last page).
      long id = number(after);
      int index = -1;
      for (int i = 0; i < p.comments.size() && index < 0; i++) {
        index = p.comments.get(i).id > id ? i : -1;
      }
      page = index < 0 ? Math.max(1, (p.comments.size() + PER_PAGE - 1) / PER_PAGE) : index / PER_PAGE + 1;
    }
    return Reply.ok(obj("post", postJson(p, me, false),
        "comments", page(p.comments, page, c -> commentJson(c, me))));
  }

  private Reply comment(Post p, boolean full, Request r, User me) {
    String text = r.param("comment");
    if (r.param("reaction_id") != null) {
      int reaction = r.intParam("reaction_id", 0);
      if (reaction < 1 || reaction > REACTIONS.length) {
        throw Fail.of(422, "Unknown reaction " + reaction);
      }
      text = text == null ? REACTIONS[reaction - 1] : text;
    }
    if (text == null || text.trim().isEmpty()) {
      throw Fail.of(422, "Write a comment first");
    }
    Comment c = new Comment();
    c.id = ++seq;
    c.postId = p.id;
    c.userId = me.id;
    c.created = now();
    c.text = text.trim();
    p.comments.add(c);
    notify(p.userId, me, "new_comment", p, me.name + " commented: " + c.text);
    for (long id : p.subscribers) {
      if (id != p.userId) {
        notify(id, me, "new_subscription", p, me.name + " commented on a post you follow");
      }
    }
    return Reply.ok(obj("comment", commentJson(c, me), "post", postJson(p, me, full)));
  }

  private List<Post> feed(String type, User me, Request r) {
    switch (type) {
      case "following":
        return filter(p -> p.userId == me.id || me.following.contains(p.userId));
      case "around": {
        double lat = need(r.doubleParam("lat"), "lat");
        double lng = need(r.doubleParam("lng"), "lng");
        List<Post> near = filter(p -> p.lat != null);
        near.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        return near;
      }
      default:
        throw Fail.of(404, "Unknown feed " + type);
    }
  }

  /** The relative "search?..." endpoints handed out in discovery sections and by the app. */
  private List<Post> search(Request r) {
    String tag = r.param("tag");
    String country = r.param("country_code");
    String brand = r.param("brand_id");
    boolean verified = "1".equals(r.param("verified"));
    List<Post> found = filter(p -> (tag == null || tags(p.text).stream().anyMatch(tag::equalsIgnoreCase))
        && (country == null || country.equalsIgnoreCase(p.country))
        && (brand == null || String.valueOf(p.userId).equals(brand))
        && (!verified || users.get(p.userId).emailValidated));
    return "popular".equals(r.param("sort")) ? popular(found) : found;
  }

  private boolean postMatches(Post p, String text) {
    String word = text.startsWith("#") ? text.substring(1) : text;
    return matches(p.text, text) || tags(p.text).stream().anyMatch(word::equalsIgnoreCase)
        || (p.country != null && (p.country.equalsIgnoreCase(text)
        || new Locale("", p.country).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(text)));
  }

  private List<Object> discovery(User me) {
    List<Post> all = filter(p -> true);
    Map<String, Integer> tags = new LinkedHashMap<>();
    Map<String, Integer> countries = new LinkedHashMap<>();
    for (Post p : all) {
      for (String tag : new LinkedHashSet<>(tags(p.text == null ? null : p.text.toLowerCase(Locale.ROOT)))) {
        tags.merge(tag, 1, Integer::sum);
      }
      if (p.country != null) {
        countries.merge(p.country, 1, Integer::sum);
      }
    }
    List<Object> tagItems = new ArrayList<>();
    top(tags).forEach(e -> tagItems.add(obj("id", e.getKey(), "url", "search?tag=" + e.getKey(), "count", e.getValue())));
    List<Object> countryItems = new ArrayList<>();
    top(countries).forEach(e -> countryItems.add(obj("id", e.getKey(),
        "url", "search?country_code=" + e.getKey(), "count", e.getValue())));
    List<Object> postItems = popular(all).stream().limit(10).map(p -> postJson(p, me, false))
        .collect(Collectors.toList());
    List<Object> userItems = users.values().stream()
        .filter(u -> u != me && !me.following.contains(u.id))
        .sorted(Comparator.comparingInt((User u) -> -u.followers.size())).limit(10)
        .map(u -> userJson(u, me)).collect(Collectors.toList());
    List<Object> brands = users.values().stream()
        .filter(u -> u.emailValidated && all.stream().anyMatch(p -> p.userId == u.id))
        .map(this::brandJson).collect(Collectors.toList());
    return Arrays.asList(
        obj("type", "tags", "title", "Trending tags", "data", tagItems),
        obj("type", "countries", "title", "Countries", "data", countryItems),
        obj("type", "posts", "title", "Popular posts", "extendedUrl", "search?sort=popular", "data", postItems),
        obj("type", "users", "title", "People to follow", "data", userItems),
        obj("type", "brands", "title", "Brands", "data", brands));
  }

  private void notify(long to, User from, String type, Post p, String text) {
    if (to == from.id) {
      return;
    }
    Activity a = new Activity();
    a.id = ++seq;
    a.userId = to;
    a.friendId = from.id;
    a.postId = p == null ? 0 : p.id;
    a.created = now();
    a.type = type;
    a.text = text;
    activities.add(a);
  }

  // ---- JSON shapes (keys as the app's Gson models name them) ----

  private Map<String, Object> userJson(User u, User viewer) {
    long comments = posts.values().stream().flatMap(p -> p.comments.stream()).filter(c -> c.userId == u.id).count();
    long friends = u.following.stream().filter(u.followers::contains).count();
    return obj("id", String.valueOf(u.id), "name", u.name, "slug", u.slug,
        "created_at", dates.format(u.created), "updated_at", dates.format(u.updated),
        "posts_count", filter(p -> p.userId == u.id).size(), "comments_count", comments,
        "followers_count", u.followers.size(), "following_count", u.following.size(),
        "friends_count", friends, "is_following", viewer != null && viewer.following.contains(u.id),
        "is_follower", viewer != null && u.following.contains(viewer.id),
        "verified", u.emailValidated ? 1 : 0, "banned", u.suspendedUntil > now() ? "1" : null);
  }

  /** The signed-in user's own record, with the session token the app sends back as X-Password. */
  private Map<String, Object> self(User u, String token) {
    Map<String, Object> json = userJson(u, u);
    json.putAll(obj("token", token, "email", u.email, "accounts", u.accounts, "settings", u.settings,
        "jet8_token", u.jet8Token));
    return json;
  }

  private Map<String, Object> brandJson(User u) {
    return obj("id", u.id, "name", u.name, "slug", u.slug, "url", "search?brand_id=" + u.id + "&verified=1");
  }

  private Map<String, Object> postJson(Post p, User viewer, boolean allComments) {
    User owner = users.get(p.userId);
    boolean mine = viewer != null && viewer.id == p.userId;
    List<Comment> shown = allComments ? p.comments : p.comments.subList(Math.max(0, p.comments.size() - 3), p.comments.size());
    List<Object> likers = ids(p.likes).stream().limit(5).map(u -> userJson(u, viewer)).collect(Collectors.toList());
    boolean commented = viewer != null && p.comments.stream().anyMatch(c -> c.userId == viewer.id);
    Map<String, Object> video = !p.type.equals("video") ? null : obj("id", String.valueOf(p.id),
        "file", p.media, "size", p.size, "video_md5", p.md5, "post_id", String.valueOf(p.id));
    // A post made with a brand's description of its asset is that brand's campaign post: it earns the
    // brand's reward and takes the canned comment reactions of me/config.
    boolean campaign = p.assetId != null && owner.emailValidated;
    Map<String, Object> asset = p.assetId == null ? null : obj("id", p.assetId.matches("\\d+")
        ? Integer.valueOf(p.assetId) : null, "rewardable", campaign ? 1 : 0,
        "brand", owner.emailValidated ? brandJson(owner) : null);
    double[] at = p.venueId == null ? null : venueAt(p.venueId);
    return obj("id", String.valueOf(p.id), "md5", p.md5, "type", p.type, "url", "https://snapshare.example/p/" + p.id,
        "image", p.type.equals("image") ? p.media : null, "text", p.text, "date", ago(p.created),
        "user_id", String.valueOf(p.userId), "location", at == null ? null : venueName(at),
        "country", p.country, "created_at", dates.format(p.created), "updated_at", dates.format(p.created),
        "likes_count", p.likes.size(), "comments_count", p.comments.size(), "is_mine", mine,
        "is_liked", viewer != null && p.likes.contains(viewer.id),
        "is_subscribed", viewer != null && p.subscribers.contains(viewer.id),
        "is_friend", viewer != null && viewer.following.contains(p.userId), "is_commented", commented,
        "can_delete", mine, "user", userJson(owner, viewer), "video", video,
        "venue", p.venueId == null ? null : venueJson(p.venueId, p.lat, p.lng), "venue_id", p.venueId,
        "coordinates", p.lat == null ? null : obj("lat", p.lat, "lng", p.lng), "jet8_frame_id", p.frameId,
        "hashtags", tags(p.text), "likes_users", likers,
        "comments", shown.stream().map(c -> commentJson(c, viewer)).collect(Collectors.toList()),
        "asset", asset, "use_comments_reactions", campaign);
  }

  private Map<String, Object> commentJson(Comment c, User viewer) {
    return obj("id", String.valueOf(c.id), "comment", c.text, "post_id", String.valueOf(c.postId),
        "created_at", dates.format(c.created), "updated_at", dates.format(c.created), "date", ago(c.created),
        "user", userJson(users.get(c.userId), viewer), "hashtags", tags(c.text));
  }

  private Map<String, Object> activityJson(Activity a, User viewer) {
    Post p = a.postId == 0 ? null : posts.get(a.postId);
    return obj("id", String.valueOf(a.id), "user_id", String.valueOf(a.userId),
        "friend_id", String.valueOf(a.friendId), "post_id", a.postId == 0 ? null : String.valueOf(a.postId),
        "type", a.type, "created_at", dates.format(a.created), "date", ago(a.created), "text", a.text,
        "friend", userJson(users.get(a.friendId), viewer),
        "post", p == null || p.deleted ? null : postJson(p, viewer, false), "unread", a.read ? 1 : 0);
  }

  Map<String, Object> venueJson(String id, Double fromLat, Double fromLng) {
    double[] at = venueAt(id);
    String name = venueName(at);
    String address = String.format(Locale.ROOT, "%.3f %s, %.3f %s", Math.abs(at[0]), at[0] < 0 ? "S" : "N",
        Math.abs(at[1]), at[1] < 0 ? "W" : "E");
    long distance = fromLat == null ? 0 : Math.round(distance(fromLat, fromLng, at[0], at[1]));
    return obj("id", id, "external_id", id, "name", name, "type", "place", "lat", at[0], "lng", at[1],
        "location", obj("address", address, "lat", at[0], "lng", at[1], "distance", distance,
            "formattedAddress", Arrays.asList(address), "coordinates", obj("lat", at[0], "lng", at[1])));
  }

  private Map<String, Object> feedPage(List<Post> list, Request r, int page, User me) {
    String since = r.param("since_id");
    if (since != null && since.matches("\\d+")) {
      // since_id pins the list to what existed when its first page was read.
      long anchor = Long.parseLong(since);
      list = list.stream().filter(p -> p.id <= anchor).collect(Collectors.toList());
    }
    return page(list, page, p -> postJson(p, me, false));
  }

  private Map<String, Object> userPage(List<User> list, int page, User me) {
    return page(list, page, u -> userJson(u, me));
  }

  /** The Laravel-style page the app reads: total, per_page, current_page, last_page, from, to, data. */
  static <T> Map<String, Object> page(List<T> all, int page, Function<T, Object> toJson) {
    int from = (page - 1) * PER_PAGE;
    List<Object> data = new ArrayList<>();
    for (int i = Math.max(from, 0); page >= 1 && i < Math.min(all.size(), from + PER_PAGE); i++) {
      data.add(toJson.apply(all.get(i)));
    }
    // The page has no next_page_url or prev_page_url, which a Laravel paginator also writes. A
    // page below 1 gives empty data here and keeps its own number as current_page. Laravel reads
    // such a page as page 1.
    return obj("total", all.size(), "per_page", PER_PAGE, "current_page", page,
        "last_page", Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE),
        "from", data.isEmpty() ? null : from + 1, "to", data.isEmpty() ? null : from + data.size(), "data", data);
  }

  // ---- helpers ----

  /** Live posts matching the test, newest first. */
  private List<Post> filter(Predicate<Post> test) {
    List<Post> list = posts.values().stream().filter(p -> !p.deleted && test.test(p)).collect(Collectors.toList());
    Collections.reverse(list);
    return list;
  }

  private static List<Post> popular(List<Post> list) {
    List<Post> sorted = new ArrayList<>(list);
    sorted.sort(Comparator.comparingInt((Post p) -> -(p.likes.size() + p.comments.size())));
    return sorted;
  }

  private static List<Map.Entry<String, Integer>> top(Map<String, Integer> counts) {
    return counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
        .limit(10).collect(Collectors.toList());
  }

  /** Users by id, most recent first. */
  private List<User> ids(Set<Long> ids) {
    List<User> list = ids.stream().map(users::get).collect(Collectors.toList());
    Collections.reverse(list);
    return list;
  }

  private User user(String id) {
    User u = users.get(number(id));
    if (u == null) {
      throw Fail.of(404, "User not found");
    }
    return u;
  }

  private Post post(String id) {
    Post p = posts.get(number(id));
    if (p == null || p.deleted) {
      throw Fail.of(404, "This post was deleted or never existed");
    }
    return p;
  }

  static List<String> tags(String text) {
    List<String> tags = new ArrayList<>();
    Matcher m = HASHTAG.matcher(text == null ? "" : text);
    while (m.find()) {
      tags.add(m.group(1));
    }
    return tags;
  }

  /** The 25 grid places around a point, nearest first. */
  static List<String> nearby(double lat, double lng) {
    long row = Math.round(lat * CELLS_PER_DEGREE);
    long col = Math.round(lng * CELLS_PER_DEGREE);
    List<String> ids = new ArrayList<>();
    for (long i = -2; i <= 2; i++) {
      for (long j = -2; j <= 2; j++) {
        ids.add("v" + (row + i) + "_" + (col + j));
      }
    }
    ids.sort(Comparator.comparingDouble(id -> distance(lat, lng, venueAt(id)[0], venueAt(id)[1])));
    return ids;
  }

  static double[] venueAt(String id) {
    Matcher m = VENUE.matcher(id);
    return m.matches() ? new double[] {Long.parseLong(m.group(1)) / CELLS_PER_DEGREE,
        Long.parseLong(m.group(2)) / CELLS_PER_DEGREE} : null;
  }

  static String venueName(double[] at) {
    return String.format(Locale.ROOT, "Place at %.3f, %.3f", at[0], at[1]);
  }

  /** Metres between two points (haversine). */
  static double distance(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(a));
  }

  private static String ago(long time) {
    long minutes = (now() - time) / 60000;
    return minutes < 1 ? "just now" : minutes < 60 ? minutes + "m" : minutes < 1440 ? minutes / 60 + "h"
        : minutes / 1440 + "d";
  }

  private static boolean matches(String value, String part) {
    return value != null && value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
  }

  static long number(String id) {
    try {
      return Long.parseLong(id.trim());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  static <T> T need(T value, String name) {
    if (value == null) {
      throw Fail.of(422, name + " is required");
    }
    return value;
  }

  private String code(int length) {
    String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
    StringBuilder code = new StringBuilder();
    for (int i = 0; i < length; i++) {
      code.append(chars.charAt(random.nextInt(chars.length())));
    }
    return code.toString();
  }

  /** A page with a form that posts an email address and the given fields to base + api/ + action. */
  private Reply form(String title, String error, String action, String fields) {
    return Reply.html(html(title, (error == null ? "" : "<p><b>" + esc(error) + "</b></p>")
        + "<form method='post' action='" + base + "api/" + action + "'>"
        + "<p><input name='email' type='email' placeholder='Email'></p>" + fields
        + "<p><button type='submit'>" + title + "</button></p></form>"));
  }

  static String html(String title, String body) {
    return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
        + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
  }

  static String esc(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
  }

  static long now() {
    return System.currentTimeMillis();
  }

  /** A JSON object from key, value pairs; null values are left out when written. */
  static Map<String, Object> obj(Object... pairs) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      map.put((String) pairs[i], pairs[i + 1]);
    }
    return map;
  }
}
